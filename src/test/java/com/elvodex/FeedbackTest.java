/*
 * Drives the feedback screen: its character counter, a send button enabled only once both content
 * and email are filled in, an offline send that keeps the screen and its text, and a send posted
 * to the local server whose answer shows as a success or failure toast.
 */
package com.elvodex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.elvodex.ui.FeedbackActivity;
import com.smart.swipe.whitedot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static void type(FeedbackActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(FeedbackActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The server reply comes back through background work, so the toast is polled for instead of
     * checked once.
     */
    private static void awaitToast(final String text) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void sendNeedsContentAndEmailAndANetwork() throws Exception {
        AppRun run = new AppRun();
        FeedbackActivity screen = run.launch(FeedbackActivity.class);
        // The counter starts from 400 and counts down by the content length: the 11 characters
        // typed next leave 389.
        assertEquals("400 characters left", text(screen, R.id.swipe_edit_content_number));
        assertFalse(screen.findViewById(R.id.swipe_send_feedback).isEnabled());
        type(screen, R.id.swipe_edit_content, "Swipe hides");
        assertEquals("389 characters left", text(screen, R.id.swipe_edit_content_number));
        // Content alone is not enough to enable sending.
        assertFalse(screen.findViewById(R.id.swipe_send_feedback).isEnabled());
        type(screen, R.id.swipe_edit_email, "ann@example.com");
        assertTrue(screen.findViewById(R.id.swipe_send_feedback).isEnabled());

        ConnectivityManager cm = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the screen treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.swipe_send_feedback).performClick();
        assertEquals(screen.getString(R.string.swipe_feedback_no_network), ShadowToast.getTextOfLatestToast());
        // Offline, the screen stays open with the typed content intact.
        assertFalse(screen.isFinishing());
        assertEquals("Swipe hides", text(screen, R.id.swipe_edit_content));
    }

    @Test
    public void pickedIssueAndTextArePostedAndTheServerAnswerShows() throws Exception {
        AppRun run = new AppRun();
        FeedbackActivity screen = run.launch(FeedbackActivity.class);
        screen.findViewById(R.id.swipe_issue).performClick();
        AppRun.idle(0);
        // Item 2 of the issue list is "Too many ads".
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        assertEquals("Too many ads", text(screen, R.id.swipe_issue_text));
        type(screen, R.id.swipe_edit_content, "Swipe hides");
        type(screen, R.id.swipe_edit_email, "ann@example.com");
        screen.findViewById(R.id.swipe_send_feedback).performClick();
        // The screen finishes as soon as it sends, before the reply arrives; the toast follows
        // later.
        assertTrue(screen.isFinishing());
        awaitToast(screen.getString(R.string.swipe_feedback_send_success));
        // The post went to the feedback endpoint.
        assertTrue(LocalServer.requests().contains("/apps/feedback/add"));

        // The server turns down an address without '@'.
        screen = run.launch(FeedbackActivity.class);
        type(screen, R.id.swipe_edit_content, "Swipe hides");
        type(screen, R.id.swipe_edit_email, "ann");
        // The send button accepts this address, so the '@' check happens on the server side.
        screen.findViewById(R.id.swipe_send_feedback).performClick();
        // The failure toast is awaited the same way as the success toast, after the server's
        // reply.
        awaitToast(screen.getString(R.string.swipe_feedback_send_fail));
    }
}
