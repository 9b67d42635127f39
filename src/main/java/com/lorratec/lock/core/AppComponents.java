package com.lorratec.lock.core;

import android.content.Context;
import android.content.Intent;

import com.lorratec.lock.service.LockService;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.LockSettings;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

import java.net.DatagramSocket;

/**
 * The lock module's entry and its shared parts: the context, the settings SdkBootstrap passes, the
 * listeners, and the user's feature switches. setContext must run before any other lock class
 * loads, since some read the context once.
 */
public class AppComponents {
    private static AppComponents instance;
    private static Context context;
    private static final Reporter reporter = new Reporter();
    private static final FeatureSwitches featureSwitches = new FeatureSwitches();
    private boolean debug;
    /**
     * The lock config server's URL (SdkBootstrap passes it as the app key).
     */
    private String appKey;
    private String pubId;
    private String appSecret;
    private boolean notifyEnabled;
    private DatagramSocket socket;
    private ActionListener actionListener;
    private ReportListener reportListener;
    private CompleteListener completeListener;

    protected AppComponents() {
    }

    public static AppComponents getInstance() {
        if (instance == null) {
            instance = new AppComponents();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplication() {
        return context;
    }

    public static Reporter getStatistics() {
        return reporter;
    }

    public static Reporter getTracker() {
        return reporter;
    }

    public static Reporter getPrefs() {
        return reporter;
    }

    public static FeatureSwitches getFeatureSwitches() {
        return featureSwitches;
    }

    public static LockScreenManager getDismissHelper() {
        return LockScreenManager.getInstance();
    }

    public AppComponents setContext(Context context) {
        AppComponents.context = context.getApplicationContext();
        return this;
    }

    public AppComponents setDebug(boolean debug) {
        this.debug = debug;
        LockGlobals.isDebugMode = debug;
        return this;
    }

    public AppComponents setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AppComponents setPubId(String pubId) {
        this.pubId = pubId;
        return this;
    }

    public AppComponents setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    /**
     * True shows the lock as LockActivity, false as LockStarter's overlay window.
     */
    public AppComponents setLockEnabled(boolean enabled) {
        LockSettings.enabled = enabled;
        return this;
    }

    public AppComponents setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
        return this;
    }

    public AppComponents setActionListener(ActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public AppComponents setReportListener(ReportListener listener) {
        this.reportListener = listener;
        return this;
    }

    public AppComponents setCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
        return this;
    }

    public AppComponents setSocket(DatagramSocket socket) {
        this.socket = socket;
        return this;
    }

    public CompleteListener getCompleteListener() {
        return completeListener;
    }

    public Config getConfig() {
        return new Config(appKey, pubId, appSecret, debug);
    }

    /**
     * Starts LockService, which holds the lock's receivers; LockerHelper.init then loads the config
     * and schedules the alarm.
     */
    public void start() {
        Logger.log(" 启动锁屏service");
        context.startService(new Intent(context, LockService.class));
    }

    public boolean isAutoCleanEnabled() {
        return AppConfig.getInstance().isInUse(AppConfig.CLEAN);
    }

    public boolean isSmartLockEnabled() {
        return AppConfig.getInstance().isInUse(AppConfig.LOCK);
    }

    public boolean isWifiOptimizeEnabled() {
        return AppConfig.getInstance().isInUse(AppConfig.WIFI);
    }

    public void setAutoCleanEnabled(boolean enabled) {
        AppConfig.getInstance().setInUse(AppConfig.CLEAN, enabled);
    }

    public void setSmartLockEnabled(boolean enabled) {
        AppConfig.getInstance().setInUse(AppConfig.LOCK, enabled);
    }

    public void setWifiOptimizeEnabled(boolean enabled) {
        AppConfig.getInstance().setInUse(AppConfig.WIFI, enabled);
    }

    /**
     * The guide's choice: its box shows only while the feature is on, so a hidden box (the
     * feature off) leaves it off.
     */
    public void setAutoClean(boolean enabled) {
        setAutoCleanEnabled(enabled && isAutoCleanEnabled());
    }

    public void setSmartLock(boolean enabled) {
        setSmartLockEnabled(enabled && isSmartLockEnabled());
    }

    public void setWifiOptimize(boolean enabled) {
        setWifiOptimizeEnabled(enabled && isWifiOptimizeEnabled());
    }

    /**
     * The settings LockerHelper.init starts from.
     */
    public static class Config {
        public final String appKey;
        public final String pubId;
        public final String appSecret;
        public final boolean debug;

        Config(String appKey, String pubId, String appSecret, boolean debug) {
            this.appKey = appKey;
            this.pubId = pubId;
            this.appSecret = appSecret;
            this.debug = debug;
        }
    }

    /**
     * Hands every report, under each of its names, to the ReportListener; dropped while none is
     * set.
     */
    public static class Reporter {
        public void report(String action, String extras, long seq) {
            track(action, extras, seq);
        }

        public void track(String action, String extras, Long seq) {
            ReportListener listener = getInstance().reportListener;
            if (listener != null) {
                listener.onReport(action, extras, seq);
            }
        }

        public void put(String action, String extras, long seq) {
            track(action, extras, seq);
        }
    }

    /**
     * The user's switches, the same ones the app's settings screens set.
     */
    public static class FeatureSwitches {
        public boolean isLockEnabled() {
            return getInstance().isSmartLockEnabled();
        }

        public boolean isWifiEnabled() {
            return getInstance().isWifiOptimizeEnabled();
        }

        public boolean isCleanEnabled() {
            return getInstance().isAutoCleanEnabled();
        }
    }

    public interface ActionListener {
    }

    public interface ReportListener {
        void onReport(String action, String extras, Long seq);
    }

    public interface CompleteListener {
        void onComplete();
    }
}
