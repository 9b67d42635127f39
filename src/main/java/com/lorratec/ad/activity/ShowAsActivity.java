/*
 * Shows an AdLoader's ad in its own activity. The static start method stores the ad under a fresh
 * session id and passes that id and a layout resource id in the intent. onCreate reads both back,
 * takes the ad out of the shared map and binds it into the ad container using that layout. If any
 * of the three values is missing, it logs and finishes at once. When the image view is an
 * AssociateImageView, every image change redraws a blurred copy of its bitmap into a second image
 * view.
 */
package com.lorratec.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorratec.ad.AdLoader;
import com.lorratec.ad.AdLoader2;
import com.lorratec.ad.util.AdUtil;
import com.lorratec.util.view.AssociateImageView;
import com.smart.swipe.whitedot.R;

import jp.wasabeef.blurry.Blurry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShowAsActivity extends Activity {

    private static final Logger log = LoggerFactory.getLogger(ShowAsActivity.class.getSimpleName());

    private static final String KEY_SESSION = "session";
    private static final String KEY_LAYOUT_ID = "layout_id";

    // Ads handed over to the activity, keyed by the session passed in the start intent
    private static final HashMap<String, WeakReference<AdLoader>> pendingAds = new HashMap<>();

    private AdLoader ad;
    private String session;
    private int layoutId;

    /**
     * Any exception while building or starting the intent is logged and swallowed, so callers get
     * no signal that the activity did not start.
     */
    public static void start(Context context, AdLoader ad, int layoutId) {
        try {
            String session = AdUtil.generateUuid();

            Intent intent = new Intent(context, ShowAsActivity.class);
            // Needed because the context may not be an activity, for example an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_SESSION, session);
            intent.putExtra(KEY_LAYOUT_ID, layoutId);

            // The entry is stored before startActivity so that it is already present when onCreate
            // looks the session up.
            pendingAds.put(session, new WeakReference<>(ad));

            context.startActivity(intent);
        } catch (Exception e) {
            log.error("start: ", e);
        }
    }

    /**
     * Removes the entry whatever the outcome, so each session hands its ad out at most once; it
     * returns null for an unknown session, a null session with no entry, or a collected ad.
     */
    private static AdLoader takeAd(String session) {
        WeakReference<AdLoader> weakAd = pendingAds.get(session);
        pendingAds.remove(session);

        return weakAd == null ? null : weakAd.get();
    }

    public static String getSession(Intent intent) {
        return intent == null ? null : intent.getStringExtra(KEY_SESSION);
    }

    /**
     * A missing extra or a null intent both give 0, which onCreate treats as having no layout.
     */
    public static int getLayoutId(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra(KEY_LAYOUT_ID, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.debug("onCreate");

        Intent intent = getIntent();
        session = getSession(intent);
        layoutId = getLayoutId(intent);
        ad = takeAd(session);

        // All three values are required; for example, an intent with a session but no layout extra
        // gives layoutId 0 and goes to the else branch.
        if (session != null && layoutId != 0 && ad != null) {
            setContentView(R.layout.ad_activity_show_as);

            ViewGroup container = (ViewGroup) findViewById(R.id.ad_container);
            // The request binds the ad into ad_container through a view binder built from the
            // passed layout id.
            AdLoader2.AdRequest request = new AdLoader2.AdRequest.AdRequestBuilder(this, "")
                    .setContainer(container)
                    .setViewBinder(AdLoader2.createLayout(this, layoutId))
                    .build();
            AdLoader2.showAd(this, ad, request, false);

            final Context appContext = getApplicationContext();
            final ImageView image = (ImageView) findViewById(R.id.ad_image_view);
            final ImageView blurImage = (ImageView) findViewById(R.id.ad_image_view_blur);
            // Blurring is wired only when the main image view is an AssociateImageView and the
            // blur view exists; otherwise the blur view is left untouched.
            if (image instanceof AssociateImageView && blurImage != null) {
                ((AssociateImageView) image).setImageCallback(new AssociateImageView.ImageCallback() {

                    // Only BitmapDrawable images can be blurred; any other drawable, or null,
                    // leaves the previous blur in place.
                    void updateBlur() {
                        Drawable drawable = image.getDrawable();
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            Blurry.with(appContext)
                                    .radius(16)
                                    .sampling(8)
                                    .from(bitmap)
                                    .into(blurImage);
                        }
                    }

                    @Override
                    public void onResourceSet(int resId) {
                        updateBlur();
                    }

                    @Override
                    public void onDrawableSet(Drawable drawable) {
                        updateBlur();
                    }

                });
            }

        } else {
            log.warn("onCreate fail session:" + session + " layoutId:" + layoutId + " ad:" + ad);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        log.debug("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        log.debug("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.debug("onDestroy");
    }

}
