/*
 * Runs a floating swipe launcher: a singleton merges a saved user config with a server-sent global
 * config. From both configs and the current foreground package it decides whether a floating
 * button and left/right edge handles are shown, and tapping either opens a swipe panel. start must
 * run before anything else: it loads cached configs, starts a worker thread that periodically
 * fetches an encrypted global config, registers receivers for package and foreground-app changes,
 * builds the views and applies the config. The update methods, receiver callbacks and a successful
 * sync all end in applyConfig or the refresh methods.
 */
package com.google.android.gms.swipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.c.ActiveArea;
import com.google.android.gms.swipe.c.SwipeConfig;
import com.google.android.gms.swipe.c.SwipeConfigResponse;
import com.google.android.gms.swipe.c.SwipeGlobalConfig;
import com.google.android.gms.swipe.c.SwipeLayoutMode;
import com.google.android.gms.swipe.util.SwipeTools;
import com.google.android.gms.swipe.view.FloatingButton;
import com.google.android.gms.swipe.view.SwipeEdgeView;
import com.google.android.gms.swipe.view.SwipePageItemSelector;
import com.google.android.gms.swipe.view.SwipeView;
import com.google.android.gms.swipe.view.ToolPanel;
import com.lorratec.common.Common;
import com.lorratec.ad.util.CipherUtil;
import com.lorratec.util.HttpUtil;
import com.lorratec.util.ReceiverUtil;
import com.lorratec.util.StringUtil;
import com.lorratec.util.SyncThrottle;
import com.lorratec.util.TaskTimer;
import com.lorratec.util.UrlBuilder;

