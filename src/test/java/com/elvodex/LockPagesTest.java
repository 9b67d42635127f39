/*
 * Opens two pages of the lock through LockScreenManager and checks that their ads render. Each
 * test waits for the ad config through AppRun before jumping, takes the started activity from
 * run.next(), and then polls with waitForAd until a given ad view is shown. Frames are paced by
 * the @Before method at 16 ms of the clock that AppRun moves.
 */
package com.elvodex;

import android.app.Activity;
import android.widget.TextView;

import com.lorratec.lock.activity.GiftAdActivity;
import com.lorratec.lock.view.LockScreenManager;
import com.smart.swipe.whitedot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockPagesTest {

    /**
     * Frames come every 16 ms of the test clock, so a page's spinner does not move the clock while
     * its ad loads.
     */
    @Before
    public void realFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /**
     * Polls with AppRun.waitFor until the view exists and isShown, which needs it and all its
     * ancestors visible; the null check keeps the callable from throwing while the ad is still
     * loading.
     */
    private static void waitForAd(final Activity page, final int id) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(id) != null && page.findViewById(id).isShown();
            }
        });
    }

    @Test
    public void oddDaysCleanPageShowsTheGiftWithItsFiguresAndCloses() throws Exception {
        AppRun run = new AppRun();
        run.waitForAdConfig();
        // pageType is a static field and must be set before jumpToClean; with 1 the clean jump
        // opens GiftAdActivity, as the next assertion requires.
        LockScreenManager.pageType = 1;
        LockScreenManager.getInstance().jumpToClean();
        Activity gift = run.next();
        assertTrue(gift instanceof GiftAdActivity);
        waitForAd(gift, R.id.ivClose);
        // The figures must be digits followed directly by MB or %, such as "120MB" and "35%"; the
        // regexes reject decimals and spaces.
        assertTrue(((TextView) gift.findViewById(R.id.tvBoost)).getText().toString().matches("\\d+MB"));
        assertTrue(((TextView) gift.findViewById(R.id.tvPercent)).getText().toString().matches("\\d+%"));
        gift.findViewById(R.id.ivClose).performClick();
        assertTrue(gift.isFinishing());
    }

    @Test
    public void girlsPageCustomAdShowsACallToAction() throws Exception {
        AppRun run = new AppRun();
        run.waitForAdConfig();
        LockScreenManager.getInstance().jumpToGirls();
        Activity girls = run.next();
        waitForAd(girls, R.id.ad_call_to_action_text);
        assertEquals("White Dot Pro", ((TextView) girls.findViewById(R.id.ad_title_text)).getText().toString());
        assertEquals(girls.getString(R.string.ad_call_to_action), ((TextView) girls.findViewById(R.id.ad_call_to_action_text)).getText().toString());
    }
}
