/*
 * Full-screen overlay that fans a pager of pages and a matching indicator around a bottom corner
 * and turns them by the angle a finger sweeps around that corner. Each touch goes first to the
 * pager in its own coordinates. A drag rotates the pager and indicator, and a release either
 * flings to the next or previous page or snaps back. A tap outside the fan goes through
 * handleBack. show adds the window, applies the corner alignment and plays the opening scale
 * animation; animateOut plays the closing one and removes the window when it ends. While attached,
 * the view listens for screen-off and home-key broadcasts, both of which close it, and loads an ad
 * into its ad container. currentAnimator is shared by all page turns, and the show and hide
 * animators block each other.
 */
package com.google.android.gms.swipe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.util.GeometryUtils;
import com.google.android.gms.swipe.util.SwipeTools;
import com.google.android.gms.swipe.util.ViewUtils;
import com.lorratec.ad.AdCallbackAdapter;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.view.AdViewBinder;
import com.lorratec.util.ReceiverUtil;
import com.lorratec.util.torch.TorchPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwipeView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(SwipeView.class.getSimpleName());

    private int touchSlop;
    /**
     * Distance a release must exceed from the down point to count as a fling rather than a tap.
     */
    private int pagingTouchSlop;

    private View backgroundView;
    private View containerView;
    private View cardBackground;

    private SwipePager pager;
    private SwipeIndicator indicator;

    private View centerView;
    private ViewGroup adContainer;

    private TorchPanel flashlightPanel;

    /**
     * Pivot corner of the fan in this view's coordinates, set on each layout; touch angles and
     * distances are measured from it.
     */
    private PointF layoutCenter = new PointF(0, 0);

    private PointF downPoint = new PointF();
    private PointF upPoint = new PointF();

    /**
     * Snapshots taken at ACTION_DOWN. Each MOVE sets an absolute angle from these plus the total
     * angle change since down, so errors do not build up across moves.
     */
    private long downTime;
    private float downIndicatorDegree;
    private float downPagerDegree;

    /**
     * Page-turn animation shared by fling, snap-back and indicator taps. A new one starts only
     * when this one is not running, and a new touch cancels it.
     */
    Animator currentAnimator;
    /**
     * Open and close animations; while either runs, animateIn and animateOut do nothing.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * Tapping the center view closes the overlay with the hide animation.
     */
    final View.OnClickListener centerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            animateOut();
        }
    };

    public SwipeView(Context context) {
        super(context);
        init(context);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor, before inflation has finished; it only reads the platform's
     * scaled slop values.
     */
    public void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        pagingTouchSlop = vc.getScaledPagingTouchSlop();
    }

    public TorchPanel getTorchPanel() {
        return flashlightPanel;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backgroundView = findViewById(R.id.swipe_background);
        containerView = findViewById(R.id.swipe_container);

        cardBackground = containerView.findViewById(R.id.swipe_bg);

        pager = containerView.findViewById(R.id.swipe_pager);

        indicator = containerView.findViewById(R.id.swipe_indicator);
        // Tapping an item in the indicator turns the pager to that page over 300 ms.
        indicator.setOnItemClickListener(new SwipeIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, int index) {
                animateToPage(index, 300);
            }
        });

        centerView = containerView.findViewById(R.id.swipe_center);

        adContainer = findViewById(R.id.swipe_ad_container);
        // The top margin of the ad container becomes the top inset from ViewUtils; the other
        // margins are kept.
        MarginLayoutParams lp = (MarginLayoutParams) adContainer.getLayoutParams();
        lp.setMargins(lp.leftMargin, ViewUtils.getTopInset(getContext()), lp.rightMargin, lp.bottomMargin);
        adContainer.setLayoutParams(lp);

        flashlightPanel = findViewById(R.id.swipe_flashlight_panel);

        centerView.setOnClickListener(centerClickListener);

        // Runs after every child view has been looked up, once per inflation.
        pager.collectPages();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        boolean alignLeft = ViewUtils.isAlignLeft(containerView);
        // Example: a right-aligned 1080x1920 view gives a center of (1080, 1920), a left-aligned
        // one (0, 1920). The container pivots on that same bottom corner, so its scale animations
        // grow from it.
        layoutCenter = new PointF(alignLeft ? 0 : (right - left), bottom - top);

        containerView.setPivotX(alignLeft ? 0 : containerView.getWidth());
        containerView.setPivotY(containerView.getHeight());
    }

    private void applyState(boolean alignLeft) {
        // Alignment is pushed to every part that uses it. The right-hand layout mirrors the center
        // view and the card background with a 180-degree Y rotation.
        ViewUtils.setAlignLeft(containerView, alignLeft);
        ViewUtils.setAlignLeft(pager, alignLeft);
        ViewUtils.setAlignLeft(indicator, alignLeft);
        ViewUtils.setAlignLeft(centerView, alignLeft);

        centerView.setRotationY(alignLeft ? 0 : 180);
        cardBackground.setRotationY(!alignLeft ? 180 : 0);

        // Snaps the pager and the indicator to the exact angle of their page, since alignment may
        // have changed.
        pager.setDegree(pager.angleForPage(pager.getPage()));
        indicator.setPage(indicator.getPage());
    }

    private int getPage() {
        // The indicator holds the current page; setPage updates it and the pager together, so the
        // two agree after each animation.
        return indicator.getPage();
    }

    private int getPageCount() {
        return indicator.getPageCount();
    }

    private void setPage(int page) {
        indicator.setPage(page);
        pager.setPage(page);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cancelling lets the finger take over mid-turn. ValueAnimator.cancel still calls
        // onAnimationEnd, so the animation's target page is committed first.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }

        // A touch farther from the corner than the pager's width lies outside the fan; e.g. with
        // an 800 px pager, a touch 900 px away counts as outer.
        boolean outer = GeometryUtils.distance(layoutCenter, new PointF(event.getX(), event.getY())) > pager.getWidth();
        boolean consume = outer;

        // The pager gets a copy shifted into its own coordinates; the copy is recycled in finally
        // on every path.
        MotionEvent newEvent = MotionEvent.obtain(event);
        Point p = ViewUtils.relativeOffset(this, pager);
        newEvent.offsetLocation(-p.x, -p.y);

        try {
            // When the pager handles a touch inside the fan, the rotation logic below is skipped;
            // touches outside the fan run it even if the pager handled them.
            if (pager.onTouch(pager, newEvent)) {
                if (!consume) {
                    return super.onTouchEvent(event);
                }
            }
        } finally {
            newEvent.recycle();
        }

        // While the current page is editing, drags don't rotate it and releases don't fling.
        boolean editing = pager.isCurrentPageEditing();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downPoint = new PointF(event.getX(), event.getY());
                downTime = System.currentTimeMillis();
                downIndicatorDegree = indicator.getDegree();
                downPagerDegree = pager.getDegree();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upPoint = new PointF(event.getX(), event.getY());

                // Example: left-aligned, a release at x=500 after a down at x=200, beyond the
                // slop, turns to the next page; right-aligned, the same swipe turns to the
                // previous one.
                if (!GeometryUtils.isNear(downPoint, upPoint, pagingTouchSlop) && !editing) {
                    boolean next = upPoint.x > downPoint.x;
                    if (!ViewUtils.isAlignLeft(containerView)) {
                        next = !next;
                    }
                    animateFling(next);
                } else {
                    // Short moves, and any release while editing, snap back to the current page in
                    // 50 ms.
                    animateToPage(getPage(), 50);

                    // a tap outside the pager area closes the view
                    if (GeometryUtils.distance(layoutCenter, downPoint) > pager.getWidth() &&
                            GeometryUtils.distance(layoutCenter, upPoint) > pager.getWidth()) {
                        handleBack();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture snaps back the same way as a short tap.
                animateToPage(getPage(), 50);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                upPoint = new PointF(event.getX(), event.getY());

                if (!editing) {
                    // The pager turns by the change in angle around the corner since the down
                    // point. The indicator turns the opposite way, scaled by the ratio of the two
                    // getAngle values; e.g. pager angle 90, indicator angle 30 and a delta of 45
                    // move the indicator by -15.
                    float downAngle = GeometryUtils.angleBetween(layoutCenter, downPoint);
                    float upAngle = GeometryUtils.angleBetween(layoutCenter, upPoint);
                    float delta = upAngle - downAngle;

                    indicator.setDegree(downIndicatorDegree - indicator.getAngle() * delta / pager.getAngle());
                    pager.setDegree(downPagerDegree + delta);
                }

                break;
            }
            default: {
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Ignored while a page animation runs. The target page comes from GeometryUtils.nextIndex or
     * previousIndex. The pager travels by getUpperOffset or getLowerOffset of its current degree
     * over 300 ms, with the indicator following at the same ratio as a drag, and the page is
     * committed when the animation ends.
     */
    private void animateFling(boolean next) {
        if (currentAnimator == null || !currentAnimator.isRunning()) {
            final int orgPage = getPage();
            final int actualPage = next ? GeometryUtils.nextIndex(orgPage, getPageCount()) : GeometryUtils.previousIndex(orgPage, getPageCount());

            final float startDegree = pager.getDegree();

            final float delta = next ? pager.getUpperOffset(startDegree) : pager.getLowerOffset(startDegree);

            final float startIndicatorDegree = indicator.getDegree();
            final float indicatorRatio = -indicator.getAngle() / pager.getAngle();

            ValueAnimator pagerAnimator = ValueAnimator.ofFloat(0, delta).setDuration(300);
            pagerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pager.setDegree((float) animation.getAnimatedValue() + startDegree);
                    indicator.setDegree((float) animation.getAnimatedValue() * indicatorRatio + startIndicatorDegree);
                }
            });
            pagerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setPage(actualPage);
                }
            });

            currentAnimator = pagerAnimator;
            currentAnimator.start();
        }
    }

    /**
     * Turns the pager from its current degree to the angle of the given page. With a zero delta no
     * animator starts and setPage is not called; otherwise the animation ends in setPage, which
     * brings the indicator and pager into line.
     */
    private void animateToPage(final int page, long duration) {
        if (currentAnimator == null || !currentAnimator.isRunning()) {
            final float startDegree = pager.getDegree();
            float delta = pager.angleForPage(page) - startDegree;
            if (delta != 0) {
                final float startIndicatorDegree = indicator.getDegree();
                final float indicatorRatio = -indicator.getAngle() / pager.getAngle();

                ValueAnimator pagerAnimator = ValueAnimator.ofFloat(0, delta).setDuration(duration);
                pagerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        pager.setDegree((float) animation.getAnimatedValue() + startDegree);
                        indicator.setDegree((float) animation.getAnimatedValue() * indicatorRatio + startIndicatorDegree);
                    }
                });
                pagerAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setPage(page);
                    }
                });

                currentAnimator = pagerAnimator;
                currentAnimator.start();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void show(boolean alignLeft) {
        // Adds the window only when not attached. Page callbacks are set up after adding, and
        // alignment is applied before the open animation; any failure is logged.
        if (getParent() == null) {
            try {
                WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                wm.addView(this, createLayoutParams());
                if (pager != null) {
                    pager.setupPageCallbacks();
                }
                applyState(alignLeft);
                animateIn();
            } catch (Exception e) {
                LOG.error("show: ", e);
            }
        }
    }

    /**
     * Removing the window fires onDetachedFromWindow and its cleanup; errors are logged.
     */
    public void dismiss() {
        if (getParent() != null) {
            try {
                WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(this);
            } catch (Exception e) {
                LOG.error("dismiss: ", e);
            }
        }
    }

    private boolean isAnimating() {
        return (showAnimator != null && showAnimator.isRunning()) || (hideAnimator != null && hideAnimator.isRunning());
    }

    public void animateIn() {
        if (!isAnimating()) {
            showAnimator = ValueAnimator.ofFloat(0, 1);
            showAnimator.setDuration(500);
            // OvershootInterpolator pushes the value above 1 for a moment, so the container
            // briefly grows past full size; alpha is clamped to 0..1 because it cannot use that
            // range.
            showAnimator.setInterpolator(new OvershootInterpolator(1.2f));
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    containerView.setScaleX(value);
                    containerView.setScaleY(value);

                    float trim = Math.max(Math.min(value, 1), 0);
                    backgroundView.setAlpha(trim);
                    adContainer.setAlpha(trim);
                }
            });
            showAnimator.start();
        }
    }

    public void animateOut() {
        if (!isAnimating()) {
            // Leaves edit mode before closing; the window is removed once the animation ends.
            pager.disableEditMode();

            hideAnimator = ValueAnimator.ofFloat(1, 0);
            hideAnimator.setDuration(500);
            // This interpolator also swings the value outside 0..1 along the way, hence the same
            // clamp on alpha.
            hideAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.9f));
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    containerView.setScaleX(value);
                    containerView.setScaleY(value);

                    float trim = Math.max(Math.min(value, 1), 0);
                    backgroundView.setAlpha(trim);
                    adContainer.setAlpha(trim);
                }
            });
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }
            });
            hideAnimator.start();
        }
    }

    /**
     * The first call while editing only leaves edit mode; a later call closes the overlay.
     */
    void handleBack() {
        if (pager.isCurrentPageEditing()) {
            pager.disableEditMode();
        } else {
            animateOut();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every BACK event returns true, but only its ACTION_UP acts; other keys go through normal
        // dispatch.
        boolean result = true;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (pager.isCurrentPageEditing()) {
                pager.disableEditMode();
            } else {
                animateOut();
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * Full-screen window of the SwipeTools type. Without FLAG_NOT_FOCUSABLE it takes key focus,
     * which is how BACK reaches dispatchKeyEvent.
     */
    public static WindowManager.LayoutParams createLayoutParams() {
        return new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                SwipeTools.getWindowType(),
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LOG.debug("onAttachedToWindow");

        // Registered on each attach and unregistered on detach, so the receivers live only while
        // the overlay is shown.
        ReceiverUtil.registerReceiver(getContext(), screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        ReceiverUtil.registerReceiver(getContext(), closeDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // A new ad is requested each time the window is attached; detach clears the ad views.
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LOG.debug("onDetachedFromWindow");

        ReceiverUtil.unregisterReceiver(getContext(), screenOffReceiver);
        ReceiverUtil.unregisterReceiver(getContext(), closeDialogsReceiver);

        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            }
        }
    };

    private BroadcastReceiver closeDialogsReceiver = new BroadcastReceiver() {
        // The system puts the cause of ACTION_CLOSE_SYSTEM_DIALOGS in the reason extra; only the
        // home-key value closes the overlay here.
        String SYSTEM_DIALOG_REASON_KEY = "reason";
        String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    onHomeKey();
                }
                if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                }
            }
        }
    };

    void onScreenOff() {
        animateOut();
    }

    void onHomeKey() {
        animateOut();
    }

    void loadAd() {
        // The callback casts the loaded and clicked ad objects to AdLoader; a click on the ad
        // closes the overlay.
        AdLoader2.getInstance(getContext()).load(getContext(), buildAdRequest(), new AdCallbackAdapter() {
            @Override
            public void onAdLoaded(Object ad) {
                handleAdLoaded((AdLoader) ad);
            }

            @Override
            public void onAdClicked(Object ad) {
                handleAdClicked((AdLoader) ad);
            }

            public void handleAdLoaded(AdLoader adLoader) {
            }

            public void handleAdClicked(AdLoader adLoader) {
                animateOut();
            }
        });
    }

    AdLoader2.AdRequest buildAdRequest() {
        Context context = getContext();
        ViewGroup container = adContainer;

        // Builds a request under the key swipe that renders into adContainer using the native-ad
        // layout, mapping each ad field to a view id in that layout.
        return new AdLoader2.AdRequest.AdRequestBuilder(context, "swipe").container(container)
                .viewBinder(new AdViewBinder(context).layoutId(R.layout.swipe_layout_native_ad)
                        .iconViewId(R.id.swipe_ad_icon_view)
                        .titleTextId(R.id.swipe_ad_title_text)
                        .bodyTextId(R.id.swipe_ad_body_text)
                        .callToActionTextId(R.id.swipe_ad_call_to_action_text)
                        .imagePanelId(R.id.swipe_ad_image_panel)
                        .imageViewId(R.id.swipe_ad_image_view)
                        .choicesPanelId(R.id.swipe_ad_choices_panel)
                        .privacyViewId(R.id.swipe_ad_privacy_view)
                        .mopubPrivacyViewId(R.id.swipe_ad_mopub_privacy_view))
                .build();
    }
}
