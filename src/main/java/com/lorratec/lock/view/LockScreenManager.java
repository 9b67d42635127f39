package com.lorratec.lock.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.swipe.whitedot.R;
import com.lorratec.lock.activity.GiftAdActivity;
import com.lorratec.lock.activity.GirlsActivity;
import com.lorratec.lock.activity.LockActivity;
import com.lorratec.lock.activity.VideoAdActivity;
import com.lorratec.lock.config.PictureCache;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.core.LockStarter;
import com.lorratec.lock.manager.AdHolder;
import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.receiver.BatteryReceiver;
import com.lorratec.lock.util.AdUtils;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.InteractionUtils;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.LockSettings;
import com.lorratec.lock.util.Logger;

/**
 * The lock screen: builds its view (clock, battery, ad, page entries and the unlock control),
 * tracks whether it shows, and opens the page the user picked on it once the device is unlocked.
 */
public class LockScreenManager {
    /**
     * The page variant (1 or 2) LockUtil.changeLock picks; it selects the news_lock and clean ad
     * units.
     */
    public static int pageType = 1;
    public static int newsLockType = 1;
    private static LockScreenManager instance;
    public boolean initialized;
    /**
     * The page to open at the next unlock, chosen on the lock screen.
     */
    public boolean cleanPending;
    public boolean girlsPending;
    public boolean newsPending;
    public boolean slotPending;
    public boolean videoPending;
    public boolean videoAdPending;
    public boolean gifPending;
    public boolean h5Pending;
    public boolean adLoaded;
    public boolean adClosed;
    public LockScreenAdView adView;
    private boolean lockShowing;
    private boolean inCall;
    private LockViewCallback callback;
    private View lockView;
    private TextView batteryText;
    private ViewGroup adContainer;
    private BatteryReceiver batteryReceiver;

    private LockScreenManager() {
    }

    public static LockScreenManager getInstance() {
        if (instance == null) {
            instance = new LockScreenManager();
        }
        return instance;
    }

