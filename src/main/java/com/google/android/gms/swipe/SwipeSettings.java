/*
 * Static settings facade for the host app. init stores the init options once, reads the current
 * swipe config, keeps a local copy refreshed by config-updated broadcasts, starts the feature
 * through Swipe.init and can set up the image loader. Getters read the copy and fall back to
 * defaults before init; setters change the copy and hand it to the matching Swipe call with the
 * defaultEnabled flag, doing nothing before init. dispatchEvent forwards events to the listener
 * given at init.
 */
package com.google.android.gms.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.google.android.gms.swipe.c.ActiveArea;
import com.google.android.gms.swipe.c.SwipeConfig;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.lorratec.util.ReceiverUtil;
import com.lorratec.util.d.ImageLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SwipeSettings {
	private static final Logger logger = LoggerFactory.getLogger(SwipeSettings.class.getSimpleName());
	/**
	 * Application context captured in init and passed to every Swipe call made by the setters.
	 */
	private static Context appContext;

	private static SwipeInitConfig config;
	/**
	 * Local copy of the swipe config; null before init, which turns the getters to defaults and
	 * the setters into no-ops.
	 */
	private static SwipeConfig settings;

	public static void init(Context context, SwipeInitConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("configuration can not be null!");
		}
		// A second init throws instead of re-registering the receiver or re-running Swipe.init.
		if (SwipeSettings.config != null) {
			throw new IllegalStateException("initialized!");
		}

		appContext = context.getApplicationContext();
		SwipeSettings.config = config;
		settings = Swipe.getConfig(context);

		ReceiverUtil.registerReceiver(appContext, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (logger.isDebugEnabled()) {
					logger.debug("onReceive intent:" + intent);
				}
				final String action = intent != null ? intent.getAction() : null;
				if ("com.google.android.gms.swipe.CONFIG_UPDATED".equals(action)) {
					// Replaces the local copy with the broadcast config, keeping the previous copy
					// when parsing falls back to it.
					settings = Swipe.parseConfigOrDefault(intent, settings);
				}
			}
		}, new IntentFilter("com.google.android.gms.swipe.CONFIG_UPDATED"));

		// Only credentials and channel are taken from the init options; the other fields keep
		// SwipeConfig defaults.
		SwipeConfig initConfig = new SwipeConfig();
		initConfig.setAppKey(SwipeSettings.config.appKey);
		initConfig.setAppSecret(SwipeSettings.config.appSecret);
		initConfig.setChannel(SwipeSettings.config.channel);
		Swipe.init(context, initConfig, SwipeSettings.config.defaultEnabled);

		// The shared image loader is set up only when requested and not already initialized, with
		// disk caching, no memory caching and a 300 ms fade-in.
		if (SwipeSettings.config.imageLoaderEnabled && !com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(appContext)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).displayer(new FadeInBitmapDisplayer(300)).build())
				.diskCache(ImageLoader.createCacheConfig(appContext))
				.build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderConfig);
		}
	}

	public static String getSettingAction(Context context) {
		// Example: a host package "a.b" yields the action "a.b.swipe.SETTING".
		return context.getPackageName() + ".swipe.SETTING";
	}

	public static boolean isEnabled() {
		return settings != null ? settings.isEnabled() : false;
	}

	public static void setEnabled(boolean enabled) {
		if (settings != null) {
			settings.setEnabled(enabled);
			Swipe.setEnable(appContext, settings, config.defaultEnabled);
		}
	}

	public static boolean isEdgeEnabled() {
		// The "edge" setting maps to the floating bar flag, not to the corner handles.
		return settings != null ? settings.isShowBar() : false;
	}

	public static void setEdgeEnabled(boolean edgeEnable) {
		if (settings != null) {
			settings.setShowBar(edgeEnable);
			Swipe.setUseFloating(appContext, settings, config.defaultEnabled);
		}
	}

	public static boolean isHandleEnabled() {
		return settings != null ? settings.isShowHandle() : false;
	}

	public static void setHandleEnabled(boolean handleEnable) {
		if (settings != null) {
			settings.setShowHandle(handleEnable);
			Swipe.setUseCorner(appContext, settings, config.defaultEnabled);
		}
	}

	/**
	 * @return BottomLeftArea, BottomRightArea
	 */
	public static int getMode() {
		// Before init, both corner bits are reported as active.
		return settings != null ? settings.getArea() : (ActiveArea.BottomLeftArea.getValue() | ActiveArea.BottomRightArea.getValue());
	}

	/**
	 * @param mode BottomLeftArea, BottomRightArea
	 */
	public static void setMode(int mode) {
		if (settings != null) {
			settings.setArea(mode);
			Swipe.setCornerPosition(appContext, settings, config.defaultEnabled);
		}
	}

	/**
	 * @return scale
	 */
	public static double getScale() {
		return settings != null ? settings.getScale() : 1f;
	}

	/**
	 * @return 0.5
	 */
	public static double getMinScale() {
		return 0.5;
	}

	/**
	 * @return 1.2
	 */
	public static double getMaxScale() {
		return 1.2;
	}

	/**
	 * @param scale 0.5 ~ 1.2
	 */
	public static void setScale(double scale) {
		// Clamp example: 0.3 is stored as 0.5 and 1.5 as 1.2; values inside the range pass
		// unchanged.
		if (settings != null) {
			if (scale < getMinScale()) {
				scale = getMinScale();
			}
			if (scale > getMaxScale()) {
				scale = getMaxScale();
			}
			settings.setScale(scale);
			Swipe.setCornerScale(appContext, settings, config.defaultEnabled);
		}
	}

	/**
	 * @return a SwipeLayoutMode value
	 */
	public static int getStyle() {
		// Before init, the desktop-only layout mode is reported.
		return settings != null ? settings.getMode() : SwipeLayoutMode.DesktopOnlyTarget.getValue();
	}

	/**
	 * @param style a SwipeLayoutMode value
	 */
	public static void setStyle(int style) {
		if (settings != null) {
			settings.setMode(style);
			Swipe.setShowOnType(appContext, settings, config.defaultEnabled);
		}
	}

	/**
	 * @return 黑名单包名
	 */
	public static List<String> getFavoriteApps() {
		return settings != null ? settings.getFavoriteApps() : new ArrayList<String>();
	}

	/**
	 * @param favoriteApps 黑名单包名
	 */
	public static void setFavoriteApps(List<String> favoriteApps) {
		if (settings != null) {
			// Copies the caller's list into a Vector, so later changes to the caller's list do not
			// reach the stored settings.
			settings.setFavoriteApps(new Vector<String>(favoriteApps));
			Swipe.setShowOnExcludeApps(appContext, settings, config.defaultEnabled);
		}
	}

	/**
	 * Immutable options for init, built only through the nested builder because the constructor is
	 * private.
	 */
	public static class SwipeInitConfig {
		public final SwipeEventListener eventListener;
		public final String appKey;
		public final String appSecret;
		public final String channel;
		public final boolean defaultEnabled;
		public final boolean imageLoaderEnabled;

		private SwipeInitConfig(SwipeEventListener eventListener, String appKey, String appSecret, String channel, boolean defaultEnabled, boolean imageLoaderEnabled) {
			this.eventListener = eventListener;
			this.appKey = appKey;
			this.appSecret = appSecret;
			this.channel = channel;
			this.defaultEnabled = defaultEnabled;
			this.imageLoaderEnabled = imageLoaderEnabled;
		}

		public static class SwipeInitConfigBuilder {
			private SwipeEventListener eventListener;
			private String appKey;
			private String appSecret;
			private String channel;
			private boolean imageLoaderEnabled;
			/**
			 * Unless changed, the feature starts enabled and the image loader is not set up.
			 */
			private boolean defaultEnabled = true;

			public SwipeInitConfigBuilder setEventListener(SwipeEventListener eventListener) {
				this.eventListener = eventListener;
				return this;
			}

			public SwipeInitConfigBuilder setAppKey(String appKey) {
				this.appKey = appKey;
				return this;
			}

			public SwipeInitConfigBuilder setAppSecret(String appSecret) {
				this.appSecret = appSecret;
				return this;
			}

			public SwipeInitConfigBuilder setImageLoader(boolean imageLoaderEnabled) {
				this.imageLoaderEnabled = imageLoaderEnabled;
				return this;
			}

			public SwipeInitConfig build() {
				return new SwipeInitConfig(eventListener, appKey, appSecret, channel, defaultEnabled, imageLoaderEnabled);
			}
		}
	}

	public interface SwipeEventListener {
		public void onEvent(String eventId, Map<String, Object> params);
	}

	static void dispatchEvent(String eventId, Map<String, Object> params) {
		// Events raised before init, or without a listener, are only logged at debug level.
		SwipeSettings.SwipeEventListener eventListener = config != null ? config.eventListener : null;
		if (eventListener != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("onEvent eventId:" + eventId + " params:" + params);
			}
			eventListener.onEvent(eventId, params);
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("onEvent without analytics provider eventId:" + eventId + " params:" + params);
			}
		}
	}
}