import j.a.b.ObjectStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SwipeManager {
	private static final Logger logger = LoggerFactory.getLogger(SwipeManager.class.getSimpleName());
	/**
	 * Volatile so the unsynchronized first check in getInstance sees a fully constructed manager.
	 */
	private static volatile SwipeManager instance;

	private final Context context;
	/**
	 * Stays null until start runs, and start also uses it as its "already started" flag.
	 */
	private volatile SwipeGlobalConfig globalConfig;
	private volatile SwipeConfig config;
	private volatile Looper looper;
	private volatile Handler handler;
	private TaskTimer syncTimer;

	private SwipeView swipeView;
	private SwipePageItemSelector itemSelectPanel;
	private FloatingButton floatingButton;
	private SwipeEdgeView leftEdgePanel;
	private SwipeEdgeView rightEdgePanel;
	private ToolPanel toolPanel;
	/**
	 * Package names of installed launchers, filled in start and read by updateVisibility on every
	 * refresh.
	 */
	private List<String> homeApps;

	public void onPackageAdded(String packageName) {
		logger.debug("onPackageAdded packageName:" + packageName);
		SwipeTools.addLauncherApp(context, packageName);
	}

	public void onPackageRemoved(String packageName) {
		logger.debug("onPackageRemoved packageName:" + packageName);
		SwipeTools.removeLauncherApp(packageName);
	}

	/**
	 * Last foreground package reported by broadcast; while it is null, updateVisibility never
	 * hides anything.
	 */
	private String topPackage;

	public void onAppTop(String from, String top) {
		logger.debug("onAppTop from:" + from + " top:" + top);
		topPackage = top;
		refreshFloating();
		refreshEdges();
	}

	public void onFullscreenChange() {
		logger.debug("onFullscreenChange");
		refreshFloating();
		refreshEdges();
	}

	/**
	 * Keeps the application context, so the long-lived singleton never holds on to a shorter-lived
	 * caller context.
	 */
	public SwipeManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Double-checked creation: only the context of the first call is used, and contexts passed
	 * later are ignored.
	 */
	public static SwipeManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (SwipeManager.class) {
			if (instance != null) {
				return instance;
			}
			instance = new SwipeManager(context);
			return instance;
		}
	}

	public void start(final SwipeConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("can not be null!");
		}
		// A second start is ignored entirely, including any new app key, secret or channel it
		// carries.
		if (globalConfig != null) {
			return;
		}
		// Global config fallback order: the cached sync response, then the channel default
		// ("swipe" when the channel is empty), then a fresh instance, so globalConfig is non-null
		// from here on.
		SwipeConfigResponse syncResponse = loadSyncResponse();
		globalConfig = syncResponse != null ? syncResponse.getGlobalConfig() : null;
		if (globalConfig == null) {
			String ch = !StringUtil.isEmpty(config.getChannel()) ? config.getChannel() : "swipe";
			globalConfig = ObjectStore.loadDefault(context, ch, SwipeGlobalConfig.class, logger);
		}
		if (globalConfig == null) {
			globalConfig = new SwipeGlobalConfig();
		}
		SwipeConfig savedConfig = loadConfig(context);

		// Starts from the persisted user settings and overrides only the credentials and channel,
		// so toggles the user changed earlier survive a restart.
		SwipeConfig swipeConfig = new SwipeConfig(savedConfig);
		swipeConfig.setAppKey(config.getAppKey());
		swipeConfig.setAppSecret(config.getAppSecret());
		swipeConfig.setChannel(config.getChannel());
		// Writes back only when the merged config differs from what was stored.
		if (!swipeConfig.isSameAs(savedConfig)) {
			saveConfig(context, swipeConfig);
		}

		this.config = swipeConfig;

		Swipe.onConfigUpdated(context, this.config);

		HandlerThread t = new HandlerThread("SwipeMgr");
		t.start();
		looper = t.getLooper();
		handler = new Handler(looper);
		// Sync attempts are driven by this timer on the worker handler, so network work stays off
		// the main thread; syncConfig throttles itself, so frequent ticks rarely reach the
		// network.
		syncTimer = new TaskTimer(handler, new TaskTimer.Callback() {
			@Override
			public boolean onTick() {
				syncConfig();
				return false;
			}
		}, 60000L);
		syncTimer.start(10000L);

		IntentFilter filter = ReceiverUtil.addActions(new IntentFilter(), Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package: data URI, so the filter must
		// declare that scheme to match them.
		filter.addDataScheme("package");
		ReceiverUtil.registerReceiver(context, packageReceiver, filter);
		// A separate filter without a data scheme is needed because screen and foreground-app
		// intents carry no data and would not match the first filter.
		filter = new IntentFilter();
		ReceiverUtil.registerReceiver(context, packageReceiver,
			ReceiverUtil.addActions(filter, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Common.ACTION_TOP_APP_CHANGED));

		// Must be filled before applyConfig, because applyConfig reaches updateVisibility, which
		// reads homeApps.
		homeApps = getHomeApps(context);

		// Views are built before applyConfig, since the refresh and hide methods it calls
		// dereference them.
		initViews();
		applyConfig();
	}

	final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent != null ? intent.getAction() : null;
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				// The scheme-specific part of the package: URI is the bare package name.
				onPackageAdded(intent.getData().getSchemeSpecificPart());
			}
			if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				onPackageRemoved(intent.getData().getSchemeSpecificPart());
			}
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			}
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
			}
			if (Common.ACTION_TOP_APP_CHANGED.equals(action)) {
				// The foreground package arrives in the "to" extra and the previous one in "from".
				onAppTop(intent.getStringExtra("from"), intent.getStringExtra("to"));
			}
		}
	};

	/**
	 * Every update method follows one pattern: ignore null or unchanged input, copy the single
	 * field into the live config, persist it, broadcast the change through Swipe, then reapply.
	 */
	void updateEnable(SwipeConfig config) {
		if (config == null || config.isEnabled() == this.config.isEnabled()) {
			return;
		}
		this.config.setEnabled(config.isEnabled());
		saveConfig(context, this.config);
		Swipe.onConfigUpdated(context, this.config);
		applyConfig();
	}

	void updateShowBar(SwipeConfig config) {
		if (config == null || config.isShowBar() == this.config.isShowBar()) {
			return;
		}
		this.config.setShowBar(config.isShowBar());
		saveConfig(context, this.config);
		Swipe.onConfigUpdated(context, this.config);
		applyConfig();
	}

	void updateShowHandle(SwipeConfig config) {
		if (config == null || config.isShowHandle() == this.config.isShowHandle()) {
			return;
		}
		this.config.setShowHandle(config.isShowHandle());
		saveConfig(context, this.config);
		Swipe.onConfigUpdated(context, this.config);
		applyConfig();
	}

	void updateArea(SwipeConfig config) {
		if (config == null || config.getArea() == this.config.getArea()) {
			return;
		}
		this.config.setArea(config.getArea());
		saveConfig(context, this.config);
		Swipe.onConfigUpdated(context, this.config);
		applyConfig();
	}

	void updateScale(SwipeConfig config) {
		if (config == null || config.getScale() == this.config.getScale()) {
			return;
		}
		this.config.setScale(config.getScale());
		saveConfig(context, this.config);
		Swipe.onConfigUpdated(context, this.config);
		applyConfig();
		// Scale is also pushed straight to both edge panels, even a panel applyConfig has just
		// dismissed.
		float scale = (float)this.config.getScale();
		leftEdgePanel.setScale(scale);
		rightEdgePanel.setScale(scale);
	}

	void updateMode(SwipeConfig config) {
		if (config == null || config.getMode() == this.config.getMode()) {
			return;
		}
		this.config.setMode(config.getMode());
		saveConfig(context, this.config);
		Swipe.onConfigUpdated(context, this.config);
		applyConfig();
	}

	void updateAutoHide(SwipeConfig config) {
		// The favorite-apps list is the per-app exception list that applyConfig and
		// updateVisibility check against the foreground package.
		if (config == null || config.getFavoriteApps() == this.config.getFavoriteApps()) {
			return;
		}
		this.config.setFavoriteApps(config.getFavoriteApps());
		saveConfig(context, this.config);
		Swipe.onConfigUpdated(context, this.config);
		applyConfig();
	}

	/**
	 * Runs on the main thread after a sync; a response without a global config leaves the current
	 * one in place.
	 */
	private void setConfig(SwipeGlobalConfig config) {
		if (config == null) {
			return;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("config:" + ObjectStore.toJson(config));
		}
		this.globalConfig = config;
		applyConfig();
	}

	private void applyConfig() {
		if (logger.isDebugEnabled()) {
			logger.debug("onConfig:" + ObjectStore.toJson(globalConfig) + " config:" + ObjectStore.toJson(config));
		}
		// The floating button and the edge handles are switched independently, by showBar and
		// showHandle respectively.
		if (isHomeEnabled()) {
			refreshFloating();
		} else {
			hideFloating();
		}

		if (isEdgeEnabled()) {
			refreshEdges();
		} else {
			hideEdges();
		}

		// All-apps mode still needs the app in front while it has exceptions.
		if (config.getMode() != SwipeLayoutMode.DesktopAndAllAppsTarget.getValue()
				|| (config.getFavoriteApps() != null && !config.getFavoriteApps().isEmpty())) {
			Common.register(context, SwipeManager.class, globalConfig.getVersion());
		} else {
			Common.unregister(context, SwipeManager.class);
		}
	}

	/**
	 * Nothing shows unless the server config is present and valid and the user has enabled the
	 * feature.
	 */
	private boolean isAvailable() {
		return globalConfig != null && globalConfig.isValid() && config != null && config.isEnabled();
	}

	private boolean isHomeEnabled() {
		return isAvailable() && config.isShowBar();
	}

	private boolean isEdgeEnabled() {
		return isAvailable() && config.isShowHandle();
	}

	private boolean isLeftEnabled() {
		// Area is a bitmask: with both corner bits set, both handles show; with area 0, neither
		// does.
		return isAvailable() && (config.getArea() & ActiveArea.BottomLeftArea.getValue()) != 0;
	}

	private boolean isRightEnabled() {
		return isAvailable() && (config.getArea() & ActiveArea.BottomRightArea.getValue()) != 0;
	}

	private float getScale() {
		// Before start sets a config, the scale defaults to 1.
		return config != null ? (float)config.getScale() : 1f;
	}

	/**
	 * The cached response supplies both the last global config, read at start, and the token sent
	 * with the next sync.
	 */
	private SwipeConfigResponse loadSyncResponse() {
		return ObjectStore.load(context, "swipe", "swipe_config_response", SwipeConfigResponse.class);
	}

	private void saveSyncResponse(SwipeConfigResponse response) {
		ObjectStore.save(context, "swipe", "swipe_config_response", response);
	}

	/**
	 * Never returns null: a missing or unreadable entry yields a default config.
	 */
	public static SwipeConfig loadConfig(Context context) {
		SwipeConfig config = ObjectStore.load(context, "swipe", "config", SwipeConfig.class);
		if (config == null) {
			config = new SwipeConfig();
		}
		return config;
	}

	private static void saveConfig(Context context, SwipeConfig config) {
		ObjectStore.save(context, "swipe", "config", config);
	}

	/**
	 * Fetches the global config at most once per sync interval: it needs an app key, checks a
	 * throttle stored in prefs, builds a signed URL with the last token, and decrypts and parses
	 * the reply. On success it caches the response and applies it on the main thread.
	 */
	private void syncConfig() {
		if (config == null || StringUtil.isEmpty(config.getAppKey())) {
			logger.debug("syncConfig no config url!");
			return;
		}
		final long min = 60L * 60 * 1000;//1h
		// Before any global config exists, the interval comes from a default SwipeGlobalConfig.
		long syncInterval = globalConfig != null ? globalConfig.getSyncInterval() : new SwipeGlobalConfig().getSyncInterval();
		// Clamp example: a server interval of 30 minutes (1,800,000 ms) is raised to 3,600,000 ms.
		if (syncInterval < min) {
			syncInterval = min;
		}
		SharedPreferences localPrefs = context.getSharedPreferences("swipe", Context.MODE_PRIVATE);
		SyncThrottle syncThrottle = new SyncThrottle(localPrefs, "last_sync_config_time", syncInterval);
		if (!syncThrottle.allow()) {
			logger.debug("syncConfig interval limited! syncInterval:" + syncInterval);
			return;
		}
		try {
			SwipeConfigResponse response = loadSyncResponse();
			// Sends the token from the last successful response, or an empty string if none is
			// cached.
			String url = UrlBuilder.build(context, config.getAppKey(), config.getAppSecret(), "swipe", 12, "1.0.12", response != null ? response.getToken() : "");
			if (logger.isDebugEnabled()) {
				logger.debug("syncConfig url:" + url);
			}
			String res = HttpUtil.get(url, ReceiverUtil.getUserAgent(context));
			if (logger.isDebugEnabled()) {
				logger.debug("syncConfig res:" + res);
			}
			if (StringUtil.isEmpty(res)) {
				SwipeEvents.logSyncConfigFail("empty");
				return;
			}

			// The reply body is transformed with a fixed key and read back as UTF-8 JSON.
			String decrypt = new String(CipherUtil.transform(res.getBytes("utf-8"), "CONFIG_KEY_PLACEHOLDER"), "utf-8");
			if (logger.isDebugEnabled()) {
				logger.debug("syncConfig decrypt:" + decrypt);
			}

			response = new SwipeConfigResponse();
			response.parse(new JSONObject(decrypt));
			if (!"success".equalsIgnoreCase(response.getStatus())) {
				logger.warn("syncConfig fail error:" + response.getError());
				SwipeEvents.logSyncConfigFail(response.getError());
				// Only "unchanged" counts as a completed sync; other failures leave the throttle
				// time unrecorded, so a later tick may try again.
				if ("unchanged".equalsIgnoreCase(response.getStatus())) {
					syncThrottle.record();
				}
				return;
			}
			// Cached before being applied, so a restart picks up this global config even if the
			// main-thread post never runs.
			saveSyncResponse(response);
			final SwipeConfigResponse finalResponse = response;
			// setConfig touches views, so it is posted to the main thread instead of running on
			// the sync thread.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					setConfig(finalResponse.getGlobalConfig());
				}
			});
			SwipeEvents.logSyncConfigSuccess(response.getToken());
			// Recorded only after a successful parse and cache, so an exception thrown before this
			// point leaves the throttle open.
			syncThrottle.record();
		} catch (Throwable e) {
			logger.error("syncConfig", e);
		}
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Prefers recently used launcher apps and falls back to all cached launcher apps, capped at 9
	 * either way.
	 */
	public List<AppEntry> getDefaultApps() {
		List<AppEntry> cachedLauncherApps = SwipeTools.getCachedLauncherApps(context);
		List<AppEntry> recentApps = SwipeTools.getRecentApps(context, cachedLauncherApps);
		if (recentApps != null && recentApps.size() > 0) {
			return SwipeTools.limitItems(recentApps, 9);
		} else {
			return SwipeTools.limitItems(cachedLauncherApps, 9);
		}
	}

	public List<AppEntry> getFavoriteApps() {
		// A saved list, matched against the cached launcher apps, wins; without one, the defaults
		// are cut to 8 entries.
		List<AppEntry> saved = SwipeTools.loadSavedItems(context, "swipe_status", "favorite_apps", SwipeTools.getCachedLauncherApps(context));
		if (saved == null) {
			List<AppEntry> apps = getDefaultApps();
			saved = SwipeTools.limitItems(apps, 8);
		}
		return saved;
	}

	public void saveFavoriteApps(List<AppEntry> items) {
		SwipeTools.saveItems(context, "swipe_status", "favorite_apps", items);
	}

	public List<AppEntry> getToolApps() {
		// Same scheme as favorites: a saved tool list if present, otherwise quick-tool items
		// picked from the cached tools.
		List<AppEntry> saved = SwipeTools.loadSavedItems(context, "swipe_status", "tools", SwipeTools.getCachedTools(context));
		if (saved == null) {
			List<AppEntry> items = SwipeTools.getCachedTools(context);
			saved = SwipeTools.getQuickToolItems(context, items);
		}
		return saved;
	}

	public void saveToolApps(List<AppEntry> items) {
		SwipeTools.saveItems(context, "swipe_status", "tools", items);
	}

	/**
	 * Shared by the floating button and the saved app and tool lists under the "swipe_status"
	 * name.
	 */
	private static SharedPreferences getStatusPrefs(Context context) {
		return context.getSharedPreferences("swipe_status", Context.MODE_PRIVATE);
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);

		floatingButton = new FloatingButton(context);
		floatingButton.init(getStatusPrefs(context), R.drawable.swipe_image_floating, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel opens on the side where the button currently sits.
				showSwipeView(floatingButton.isLeft());
			}
		});

		leftEdgePanel = new SwipeEdgeView(context, true);
		leftEdgePanel.setListener(new SwipeEdgeView.Listener() {
			@Override
			public void onStateChanged(boolean alignLeft) {
				showSwipeView(alignLeft);
			}
		});
		rightEdgePanel = new SwipeEdgeView(context, false);
		rightEdgePanel.setListener(new SwipeEdgeView.Listener() {
			@Override
			public void onStateChanged(boolean alignLeft) {
				showSwipeView(alignLeft);
			}
		});

		swipeView = (SwipeView) inflater.inflate(R.layout.swipe_layout_swipe, null);
		// While the swipe panel is attached, the button and handles are hidden; on detach,
		// visibility is recomputed, not blindly restored.
		swipeView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				hideFloating();
				hideEdges();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				refreshFloating();
				refreshEdges();
			}
		});

		itemSelectPanel = (SwipePageItemSelector) inflater.inflate(R.layout.swipe_layout_item_select_panel, null);

		toolPanel = new ToolPanel(context);
		toolPanel.init();
	}

	/**
	 * Returns false after hiding all overlays when the foreground app must not show them, and true
	 * when the caller should go on and apply the enable flags.
	 */
	private boolean updateVisibility() {
		if (topPackage != null && config != null) {
			// 在桌面软件包里
			if (config.getMode() == SwipeLayoutMode.DesktopOnlyTarget.getValue() && homeApps.contains(topPackage)) {
			} else {
				final boolean isSwipeApp = config.getFavoriteApps() != null && config.getFavoriteApps().contains(topPackage);
				// hide everything for the current top app unless the mode allows it
				if ((config.getMode() != SwipeLayoutMode.DesktopAndAllAppsTarget.getValue() || isSwipeApp)
						&& (config.getMode() != SwipeLayoutMode.DesktopAndNonFullscreenTarget.getValue() || isSwipeApp || toolPanel.isShowing())) {
					floatingButton.hide();
					leftEdgePanel.dismiss();
					rightEdgePanel.dismiss();
					return false;
				}
			}
		}
		return true;
	}

	private void refreshFloating() {
		// A false result already hid everything, so the enable checks below are skipped.
		if (!updateVisibility()) {
			return;
		}
		if (isHomeEnabled()) {
			floatingButton.show();
		} else {
			floatingButton.hide();
		}
	}

	private void hideFloating() {
		floatingButton.hide();
	}

	private void refreshEdges() {
		if (!updateVisibility()) {
			return;
		}
		float scale = getScale();
		// Each side needs the global handle flag plus its own area bit; scale is applied after
		// show.
		if (isEdgeEnabled() && isLeftEnabled()) {
			leftEdgePanel.show();
			leftEdgePanel.setScale(scale);
		} else {
			leftEdgePanel.dismiss();
		}
		if (isEdgeEnabled() && isRightEnabled()) {
			rightEdgePanel.show();
			rightEdgePanel.setScale(scale);
		} else {
			rightEdgePanel.dismiss();
		}
	}

	private void hideEdges() {
		leftEdgePanel.dismiss();
		rightEdgePanel.dismiss();
	}

	/**
	 * Both the floating button and the edge handles open the same panel instance, aligned left or
	 * right.
	 */
	private void showSwipeView(boolean alignLeft) {
		swipeView.show(alignLeft);
	}

	public void setSelectPanelItem(int mode, SwipePageItemSelector.OnConfirmListener onConfirmListener) {
		itemSelectPanel.show(mode, onConfirmListener);
	}

	/**
	 * @return package names
	 */
	public static List<String> getHomeApps(Context context) {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		return queryHomeActivities(context, homeIntent);
	}

	/**
	 * Collects the package of each activity that resolves the home intent; a package with several
	 * home activities appears more than once, and any exception yields whatever was gathered so
	 * far.
	 */
	private static List<String> queryHomeActivities(Context context, Intent homeIntent) {
		List<String> homeApps = new ArrayList<String>();
		try {
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> homeList = packageManager.queryIntentActivities(homeIntent, 0);
			if (null != homeList && homeList.size() > 0) {
				for (ResolveInfo resolveInfo : homeList) {
					ActivityInfo activityInfo = null != resolveInfo ? resolveInfo.activityInfo : null;
					if (null != activityInfo && !TextUtils.isEmpty(activityInfo.packageName)) {
						homeApps.add(activityInfo.packageName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return homeApps;
	}
}
