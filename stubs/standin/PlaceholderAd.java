/*
 * Stand-in helper shared by the ad SDK stand-ins (AdMob, AppLovin, LoopMe): the plain ad they answer
 * with, a solid block naming the unit, and a solid placeholder image file. It never calls out.
 */
package standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PlaceholderAd {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** Runs an SDK answer on the main looper, as the SDKs do. */
    public static void post(Runnable answer) {
        main.post(answer);
    }

    /** White text naming the ad on a solid background. */
    public static TextView view(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /** A PNG of one solid colour in the app's cache directory, as a file URI. */
    public static Uri image(Context context, int color, int width, int height) {
        File file = new File(context.getCacheDir(), "standin_ad_" + Integer.toHexString(color) + "_" + width + "x" + height + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(file);
    }
}
