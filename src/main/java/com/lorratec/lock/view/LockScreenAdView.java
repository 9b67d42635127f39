/*
 * Builds the lock screen's ad area: two tab icons over a pager that holds one page, whose
 * container receives a native ad loaded through AdLoader2. createView must run first, because it
 * sets up the root, the pager and the containers that every later call uses. prepareAd or
 * refreshAd then starts a load. A successful load plays a scale-in animation that blocks pager
 * touches while it runs. State is shared with LockScreenManager through its adLoaded and adClosed
 * flags, and through notifyAdAnimation calls at the start and end of the animation.
 */
package com.lorratec.lock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorratec.ad.AdCallbackAdapter;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.view.AdViewBinder;
import com.smart.swipe.whitedot.R;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.config.ConfigHolder;
import com.lorratec.lock.util.AdUtils;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.BitmapUtils;
import com.lorratec.lock.util.BlurUtils;
import com.lorratec.lock.util.ConnectionUtils;
import com.lorratec.lock.util.KeyguardUtils;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.Logger;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class LockScreenAdView {
    /**
     * Read once, when the class is loaded, from AppComponents; the views and the ad requests are
     * built against this application context.
     */
    private static final Context context = AppComponents.getContext();
    private View rootView;
    private ImageView normalTabIcon;
    private ImageView videoTabIcon;
    private WrapContentViewPager viewPager;
    private View normalView;
    private PagePagerAdapter pagerAdapter;
    /**
     * 0 selects the normal tab; any other value is treated as the video tab by getAdType,
     * isAnimationFinished and the animation.
     */
    public int tabIndex;
    private int normalAdType;
    private int videoAdType;
    /**
     * True from the start to the end of the show animation; the pager's touch listener returns it
     * so that swipes are swallowed meanwhile.
     */
    private boolean animating;
    /**
     * The loading flags stop a second request of the same type while one is pending; only
     * onAdLoaded or onAdError clears them.
     */
    private boolean videoLoading;
    private RelativeLayout normalRoot;
    private RelativeLayout videoRoot;
    private boolean normalLoading;

    /**
     * Blurs the picture with radius 10, scales it to a fixed target width keeping its aspect
     * ratio, and rounds the corners by 16dp. For a 1000x500 source r is 2.0, so a target width of
     * 972 px gives a height of 486 px.
     */
    Transformation bitmapTransform = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result;

            Bitmap blurSource = BlurUtils.blur(source, 10);
            final float r = (float) blurSource.getWidth() / blurSource.getHeight();

            int targetWidth = AppUtils.dp2px(324);
            // Narrow screens get 310dp so the image stays inside the screen width.
            if(AppUtils.getScreenWidth() < AppUtils.dp2px(324)){
                //目标宽度需要比屏幕宽度小一点
                targetWidth = AppUtils.dp2px(310);
            }
            // 目标高度计算
            int targetHeight = (int) (targetWidth / r);

            result = BitmapUtils.createRoundedBitmap(blurSource, targetWidth, targetHeight,AppUtils.dp2px(16));
            // Both inputs are released because the result is the new bitmap made by
            // createRoundedBitmap.
            source.recycle();
            blurSource.recycle();
            return result;
        }

        @Override
        public String key() {
            return "";
        }
    };


    /**
     * Inflation must come before initViews, which looks up views in rootView, and initViews before
     * bindListeners, which uses the fields it sets.
     */
    public View createView() {
        rootView = View.inflate(context, R.layout.content_view, null);
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        normalTabIcon = (ImageView) rootView.findViewById(R.id.ivNormal);
        videoTabIcon = (ImageView) rootView.findViewById(R.id.ivVideo);
        viewPager = (WrapContentViewPager) rootView.findViewById(R.id.viewPager);

        // The pager gets exactly one page, so the adapter's count is 1.
        List<View> viewList = new ArrayList<>();
        View normalAdView = createNormalView();
        viewList.add(normalAdView);
        pagerAdapter = new PagePagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);

        tabIndex = 0;
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        normalTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 0;
                viewPager.setCurrentItem(tabIndex);
                viewPager.requestLayout();
                updateTabIcons(tabIndex);
            }
        });
        videoTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 1;
                viewPager.setCurrentItem(tabIndex);
                viewPager.requestLayout();
                // The pager holds page 0 alone and stays there, so the tab follows its page.
                updateTabIcons(viewPager.getCurrentItem());
            }
        });

        // Returning true consumes the touch so the pager cannot scroll mid-animation; false lets
        // the pager handle it normally.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //动画过程中不让viewpager滑动
                return animating;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabIndex and the icons in step with swipes, and asks the pager to measure
                // again for the selected page.
                tabIndex = position;
                viewPager.requestLayout();
                updateTabIcons(tabIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 更新tab上的图标
     */
    private void updateTabIcons(int index) {
        // Also stores the index, so callers passing the pager's position correct tabIndex.
        tabIndex = index;
        if (index == 0) {
            normalTabIcon.setImageResource(R.drawable.all_btn_w_active);
            videoTabIcon.setImageResource(R.drawable.video_btn_w_default);
        } else {
            normalTabIcon.setImageResource(R.drawable.all_btn_w_default);
            videoTabIcon.setImageResource(R.drawable.video_btn_w_active);
        }
    }

    /**
     * 获取广告的类型
     */
    public int getAdType() {
        // normalAdType is set by prepareAd, while videoAdType is never assigned in this class, so
        // it keeps its default of 0.
        if (tabIndex == 0) {
            return normalAdType;
        } else {
            return videoAdType;
        }
    }

    /**
     * 动画是否结束
     */
    public boolean isAnimationFinished() {
        if (tabIndex == 0) {
            // The animator ends at exactly 1.0f, and a view's default scale is also 1.0, so this
            // is true before any ad has loaded and once the animation completes.
            if (normalRoot.getScaleX() == 1.0f) {
                return true;
            } else {
                return false;
            }
        } else {
            if (videoRoot.getScaleX() == 1.0f) {
                return true;
            } else {
                return false;
            }
        }
    }

    private View createNormalView() {
        normalView = View.inflate(context, R.layout.normal_view, null);
        normalRoot = (RelativeLayout) normalView.findViewById(R.id.rlNormalRoot);
        // The pager holds this one page, so the video tab shows it too.
        videoRoot = normalRoot;
        return normalView;
    }

    /**
     * Hands out the prebuilt views instead of creating pages; instantiateItem adds the stored view
     * and destroyItem only detaches it, so the same view objects are reused.
     */
    private class PagePagerAdapter extends PagerAdapter {

        List<View> views;

        public PagePagerAdapter(List<View> data) {
            views = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = views.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }


    public void refreshAd(){
        // Only tab 0 reloads; otherwise onVideoTabHidden runs, whose body is empty, so nothing is
        // requested.
        if(tabIndex==0) {
            prepareAd();
        }else{
            onVideoTabHidden();
        }
    }

    /**
     * 获取广告，决定广告的类型
     */
    public void prepareAd() {
        // Clears the shared loaded flag first, then reads the ad type from the config before
        // loading into container 0.
        LockScreenManager.getInstance().adLoaded=false;
        normalAdType = ConfigHolder.getScreenAdType();

        Logger.log(" =====screenContainFill"+"1"+"=========currentType="+normalAdType);

        loadAd(0);
    }

    private void onVideoTabHidden(){

    }

    public void loadAd(final int type) {
        // The flag is reset on every attempt, so it stays false when the checks below refuse to
        // load.
        LockScreenManager.getInstance().adLoaded=false;

        if(AdUtils.canShowAd() && KeyguardUtils.isReady()){
            Logger.log("devlog","开始获取屏幕广告了 "+type);
            if (type == 0) {
                // A call that arrives while a request of the same type is pending returns without
                // doing anything.
                if(normalLoading)return;
                normalLoading = true;
            } else {
                if(videoLoading)return;
                videoLoading =true;
            }

            String unitId = "";
            // newsLockType 1 selects "news_lock1"; any other value selects "news_lock2".
            if(LockScreenManager.newsLockType==1) {
                unitId = "news_lock1";
            } else {
                unitId = "news_lock2";
            }

            AdLoader2.getInstance(AppComponents.getContext()).load(AppComponents.getContext(), buildAdRequest(unitId, type), new AdCallbackAdapter<AdLoader>() {
                        @Override
                        public void onAdLoaded(AdLoader ad) {
                            // Clearing the pending flag lets the next loadAd of this type go
                            // through.
                            if (type == 0) {
                                normalLoading =false;
                            }else{
                                videoLoading =false;
                            }
                            LockScreenManager.getInstance().adLoaded=true;
                            Logger.log(" 获取屏幕广告成功 " + type);
                            // Show events are reported only when the manager permits it and a
                            // connection is present.
                            if(LockScreenManager.getInstance().canReport()&&ConnectionUtils.isConnected()){
                                AppComponents.getTracker().report(LockGlobals.newsLockPageShowKey, "status", 1L);
                                AppComponents.getTracker().report(LockGlobals.showSdkAdAfterDelayTimeKey, "status", 1L);
                            }
                            // The container scales in from 0.2 and the pager is asked to measure
                            // again so it fits the filled container.
                            playShowAnimation();
                            viewPager.requestLayout();

                        }

                        @Override
                        public void onAdClosed(AdLoader ad) {
                            super.onAdClosed(ad);
                            // The closed flag is set before handleAdClosed runs.
                            LockScreenManager.getInstance().adClosed=true;
                            LockScreenManager.getInstance().handleAdClosed();
                        }

                        @Override
                        public void onAdError(AdLoader ad, int error, String message, Object extra) {
                            super.onAdError(ad, error, message, extra);
                            Logger.log(" 获取屏幕广告失败 " + type + " code="+error+" msg="+message);
                            // On failure the pending flag is cleared so a later call can retry,
                            // and adLoaded is set false.
                            if (type == 0) {
                                normalLoading =false;
                            } else {
                                videoLoading =false;
                                onVideoTabHidden();
                            }
                            LockScreenManager.getInstance().adLoaded=false;
                        }
                    });

        } else {
            Logger.log(" 获取屏幕广告  没有网络" + type);
        }

    }

    /**
     * 播放相应的展示动画
     */
    private void playShowAnimation() {
        // Scales the current tab's container on both axes from 0.2 to 1.0 over 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.2f, 1.0f).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (tabIndex == 0) {
                    normalRoot.setScaleX(value);
                    normalRoot.setScaleY(value);
                } else {
                    videoRoot.setScaleX(value);
                    videoRoot.setScaleY(value);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Blocks pager touches from the first frame; the manager is notified at both start
                // and end.
                animating = true;
                LockScreenManager.getInstance().notifyAdAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LockScreenManager.getInstance().notifyAdAnimation();
                viewPager.requestLayout();
                if (tabIndex == 0) {
                    // Makes sure the container is visible once it is full size.
                    normalRoot.setVisibility(View.VISIBLE);

                } else {
                    videoRoot.setVisibility(View.VISIBLE);
                }
                animating = false;
            }
        });
        animator.start();
    }

    AdLoader2.AdRequest buildAdRequest(String unitId, int type) {
        Context context = AppComponents.getContext();
        // Type 0 fills normalRoot and any other type fills videoRoot.
        RelativeLayout adLayoutGroup = (type == 0)?normalRoot:videoRoot;
        // Screens narrower than 324dp request 320x250 and all others 324x250; a 320dp-wide screen
        // therefore asks for 320.
        return new AdLoader2.AdRequest.AdRequestBuilder(context, unitId)
                .setSize(AppUtils.getScreenWidthDp() < 324 ? 320 : 324, 250)
                .setContainer(adLayoutGroup)
                .setViewBinder(new AdViewBinder(context)
                        .setLayoutId(R.layout.lock_ad_view)
                        .setIconViewId(R.id.ad_icon_view)
                        .setTitleViewId(R.id.ad_title_text)
                        .setBodyViewId(R.id.ad_body_text)
                        .setCallToActionViewId(R.id.ad_call_to_action_text)
                        .setImageViewId(R.id.ad_image_view)
                        .setImageContainerId(R.id.rlImage)
                        .setMopubPrivacyViewId(R.id.ad_privacy_view_mopub)
                        .setAdChoicesViewId(R.id.ad_choices_panel)
                        .setPrivacyViewId(R.id.ad_privacy_view)
                        .setMopubPrivacyViewId(R.id.ad_mopub_privacy_view))
                .build();

    }

}
