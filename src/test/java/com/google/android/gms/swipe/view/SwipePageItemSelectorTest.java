/*
 * Drives the page editor and the item picker under Robolectric. The panel test long-presses an
 * item into edit mode, then drags, taps the delete badge and opens the picker from the add item,
 * checking the tool keys saved in SwipeManager after each step. The picker tests inflate the
 * selector directly, call show with a mode (0 tools, 1 favourites, 100 exceptions), tap grid
 * positions, read the counter and press OK. Touches go to the panel at item centres found through
 * ViewUtils.relativeOffset.
 */
package com.google.android.gms.swipe.view;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.swipe.R;
import com.google.android.gms.swipe.SwipeManager;
import com.google.android.gms.swipe.SwipeSettings;
import com.google.android.gms.swipe.SwipeTestSupport;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.util.SwipeTools;
import com.google.android.gms.swipe.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.google.android.gms.swipe.SwipeTestSupport.idle;
import static com.google.android.gms.swipe.SwipeTestSupport.keys;
import static com.google.android.gms.swipe.SwipeTestSupport.page;
import static com.google.android.gms.swipe.SwipeTestSupport.showPage;
import static com.google.android.gms.swipe.SwipeTestSupport.tap;
import static com.google.android.gms.swipe.SwipeTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: a long press edits the tools or favourites page; a drag swaps, the badge deletes, the add
 * item opens the picker. Then the picker: modes 0 (tools), 1 (favourites) and 100 (exceptions)
 * save the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipePageItemSelectorTest {

    /**
     * Installs the given number of apps before init; the favourites test later finds all ten in
     * the cached launcher list.
     */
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
        // The counter reads as "(selected/limit)", such as "(8/9)", and is empty in the exceptions
        // mode.
        return ((TextView) picker.findViewById(R.id.swipe_dialog_select_nun)).getText().toString();
    }

    private static Point centre(SwipeView panel, SwipeItemView item) {
        // relativeOffset gives the item's top-left in panel coordinates; adding half its size
        // gives the centre, so an 80 by 80 item at (40, 300) is touched at (80, 340).
        Point at = ViewUtils.relativeOffset(panel, item);
        at.offset(item.getWidth() / 2, item.getHeight() / 2);
        return at;
    }

    private static void longPress(SwipeView panel, SwipeItemView item) {
        Point at = centre(panel, item);
        touch(panel, MotionEvent.ACTION_DOWN, at.x, at.y);
        // Holding for the long-press timeout plus 100 ms makes the press count as long; the idle
        // after release runs the posted work.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(panel, MotionEvent.ACTION_UP, at.x, at.y);
        idle(300);
    }

    @Test
    public void aLongPressEditsADragSwapsTheBadgeDeletesAndTheAddItemsChoiceRebuildsThePage() throws Exception {
        SwipeTestSupport swipe = swipeWithApps(3);
        SwipeView panel = swipe.openPanel(true);
        SwipePage tools = page(panel, 0);
        longPress(panel, SwipeTestSupport.item(tools, "tool://brightness"));
        assertTrue(tools.isEditMode());

        // The drag goes through a midpoint to the centre of ringer_mode and idles 300 ms there
        // before lifting.
        Point from = centre(panel, SwipeTestSupport.item(tools, "tool://brightness"));
        Point to = centre(panel, SwipeTestSupport.item(tools, "tool://ringer_mode"));
        touch(panel, MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(panel, MotionEvent.ACTION_MOVE, (from.x + to.x) / 2, (from.y + to.y) / 2);
        touch(panel, MotionEvent.ACTION_MOVE, to.x, to.y);
        idle(300);
        touch(panel, MotionEvent.ACTION_UP, to.x, to.y);
        idle(300);
        List<String> saved = SwipeTools.extractKeys(SwipeManager.getInstance(swipe.app).getToolApps());
        // The first three saved keys show brightness and ringer_mode exchanged.
        assertEquals(Arrays.asList("tool://ringer_mode", "tool://brightness", "tool://music_volume"), saved.subList(0, 3));

        SwipeItemView volume = SwipeTestSupport.item(tools, "tool://music_volume");
        // The badge rect is in the item's own coordinates, so the item's panel offset is added to
        // tap its centre.
        Rect badge = volume.getIconDeleteRect();
        Point at = ViewUtils.relativeOffset(panel, volume);
        tap(panel, at.x + badge.centerX(), at.y + badge.centerY());
        saved.remove("tool://music_volume");
        assertEquals(saved, SwipeTools.extractKeys(SwipeManager.getInstance(swipe.app).getToolApps()));
        // After the deletion the add item sits at index 8, after the eight remaining tools.
        assertEquals("add://tool", keys(tools).get(8));

        tap(panel, SwipeTestSupport.item(tools, "add://tool"));
        // Tapping the add item opens the picker as its own window, titled for tools.
        SwipePageItemSelector picker = swipe.windows(SwipePageItemSelector.class).get(0);
        assertEquals(swipe.app.getString(R.string.swipe_dialog_title_select_tools), ((TextView) picker.findViewById(R.id.swipe_dialog_title)).getText().toString());
        // The key at picker position 8 is taken before the tap; after OK the page shows the saved
        // keys plus it, and with the page full no add item remains.
        String added = item(picker, 8).getKey();
        tapItem(picker, 8);
        picker.findViewById(R.id.swipe_dialog_ok).performClick();
        saved.add(added);
        assertEquals(saved, keys(tools));
        assertTrue(tools.isEditMode());

        // Back leaves edit mode without closing the panel.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(tools.isEditMode());
        assertEquals(1, swipe.windows(SwipeView.class).size());
        showPage(panel, 1);
        // The favourites page at index 1 enters edit mode on a long press, while the same app on
        // page 2 does not.
        longPress(panel, SwipeTestSupport.item(page(panel, 1), "com.example.app0"));
        assertTrue(page(panel, 1).isEditMode());
        showPage(panel, 2);
        longPress(panel, SwipeTestSupport.item(page(panel, 2), "com.example.app0"));
        assertFalse(page(panel, 2).isEditMode());
    }

    @Test
    public void theFavouritesChoiceIsSavedAndTheAppListStaysWhole() throws Exception {
        // With ten apps the favourites mode starts at eight chosen of nine allowed, once the load
        // delay has passed.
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
        // Deselecting position 0 and selecting position 8 keeps the count at eight.
        tapItem(picker, 0);
        tapItem(picker, 8);
        assertEquals("(8/9)", count(picker));
        picker.findViewById(R.id.swipe_dialog_ok).performClick();

        assertTrue(confirmed[0]);
        List<AppEntry> favourites = SwipeManager.getInstance(swipe.app).getFavoriteApps();
        assertEquals(8, favourites.size());
        assertFalse(favourites.contains(dropped));
        assertTrue(favourites.contains(added));
        // Saving favourites leaves the cached launcher list whole at ten apps.
        assertEquals(10, SwipeTools.getCachedLauncherApps(swipe.app).size());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(swipe.windows(SwipePageItemSelector.class).isEmpty());
    }

    @Test
    public void toolsStopAtNineAndExceptionsGoThroughTheService() throws Exception {
        SwipeTestSupport swipe = swipeWithApps(4);
        SwipePageItemSelector tools = picker(swipe);
        // Mode 0 starts full at nine of nine, so tapping the tenth item changes nothing and it is
        // not saved.
        tools.show(0, null);
        idle(500);
        assertEquals("(9/9)", count(tools));
        AppEntry tenth = item(tools, 9);
        tapItem(tools, 9);
        assertEquals("(9/9)", count(tools));
        tools.findViewById(R.id.swipe_dialog_ok).performClick();
        assertFalse(SwipeManager.getInstance(swipe.app).getToolApps().contains(tenth));

        SwipePageItemSelector exceptions = picker(swipe);
        // Mode 100 shows no counter; its choice reaches SwipeSettings only after deliver() runs,
        // and then holds exactly the chosen key.
        exceptions.show(100, null);
        idle(500);
        assertEquals("", count(exceptions));
        String chosen = item(exceptions, 2).getKey();
        tapItem(exceptions, 2);
        exceptions.findViewById(R.id.swipe_dialog_ok).performClick();
        swipe.deliver();
        assertEquals(Collections.singletonList(chosen), SwipeSettings.getFavoriteApps());
    }
}
