/*
 * Shows a news screen whose back button finishes it and whose no-connection image calls reload
 * again when tapped. onPause computes the whole seconds since startTime when resumed is false and
 * trackingEnabled is true.
 */
package com.elvodex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.swipe.whitedot.R;
import com.lorratec.lock.base.BaseActivity;

public class NewsActivity extends BaseActivity {

	private ImageView backButton;

	private RelativeLayout newsLayout;

	private ImageView noConnectedImage;

	private long startTime;
	private boolean resumed;
	private boolean trackingEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findViews so the ids resolve.
		setContentView(R.layout.activity_news);

		resumed = false;
		// findViews must run before bindListeners, which dereferences the view fields.
		findViews();
		reload();
		bindListeners();
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		noConnectedImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}

	private void reload() {
	}

	private void findViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		newsLayout = (RelativeLayout) findViewById(R.id.rl_news);
		noConnectedImage = (ImageView) findViewById(R.id.iv_no_connected);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!resumed && trackingEnabled) {
			// Integer division to whole seconds: 2500 ms elapsed gives 2.
			long interval = (System.currentTimeMillis() - startTime) / 1000L;
		}
	}
}
