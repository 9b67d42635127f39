/*
 * Carries swipe settings from callers to a background service and out again as a broadcast. Each
 * static setter puts the result of f_2.a on a SwipeConfig into an intent extra named config, tags
 * the intent with one action string, and starts this service. onStartCommand reads the action,
 * turns the extra back into a SwipeConfig through parseConfig, and hands it to one update method
 * of the SwipeManager instance for this service. onConfigUpdated sends a config back out as a
 * broadcast.
 */
package com.google.android.gms.swipe;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.swipe.c.SwipeConfig;
import com.lorratec.common.Common;

import j.a.b.f_2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Swipe extends Service {
	private static final Logger logger = LoggerFactory.getLogger(Swipe.class.getSimpleName());

	/**
	 * Goes straight to SwipeManager instead of through the service, so reading the config needs no
	 * running service.
	 */
	public static SwipeConfig getConfig(Context ctx) {
		return SwipeManager.loadConfig(ctx);
	}

	public static SwipeConfig parseConfig(Intent intent) {
		// getByteArrayExtra yields null when the intent has no config extra, and that null reaches
		// f_2.a unchecked.
		byte[] configBytes = intent.getByteArrayExtra("config");
		return f_2.a(configBytes, SwipeConfig.class);
	}

	/**
	 * Same decoding as parseConfig, but a null result is swapped for defaultIfNull, so a caller
	 * passing a non-null default never gets null back.
	 */
	public static SwipeConfig parseConfigOrDefault(Intent intent, SwipeConfig defaultIfNull) {
		byte[] configBytes = intent.getByteArrayExtra("config");
		SwipeConfig config = f_2.a(configBytes, SwipeConfig.class);
		if(config == null) {
			return defaultIfNull;
		}
		return config;
	}

	/**
	 * With xposed true the start goes through Common.startService with this class; otherwise it
	 * goes through the plain Context.startService.
	 */
	private static void sendIntent(Context ctx, Intent intent, boolean xposed) {
		if(xposed) {
			Common.startService(ctx, Swipe.class, intent);
		}else {
			ctx.startService(intent);
		}
	}

	/**
	 * Every setter below repeats this pattern and differs only in the action string. Any exception
	 * while building or sending the intent is logged and swallowed, so the caller gets no signal
	 * and the service is not started for that call.
	 */
	public static void init(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.INIT");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("init: ", e);
		}
	}

	public static void setEnable(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.ENABLE");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("setEnable: ", e);
		}
	}

	public static void setUseFloating(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.USE_FLOATING");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("setUseFloating: ", e);
		}
	}

	public static void setUseCorner(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.USE_CORNER");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("setUseCorner: ", e);
		}
	}

	public static void setCornerPosition(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.CORNER_POSITION");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("setCornerPosition: ", e);
		}
	}

	public static void setCornerScale(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.CORNER_SCALE");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("setCornerScale: ", e);
		}
	}

	public static void setShowOnType(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.SHOW_ON_TYPE");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("setShowOnType: ", e);
		}
	}

	public static void setShowOnExcludeApps(Context c, SwipeConfig config, boolean xposed) {
		try {
			Intent iv = new Intent(c, Swipe.class);
			iv.setAction("com.google.android.gms.swipe.SHOW_ON_EXCLUDE_APPS");
			iv.putExtra("config", f_2.a(config));

			sendIntent(c, iv, xposed);
		} catch (Exception e) {
			logger.error("setShowOnExcludeApps: ", e);
		}
	}

	/**
	 * Package-private. setPackage limits this implicit broadcast to receivers in the app's own
	 * package, and a failure is only logged.
	 */
	static void onConfigUpdated(Context c, SwipeConfig config) {
		try {
			Intent intent = new Intent("com.google.android.gms.swipe.CONFIG_UPDATED");
			intent.putExtra("config", f_2.a(config));
			intent.setPackage(c.getPackageName());
			c.sendBroadcast(intent);
		} catch (Exception e) {
			logger.error("onConfigUpdated: ", e);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logger.info("onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.info("onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent gives a null action, and equals on each constant string is false for null,
		// so no branch below runs.
		final String action = intent != null ? intent.getAction() : null;

		// Action names do not match the manager calls they reach: USE_FLOATING updates the bar,
		// USE_CORNER the handle, CORNER_POSITION the area, SHOW_ON_TYPE the mode, and
		// SHOW_ON_EXCLUDE_APPS auto-hide.
		if("com.google.android.gms.swipe.INIT".equals(action)) {
			// The ifs are not chained with else, but one action can equal at most one string, so
			// at most one manager call runs per start. INIT calls start, and each other action
			// updates one aspect from the same full config.
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).start(config);
		}
		if("com.google.android.gms.swipe.ENABLE".equals(action)) {
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).updateEnable(config);
		}
		if("com.google.android.gms.swipe.USE_FLOATING".equals(action)) {
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).updateShowBar(config);
		}
		if("com.google.android.gms.swipe.USE_CORNER".equals(action)) {
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).updateShowHandle(config);
		}
		if("com.google.android.gms.swipe.CORNER_POSITION".equals(action)) {
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).updateArea(config);
		}
		if("com.google.android.gms.swipe.CORNER_SCALE".equals(action)) {
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).updateScale(config);
		}
		if("com.google.android.gms.swipe.SHOW_ON_TYPE".equals(action)) {
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).updateMode(config);
		}
		if("com.google.android.gms.swipe.SHOW_ON_EXCLUDE_APPS".equals(action)) {
			SwipeConfig config = parseConfig(intent);
			SwipeManager.getInstance(this).updateAutoHide(config);
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
