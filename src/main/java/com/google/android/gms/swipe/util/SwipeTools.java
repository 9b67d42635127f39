package com.google.android.gms.swipe.util;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.ui.SwipeSettingActivity;
import com.google.android.gms.swipe.view.SwipeItemView;
import com.lorratec.util.ReceiverUtil;
import com.lorratec.util.StringUtil;
import com.lorratec.util.device.DeviceSettings;
import com.lorratec.util.device.IconBinder;
import com.lorratec.util.torch.TorchPanel;
import com.lorratec.util.torch.TorchSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * 运行时工具函数
 */
public class SwipeTools {
    /**
     * Filled lazily by getCachedLauncherApps; while it is null, removeLauncherApp and
     * addLauncherApp do nothing.
     */
    private static List<AppEntry> launcherAppCache = null;
    /**
     * Set only by getCachedTools, and no code in this class clears it, so once built the same tool
     * list is returned for the life of the class.
     */
    private static List<AppEntry> toolCache = null;

    /**
     * 获取手机上所有可以显示在Launcher上的应用列表
     */
    public static List<AppEntry> getLauncherApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 returns every activity that declares MAIN plus LAUNCHER.
        List<ResolveInfo> infos = pm.queryIntentActivities(mainIntent, 0);

        List<AppEntry> apps = new ArrayList<AppEntry>();
        if (infos != null && infos.size() > 0) {
            String selfPackage = context.getPackageName();
            // Sorting by display label before the loop yields entries in label order. A package
            // with several launcher activities produces several entries with the same key, and
            // findItemByKey then returns the first.
            Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));

            for (ResolveInfo info : infos) {
                String packageName = info.activityInfo.packageName;
                // The host package is skipped, so the panel never lists the app it runs in.
                if (selfPackage.equals(packageName)) {
                    continue;
                }

                String label = StringUtil.toSafeString(info.loadLabel(pm));
                // The package's own launch intent is preferred; when it reports none, an explicit
                // component intent for the resolved activity is used instead.
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                if (intent == null) {
                    intent = SwipeTools.createComponentIntent(packageName, info.activityInfo.name);
                }

                AppEntry app = new AppEntry();
                app.setLabel(label);
                app.setKey(packageName);
                app.setIntent(intent);
                apps.add(app);
            }
        }

        return apps;
    }

    /**
     * After the first build the same list instance is returned on each call, so a caller that
     * modifies it modifies the cache.
     */
    public static List<AppEntry> getCachedLauncherApps(Context context) {
        if (launcherAppCache != null) {
            return launcherAppCache;
        }

        launcherAppCache = getLauncherApps(context);
        return launcherAppCache;
    }

    /**
     * Replaces the cache with a filtered copy, which also drops null entries and entries with null
     * keys (see removeItemByKey).
     */
    public static void removeLauncherApp(String packageName) {
        if (launcherAppCache != null) {
            launcherAppCache = removeItemByKey(launcherAppCache, packageName);
        }
    }

    public static void addLauncherApp(Context context, String packageName) {
        if (launcherAppCache != null) {
            try {
                // Removing first keeps the package from being listed twice after an update; the
                // new entry goes to index 0, not to its label-sorted position.
                List<AppEntry> list = removeItemByKey(launcherAppCache, packageName);
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                String label = StringUtil.toSafeString(info.loadLabel(pm));
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                // Without a launch intent the cache is left as it was, including the removal
                // above, because list is assigned back only here. An unknown package makes
                // getApplicationInfo throw, and the empty catch likewise leaves the cache
                // unchanged.
                if (intent != null) {
                    AppEntry app = new AppEntry();
                    app.setLabel(label);
                    app.setKey(packageName);
                    app.setIntent(intent);

                    list.add(0, app);
                    launcherAppCache = list;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Linear scan returning the first entry whose key equals key. A null list or null key gives
     * null, and null entries are skipped.
     */
    public static AppEntry findItemByKey(List<AppEntry> apps, String key) {
        if (apps == null || key == null) {
            return null;
        }

        for (AppEntry item : apps) {
            if (item != null && key.equals(item.getKey())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 将结果限制到最大个数内
     */
    public static List<AppEntry> limitItems(List<AppEntry> list, final int max) {
        // subList returns a view backed by list, not a copy, so a later structural change to list
        // makes the view unusable. With max 12, a 5-item list gives all 5 and a 20-item list gives
        // the first 12.
        return (list == null ? null : list.subList(0, Math.min(max, list.size())));
    }

    /**
     * 获取最近使用的应用列表，仅支持SDK 21以上
     */
    public static List<AppEntry> getRecentUsageApps(Context context, List<AppEntry> apps) {
        // The usage stats API used here arrived with SDK 21; null tells getRecentApps to fall back
        // to recent tasks.
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        }

        List<AppEntry> items = new ArrayList<AppEntry>();
        try {
            // "usagestats" is the literal value of Context.USAGE_STATS_SERVICE. Without usage
            // access the query gives no stats, and the resulting empty list also sends
            // getRecentApps to its fallback.
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService("usagestats");
            long currentTime = System.currentTimeMillis();
            List<UsageStats> stats = manager.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, currentTime - 86400 * 1000, currentTime);
            if (stats != null) {
                Collections.sort(stats, new Comparator<UsageStats>() {
                    @Override
                    public int compare(UsageStats left, UsageStats right) {
                        // The long difference is compared by sign instead of being cast to int,
                        // which could overflow. A later left time returns -1, so the newest use
                        // sorts first.
                        long delta = left.getLastTimeUsed() - right.getLastTimeUsed();
                        return (delta > 0) ? -1 : (delta < 0 ? 1 : 0);
                    }
                });

                String selfPackage = context.getPackageName();
                for (final UsageStats stat : stats) {
                    String name = stat.getPackageName();
                    if (selfPackage.equals(name)) {
                        continue;
                    }

                    // A package can appear in more than one stats entry. Because the list is
                    // sorted newest first, keeping only the first occurrence records its latest
                    // use.
                    if (findItemByKey(items, name) != null) {
                        continue;
                    }

                    // Only packages present in apps are kept, so packages with no launcher entry
                    // are dropped, and the result holds the same AppEntry objects as apps.
                    AppEntry app = findItemByKey(apps, name);
                    if (app != null) {
                        items.add(app);
                    }
                    // Stops once 12 matched apps are collected; unmatched stats do not count
                    // toward the limit.
                    if (items.size() >= 12) {
                        break;
                    }
                }

                // May be empty. Null comes only from SDK below 21, a null stats list or an
                // exception.
                return items;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 通过最近任务获取最近使用的应用列表
     */
    public static List<AppEntry> getRecentTaskApps(Context context, List<AppEntry> apps) {
        List<AppEntry> items = new ArrayList<AppEntry>();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // At most 12 tasks are requested. From API 21 the platform limits this call to the
            // caller's own tasks, so on those versions the own-package filter below removes most
            // of what it returns.
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(12, ActivityManager.RECENT_WITH_EXCLUDED);
            if (tasks != null) {
                String selfPackage = context.getPackageName();
                for (final ActivityManager.RecentTaskInfo task : tasks) {
                    // Unlike the usage path there is no duplicate check, so a package with several
                    // tasks can appear more than once.
                    String name = task.baseIntent.getComponent().getPackageName();
                    if (selfPackage.equals(name)) {
                        continue;
                    }
                    AppEntry app = findItemByKey(apps, name);
                    if (app != null) {
                        items.add(app);
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the entries gathered so far are returned; this method never returns
            // null.
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 获取最近使用的应用列表
     */
    public static List<AppEntry> getRecentApps(Context context, List<AppEntry> apps) {
        // Falls back to recent tasks when the usage path gives null or an empty list.
        List<AppEntry> items = getRecentUsageApps(context, apps);
        if (items == null || items.size() <= 0) {
            items = getRecentTaskApps(context, apps);
        }
        return items;
    }

    /**
     * The label is resolved from resources now, while the icon is stored as a resource id. A null
     * intent makes performAction handle the item by its key.
     */
    public static AppEntry createToolItem(Resources resources, final String key,
                                          final int titleId, final int iconId, final Intent intent) {
        AppEntry item = new AppEntry();
        item.setKey(key);
        item.setLabel(resources.getString(titleId));
        item.setIconRes(iconId);
        item.setIntent(intent);
        return item;
    }

    /**
     * Screen-off timeout steps in milliseconds, from 30 s through 1, 2, 5 and 10 min up to one
     * day. bindItemView and performAction both pass this table, so the shown level and the cycling
     * order use the same steps.
     */
    static final long[] TIME_INTERVALS_MS = {
            30000L, 60000L, 120000L, 300000L, 600000L, 86400000L
    };

    /**
     * Four brightness steps spread evenly over 0 to 255 (85 apart), shared by getBrightnessLevel
     * and cycleBrightness.
     */
    static final int[] ALPHA_LEVELS = new int[]{
            0, 85, 170, 255
    };

    /**
     * Four volume fractions passed to levelAt by both the music volume binding and the music
     * volume action.
     */
    static final float[] LEVEL_FRACTIONS = new float[]{
            0.00f, 0.33f, 0.66f, 1.00f
    };

    /**
     * 获取默认的工具按钮列表
     */
    public static List<AppEntry> getDefaultTools(Context context) {
        List<AppEntry> apps = new ArrayList<AppEntry>();
        Resources resources = context.getResources();

        // 查找本应用中响应设置Action的Activity，取第一个匹配项
        Intent settingIntent = null;
        try {
            // The settings action is looked up only inside this app's own package, and the first
            // matching activity is used.
            Intent intent = new Intent(SwipeSettings.getSettingAction(context));
            intent.setPackage(context.getPackageName());

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            if (infos != null && infos.size() > 0) {
                ResolveInfo info = infos.get(0);
                settingIntent = new Intent();
                settingIntent.setComponent(new ComponentName(
                        info.activityInfo.packageName, info.activityInfo.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 没有匹配项时使用默认的设置界面
        if (settingIntent == null) {
            // With no match, or if the lookup threw, the built-in SwipeSettingActivity is used.
            settingIntent = new Intent(context, SwipeSettingActivity.class);
        }
        // Tools given a non-null Intent here (swipe settings, alarm, camera, system settings,
        // airplane mode) are started directly by performAction; the others carry null and are
        // handled there by key.
        apps.add(SwipeTools.createToolItem(resources, "tool://swipe_setting",
                R.string.swipe_tool_swipe_setting,
                R.drawable.swipe_tool_swipe_setting, settingIntent));
        apps.add(createToolItem(resources, "tool://flashlight",
                R.string.swipe_tool_flashlight,
                R.drawable.swipe_tool_flashlight, null));
        apps.add(createToolItem(resources, "tool://calculator",
                R.string.swipe_tool_calculator,
                R.drawable.swipe_tool_calculator, null));
        apps.add(createToolItem(resources, "tool://rotation_status",
                R.string.swipe_tool_rotation_status,
                R.drawable.swipe_tool_rotation_status, null));
        apps.add(createToolItem(resources, "tool://screen_off_timeout",
                R.string.swipe_tool_screen_off_timeout,
                R.drawable.swipe_tool_screen_off_timeout, null));
        apps.add(createToolItem(resources, "tool://brightness",
                R.string.swipe_tool_brightness,
                R.drawable.swipe_tool_brightness, null));
        apps.add(SwipeTools.createToolItem(resources, "tool://alarm",
                R.string.swipe_tool_alarm,
                R.drawable.swipe_tool_alarm, new Intent(AlarmClock.ACTION_SET_ALARM)));
        apps.add(createToolItem(resources, "tool://bluetooth",
                R.string.swipe_tool_bluetooth,
                R.drawable.swipe_tool_bluetooth, null));
        apps.add(createToolItem(resources, "tool://wifi",
                R.string.swipe_tool_wifi,
                R.drawable.swipe_tool_wifi, null));
        apps.add(SwipeTools.createToolItem(resources, "tool://camera",
                R.string.swipe_tool_camera,
                R.drawable.swipe_tool_camera, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)));

        apps.add(createToolItem(resources, "tool://ringer_mode",
                R.string.swipe_tool_ringer_mode,
                R.drawable.swipe_tool_ringer_mode, null));
        apps.add(createToolItem(resources, "tool://music_volume",
                R.string.swipe_tool_music_volume,
                R.drawable.swipe_tool_music_volume, null));
        apps.add(SwipeTools.createToolItem(resources, "tool://setting",
                R.string.swipe_tool_setting,
                R.drawable.swipe_tool_setting, new Intent(Settings.ACTION_SETTINGS)));
        apps.add(SwipeTools.createToolItem(resources, "tool://airplane_mode",
                R.string.swipe_tool_airplane_mode,
                R.drawable.swipe_tool_airplane_mode, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)));
        apps.add(SwipeTools.createToolItem(resources, "tool://mobile_data",
                R.string.swipe_tool_mobile_data,
                R.drawable.swipe_tool_mobile_data, null));
        // The calendar tool stores no Intent because performAction builds one for the current time
        // at each tap.
        apps.add(SwipeTools.createToolItem(resources, "tool://calendar",
                R.string.swipe_tool_calendar,
                R.drawable.swipe_tool_calendar, null));

        // Returns 16 entries in this display order.
        return apps;
    }

    /**
     * 缓存的工具列表
     */
    public static List<AppEntry> getCachedTools(Context context) {
        // Same lazy pattern as getCachedLauncherApps: the first call builds the list and later
        // calls return that instance.
        if (toolCache != null) {
            return toolCache;
        }

        toolCache = getDefaultTools(context);
        return toolCache;
    }

    /**
     * 默认的快捷工具项
     */
    public static List<AppEntry> getQuickToolItems(Context context, List<AppEntry> toolItems) {
        // Nine fixed keys in this order. A key missing from toolItems adds null instead of being
        // skipped, so the list always has nine slots.
        List<AppEntry> items = new ArrayList<AppEntry>();
        items.add(findItemByKey(toolItems, "tool://brightness"));
        items.add(findItemByKey(toolItems, "tool://ringer_mode"));
        items.add(findItemByKey(toolItems, "tool://music_volume"));
        items.add(findItemByKey(toolItems, "tool://camera"));
        items.add(findItemByKey(toolItems, "tool://rotation_status"));
        items.add(findItemByKey(toolItems, "tool://flashlight"));
        items.add(findItemByKey(toolItems, "tool://wifi"));
        items.add(findItemByKey(toolItems, "tool://mobile_data"));
        items.add(findItemByKey(toolItems, "tool://swipe_setting"));
        return items;
    }

    /**
     * 绑定视图项的显示状态
     */
    public static void bindItemView(final Context context, final SwipeItemView itemView,
                                    AppEntry item, TorchPanel torchPanel) {
        // Each key matches at most one branch. Keys with no branch, such as alarm, camera,
        // calendar or swipe settings, get no binding.
        String key = item.getKey();

        if ("tool://flashlight".equals(key)) {
            if (torchPanel != null) {
                // Only the flashlight tracks torch state, and only when a TorchPanel is given;
                // level 1 means on and 0 off.
                IconBinder.bind(itemView, torchPanel.getTorch(), new IconBinder.Updater<SwipeItemView, TorchSurfaceView.TorchState>() {
                    @Override
                    public void update(SwipeItemView view, TorchSurfaceView.TorchState state) {
                        itemView.setIconLevel(state.on ? 1 : 0);
                    }
                });
            }
        }

        if ("tool://calculator".equals(key)) {
        }

        if ("tool://rotation_status".equals(key)) {
            // These updaters ignore the State they receive and re-read the setting through
            // DeviceSettings, so the State value is not used to compute the level.
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    // Rotation mode 0 shows level 0, and any other mode shows level 1.
                    itemView.setIconLevel(DeviceSettings.getRotationMode(context) == 0 ? 0 : 1);
                }
            });
        }
        if ("tool://screen_off_timeout".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    // Uses the same interval table that performAction cycles through.
                    itemView.setIconLevel(DeviceSettings.getTimeoutLevel(context, TIME_INTERVALS_MS));
                }
            });
        }

        if ("tool://brightness".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    // Uses the same alpha table that performAction cycles through.
                    itemView.setIconLevel(DeviceSettings.getBrightnessLevel(context, ALPHA_LEVELS));
                }
            });
        }

        if ("tool://bluetooth".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    itemView.setIconLevel(DeviceSettings.isBluetoothOn(context) ? 1 : 0);
                }
            });
        }
        if ("tool://wifi".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    itemView.setIconLevel(DeviceSettings.isWifiAvailable(context) ? 1 : 0);
                }
            });
        }
        if ("tool://ringer_mode".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    itemView.setIconLevel(DeviceSettings.getRingerMode(context));
                }
            });
        }
        if ("tool://music_volume".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    // The fraction is derived exactly as in performAction's music volume branch,
                    // so icon and action agree on the step.
                    float fraction = DeviceSettings.levelAt(LEVEL_FRACTIONS, DeviceSettings.getVolumeIndex(context));
                    itemView.setIconLevel(DeviceSettings.getVolumeLevel(context, fraction));
                }
            });
        }
        if ("tool://airplane_mode".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    itemView.setIconLevel(DeviceSettings.isAirplaneModeOn(context) ? 1 : 0);
                }
            });
        }
        if ("tool://mobile_data".equals(key)) {
            IconBinder.bind(itemView, DeviceSettings.getState(context), new IconBinder.Updater<SwipeItemView, DeviceSettings.State>() {
                @Override
                public void update(SwipeItemView view, DeviceSettings.State state) {
                    itemView.setIconLevel(DeviceSettings.isMobileDataEnabled(context) ? 1 : 0);
                }
            });
        }
    }

    /**
     * 执行项对应的动作
     */
    public static boolean performAction(Context context, AppEntry item, TorchPanel torchPanel) {
        // Becomes true only when an activity is started (stored Intent, calculator, calendar) or
        // the mobile data fallback succeeds; the other setting changes leave it false.
        boolean result = false;

        if (item != null) {
            if (item.getIntent() != null) {
                // The copy keeps the cached entry's Intent from gaining flags. NEW_TASK is
                // required when starting an activity from a context that is not an Activity.
                Intent intent = SwipeTools.copyIntentWithFlag(item.getIntent(), true);
                // A missing handler makes startActivity throw, and that exception is not caught
                // here, so it reaches the caller.
                context.startActivity(intent);
                result = true;
            } else {
                String key = item.getKey();

                if ("tool://flashlight".equals(key)) {
                    if (torchPanel != null) {
                        torchPanel.toggle();
                    }
                }
                if ("tool://calculator".equals(key)) {
                    ReceiverUtil.openCalculator(context);
                    result = true;
                }
                if ("tool://rotation_status".equals(key)) {
                    // Switches mode 0 to 1 and any other mode to 0, mirroring the icon rule in
                    // bindItemView.
                    DeviceSettings.setAutoRotate(context,
                            DeviceSettings.getRotationMode(context) == 0 ? 1 : 0);
                }
                if ("tool://screen_off_timeout".equals(key)) {
                    // Moves to the next step of the same interval table the icon reads.
                    DeviceSettings.cycleScreenTimeout(context, TIME_INTERVALS_MS);
                }
                if ("tool://brightness".equals(key)) {
                    DeviceSettings.cycleBrightness(context, ALPHA_LEVELS);
                }
                if ("tool://bluetooth".equals(key)) {
                    // Writes the inverse of the current Bluetooth state.
                    DeviceSettings.setBluetoothEnabled(context, !DeviceSettings.isBluetoothOn(context));
                }
                if ("tool://wifi".equals(key)) {
                    DeviceSettings.setWifiEnabled(context, !DeviceSettings.isWifiEnabled(context));
                }
                if ("tool://ringer_mode".equals(key)) {
                    DeviceSettings.cycleRingerMode(context);
                }
                if ("tool://music_volume".equals(key)) {
                    float fraction = DeviceSettings.levelAt(LEVEL_FRACTIONS, DeviceSettings.getVolumeIndex(context));
                    DeviceSettings.setVolumeLevel(context, fraction);
                }
                if ("tool://mobile_data".equals(key)) {
                    // The direct switch is tried first. Only when it returns false is
                    // tryToggleMobileData used, and only that fallback's success sets result.
                    if (DeviceSettings.setMobileDataEnabled(context, !DeviceSettings.isMobileDataEnabled(context))) {
                    } else if (DeviceSettings.tryToggleMobileData(context)) {
                        // 无法直接切换移动数据时，改用备用方式
                        result = true;
                    }
                }
                if ("tool://calendar".equals(key)) {
                    // Builds the calendar content URI with a "time" segment followed by the
                    // current time in milliseconds.
                    Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                    builder.appendPath("time");
                    ContentUris.appendId(builder, System.currentTimeMillis());

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(builder.build());
                    // NEW_TASK for the same reason as the stored-intent path above.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 加载已保存的项
     */
    public static List<AppEntry> loadSavedItems(Context context, String prefName, String key,
                                                List<AppEntry> infos) {
        // Stays null when nothing was ever saved, while a saved value whose keys all fail to match
        // gives an empty list, so callers can tell the two cases apart.
        List<AppEntry> items = null;
        List<AppEntry> loaded = new ArrayList<AppEntry>();
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        try {
            String keys = prefs.getString(key, null);
            if (keys != null) {
                JSONArray array = new JSONArray(keys);
                for (int i = 0; i < array.length(); ++i) {
                    // Saved keys missing from infos, for example removed apps, are dropped without
                    // notice; the rest keep their saved order.
                    String packageName = array.optString(i);
                    AppEntry item = SwipeTools.findItemByKey(infos, packageName);
                    if (item != null) {
                        loaded.add(item);
                    }
                }
                items = loaded;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On malformed JSON the entries matched before the failure are returned, possibly
            // none, but never null.
            items = loaded;
        }

        return items;
    }

    /**
     * 保存项的key列表（不含添加项）
     */
    public static void saveItems(Context context, String prefName, String key, List<AppEntry> items) {
        SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, serializeKeys(removeAddItems(items))).apply();
    }

    /**
     * 创建组件所在的Intent
     */
    public static Intent createComponentIntent(String packageName, String className) {
        // Explicit component only; no action or category is set.
        Intent intent = new Intent();
        ComponentName name = new ComponentName(packageName, className);
        intent.setComponent(name);
        return intent;
    }

    /**
     * 复制Intent，并且添加标记为新任务
     */
    public static Intent copyIntentWithFlag(Intent intent, boolean newTask) {
        // The copy constructor copies action, data, component, extras and flags, so adding the
        // flag leaves the original unchanged.
        Intent copy = new Intent(intent);
        if (newTask) {
            copy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return copy;
    }

    /**
     * Null if either argument is null. The result follows the order of keys, and keys with no
     * matching entry are dropped.
     */
    public static List<AppEntry> filterItemsByKeys(List<AppEntry> infos, List<String> keys) {
        if (infos == null || keys == null) {
            return null;
        }

        List<AppEntry> items = new ArrayList<AppEntry>(keys.size());
        for (String key : keys) {
            AppEntry appItem = SwipeTools.findItemByKey(infos, key);
            if (appItem != null) {
                items.add(appItem);
            }
        }

        return items;
    }

    /**
     * 去掉重复项
     */
    public static List<AppEntry> removeDuplicateItems(List<AppEntry> items) {
        // Keeps the first entry per key and drops nulls. Entries with a null key are all kept,
        // because findItemByKey returns null for a null key.
        List<AppEntry> result = new ArrayList<AppEntry>(items.size());
        for (AppEntry item : items) {
            if (item != null && SwipeTools.findItemByKey(result, item.getKey()) == null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 判断是否是添加项
     */
    public static boolean isAddItem(AppEntry item) {
        return (item != null && item.getKey() != null && item.getKey().startsWith("add://"));
    }

    /**
     * 返回去掉添加项后的列表，未满max时在末尾追加"添加"项
     */
    public static List<AppEntry> withAddItem(Context context, List<AppEntry> items, int max, String key) {
        items = removeAddItems(new ArrayList<AppEntry>(items));
        if (items.size() < max) {
            items.add(new AppEntry(key,
                    R.drawable.swipe_item_edit_add,
                    context.getString(R.string.swipe_item_edit_add)));
        }
        return items;
    }

    /**
     * 删除指定的对象
     */
    public static List<AppEntry> removeItemByKey(List<AppEntry> items, String key) {
        List<AppEntry> list = null;

        if (items == null) {
            list = null;
        } else {
            list = new ArrayList<AppEntry>();

            for (AppEntry item : items) {
                // Also drops null entries and entries with a null key. A null key argument keeps
                // every entry that has a key, since equals(null) is false.
                if (item != null && item.getKey() != null && !item.getKey().equals(key)) {
                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * 删除所有的"添加"按钮
     */
    public static List<AppEntry> removeAddItems(List<AppEntry> items) {
        List<AppEntry> list = null;

        if (items == null) {
            list = null;
        } else {
            list = new ArrayList<AppEntry>();

            for (AppEntry item : items) {
                // Same null filtering as removeItemByKey, with a prefix test instead of key
                // equality.
                if (item != null && item.getKey() != null && !item.getKey().startsWith("add://")) {
                    list.add(item);
                }
            }
        }

        return list;
    }

    /**
     * 把项的key合并成一个JSON序列
     */
    public static String serializeKeys(List<AppEntry> items) {
        String str = null;

        if (items == null) {
            str = null;
        } else {
            // A null list gives null, and entries without a key are skipped; keys "a" and "b" give
            // ["a","b"].
            JSONArray array = new JSONArray();
            for (AppEntry item : items) {
                if (item != null && item.getKey() != null) {
                    array.put(item.getKey());
                }
            }
            str = array.toString();
        }

        return str;
    }

    /**
     * 列出项的标识
     */
    public static List<String> extractKeys(List<AppEntry> items) {
        List<String> keys = null;

        if (items == null) {
            keys = null;
        } else {
            // A null list gives null, and null entries and null keys are skipped, so the result
            // can be shorter than items.
            keys = new ArrayList<String>();

            for (AppEntry item : items) {
                if (item != null && item.getKey() != null) {
                    keys.add(item.getKey());
                }
            }
        }

        return keys;
    }

    /**
     * 悬浮窗类型：SDK 19~23 使用 TYPE_TOAST，其余使用 TYPE_SYSTEM_ALERT
     */
    public static int getWindowType() {
        // The range is API 19 inclusive to 24 exclusive: SDK 23 gets TYPE_TOAST, while SDK 18 and
        // SDK 24 get TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
            return WindowManager.LayoutParams.TYPE_TOAST;
        }
        return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}
