/*
 * Pages through the picture URLs that PictureCache lists from the configured start index. Each
 * ViewPager page shows a cached file or downloads the picture first. initViews builds the list,
 * prefetches a few pictures and attaches the adapter. initListeners wires the back, previous and
 * next buttons and the page listener, which records the absolute index in AppConfig, tracks each
 * swipe and requests ads. loadBeautyAd puts a large ad into the container on creation and on
 * positions 1, 3, 5 and 7, and every third counted page selection requests an interstitial. Each
 * ad path skips a request made within 15 seconds of the last one of its kind.
 */
package com.lorratec.lock.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorratec.ad.AdCallbackAdapter;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.view.AdViewBinder;
import com.smart.swipe.whitedot.R;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.core.AppConfig;
import com.lorratec.lock.manager.LockLauncher;
import com.lorratec.lock.config.PictureCache;
import com.lorratec.lock.util.AdUtils;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.LockGlobals;
import com.lorratec.lock.util.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GirlsActivity extends Activity {

    /**
     * The lock config's picture URLs from the start index on, filled in initViews; the adapter and
     * both buttons read it.
     */
    private ArrayList<String> urls = null;
    /**
     * Offset of urls within the full picture list; adding a pager position to it gives the index
     * stored in AppConfig.
     */
    private int startIndex = 0;
    /**
     * Created while the activity is constructed, so its posts run on the main thread; the download
     * callbacks use it before touching views.
     */
    private Handler handler = new Handler();
    private ViewPager pager;

    private PictureAdapter adapter;

    // index从零开始
    private int currentIndex;
    private ImageView lastButton;
    private ImageView nextButton;

    private ImageView backButton;

    /**
     * Counts page selections made while ads are allowed; it goes back to 0 on reaching 3, which is
     * when an interstitial request is considered.
     */
    private int pageSwipeCount;

    /**
     * View group that receives the large ad through buildLockAdRequest.
     */
    private RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockLauncher.recordActivity(getClass().getName());
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setContentView(R.layout.girls_activity);

        // Tracks one picture-screen view per creation.
        AppComponents.getTracker().track(LockGlobals.showBeautyPictureKey, "", null);


        // initViews must run first, because the listeners use the pager, buttons and urls it sets.
        initViews();
        initListeners();
        loadBeautyAd();
    }

    private void initViews() {

        lastButton = (ImageView) findViewById(R.id.ivLast);
        nextButton = (ImageView) findViewById(R.id.ivNext);

        backButton = (ImageView) findViewById(R.id.ivBack);

        container = (RelativeLayout) findViewById(R.id.rlContain);

        pager = (ViewPager) findViewById(R.id.viewPager);
        startIndex = AppConfig.getInstance().getStartIndex();
        urls = PictureCache.getInstance().getUrls(startIndex);
        int previewLimit = AppConfig.getInstance().getPreviewLimit();
        // adapterCount is the smaller of previewLimit and the URL count; for example, a limit of 5
        // with 10 URLs gives 5. It only bounds the prefetch, since the adapter still pages over
        // every URL.
        int adapterCount = previewLimit > urls.size() ? urls.size() : previewLimit;
        AppConfig.getInstance().resetPreviewCount();
        // Prefetches URLs 0 through adapterCount - 2, so an adapterCount of 5 queues four
        // pictures; no callback is passed.
        for (int i = 0; i < adapterCount - 1; i++) {
            PictureCache.getInstance().load(urls.get(i), "png", null);
        }
        adapter = new PictureAdapter();
        pager.setAdapter(adapter);
        // ViewPager does not call onPageSelected for its first page, so the start state is set by
        // hand: position 0 with the previous button hidden.
        currentIndex = 0;
        lastButton.setVisibility(View.GONE);
    }


    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.log(" 当前的url=" + urls.get(position));
                //正在看哪一张index
                AppConfig.getInstance().setCurrentIndex(startIndex + position);

                // Tracks one slide per selection after saving the absolute index; for example,
                // startIndex 10 plus position 2 stores 12.
                AppComponents.getTracker().track(LockGlobals.slidePictureKey, "", null);

                // Position 0 hides the previous button, and the last position hides the next one.
                // With a single URL, position 0 matches first, so the next button stays visible.
                if (position == 0) {
                    lastButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (position == urls.size() - 1) {
                    nextButton.setVisibility(View.GONE);
                    lastButton.setVisibility(View.VISIBLE);
                } else {
                    lastButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
                // Keeps currentIndex in step with swipes, so the buttons step from the page
                // actually shown.
                currentIndex = position;

                // Positions 1, 3, 5 and 7 ask for the large ad again, but loadBeautyAd's own
                // 15-second rule can still skip the request.
                if (currentIndex == 1 || currentIndex == 3 || currentIndex == 5 ||
                        currentIndex == 7) {
                    loadBeautyAd();
                }

                // The counter advances only while ads are allowed, so the trigger is the third
                // counted selection, not the third swipe overall.
                if (AdUtils.canShowAd()) {
                    pageSwipeCount++;
                    if (pageSwipeCount == 3) {
                        pageSwipeCount = 0;
                        long lastInterstitialTime = AppConfig.getInstance().getLastInterstitialTime();
                        // Within 15000 ms of the last interstitial request nothing is loaded. The
                        // counter has already been reset, so three more counted selections are
                        // needed before the next check.
                        if ((System.currentTimeMillis() - lastInterstitialTime) < 15 * 1000) {
                            //小于15秒我什么都不做
                            Logger.log("  距离上次请求插屏广告的时间小于15秒 return");
                        } else {
                            // The request time is marked before loading, so another trigger within
                            // 15 seconds is skipped even while this load is pending or after it
                            // fails.
                            AppConfig.getInstance().markInterstitialRequest();
                            Logger.log(" 看照片有三个了  显示插屏");
                            AdLoader2.with(GirlsActivity.this).load(GirlsActivity.this, buildIntAdRequest("lock_pic_int"), new AdCallbackAdapter<AdLoader>() {
                                @Override
                                public void onAdLoaded(AdLoader ad) {
                                    Logger.log("girls int ad onLoaded");
                                    // Shows the loaded interstitial at once, using a fresh request
                                    // with the same id.
                                    AdLoader2.show(GirlsActivity.this, ad, buildIntAdRequest("lock_pic_int"));
                                }

                                @Override
                                public void onAdError(AdLoader ad, int code, String message, Object extra) {
                                    super.onAdError(ad, code, message, extra);
                                    Logger.log("girls int  ad   load onFailed  code=" + code + " msg=" + message);
                                }

                                @Override
                                public void onAdClosed(AdLoader ad) {
                                }

                                @Override
                                public void onAdFinished(AdLoader ad) {
                                    super.onAdFinished(ad);
                                    Logger.log("girls int  ad    onInterstitialLoaded adclose");
                                }
                            });
                        }
                    }
                }

            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        lastButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps back and clamps at 0. When the page actually changes, setCurrentItem fires
                // onPageSelected, which updates the buttons.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                pager.setCurrentItem(currentIndex);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps forward and clamps at the last URL, so a click on the final page leaves
                // the pager where it is.
                currentIndex++;
                if (currentIndex > urls.size() - 1) {
                    currentIndex = urls.size() - 1;
                }
                pager.setCurrentItem(currentIndex);
            }
        });
    }


    /**
     * Builds one page per URL on demand. Each page view is its own key object: destroyItem removes
     * it and isViewFromObject compares it by identity.
     */
    private class PictureAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View parentView = View.inflate(GirlsActivity.this, R.layout.view_pager_image,
                    null);
            RelativeLayout loading = (RelativeLayout) parentView.findViewById(R.id.rlLoading);
            ImageView loadingImage = (ImageView) parentView.findViewById(R.id.ivLoading);
            ImageView imageView = (ImageView) parentView.findViewById(R.id.viewPagerImage);

            String url = urls.get(position);
            // A cached file is shown at once through Picasso with a file: URI. Otherwise a loading
            // animation runs while PictureCache fetches the picture.
            if (PictureCache.getInstance().exists(url, "png")) {
                //1.判断本地里面有吗  有的话不用loading  直接从本地显示
                loading.setVisibility(View.GONE);
                String path = PictureCache.getInstance().getPath(url, "png");
                Picasso.with(GirlsActivity.this).load("file:" + path).into(imageView);
            } else {
                loading.setVisibility(View.VISIBLE);
                loadingImage.setBackgroundResource(R.drawable.girl_loading_animator);
                // The animation is the background that was just set from the resource, and it
                // starts only if it is not already running.
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
                if (animationDrawable != null) {
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
                PictureCache.getInstance().load(url, "png", new PictureCache.PictureCallback() {
                    @Override
                    public void onResult(final String localPath) {
                        // The result is posted through the handler before the page views are
                        // touched.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                Picasso.with(GirlsActivity.this).load("file:" + localPath).into(imageView);
                            }
                        });
                    }
                });
            }
            // PagerAdapter expects instantiateItem to add its view to the container before
            // returning it.
            container.addView(parentView);
            return parentView;
        }

        @Override
        public int getCount() {
            // Every URL gets a page; previewLimit does not cap this count.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Requests the large ad into container when ads are allowed and at least 15 seconds have
     * passed since the last such request. The callbacks only log, and nothing here calls show
     * explicitly.
     */
    public void loadBeautyAd() {
        if (AdUtils.canShowAd()) {
            long lastBeautyAdTime = AppConfig.getInstance().getLastBeautyAdTime();
            if ((System.currentTimeMillis() - lastBeautyAdTime) < 15 * 1000) {
                //小于15秒我什么都不做
                Logger.log("  距离上次请求美女广告的时间小于15秒 return");
            } else {
                // The time is marked before the load starts, so onCreate and an odd position
                // selected within 15 seconds do not both send a request.
                AppConfig.getInstance().markBeautyAdRequest();
                Logger.log("lockdev", "开始获取美女大广告了");
                AdLoader2.with(this).load(this, buildLockAdRequest("lock_picture"), new AdCallbackAdapter<AdLoader>() {
                    @Override
                    public void onAdLoaded(AdLoader ad) {
                        Logger.log("girls  ad onLoaded");
                    }

                    @Override
                    public void onAdError(AdLoader ad, int code, String message, Object extra) {
                        super.onAdError(ad, code, message, extra);
                        Logger.log("girls ad   load onFailed  code=" + code + " msg=" + message);
                    }
                });
            }
        }
    }

    private AdLoader2.AdRequest buildIntAdRequest(String id) {
        return new AdLoader2.AdRequest.AdRequestBuilder(this, id).build();
    }


    AdLoader2.AdRequest buildLockAdRequest(String id) {
        // Sizes the ad to the screen width in dp minus 20 by 250; for example, a 360dp screen
        // gives 340 by 250. The ad binds into lock_ad_item inside container.
        return new AdLoader2.AdRequest.AdRequestBuilder(this, id)
                .size(AppUtils.getScreenWidthDp() - 20, 250).container(container).binder(new AdViewBinder(this).layout(R.layout.lock_ad_item)
                        .iconView(R.id.ad_icon_view)
                        .titleView(R.id.ad_title_text)
                        .bodyView(R.id.ad_body_text)
                        .ctaView(R.id.ad_call_to_action_text)
                        .imageView(R.id.ad_image_view)
                        .imageContainer(R.id.rlImage)
                        .choicesPanel(R.id.ad_choices_panel)
                        .privacyView(R.id.ad_privacy_view)
                        .mopubPrivacyView(R.id.ad_mopub_privacy_view)).build();
    }

}
