/*
 * Loads the lock config into ConfigHolder and caches the gallery's pictures on disk. refresh tries
 * the server through fetchConfig, and if that gives nothing applyConfig accepts, it falls back to
 * the asset screenConfig; a successful apply stamps the last refresh time. getUrls reads the
 * picture list from whatever config is held, and load downloads one listed picture into the cache
 * directory. Main-thread refreshes and downloads share one single-thread executor, so they run one
 * after another in the order they were submitted.
 */
package com.lorratec.lock.config;

import android.os.Looper;

import com.google.gson.Gson;
import com.lorratec.ad.util.CipherUtil;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.util.ScreenConfigReader;
import com.lorratec.util.HttpUtil;
import com.lorratec.util.StringUtil;
import com.lorratec.util.UrlBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the lock config (the server's, else the asset screenConfig) into ConfigHolder, and
 * downloads and caches the gallery pictures it lists.
 */
public class PictureCache {
    private static PictureCache instance;
    private static final Gson gson = new Gson();
    /**
     * One worker thread, so a refresh started on the main thread and the picture downloads queue
     * behind each other rather than run at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PictureCache() {
    }

    public static PictureCache getInstance() {
        if (instance == null) {
            instance = new PictureCache();
        }
        return instance;
    }

    /**
     * Reloads the config; off the main thread it runs inline, so the caller sees the result.
     */
    public void refresh() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String config = null;
                try {
                    config = fetchConfig();
                } catch (Exception e) {
                    Logger.log(" 拉取锁屏配置出错了 " + e.getMessage());
                }
                // applyConfig returns false for null or empty JSON, JSON that fails to parse, or a
                // reply without data. Any of these, or a fetch that threw and left config null,
                // switches to the asset config.
                if (!applyConfig(config)) {
                    Logger.log(" 用本地默认的锁屏配置");
                    applyConfig(ScreenConfigReader.readScreenConfig());
                }
            }
        };
        // Android forbids network calls on the main thread, so from there the fetch is queued on
        // the executor. Any other thread runs it inline and blocks until the config is applied.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * The server's config JSON, the stored one when it answers "unchanged", or null on "failure"
     * or without a config URL.
     */
    private String fetchConfig() throws Exception {
        AppComponents.Config settings = AppComponents.getInstance().getConfig();
        if (StringUtil.isEmpty(settings.appKey)) {
            return null;
        }
        String url = UrlBuilder.build(AppComponents.getContext(), settings.appKey, settings.pubId, "lock", 1, "1.0",
                AppConfig.getInstance().getConfigVersion());
        Logger.log(" 拉取锁屏配置的url = " + url);
        // The reply body goes through CipherUtil.transform before it is parsed as JSON. A null
        // result counts as no config.
        byte[] decoded = CipherUtil.transform(HttpUtil.get(url, null).getBytes(), "CONFIG_KEY_PLACEHOLDER");
        if (decoded == null) {
            return null;
        }
        String result = new String(decoded);
        ConfigHolder.Config config = gson.fromJson(result, ConfigHolder.Config.class);
        // Only a "success" reply is stored, together with its version. That version is sent with
        // the next request, so the server can answer "unchanged".
        if ("success".equals(config.status)) {
            AppConfig.getInstance().setConfig(config.version, result);
            return result;
        }
        // For "unchanged" the stored JSON is returned. It is empty if nothing was ever stored, and
        // applyConfig treats empty as a failure.
        return "unchanged".equals(config.status) ? AppConfig.getInstance().getConfig() : null;
    }

    private boolean applyConfig(String json) {
        if (StringUtil.isEmpty(json)) {
            return false;
        }
        try {
            ConfigHolder.Config config = gson.fromJson(json, ConfigHolder.Config.class);
            if (config == null || config.data == null) {
                return false;
            }
            ConfigHolder.config = config;
            AppConfig.getInstance().setLastRefreshTime(System.currentTimeMillis());
            return true;
        } catch (Exception e) {
            Logger.log(" 锁屏配置出错了 " + e.getMessage());
            return false;
        }
    }

    /**
     * The config's picture URLs from index from on; empty without a config.
     */
    public ArrayList<String> getUrls(int from) {
        ArrayList<String> urls = new ArrayList<>();
        if (ConfigHolder.config != null && ConfigHolder.config.data != null && ConfigHolder.config.data.pictures != null) {
            List<String> pictures = ConfigHolder.config.data.pictures;
            // Clamping from to the list size makes an index past the end give an empty list: from
            // 7 with 5 pictures gives subList(5, 5).
            urls.addAll(pictures.subList(Math.min(from, pictures.size()), pictures.size()));
        }
        return urls;
    }

    /**
     * Downloads the picture unless it is cached; the callback, if any, gets the file's path on
     * the download thread, and nothing when the download fails.
     */
    public void load(final String url, final String ext, final PictureCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(getPath(url, ext));
                // An existing file counts as cached with no further check. Only a failed download
                // skips the callback.
                if (!file.exists() && !download(url, file)) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(file.getPath());
                }
            }
        });
    }

    private boolean download(String url, File file) {
        // The data is written to a ".part" file and renamed only after the whole stream is copied.
        // A cut-off download therefore never passes exists() as a cached picture.
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return part.renameTo(file);
        } catch (Exception e) {
            Logger.log(" 图片下载失败 " + url + " " + e.getMessage());
            part.delete();
            return false;
        }
    }

    public boolean exists(String url, String ext) {
        return new File(getPath(url, ext)).exists();
    }

    public String getPath(String url, String ext) {
        File dir = new File(AppComponents.getContext().getCacheDir(), "lock_pictures");
        // nameUUIDFromBytes returns the same UUID for the same URL bytes, so a URL always maps to
        // one file name that is valid whatever characters the URL has. For example, one URL with
        // ext "jpg" always lands on the same file in lock_pictures.
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()) + "." + ext).getPath();
    }

    public interface PictureCallback {
        void onResult(String localPath);
    }
}
