package com.lorratec.lock.core;

import android.content.SharedPreferences;

import com.lorratec.lock.config.PictureCache;
import com.lorratec.lock.util.AppUtils;

/**
 * The lock's stored state, in the private prefs file "lockSdk". The three features (lock, clean,
 * wifi) each have one on/off flag, shared by the app's switches, the lock tip dialog and the
 * server's enforce rules.
 */
public class AppConfig {
    public static final String LOCK = "lock";
    public static final String CLEAN = "clean";
    public static final String WIFI = "wifi";
    private static AppConfig instance;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppComponents.getContext().getSharedPreferences("lockSdk", 0);
    }

    /**
     * Nothing in the app sets this flag: no VIP, licence or purchase exists.
     */
    public boolean isVip() {
        return prefs().getBoolean("isVip", false);
    }

    public boolean isAdEnabled() {
        return prefs().getBoolean("isAdEnabled", true);
    }

    /**
     * Defaults to true, so a feature is on until turned off.
     */
    public boolean isInUse(String feature) {
        return prefs().getBoolean(feature + "InUse", true);
    }

    /**
     * Turning a feature off also stamps its close time, from which the server's
     * pre_close_time_interval counts.
     */
    public void setInUse(String feature, boolean inUse) {
        SharedPreferences.Editor editor = prefs().edit().putBoolean(feature + "InUse", inUse);
        if (!inUse) {
            editor.putLong(feature + "PreCloseTime", System.currentTimeMillis());
        }
        editor.apply();
    }

    public boolean isLockInUse() {
        return isInUse(LOCK);
    }

    public void setLockEnabled(boolean enabled) {
        setInUse(LOCK, enabled);
    }

    public void setCleanEnforced(boolean enforced) {
        setInUse(CLEAN, enforced);
    }

    public void setLockEnforced(boolean enforced) {
        setInUse(LOCK, enforced);
    }

    public void setWifiEnforced(boolean enforced) {
        setInUse(WIFI, enforced);
    }

    /**
     * 0 when the feature was never turned off.
     */
    public long getCleanPreCloseTime() {
        return prefs().getLong(CLEAN + "PreCloseTime", 0);
    }

    public long getLockPreCloseTime() {
        return prefs().getLong(LOCK + "PreCloseTime", 0);
    }

    public long getWifiPreCloseTime() {
        return prefs().getLong(WIFI + "PreCloseTime", 0);
    }

    /**
     * 0 until the first auto-enforce stamps it.
     */
    public long getCleanAutoEnforceTime() {
        return prefs().getLong(CLEAN + "AutoEnforceTime", 0);
    }

    public long getLockAutoEnforceTime() {
        return prefs().getLong(LOCK + "AutoEnforceTime", 0);
    }

    public long getWifiAutoEnforceTime() {
        return prefs().getLong(WIFI + "AutoEnforceTime", 0);
    }

    public void resetCleanTimestamp() {
        prefs().edit().putLong(CLEAN + "AutoEnforceTime", System.currentTimeMillis()).apply();
    }

    public void resetLockTimestamp() {
        prefs().edit().putLong(LOCK + "AutoEnforceTime", System.currentTimeMillis()).apply();
    }

    public void resetWifiTimestamp() {
        prefs().edit().putLong(WIFI + "AutoEnforceTime", System.currentTimeMillis()).apply();
    }

    /**
     * The version and whole JSON of the last "success" config reply, so that an "unchanged" reply
     * can reuse it.
     */
    public void setConfig(String version, String json) {
        prefs().edit().putString("configVersion", version).putString("config", json).apply();
    }

    public String getConfigVersion() {
        return prefs().getString("configVersion", "");
    }

    public String getConfig() {
        return prefs().getString("config", "");
    }

    public long getLastRefreshTime() {
        return prefs().getLong("lastRefreshTime", 0);
    }

    public void setLastRefreshTime(long time) {
        prefs().edit().putLong("lastRefreshTime", time).apply();
    }

    //上次重置每日计数的日期 yyyy-MM-dd
    public String getLastDate() {
        return prefs().getString("lastDate", "");
    }

    public void setCount(int count) {
        prefs().edit().putInt("count", count).apply();
    }

    public void resetDaily() {
        prefs().edit().putString("lastDate", AppUtils.getCurrentDate()).apply();
    }

    public String getLockChangeDate() {
        return prefs().getString("lockChangeDate", "");
    }

    public void onLockChanged() {
        prefs().edit().putString("lockChangeDate", AppUtils.getCurrentDate()).apply();
    }

    /**
     * The picture after the one last viewed, or the first once the list is through.
     */
    public int getStartIndex() {
        int index = prefs().getInt("currentIndex", -1) + 1;
        return index < PictureCache.getInstance().getUrls(0).size() ? index : 0;
    }

    public void setCurrentIndex(int index) {
        prefs().edit().putInt("currentIndex", index).apply();
    }

    /**
     * How many pictures the gallery fetches ahead when it opens.
     */
    public int getPreviewLimit() {
        return 5;
    }

    public void resetPreviewCount() {
        prefs().edit().putInt("previewCount", 0).apply();
    }

    public long getLastInterstitialTime() {
        return prefs().getLong("lastInterstitialTime", 0);
    }

    public void markInterstitialRequest() {
        prefs().edit().putLong("lastInterstitialTime", System.currentTimeMillis()).apply();
    }

    public long getLastBeautyAdTime() {
        return prefs().getLong("lastBeautyAdTime", 0);
    }

    public void markBeautyAdRequest() {
        prefs().edit().putLong("lastBeautyAdTime", System.currentTimeMillis()).apply();
    }
}
