package com.lorratec.callend.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorratec.callend.api.CallEndManager;
import com.lorratec.callend.bean.Config;
import com.lorratec.callend.state.ConfigHolder;
import com.lorratec.callend.state.ConfigPrefs;
import com.lorratec.callend.util.DeviceInfo;
import com.lorratec.callend.util.Logger;
import com.lorratec.callend.util.Settings;
import com.smart.swipe.whitedot.R;

/**
 * Watches the call state and, when a call ends and every gate passes, shows the call-end window
 * (小窗) at the top of the screen, below the status bar.
 */
public class CallService extends Service {
    private WindowManager windowManager;
    private View window;
    private int lastState = TelephonyManager.CALL_STATE_IDLE;

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE && lastState != TelephonyManager.CALL_STATE_IDLE) {
                Logger.log(" 电话结束了");
                onCallEnd();
            }
            lastState = state;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        dismiss();
        super.onDestroy();
    }

    private void onCallEnd() {
        ConfigPrefs prefs = ConfigPrefs.getInstance();
        //新的一天 展示次数清零
        if (!DeviceInfo.getCurrentDate().equals(prefs.getCurrentDay())) {
            prefs.setCurrentDay(DeviceInfo.getCurrentDate());
            prefs.setShowTimes(0);
        }
        if (!Settings.enabled || !prefs.isUsingCallEnd() || !DeviceInfo.isFunctionOpen()
                || !DeviceInfo.isTimeIntervalPassed() || DeviceInfo.isDailyLimitReached()) {
            Logger.log(" 不满足展示小窗的条件");
            return;
        }
        show(ConfigHolder.config.data);
        prefs.recordShowTime();
        prefs.setShowTimes(prefs.getShowTimes() + 1);
        CallEndManager.getInstance().getReportListener().onReport("call_end_show", "", (long) prefs.getShowTimes());
    }

    private void show(Config.Data data) {
        dismiss();
        window = LayoutInflater.from(this).inflate(R.layout.callend_window, null);
        TextView name = (TextView) window.findViewById(R.id.callend_name);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setVisibility(data.is_show_name ? View.VISIBLE : View.GONE);
        View close = window.findViewById(R.id.callend_close);
        close.setVisibility(data.is_show_close ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        CompoundButton inAppSwitch = (CompoundButton) window.findViewById(R.id.callend_switch);
        inAppSwitch.setVisibility(data.is_show_inapp_switch ? View.VISIBLE : View.GONE);
        inAppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    //用户在小窗里关掉了小窗
                    CallEndManager.getInstance().setUsingCallEnd(false);
                    dismiss();
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(DeviceInfo.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24 ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.y = DeviceInfo.getStatusBarHeight();
        windowManager.addView(window, params);
    }

    private void dismiss() {
        if (window != null) {
            windowManager.removeView(window);
            window = null;
        }
    }
}
