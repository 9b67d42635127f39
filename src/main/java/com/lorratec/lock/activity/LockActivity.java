/*
 * Hosts the lock-screen view from LockScreenManager in a window that can appear over the keyguard.
 * The activity publishes itself in LockGlobals.lockActivity from onCreate until onDestroy and
 * swallows the back key. On an unlock request it dismisses through LockLauncher and then finishes.
 * The other lifecycle callbacks only log.
 */
package com.lorratec.lock.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.smart.swipe.whitedot.R;
import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenManager;

public class LockActivity extends Activity implements LockScreenManager.LockViewCallback {
    private RelativeLayout rootContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockLauncher.recordActivity(getClass().getName());
        Logger.log(" 锁屏使用的是activity ");
        Logger.log("LockActivity", "onCreate");
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear on top of the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_lock);
        rootContainer = (RelativeLayout) findViewById(R.id.rlRootContain);
        // The lock view is created with this activity passed in and then added to the root
        // container.
        rootContainer.addView(LockScreenManager.getInstance().create(this));
        LockGlobals.lockActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log("LockActivity", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("LockActivity", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("LockActivity", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("LockActivity", "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("LockActivity", "onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("LockActivity", "onDestroy");
        // Clears the global so that it stops pointing at this destroyed activity.
        LockGlobals.lockActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it cannot close the lock screen; other keys keep
        // their default handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUnlockRequested() {
        // Dismisses through LockLauncher first, then finishes this activity.
        LockLauncher.dismiss();
        finish();
    }
}
