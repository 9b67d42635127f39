/*
 * Checks the panel's tools under Robolectric, first by tapping items on an opened panel and then
 * by calling SwipeTools directly on single bound views. tool() finds a default entry by key,
 * bound() binds it to a new SwipeItemView, and tap() runs performAction, drains the main looper
 * and reads the icon's drawable level. Each test seeds device state through Settings.System,
 * AudioManager or a camera shadow, then checks after every tap both the stored value and the level
 * the icon shows. The panel test calls init before openPanel, and reopens the panel after a
 * launching tap closes it.
 */
package com.google.android.gms.swipe.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;

import com.google.android.gms.swipe.SwipeTestSupport;
import com.google.android.gms.swipe.model.AppEntry;
import com.google.android.gms.swipe.view.SwipeItemView;
import com.google.android.gms.swipe.view.SwipePage;
import com.google.android.gms.swipe.view.SwipeView;
import com.lorratec.util.torch.TorchPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import static org.junit.Assert.assertEquals;
import static com.google.android.gms.swipe.SwipeTestSupport.item;
import static com.google.android.gms.swipe.SwipeTestSupport.page;
import static com.google.android.gms.swipe.SwipeTestSupport.showPage;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6 from the panel: an app launches and closes it, a tool with an intent launches once, a
 * toggle acts in place. Then its rules: each tool acts through DeviceSettings, TorchPanel or an intent, and its icon level
 * follows the state.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private AppEntry tool(String name) {
        return SwipeTools.findItemByKey(SwipeTools.getDefaultTools(app), "tool://" + name);
    }

    private SwipeItemView bound(String name, TorchPanel torch) {
        SwipeItemView view = new SwipeItemView(app);
        // The entry's own bindView runs before SwipeTools.bindItemView, which also takes the
        // TorchPanel; only the flashlight test passes a non-null one.
        tool(name).bindView(app, view);
        SwipeTools.bindItemView(app, view, tool(name), torch);
        return view;
    }

    /** Taps the tool, then gives the icon the level the view now shows. */
    private int tap(String name, SwipeItemView view, TorchPanel torch) {
        // performAction returns false for tools that act in place, so a tool that launches a
        // screen fails inside this helper.
        assertFalse(SwipeTools.performAction(app, tool(name), torch));
        // Draining the main looper runs work posted by the action, so the level read next reflects
        // the new state.
        shadowOf(Looper.getMainLooper()).idle();
        return level(view);
    }

    private static int level(SwipeItemView view) {
        // The icon is the view's first child, and its drawable level is how the tests read state,
        // for example 0 to 3 for music volume and up to 5 for the screen timeout.
        return ((ImageView) view.getChildAt(0)).getDrawable().getLevel();
    }

    @Test
    public void fromThePanelAnAppOrAToolWithAnIntentLaunchesOnceAndClosesItAndAToggleActsInPlace() throws Exception {
        SwipeTestSupport swipe = new SwipeTestSupport();
        swipe.installApps(3);
        swipe.init("http://127.0.0.1:1/v1/config?");
        // Brightness starts at 0, so the icon starts at level 0 and one tap moves it to 85 with
        // level 1.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
        SwipeView panel = swipe.openPanel(true);
        SwipePage tools = page(panel, 0);

        SwipeItemView brightness = item(tools, "tool://brightness");
        assertEquals(0, level(brightness));
        SwipeTestSupport.tap(panel, brightness);
        assertEquals(85, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(1, level(brightness));
        // A toggle starts no activity and leaves the single panel window open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, swipe.windows(SwipeView.class).size());

        SwipeTestSupport.tap(panel, item(tools, "tool://camera"));
        // The second getNextStartedActivity returning null shows the camera tool started exactly
        // one activity, and the panel window is gone.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(swipe.windows(SwipeView.class).isEmpty());

        // Reopened because the camera tap closed the previous panel; page 1 holds the three
        // installed apps.
        panel = swipe.openPanel(true);
        showPage(panel, 1);
        SwipeTestSupport.tap(panel, item(page(panel, 1), "com.example.app1"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.app1", launch.getComponent().getPackageName());
        // Android requires FLAG_ACTIVITY_NEW_TASK for a start from a context that is not an
        // activity.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(swipe.events.contains("sw_swipe_page_item_click{pkg=com.example.app1}"));
        assertTrue(swipe.windows(SwipeView.class).isEmpty());
    }

    @Test
    public void settingToolsCycleTheirValueAndTheIconFollows() throws Exception {
        // 100 lies between the 85 and 170 steps and shows as level 1; one tap moves to 170 at
        // level 2 and forces manual mode, and two more taps wrap the level to 0.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        SwipeItemView brightness = bound("brightness", null);
        assertEquals(1, level(brightness));
        assertEquals(2, tap("brightness", brightness, null));
        assertEquals(170, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        tap("brightness", brightness, null);
        assertEquals(0, tap("brightness", brightness, null));

        // A timeout of 86400000 ms shows as the top level 5, and the next tap wraps to level 0
        // with a 30000 ms timeout.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 86400000);
        SwipeItemView timeout = bound("screen_off_timeout", null);
        assertEquals(5, level(timeout));
        assertEquals(0, tap("screen_off_timeout", timeout, null));
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));

        // Auto-rotation is a two-state toggle: 0 becomes level 1, and the next tap returns to 0.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        SwipeItemView rotation = bound("rotation_status", null);
        assertEquals(1, tap("rotation_status", rotation, null));
        assertEquals(0, tap("rotation_status", rotation, null));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer cycles normal, vibrate, silent, normal, and the icon level equals the
        // AudioManager ringer constant each time.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SwipeItemView ringer = bound("ringer_mode", null);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, tap("ringer_mode", ringer, null));
        assertEquals(AudioManager.RINGER_MODE_SILENT, tap("ringer_mode", ringer, null));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, tap("ringer_mode", ringer, null));

        // Volume moves in thirds of the maximum: from 0 the first tap sets round(max / 3), so a
        // maximum of 15 gives 5; the third tap reaches max at level 3 and the fourth wraps to 0.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        SwipeItemView volume = bound("music_volume", null);
        assertEquals(1, tap("music_volume", volume, null));
        assertEquals(Math.round(max / 3f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tap("music_volume", volume, null);
        assertEquals(3, tap("music_volume", volume, null));
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, tap("music_volume", volume, null));
    }

    @Test
    public void radioToolsAndTheFlashlightToggle() throws Exception {
        // The start states of Wi-Fi and Bluetooth are not set here, so each check only asks that
        // one tap flips the level between 0 and 1.
        SwipeItemView wifi = bound("wifi", null);
        int wifiBefore = level(wifi);
        assertEquals(1 - wifiBefore, tap("wifi", wifi, null));

        SwipeItemView bluetooth = bound("bluetooth", null);
        int bluetoothBefore = level(bluetooth);
        assertEquals(1 - bluetoothBefore, tap("bluetooth", bluetooth, null));

        SwipeItemView data = bound("mobile_data", null);
        assertEquals(0, level(data));
        assertEquals(1, tap("mobile_data", data, null));

        // Registers camera "0" with a flash so the TorchPanel has a torch to switch; getTorchMode
        // then confirms the tap reached the camera manager.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowFlash = Shadow.extract(flash);
        shadowFlash.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        TorchPanel torch = new TorchPanel(app, null);
        SwipeItemView flashlight = bound("flashlight", torch);
        assertEquals(0, level(flashlight));
        assertEquals(1, tap("flashlight", flashlight, torch));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(0, tap("flashlight", flashlight, torch));
    }

    @Test
    public void launchToolsOpenTheirScreenAndAskToClose() {
        // Launch tools return true, unlike the toggles: the calculator starts through a selector
        // intent with CATEGORY_APP_CALCULATOR, the calendar with ACTION_VIEW.
        assertTrue(SwipeTools.performAction(app, tool("calculator"), null));
        Intent calculator = shadowOf(app).getNextStartedActivity();
        assertTrue(calculator.getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));

        assertTrue(SwipeTools.performAction(app, tool("calendar"), null));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }
}
