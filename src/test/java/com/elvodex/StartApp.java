/*
 * Runs the app as a launcher would and records every screen it reaches. start resolves the
 * MAIN/LAUNCHER activity, builds it with Robolectric and lets 20 seconds pass on the main looper,
 * then prints the visible view tree through print and idName and saves a PNG through save. It then
 * follows the next activity the app started, for at most 10 screens. print and save both work on
 * the activity window's decor view.
 */
package com.elvodex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts the local stand-in server, then runs the app as
 * Android would (the Application's onCreate, then the manifest's MAIN/LAUNCHER activity) and
 * follows every activity it starts. For each screen it prints the title, the texts shown and the
 * view ids, and writes target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The stand-in server, started before the Application (AppRun.NewProcess).
        System.out.println("server: " + com.lorratec.util.UrlBuilder.getServer());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // found.get(0) throws when no launcher activity resolves; with several, the first is used.
        // setClassName changes launcher itself and returns it.
        Intent next = launcher.setClassName(app, found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The loop ends when no further activity was started or after the tenth screen, so a chain
        // of forwarding screens cannot run forever.
        for (int n = 1; next != null && n <= 10; n++) {
            // asSubclass throws ClassCastException when the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // The screen as a user sees it once it settles (the guide's demo plays to its end).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            View decor = activity.getWindow().getDecorView();
            System.out.println("== screen " + n + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
            System.out.println("title: " + activity.getTitle());
            print(decor, "");
            // %02d pads the number so files sort in order, e.g. screen 3 of GuideActivity becomes
            // 03-GuideActivity.png.
            File png = new File(dir, String.format("%02d-%s.png", n, type.getSimpleName()));
            save(decor, png);
            System.out.println("png: " + png);
            // Only the first pending start is taken each round; any other started activities stay
            // queued for later rounds.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE or has alpha 0 is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        // Views with no id or a non-positive one get no "#" label; a line is printed only when
        // there is an id or text, but children are visited either way.
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? "#" + idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws for ids not found in resources, such as generated ones;
            // the raw number is printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private static void save(View decor, File png) throws Exception {
        // Width and height are at least 1 because createBitmap rejects zero sizes, which a decor
        // view has when it was never laid out.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
