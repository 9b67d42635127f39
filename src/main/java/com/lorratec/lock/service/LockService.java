/*
 * Keeps screen, power, Wi-Fi, phone-state, Home-key and time-change receivers alive for as long as
 * the service lives: they are registered in onCreate and released in onDestroy. Screen off starts
 * the lock video ad load and, if a chain of gates passes, starts LockActivity 300 ms later. Screen
 * on reports a status for a showing lock and preloads the lock, Wi-Fi and clean ads. User present
 * preloads the start page ad and, 100 ms later, opens the first pending page. The adLoading flag
 * is shared with LockAdCallback so video loads never overlap, and awaitingWifiConnect limits the
 * Wi-Fi handler to one lock show per connection.
 */
package com.lorratec.lock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lorratec.ad.AdLoader2;
import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.core.LockRecorder;
import com.lorratec.lock.core.LockStarter;
import com.lorratec.lock.receiver.HomeKeyReceiver;
import com.lorratec.lock.receiver.PhoneStateReceiver;
import com.lorratec.lock.receiver.PowerConnectedReceiver;
import com.lorratec.lock.receiver.TimeSetReceiver;
import com.lorratec.lock.util.AdUtils;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.ConnectionUtils;
import com.lorratec.lock.util.InteractionUtils;
import com.lorratec.lock.util.KeyguardUtils;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.LockSettings;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LockScreenAdView;
import com.lorratec.lock.view.LockScreenManager;

