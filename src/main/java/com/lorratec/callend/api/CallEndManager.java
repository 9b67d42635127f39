/*
 * Entry point a host app uses to set up and start the call-end feature. Callers chain init, the
 * setters and start on the one shared instance. init must come first, because the settings store,
 * the service start and the alarm all fetch the context it saves and throw without it. The setters
 * write process-wide static settings, except the report listener, which stays on this object and
 * must be set before anything calls getReportListener.
 */
package com.lorratec.callend.api;

import android.content.Context;
import android.content.Intent;

import com.lorratec.callend.service.CallService;
import com.lorratec.callend.state.AlarmScheduler;
import com.lorratec.callend.state.ConfigLoader;
import com.lorratec.callend.state.ConfigPrefs;
import com.lorratec.callend.util.AppContext;
import com.lorratec.callend.util.Settings;

public class CallEndManager {
    private static CallEndManager instance;
    private ReportListener listener;
    private CallEndManager() {

    }
    public static CallEndManager getInstance() {
        if (instance == null) {
            instance = new CallEndManager();
        }
        return instance;
    }

    /**
     * Only the application context is kept, so an Activity passed here is not held.
     */
    public CallEndManager init(Context context){
        AppContext.setContext(context);
        return instance;
    }

    public CallEndManager setEnabled(boolean enable) {
        Settings.enabled = enable;
        return instance;
    }

    /**
     * Must be non-empty before start runs, or the background config load throws.
     */
    public CallEndManager setPubId(String pubId) {
        Settings.pubId = pubId;
        return instance;
    }


    public CallEndManager setChannel(String extra) {
        Settings.extraId = extra;
        return instance;
    }


    public CallEndManager setReportListener(ReportListener listener) {
        this.listener = listener;
        return instance;
    }

    /**
     * 外部控制小窗是否要展示
     */
    public void setUsingCallEnd(boolean usingCallEnd) {
        ConfigPrefs.getInstance().setUsingCallEnd(usingCallEnd);
    }

    public boolean isUsingCallEnd() {
        return ConfigPrefs.getInstance().isUsingCallEnd();
    }

    public void start() {
        //启动后台service、拉配置、注册alarm
        Intent intent = new Intent(AppContext.getContext(), CallService.class);
        AppContext.getContext().startService(intent);
        ConfigLoader.getInstance().loadConfig();
        AlarmScheduler.getInstance().scheduleAlarm();
    }

    public ReportListener getReportListener(){
        if (listener != null) {
            return listener;
        }
        throw new RuntimeException(" reportListener 为空  请先初始化");
    }

    public interface ReportListener {
        void onReport(String type, String id, Long value);
    }
}