    /**
     * Builds the lock view for its host (LockActivity or LockStarter's window) and marks the lock
     * showing; the battery level follows while it shows.
     */
    public View create(LockViewCallback callback) {
        Context context = AppComponents.getContext();
        this.callback = callback;
        lockView = View.inflate(context, R.layout.lock_view, null);
        batteryText = (TextView) lockView.findViewById(R.id.tvBattery);
        adContainer = (ViewGroup) lockView.findViewById(R.id.rlAdContain);
        adView = new LockScreenAdView();
        adContainer.addView(adView.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.prepareAd();
        View girls = lockView.findViewById(R.id.tvGirls);
        girls.setVisibility(PictureCache.getInstance().getUrls(0).isEmpty() ? View.GONE : View.VISIBLE);
        girls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppComponents.getTracker().track(LockGlobals.clickPictureAtNewsLockKey, "", null);
                girlsPending = true;
                dismiss();
            }
        });
        lockView.findViewById(R.id.tvNews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsPending = true;
                dismiss();
            }
        });
        // The video ad LockService loaded into AdHolder plays after the unlock.
        View videoAd = lockView.findViewById(R.id.tvVideoAd);
        videoAd.setVisibility(AdHolder.ad == null ? View.GONE : View.VISIBLE);
        videoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoAdPending = true;
                dismiss();
            }
        });
        View clean = lockView.findViewById(R.id.tvClean);
        clean.setVisibility(AppComponents.getFeatureSwitches().isCleanEnabled() ? View.VISIBLE : View.GONE);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanPending = true;
                dismiss();
            }
        });
        // The tip needs an Activity, so only LockActivity's form offers it.
        View lockOff = lockView.findViewById(R.id.ivLockOff);
        lockOff.setVisibility(callback instanceof Activity ? View.VISIBLE : View.GONE);
        lockOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LockDisableTipDialog((Activity) callback).show();
            }
        });
        lockView.findViewById(R.id.tvUnlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppComponents.getTracker().track(LockGlobals.userUnlockKey, "", null);
                dismiss();
            }
        });
        setLockShowing(true);
        // The battery broadcast is sticky, so the receiver gets the current level at once.
        batteryReceiver = new BatteryReceiver();
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        initialized = true;
        return lockView;
    }

    public boolean isLockShowing() {
        return lockShowing;
    }

    /**
     * Marking the lock gone also releases its view and stops the battery updates.
     */
    public void setLockShowing(boolean showing) {
        lockShowing = showing;
        if (!showing) {
            if (batteryReceiver != null) {
                try {
                    AppComponents.getContext().unregisterReceiver(batteryReceiver);
                } catch (Exception e) {
                    Logger.log(" 取消电量广播 失败了 " + e.getMessage());
                }
                batteryReceiver = null;
            }
            callback = null;
            adView = null;
            lockView = null;
            batteryText = null;
            adContainer = null;
        }
    }

    /**
     * Showing and not hidden by setVisible.
     */
    public boolean isLockActive() {
        return lockShowing && lockView != null && lockView.getVisibility() == View.VISIBLE;
    }

    /**
     * The screen-off path's gates: lock function open, not VIP, lock in use, no ad delay, and no
     * lock showing yet.
     */
    public boolean canShowLock() {
        return AppUtils.isLockFunctionOpen() && !AppConfig.getInstance().isVip() && AppConfig.getInstance().isLockInUse()
                && AdUtils.canShowAd() && !isLockShowing();
    }

    /**
     * Opens the lock in the form LockSettings names, when the gates pass.
     */
    public void showLock() {
        if (!canShowLock()) {
            Logger.log(" showLock 条件不满足");
            return;
        }
        if (!LockSettings.isLockEnabled()) {
            LockStarter.getInstance().start();
            return;
        }
        Context context = AppComponents.getContext();
        LockLauncher.launch();
        Intent intent = new Intent(context, LockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (LockGlobals.isFirstLaunch) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public void hideLock() {
        setVisible(false, false);
    }

    /**
     * Hides or shows the lock view in place; the lock still counts as showing. LockActivity's task
     * goes behind while the lock is hidden, so the user is not left on an empty screen, and comes
     * to the front again when it shows.
     */
    public void setVisible(boolean visible, boolean animate) {
        if (lockView != null && visible != (lockView.getVisibility() == View.VISIBLE)) {
            lockView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (callback instanceof Activity) {
                if (visible) {
                    Context context = AppComponents.getContext();
                    context.startActivity(new Intent(context, LockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    ((Activity) callback).moveTaskToBack(true);
                }
            }
        }
    }

    /**
     * Closes the lock through its host, as the unlock control does.
     */
    public void dismiss() {
        if (callback != null) {
            callback.onUnlockRequested();
        } else {
            setLockShowing(false);
        }
    }

    /**
     * Reloads the lock's ad and shows a lock that was hidden (Wi-Fi connected).
     */
    public void refreshLockAd() {
        if (adView != null) {
            setVisible(true, false);
            adView.refreshAd();
        }
    }

    public void refresh() {
        refreshLockAd();
    }

    public void updateBattery(int percent) {
        if (batteryText != null) {
            batteryText.setText(AppComponents.getContext().getString(R.string.lock_battery, percent));
        }
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    /**
     * Shows are reported only while the user can see the lock.
     */
    public boolean canReport() {
        return isLockActive() && InteractionUtils.isInteracting();
    }

    public void notifyAdAnimation() {
        if (lockView != null) {
            lockView.requestLayout();
        }
    }

    /**
     * The user closed the lock's ad: its area goes.
     */
    public void handleAdClosed() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    public void jumpToClean() {
        cleanPending = false;
        Intent intent = page(GiftAdActivity.class.getName());
        intent.putExtra("id", pageType == 1 ? "clean1" : "clean2");
        AppComponents.getContext().startActivity(intent);
    }

    public void jumpToGirls() {
        girlsPending = false;
        AppComponents.getContext().startActivity(page(GirlsActivity.class.getName()));
    }

    public void jumpToNews() {
        newsPending = false;
        AppComponents.getContext().startActivity(page("com.elvodex.ui.NewsActivity"));
    }

    public void jumpToVideoAd() {
        videoAdPending = false;
        AppComponents.getContext().startActivity(page(VideoAdActivity.class.getName()));
    }

    /**
     * The slot, video, gif and H5 pages are not part of this app: nothing sets their flags, and
     * the jump only clears them.
     */
    public void jumpToSlot() {
        slotPending = false;
    }

    public void jumpToVideo() {
        videoPending = false;
    }

    public void jumpToGif() {
        gifPending = false;
    }

    public void jumpToH5() {
        h5Pending = false;
    }

    private Intent page(String className) {
        Intent intent = new Intent().setClassName(AppComponents.getContext(), className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public interface LockViewCallback {
        void onUnlockRequested();
    }
}
