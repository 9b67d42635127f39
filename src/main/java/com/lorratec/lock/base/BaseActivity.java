package com.lorratec.lock.base;

import android.app.Activity;
import android.os.Bundle;

import com.lorratec.lock.manager.LockLauncher;

/**
 * Base of the pages the lock opens after an unlock; each records itself like the lock's own
 * activities.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockLauncher.recordActivity(getClass().getName());
    }
}
