package com.google.android.gms.swipe.view;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeManager;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.SwipeTestSupport;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.util.SwipeTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7's picker: modes 0 (tools), 1 (favourites) and 100 (exceptions) save the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipePageItemSelectorTest {

    static SwipeTestSupport swipeWithApps(int count) throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.installApps(count);
        swipe.init("http://127.0.0.1:1/v1/config?");
        return swipe;
    }

    private static SwipePageItemSelector picker(SwipeTestSupport swipe) {
        return (SwipePageItemSelector) LayoutInflater.from(swipe.app).inflate(R.layout.swipe_layout_item_select_panel, null);
    }

    private static void tapItem(SwipePageItemSelector picker, int position) {
        ((GridView) picker.findViewById(R.id.swipe_dialog_content)).performItemClick(null, position, position);
    }

    private static AppEntry item(SwipePageItemSelector picker, int position) {
        return (AppEntry) ((GridView) picker.findViewById(R.id.swipe_dialog_content)).getAdapter().getItem(position);
    }

    private static String count(SwipePageItemSelector picker) {
        return ((TextView) picker.findViewById(R.id.swipe_dialog_select_nun)).getText().toString();
    }

    @Test
    public void theFavouritesChoiceIsSavedAndTheAppListStaysWhole() throws Exception {
        SwipeTestSupport swipe = swipeWithApps(10);
        final boolean[] confirmed = {false};
        SwipePageItemSelector picker = picker(swipe);
        picker.show(1, new SwipePageItemSelector.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals("(8/9)", count(picker));
        AppEntry dropped = item(picker, 0);
        AppEntry added = item(picker, 8);
        tapItem(picker, 0);
        tapItem(picker, 8);
        assertEquals("(8/9)", count(picker));
        picker.findViewById(R.id.swipe_dialog_ok).performClick();

        assertTrue(confirmed[0]);
        List<AppEntry> favourites = SwipeManager.getInstance(swipe.app).getFavoriteApps();
        assertEquals(8, favourites.size());
        assertFalse(favourites.contains(dropped));
        assertTrue(favourites.contains(added));
        assertEquals(10, SwipeTools.getCachedLauncherApps(swipe.app).size());
        assertEquals(10, SwipeTools.removeDuplicateItems(SwipeTools.getCachedLauncherApps(swipe.app)).size());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(swipe.windows(SwipePageItemSelector.class).isEmpty());
    }

    @Test
    public void toolsStopAtNineAndExceptionsGoThroughTheService() throws Exception {
        SwipeTestSupport swipe = swipeWithApps(4);
        SwipePageItemSelector tools = picker(swipe);
        tools.show(0, null);
        assertEquals("(9/9)", count(tools));
        AppEntry tenth = item(tools, 9);
        tapItem(tools, 9);
        assertEquals("(9/9)", count(tools));
        tools.findViewById(R.id.swipe_dialog_ok).performClick();
        assertFalse(SwipeManager.getInstance(swipe.app).getToolApps().contains(tenth));

        SwipePageItemSelector exceptions = picker(swipe);
        exceptions.show(100, null);
        assertEquals("", count(exceptions));
        String chosen = item(exceptions, 2).getKey();
        tapItem(exceptions, 2);
        exceptions.findViewById(R.id.swipe_dialog_ok).performClick();
        swipe.deliver();
        assertEquals(Collections.singletonList(chosen), SwipeSettings.getFavoriteApps());
    }
}
