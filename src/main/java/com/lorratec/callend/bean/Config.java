package com.lorratec.callend.bean;

/**
 * The call-end config envelope, as the server sends it and the callEndConfig asset holds it.
 */
public class Config {
    /**
     * "success", "unchanged" or "failure"
     */
    public String status;
    public String version;
    public Data data;

    public static class Data {
        public boolean function_open;
        public boolean is_show_inapp_switch;
        public boolean is_show_name;
        public boolean is_show_close;
        /**
         * 两次展示的最小间隔，分钟
         */
        public int time_interval;
        public int daily_limit;
    }
}
