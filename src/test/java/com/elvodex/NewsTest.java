/*
 * Checks that jumpToNews on the lock manager opens NewsActivity, taken from the AppRun's next
 * started activity, and that the page's back button finishes it.
 */
package com.elvodex;

import android.app.Activity;

import com.elvodex.ui.NewsActivity;
import com.lorratec.lock.view.LockScreenManager;
import com.smart.swipe.whitedot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void lockNewsPageOpensItAndBackClosesIt() throws Exception {
        AppRun run = new AppRun();
        LockScreenManager.getInstance().jumpToNews();
        Activity news = run.next();
        assertTrue(news instanceof NewsActivity);
        // isFinishing turns true once finish() is called, so the click must end the page rather
        // than only hide it.
        news.findViewById(R.id.iv_back).performClick();
        assertTrue(news.isFinishing());
    }
}
