/*
 * Shows one full-screen ad whose placement id, spinner color and load timeout come from the
 * launching intent. onCreate sets up a spinner drawable and then calls loadAd, which stamps
 * startTime and keeps the root layout invisible. When the ad arrives, the load callback either
 * closes the screen because the ad came after timeoutMillis, or it reveals the layout. Native and
 * banner ads get a close button and two random labels in the container, and every other ad kind
 * goes to the loader's show call. A load error, a finished ad, a late load or a failure during
 * setup each end the activity.
 */
package com.lorratec.lock.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorratec.ad.AdCallbackAdapter;
import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.BannerAd;
import com.lorratec.ad.NativeAd;
import com.lorratec.ad.view.AdViewBinder;
import com.smart.swipe.whitedot.R;
import com.lorratec.lock.core.AppComponents;
import com.lorratec.lock.util.AppUtils;
import com.lorratec.lock.util.Logger;
import com.lorratec.lock.view.LoadingDrawable;

import java.util.Random;

public class GiftAdActivity extends Activity {

    private ImageView refreshView;
    private RelativeLayout rootLayout;

    private LoadingDrawable loadingDrawable;
    private ValueAnimator animator;
    private RelativeLayout adContainer;

    /**
     * Single-element array because setColors takes an array of colors; slot 0 holds the color from
     * the intent.
     */
    private int[] colorHolder = new int[1];
    /**
     * Wall-clock time at which loadAd started the request; the load callback subtracts it to
     * measure how long loading took.
     */
    private long startTime;
    private String adId;
    /**
     * Longest accepted load time in milliseconds; the int extra widens to long and defaults to
     * 3000.
     */
    private long timeoutMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gift_activity);

        rootLayout = (RelativeLayout) findViewById(R.id.rlRoot);

        adContainer = (RelativeLayout) findViewById(R.id.rlContain);
        refreshView = (ImageView) findViewById(R.id.ivRefreshAnimator);


        // Any exception or error from reading extras, building the spinner or starting the load
        // lands in the catch below, which logs it and closes the screen.
        try {
            adId=getIntent().getStringExtra("id");
            // Falls back to opaque black when no color extra is supplied.
            colorHolder[0] = getIntent().getIntExtra("color", Color.parseColor("#000000"));

            timeoutMillis = getIntent().getIntExtra("timeout", 3000);

            loadingDrawable = new LoadingDrawable(AppComponents.getContext(), refreshView);
            loadingDrawable.setStyle(0);
            loadingDrawable.setColors(colorHolder);
            // The second argument is one fifteenth of the first, so 35dp gives about 2.33dp.
            loadingDrawable.setSize(AppUtils.dp2px(35.0F), AppUtils.dp2px(35.0F) / 15.0F);
            loadingDrawable.setAlpha(255);
            refreshView.setImageDrawable(loadingDrawable);

            if (animator == null) {
                animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(600);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        loadingDrawable.setScale(0.5f * value);
                        loadingDrawable.setOffset(0, 0.8f * value);
                        loadingDrawable.setProgress(value);
                    }
                });
            }

            loadingDrawable.start();

            loadAd(adContainer, adId);
        } catch (Throwable throwable) {
            Logger.log(" GiftAdActivity 错误1 "+throwable.getMessage());
            throwable.printStackTrace();
            finish();
        }

    }

    /**
     * Starts the ad load with the request from buildAdRequest, which carries the container and
     * view binder. The callback then decides whether the screen stays open.
     */
    private void loadAd(ViewGroup container, String adId) {
        //loading  超时机制
        startTime = System.currentTimeMillis();
        // Content stays hidden until onAdLoaded makes it visible; if loading fails or runs late,
        // the activity finishes without ever showing it.
        rootLayout.setVisibility(View.INVISIBLE);
        AdLoader2.with(this).load(this, buildAdRequest(container, adId), new AdCallbackAdapter<AdLoader>() {
            @Override
            public void onAdLoaded(AdLoader ad) {
                //load 成功了 判断是不是超时
                if (System.currentTimeMillis() - startTime > timeoutMillis) {
                    Logger.log(" 全屏广告load超时了");
                    finish();
                } else {

                    loadingDrawable.stop();
                    refreshView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                    // Native and banner ads get their extra controls wired here; every other ad
                    // kind falls to the else branch and is shown through AdLoader2.
                    if (AdLoader2.getAd(ad) instanceof NativeAd || AdLoader2.getAd(ad) instanceof BannerAd) {
                        try {
                            ImageView close = (ImageView) container.findViewById(R.id.ivClose);
                            TextView boost = (TextView) container.findViewById(R.id.tvBoost);
                            TextView percent = (TextView) container.findViewById(R.id.tvPercent);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });

                            // The labels get random values: nextInt(500) + 75 yields 75 to 574 MB,
                            // and nextInt(80) + 15 yields 15 to 94 percent.
                            Random random = new Random();
                            int leftNumber = random.nextInt(500) + 75;
                            int leftPercent = random.nextInt(80) + 15;
                            boost.setText(leftNumber + "MB");
                            percent.setText(leftPercent + "%");
                        } catch (Throwable throwable) {
                            Logger.log(" GiftAdActivity 错误2 "+throwable.getMessage());
                        }

                    } else {
                        // Shows the ad with the plain request from buildRequest, which has the
                        // same id but no container or binder.
                        AdLoader2.with(GiftAdActivity.this).show(GiftAdActivity.this, ad,
                                buildRequest(adId));
                    }
                    Logger.log(" 全屏广告load成功了");

                }
            }

            // A load error closes the screen while it is still hidden, so no empty layout is ever
            // revealed.
            @Override
            public void onAdError(AdLoader ad, int error, String description, Object extra) {
                super.onAdError(ad, error, description, extra);
                //load 失败了  finish
                Logger.log(" 全屏广告load失败了 code=" + error + "  msg=" + description);
                finish();
            }

            // Closes the activity once the loader reports that the ad has finished.
            @Override
            public void onAdFinished(AdLoader ad) {
                super.onAdFinished(ad);
                finish();
            }

        });
    }

    /**
     * Minimal request holding only the placement id, used when the loaded ad is shown through the
     * loader.
     */
    private AdLoader2.AdRequest buildRequest(String id) {
        return new AdLoader2.AdRequest.AdRequestBuilder(this, id).build();
    }

    /**
     * Request for the initial load: it renders into the given container using gift_ad_view, and
     * the binder maps each ad field to a view id in that layout.
     */
    private AdLoader2.AdRequest buildAdRequest(ViewGroup container, String id) {
        return new AdLoader2.AdRequest.AdRequestBuilder(this, id)
                .container(container).binder(new AdViewBinder(this).layout(R.layout.gift_ad_view)
                        .iconView(R.id.ad_icon_view)
                        .titleView(R.id.ad_title_text)
                        .bodyView(R.id.ad_body_text)
                        .ctaView(R.id.ad_call_to_action_text)
                        .imageView(R.id.ad_image_view)
                        .imageContainer(R.id.rlImageContain)
                        .choicesPanel(R.id.ad_choices_panel)
                        .privacyView(R.id.ad_privacy_view)
                        .mopubPrivacyView(R.id.ad_mopub_privacy_view)).build();
    }


}
