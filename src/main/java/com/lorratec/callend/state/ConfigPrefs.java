/*
 * Typed getters and setters over PrefsUtil, one preferences key per value. They are shared by the
 * config loader, DeviceInfo's limit checks and the manager's on/off switch. Each getter supplies
 * its own default for a key never written, so first-run behaviour is set here: the window is on,
 * name and close button are shown, counters and most timestamps read zero, and strings are empty.
 */
package com.lorratec.callend.state;

import com.lorratec.callend.util.PrefsUtil;

public class ConfigPrefs {
    private static ConfigPrefs instance;

    private ConfigPrefs(){}

    public static ConfigPrefs getInstance(){
        if(instance==null){
            instance=new ConfigPrefs();
        }
        return instance;
    }



    /**
     * Turning the window off stamps the close time first; turning it on leaves the last close time
     * in place.
     */
    public void setUsingCallEnd(boolean isUsingCallEnd) {
        if (!isUsingCallEnd) {
            //用户关掉了小窗  记录关闭的时间
            recordCloseTime();
        }
        PrefsUtil.putBoolean("isUsingCallEnd", isUsingCallEnd);
    }

    public boolean isUsingCallEnd() {
        // Defaults to true, so the window counts as in use until it is turned off.
        return PrefsUtil.getBoolean("isUsingCallEnd", true);
    }

    //记录用户上次点击关闭的时间
    public void recordCloseTime() {
        PrefsUtil.putLong("preCloseTime", System.currentTimeMillis());
    }

    //获取用户上次点击关闭的时间
    public long getCloseTime() {
        return PrefsUtil.getLong("preCloseTime", 0);
    }

    //记录获取配置的时间
    public void recordConfigTime() {
        PrefsUtil.putLong("preGetConfigTime", System.currentTimeMillis());
    }

    //获取上次获取配置的时间
    public long getConfigTime() {
        return PrefsUtil.getLong("preGetConfigTime", 0);
    }

    public void setConfigVersion(String configVersion) {
        PrefsUtil.putString("configVersion", configVersion);
    }

    public String getConfigVersion() {
        return PrefsUtil.getString("configVersion", "");
    }

    public void setShowInappSwitch(boolean isShowInappSwitch) {
        PrefsUtil.putBoolean("isShowInappSwitch", isShowInappSwitch);
    }


    public void setShowName(boolean isShowName) {
        PrefsUtil.putBoolean("isShowName", isShowName);
    }

    public boolean isShowName() {
        return PrefsUtil.getBoolean("isShowName", true);
    }

    public void setShowClose(boolean isShowClose) {
        PrefsUtil.putBoolean("isShowClose", isShowClose);
    }

    public boolean isShowClose() {
        return PrefsUtil.getBoolean("isShowClose", true);
    }

    //记录上次服务器下发的字符串
    public void setConfigKey(String configKey) {
        PrefsUtil.putString("configKey", configKey);
    }

    public String getConfigKey() {
        return PrefsUtil.getString("configKey", "");
    }

    public void recordForceOpenCleanTime() {
        PrefsUtil.putLong("preForceOpenCleanTime", System.currentTimeMillis());
    }

    public long getForceOpenCleanTime() {
        // Returns -1 rather than 0 when nothing has been recorded.
        return PrefsUtil.getLong("preForceOpenCleanTime", -1);
    }


    //当前天 yyyy-MM-dd
    public void setCurrentDay(String currentDay) {
        PrefsUtil.putString("currentDay", currentDay);
    }

    public String getCurrentDay() {
        return PrefsUtil.getString("currentDay", "");
    }

    //今天的展示次数
    public void setShowTimes(int showTimes) {
        // Paired with setCurrentDay; DeviceInfo.isDailyLimitReached compares this count with the
        // config's daily_limit.
        PrefsUtil.putInt("showTimes", showTimes);
    }

    public int getShowTimes() {
        return PrefsUtil.getInt("showTimes", 0);
    }

    //上次展示的时间
    public void recordShowTime() {
        // DeviceInfo.isTimeIntervalPassed measures the gap since this timestamp.
        PrefsUtil.putLong("preShowTime", System.currentTimeMillis());
    }

    public long getShowTime() {
        return PrefsUtil.getLong("preShowTime", 0);
    }

}
