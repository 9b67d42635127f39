/*
 * Records itself with LockLauncher, stores itself in LockGlobals.activeActivity and finishes
 * inside onCreate, so it sets no layout and never becomes an interactive screen.
 */
package com.lorratec.lock.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.util.LockGlobals;

public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockLauncher.recordActivity(getClass().getName());
        // This flag lets the device lock normally while this window is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        LockGlobals.activeActivity = this;
        finish();
    }

}