public class LockService extends Service {
    /**
     * Static, so its value is kept across service instances in the same process. It starts true so
     * that the first connected broadcast acts, is cleared on a connect, and is set back to true on
     * any non-connected Wi-Fi state.
     */
    private static boolean awaitingWifiConnect = true;
    /**
     * Package-private so that LockAdCallback can reset it on load or failure; if neither callback
     * ever fires, it stays true and blocks every later video load.
     */
    boolean adLoading;
    /**
     * Each receiver is kept in a field so that its unregister call passes the same instance; if
     * registration failed, the unregister method catches whatever exception that call throws.
     */
    private ScreenReceiver screenReceiver;
    private PowerConnectedReceiver powerReceiver;
    private WifiReceiver wifiReceiver;
    private PhoneStateReceiver phoneStateReceiver;
    /**
     * Created while the service is built, so it binds to that thread's looper, and every delayed
     * runnable below runs there.
     */
    private Handler handler = new Handler();
    private HomeKeyReceiver homeKeyReceiver;
    private TimeSetReceiver timeSetReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind; the service works only as a started service.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceivers();
        registerWifiReceiver();
        registerPhoneStateReceiver();
        registerHomeKeyReceiver();
        registerTimeSetReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterScreenReceivers();
        unregisterWifiReceiver();
        unregisterPhoneStateReceiver();
        unregisterHomeKeyReceiver();
        unregisterTimeSetReceiver();
    }

    /**
     * 时间发生改变
     */
    private void registerTimeSetReceiver() {
        // A failure is swallowed silently, so the other registrations in onCreate still run.
        try {

            Logger.log("registTimeSetReceiver");
            timeSetReceiver = new TimeSetReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
            // Registered on the service's own context, unlike the application-context receivers,
            // so the unregister call below must also use the service's context.
            registerReceiver(timeSetReceiver, intentFilter);
        } catch (final Exception exception) {

        }
    }


    /**
     * 取消时间发生改变
     */
    private void unregisterTimeSetReceiver() {
        try {
            Logger.log("unregistTimeSetReceiver");
            unregisterReceiver(timeSetReceiver);
        } catch (final Exception exception) {

        }
    }

    /**
     * 注册home按键监听广播
     */
    private void registerHomeKeyReceiver() {

        try {
            Logger.log("registerHomeKeyReceiver");
            homeKeyReceiver = new HomeKeyReceiver();
            // The close-system-dialogs broadcast is the signal this receiver gets when the Home
            // key is pressed.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, intentFilter);
        } catch (final Exception exception) {

        }
    }

    /**
     * 取消home按键监听广播
     */
    private void unregisterHomeKeyReceiver() {
        try {
            Logger.log("unregisterHomeKeyReceiver");
            unregisterReceiver(homeKeyReceiver);
        } catch (final Exception exception) {

        }

    }


    /**
     * 电话广播
     */
    private void registerPhoneStateReceiver() {
        try {
            Logger.log("  注册电话广播 ");
            phoneStateReceiver = new PhoneStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // Priority only orders delivery of ordered broadcasts; it does not affect normal ones.
            intentFilter.setPriority(Integer.MAX_VALUE);
            AppComponents.getApplication().registerReceiver(phoneStateReceiver, intentFilter);
        } catch (final Exception exception) {
            Logger.log("  注册电话广播 失败了 " + exception.getMessage());
        }
    }

    private void unregisterPhoneStateReceiver() {
        try {
            Logger.log("  取消电话广播 ");
            AppComponents.getApplication().unregisterReceiver(phoneStateReceiver);
        } catch (final Exception exception) {
            Logger.log("  取消电话广播 失败了 " + exception.getMessage());
        }
    }

    private void registerScreenReceivers() {
        try {
            Logger.log("  注册开锁屏广播 ");
            screenReceiver = new ScreenReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.setPriority(Integer.MAX_VALUE);
            // Screen on/off broadcasts reach only receivers registered at runtime, which is why
            // this is done here and not in a manifest.
            AppComponents.getApplication().registerReceiver(screenReceiver, intentFilter);
        } catch (final Exception exception) {
            Logger.log("  注册开锁屏广播 失败了 " + exception.getMessage());
        }

        try {
            Logger.log("  注册插拔广播 ");
            powerReceiver = new PowerConnectedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            AppComponents.getApplication().registerReceiver(powerReceiver, filter);
        } catch (final Exception exception) {
            Logger.log("  注册插拔广播 失败了 " + exception.getMessage());
        }
    }

    private void unregisterScreenReceivers() {

        // Any failure here, for example when registration never succeeded, is swallowed without a
        // log.
        try {
            AppComponents.getApplication().unregisterReceiver(screenReceiver);
        } catch (final Exception exception) {

        }
        try {
            Logger.log("  取消插拔广播 ");
            AppComponents.getApplication().unregisterReceiver(powerReceiver);
        } catch (final Exception exception) {
            Logger.log("  取消插拔广播 失败了" + exception.getMessage());
        }
    }

    private void registerWifiReceiver() {

        try {
            Logger.log("  注册wifi广播 ");
            wifiReceiver = new WifiReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.setPriority(Integer.MAX_VALUE);

            AppComponents.getApplication().registerReceiver(wifiReceiver, filter);
        } catch (final Exception exception) {
            Logger.log("  注册wifi广播 失败了 " + exception.getMessage());
        }
    }

    private void unregisterWifiReceiver() {

        try {
            AppComponents.getApplication().unregisterReceiver(wifiReceiver);
        } catch (final Exception exception) {

        }
    }

    /**
     * Loads the lock's video ad (lock_video) into AdHolder through LockAdCallback, unless a load is
     * under way: on screen off for the lock that follows, and after a video ad played for the next.
     */
    final void loadVideoAd() {
        // Guard against overlapping loads; the flag is cleared only by LockAdCallback.
        if (adLoading) {
            return;
        }
        adLoading = true;
        LockAdCallback callback = new LockAdCallback();
        // The service must be attached before load so that the callback can reset adLoading and
        // call loadVideoAd again after a reward.
        callback.service = this;
        AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(), buildAdRequest("lock_video"), callback);
    }


    private AdLoader2.AdRequest buildAdRequest(String adPage) {
        return new AdLoader2.AdRequest.AdRequestBuilder(AppComponents.getApplication(), adPage).build();
    }


    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // A null intent or a missing action ends the handler before the switch.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    Logger.log("  ACTION_SCREEN_ON   ");
                    // All screen-on work, including the preloads, runs only while the lock is
                    // showing.
                    if (LockScreenManager.getInstance().isLockShowing()) {
                            LockScreenAdView screenAdView = LockScreenManager.getInstance().adView;
                            if (screenAdView != null) {
                                // Maps the ad type to a report status: type one gives 2, three
                                // gives 4, four gives 5, five gives 6, requestCode gives 7. Any
                                // other type gives 3 when the keyguard is not locked; when it is
                                // locked, status 1 is sent only once the manager is initialized,
                                // together with a second report. A null adView sends nothing but
                                // still goes on to the preloads.
                                if (screenAdView.getAdType() == LockGlobals.lockTypeOne) {
                                    AppComponents.getStatistics().report(LockGlobals.newsLockPageShowKey, "status", 2L);
                                } else if (screenAdView.getAdType() == LockGlobals.lockTypeThree) {
                                    AppComponents.getStatistics().report(LockGlobals.newsLockPageShowKey, "status", 4L);
                                } else if (screenAdView.getAdType() == LockGlobals.lockTypeFour) {
                                    AppComponents.getStatistics().report(LockGlobals.newsLockPageShowKey, "status", 5L);
                                } else if (screenAdView.getAdType() == LockGlobals.lockTypeFive) {
                                    AppComponents.getStatistics().report(LockGlobals.newsLockPageShowKey, "status", 6L);
                                } else if (screenAdView.getAdType() == LockGlobals.requestCode) {
                                    AppComponents.getStatistics().report(LockGlobals.newsLockPageShowKey, "status", 7L);
                                } else {
                                    if (!KeyguardUtils.isKeyguardLocked()) {
                                        AppComponents.getStatistics().report(LockGlobals.newsLockPageShowKey, "status", 3L);
                                    } else {
                                        if (LockScreenManager.getInstance().initialized){
                                            AppComponents.getStatistics().report(LockGlobals.newsLockPageShowKey, "status", 1L);
                                            AppComponents.getStatistics().report(LockGlobals.showSdkAdAfterDelayTimeKey, "status", 1L);
                                        }
                                    }
                                }
                            }
                            // Recorded for every screen on while the lock is showing, before the
                            // VIP check, so VIP users get it too.
                            LockRecorder.lastScreenOnTime = System.currentTimeMillis();

                            // VIP returns before any preload, so none of the three ad groups below
                            // load.
                            if (AppConfig.getInstance().isVip()) {
                                Logger.log("  是vip return ");
                                return;
                            }

                            // The empty branches act as guards: these ads preload only when the
                            // lock switch, ad config and canShowAd all pass.
                            if (!AppComponents.getFeatureSwitches().isLockEnabled()) {

                            } else if (!AppConfig.getInstance().isAdEnabled()) {

                            } else if (!AdUtils.canShowAd()) {

                            } else {
                                // The width is 324 when the screen is at least 324 dp wide and 320
                                // otherwise; for example, 360 dp gives 324 and 320 dp gives 320.
                                // pageType 1 loads news_lock1, and any other value loads
                                // news_lock2.
                                if (LockScreenManager.pageType == 1) {
                                    AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(),
                                            new AdLoader2.AdRequest.AdRequestBuilder(AppComponents.getApplication(), "news_lock1").setSize(AppUtils.getScreenWidthDp() >= 324 ? 324 : 320, 250).build(), null);
                                } else {
                                    AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(),
                                            new AdLoader2.AdRequest.AdRequestBuilder(AppComponents.getApplication(), "news_lock2").setSize(AppUtils.getScreenWidthDp() >= 324 ? 324 : 320, 250).build(), null);
                                }

                                // Loaded with a null callback, so nothing in this class reacts to
                                // the outcome of these preloads.
                                AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(), buildAdRequest("lock_pic_int"), null);
                            }

                            if (!AppComponents.getFeatureSwitches().isWifiEnabled()) {

                            } else if (!AppConfig.getInstance().isAdEnabled()) {

                            } else if (!AdUtils.canShowAd()) {

                            } else {
                                // This ad takes the full screen width in dp, unlike the lock ads,
                                // which are capped at 324.
                                AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(),
                                        new AdLoader2.AdRequest.AdRequestBuilder(AppComponents.getApplication(), "wifi_optmize").setSize(AppUtils.getScreenWidthDp(), 250).build(), null);
                            }

                            if (!AppComponents.getFeatureSwitches().isCleanEnabled()) {

                            } else if (!AppConfig.getInstance().isAdEnabled()) {

                            } else if (!AdUtils.canShowAd()) {

                            } else {
                                // Only pageType 1 or 2 load a clean ad; any other value loads
                                // none. clean2 uses a fixed width of 308.
                                if (LockScreenManager.pageType == 1) {
                                    AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(),
                                            new AdLoader2.AdRequest.AdRequestBuilder(AppComponents.getApplication(), "clean1").setSize(AppUtils.getScreenWidthDp() >= 324 ? 324 : 320, 250).build(), null);
                                }
                                if (LockScreenManager.pageType == 2) {
                                    AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(),
                                            new AdLoader2.AdRequest.AdRequestBuilder(AppComponents.getApplication(), "clean2").setSize(308, 250).build(), null);

                                }
                            }
                        }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    Logger.log("  ACTION_SCREEN_OFF   ");
                    // The video ad load does not depend on the lock-launch chain below; it runs
                    // even when the lock is already active.
                    if (!AppComponents.getFeatureSwitches().isLockEnabled()) {

                    } else if (!AdUtils.canShowAd()) {

                    } else {
                        loadVideoAd();
                    }

                    // When the lock is already active, nothing below runs.
                    if (!LockScreenManager.getInstance().isLockActive()) {
                        //启动锁屏
                        if (!LockSettings.isLockEnabled()) {
                            if (LockScreenManager.getInstance().isLockShowing()) {
                                LockScreenManager.getInstance().setLockShowing(false);
                                LockRecorder.clear();
                            } else {
                                //延迟启动
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LockStarter.getInstance().start();
                                    }
                                }, 300);
                            }
                        } else if (!AppUtils.isLockFunctionOpen()) {
                            Logger.log(" lock function 没有打开");
                        } else if (AppConfig.getInstance().isVip()) {
                            Logger.log("  是vip 不创建锁屏 ");
                        } else if (!AppConfig.getInstance().isLockInUse()) {
                            Logger.log("  没有使用锁屏 ");
                        } else if (!AdUtils.canShowAd()) {
                            Logger.log(" 广告delay了  不显示锁屏");
                        } else if (LockScreenManager.getInstance().isLockShowing()) {
                            Logger.log(" 已经有锁屏了1 return");
                        } else {
                            // The 300 ms delay runs on the service's handler; the runnable uses
                            // the context that was passed to onReceive.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LockLauncher.launch();
                                    Intent i = new Intent(context, LockActivity.class);
                                    // NEW_TASK is required to start an activity from a
                                    // non-activity context such as a receiver.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (LockGlobals.isFirstLaunch) {
                                        // CLEAR_TASK, which works only together with NEW_TASK,
                                        // clears any existing task for LockActivity before it
                                        // starts; this happens only on the first launch.
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    }
                                    context.startActivity(i);
                                }
                            }, 300);
                        }

                    }
                    break;

                case Intent.ACTION_USER_PRESENT:
                    Logger.log("  ACTION_USER_PRESENT   ");
                    // VIP skips both the start page preload and the pending-page jump below.
                    if (AppConfig.getInstance().isVip()) {
                        Logger.log("  是vip return ");
                        return;
                    }
                    // The width is the screen width minus 30 dp; for example, a 360 dp screen
                    // requests 330 by 250.
                    if (AdUtils.canShowAd() && AppConfig.getInstance().isAdEnabled()) {
                        AdLoader2.getInstance(AppComponents.getApplication()).load(AppComponents.getApplication(),
                                new AdLoader2.AdRequest.AdRequestBuilder(AppComponents.getApplication(), "start_page").setSize(AppUtils.getScreenWidthDp() - 30, 250).build(), null);
                    }
                    // After 100 ms, nothing happens if the lock still shows. Otherwise the pending
                    // flags are checked in a fixed order (clean, girls, news, slot, video, video
                    // ad, gif, H5), and only the first one set causes a jump on each unlock.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (LockScreenManager.getInstance().isLockShowing()) {
                                Logger.log("  锁屏存在2 return  ");
                                return;
                            }
                            if (LockScreenManager.getInstance().cleanPending) {
                                Logger.log("  jumpClean  ");
                                LockScreenManager.getInstance().jumpToClean();
                            } else if (LockScreenManager.getInstance().girlsPending) {
                                Logger.log("  jumpGirls  ");
                                LockScreenManager.getInstance().jumpToGirls();
                            } else if (LockScreenManager.getInstance().newsPending) {
                                Logger.log("  jumpNews  ");
                                LockScreenManager.getInstance().jumpToNews();
                            } else if (LockScreenManager.getInstance().slotPending) {
                                Logger.log("  jumpSlot  ");
                                LockScreenManager.getInstance().jumpToSlot();
                            } else if (LockScreenManager.getInstance().videoPending) {
                                Logger.log("  jumpVideo  ");
                                LockScreenManager.getInstance().jumpToVideo();
                            } else if (LockScreenManager.getInstance().videoAdPending) {
                                Logger.log("  jumpVideoAd  ");
                                LockScreenManager.getInstance().jumpToVideoAd();
                            } else if (LockScreenManager.getInstance().gifPending) {
                                Logger.log("  jumpGif ");
                                LockScreenManager.getInstance().jumpToGif();
                            } else if (LockScreenManager.getInstance().h5Pending) {
                                Logger.log("  jumpH5 ");
                                LockScreenManager.getInstance().jumpToH5();
                            }
                        }
                    }, 100);
                    break;
            }
        }
    }

    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the Wi-Fi network state action; any other action received leaves this
            // method with no effect.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // The lock is hidden on every Wi-Fi state change, before the connection state is
                // even read.
                if (LockScreenManager.getInstance().isLockShowing()) {
                    LockScreenManager.getInstance().hideLock();
                }
                // A missing NetworkInfo extra ends handling without touching awaitingWifiConnect.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (info.isConnected()) {
                        Logger.log("连接wifi的广播来了");
                        // Refreshes the lock ad on every connected broadcast, including repeats
                        // that the check below rejects.
                        if (LockScreenManager.getInstance().isLockShowing()) {
                            LockScreenManager.getInstance().refreshLockAd();
                        }


                        // Repeated connected broadcasts with no disconnect in between are dropped
                        // here.
                        if (!awaitingWifiConnect) {
                            Logger.log("重复广播");
                            return;
                        }

                        // Cleared before the conditions are checked, so a connection that fails
                        // them still uses up its one chance to show the lock.
                        awaitingWifiConnect = false;

                        // The lock is shown 500 ms later only when there is a connection, no lock
                        // is showing and the user is not interacting.
                        if (ConnectionUtils.isConnected() && !LockScreenManager.getInstance().isLockShowing() && !InteractionUtils.isInteracting()) {
                            // A new Handler bound to the receiver's thread, which is the main
                            // thread for a receiver registered without a scheduler.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LockScreenManager.getInstance().showLock();
                                }
                            }, 500);
                        } else {
                            Logger.log(" 不处于交互状态 或 自己的锁屏存在3  或系统锁屏在");
                        }
                    } else {
                        Logger.log("非连接wifi的广播");
                        // Any non-connected state re-arms the flag, so the next connect can show
                        // the lock again.
                        awaitingWifiConnect = true;
                    }

                }
            }
        }
    }
}
