/*
 * Routes each launch to GuideActivity until GuidePrefs records the guide as done, otherwise
 * straight to SettingActivity, and finishes itself in both cases.
 */
package com.elvodex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elvodex.SwipeEvents;
import com.elvodex.guide.GuidePrefs;

public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context context = getApplicationContext();
		SwipeEvents.trackMainStart();
		if (!GuidePrefs.isGuided(this)) {
			Intent intent = new Intent(MainActivity.this, GuideActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
			// context rather than an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
			finish();
		} else {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            finish();
		}
	}
}
