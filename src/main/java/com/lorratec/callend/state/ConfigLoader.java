/*
 * Fetches the feature's config from the server, falls back to a bundled asset, and publishes the
 * result in ConfigHolder.config, with three display flags copied into ConfigPrefs. The request
 * carries the stored config version. The reply is run through CipherUtil.transform and parsed with
 * Gson, and its status decides the outcome: take the new config, reuse the JSON saved after the
 * last success, or read the asset. The loading flag drops calls to loadConfig that arrive while a
 * load is still running.
 */
package com.lorratec.callend.state;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorratec.ad.util.CipherUtil;
import com.lorratec.callend.bean.Config;
import com.lorratec.callend.util.AppContext;
import com.lorratec.callend.util.AssetConfigReader;
import com.lorratec.callend.util.HttpClient;
import com.lorratec.callend.util.Logger;
import com.lorratec.callend.util.Settings;
import com.lorratec.callend.util.ThreadUtil;
import com.lorratec.util.UrlBuilder;

public class ConfigLoader {
    private static ConfigLoader instance;
    /**
     * Written from the caller's thread, the pool thread, and the main thread where HTTP replies
     * arrive.
     */
    private boolean loading;
    private static Gson gson = new Gson();

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public void loadConfig() {
        if (loading) {
            return;
        }
        // Cleared when the reply has been handled or the local config is read instead.
        loading = true;
        Logger.log("  开始拉取配置了   ");
        // From the main thread the work moves to the thread pool; from any other thread it runs
        // inline there.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(Settings.pubId)) {
                    loading = false;
                    // When this runs on the pool, the exception stays on that thread and does not
                    // reach the caller. loading is cleared first so a later call can retry.
                    throw new RuntimeException(" pubid 不能为空 请先初始化");
                }
                String configVersion = ConfigPrefs.getInstance().getConfigVersion();
                // The version saved after the last successful reply goes into the request; it is
                // empty until one has been saved.
                String url = UrlBuilder.build(AppContext.getContext(), "https://sdk-settings.example/v1/config?", Settings.pubId, "call_end", 14, "1.0", configVersion);
                try {
                    Logger.log(" 拉取配置的url = " + url);
                    // HttpClient posts onResult to the main thread, so the decoding and JSON
                    // parsing below happen there.
                    HttpClient.getInstance().get(url, new HttpClient.HttpCallback() {
                        @Override
                        public void onResult(int code, String result) {
                            byte[] decoded = CipherUtil.transform(result.getBytes(), "CONFIG_KEY_PLACEHOLDER");
                            // A null from the transform becomes an empty string, which sends the
                            // reply to the asset fallback.
                            result = decoded != null ? new String(decoded) : "";
                            Logger.log(" 返回的结果=" + result);
                            if (code == 1 && !TextUtils.isEmpty(result)) {
                                Config config;
                                try {
                                    config = gson.fromJson(result, Config.class);
                                    // A null status or a reply that is not valid JSON throws here
                                    // and lands in the outer catch, which loads the asset.
                                    if (config.status.equals("success")) {
                                        ConfigPrefs.getInstance().setConfigVersion(config.version);
                                        // The decoded JSON is stored so a later unchanged reply
                                        // can rebuild the config from it.
                                        ConfigPrefs.getInstance().setConfigKey(result);
                                    }
                                    //这个说明状态没有改变
                                    if (config.status.equals("unchanged")) {
                                        String configKey = ConfigPrefs.getInstance().getConfigKey();
                                        Logger.log("  和上次的配置一样 用上次的配置   上次的配置=" + configKey);
                                        if (TextUtils.isEmpty(configKey)) {
                                            loadLocalConfig();
                                            return;
                                        } else {
                                            try {
                                                // Replaces the just-parsed reply with the stored
                                                // copy, so only the reply's status was used.
                                                config = gson.fromJson(configKey, Config.class);
                                            } catch (Exception e) {
                                                Logger.log(" 配置出错了 " + e.getMessage());
                                                loadLocalConfig();
                                                return;
                                            }
                                        }
                                    } else if (config.status.equals("failure")) {
                                        Logger.log("  拉配置失败  status=  CONFIG_STATUS_FAILURE");
                                        //拉取失败了 加载本地兜底的配置
                                        loadLocalConfig();
                                        return;
                                    }
                                    // Statuses other than success, unchanged and failure fall
                                    // through and use the reply as parsed. If data is null, the
                                    // next lines throw after the config is published, and the
                                    // catch then replaces it with the asset config.
                                    ConfigHolder.config = config;
                                    //记录获取配置的时间
                                    ConfigPrefs.getInstance().recordConfigTime();
                                    ConfigPrefs.getInstance().setShowInappSwitch(config.data.is_show_inapp_switch);
                                    ConfigPrefs.getInstance().setShowName(config.data.is_show_name);
                                    ConfigPrefs.getInstance().setShowClose(config.data.is_show_close);
                                    loading = false;
                                    Logger.log("dev 获取配置成功了 ");
                                } catch (Exception e) {
                                    Logger.log(" 配置出错了 " + e.getMessage());
                                    loadLocalConfig();
                                    return;
                                }
                                loading = false;

                            } else {
                                //请求失败或返回为空  加载本地兜底的配置
                                loadLocalConfig();

                            }

                        }


                    });

                } catch (Exception e) {
                    // Catches only what get throws while building or queuing the request; problems
                    // with the reply arrive through onResult instead.
                    Logger.log(" 配置出错了 " + e.getMessage());
                    loadLocalConfig();
                    return;
                }
            }

        });
    }


    /**
     * If the asset is missing or empty, nothing is published and ConfigHolder.config keeps
     * whatever it held, possibly null.
     */
    private void loadLocalConfig() {
        loading = false;
        Logger.log("  获取配置异常了   用本地默认配置");
        Config config;
        String localConfig = AssetConfigReader.readConfigAsset();
        if (!TextUtils.isEmpty(localConfig)) {
            try {
                config = gson.fromJson(localConfig, Config.class);
                ConfigHolder.config = config;
                //记录获取配置的时间
                ConfigPrefs.getInstance().recordConfigTime();
                ConfigPrefs.getInstance().setShowInappSwitch(config.data.is_show_inapp_switch);
                ConfigPrefs.getInstance().setShowName(config.data.is_show_name);
                ConfigPrefs.getInstance().setShowClose(config.data.is_show_close);
            } catch (Exception ex) {
                Logger.log("  用本地默认配置异常了 " + ex.getMessage());
            }

        }

    }

}
