package com.lorratec.lock.config;

import java.util.List;

/**
 * The lock config in use: the server's reply envelope, or the asset screenConfig when the server
 * can't be had. Null until the first load.
 */
public class ConfigHolder {
    public static Config config;

    /**
     * The lock screen's ad type, 0 without a config.
     */
    public static int getScreenAdType() {
        if (config == null || config.data == null || config.data.lockConfig == null) {
            return 0;
        }
        return config.data.lockConfig.screen_ad_type;
    }

    public static class Config {
        public String status;
        public String version;
        public Data data;
    }

    public static class Data {
        /**
         * Hours between config refreshes.
         */
        public int config_interval;
        public Feature lockConfig;
        public Feature cleanConfig;
        public Feature wifiConfig;
        /**
         * The gallery's picture URLs.
         */
        public List<String> pictures;
    }

    /**
     * One feature's server switches; times are in hours. delay_status, delay_time (minutes) and
     * screen_ad_type are set for lockConfig only.
     */
    public static class Feature {
        public boolean function_open;
        public boolean enforce_open;
        public int pre_close_time_interval;
        public int first_auto_enforce_time;
        public int auto_enforce_time;
        public int delay_status;
        public int delay_time;
        public int screen_ad_type;
    }
}
