package com.elvodex;

import android.app.Application;

import com.lorratec.bootstrap.SdkBootstrap;
import com.lorratec.util.UrlBuilder;

/**
 * The app's start: wires every module through SdkBootstrap, once per process. The config and ad
 * servers come from the one server setting (UrlBuilder); the lock reads its config URL from the
 * app key, so the app key is the config URL too. SdkBootstrap enables the call-end popup and
 * preloads ads only with debug on.
 */
public class App extends Application {
    static final String PUB_ID = "pub-1001";
    static final String CHANNEL = "whitedot";
    static final String APP_SECRET = "whitedot-secret";

    @Override
    public void onCreate() {
        super.onCreate();
        String configUrl = UrlBuilder.getServer() + "/v1/config?";
        SdkBootstrap.init(this, new SdkBootstrap.SdkConfig.SdkConfigBuilder(configUrl, PUB_ID, CHANNEL, configUrl, APP_SECRET)
                .setDebug(true)
                .setAdPreload(true)
                .setAdServer(UrlBuilder.getServer())
                .build());
    }
}
