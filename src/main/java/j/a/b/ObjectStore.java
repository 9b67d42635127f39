package j.a.b;

import android.content.Context;

import com.google.gson.Gson;

import org.slf4j.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Objects kept as JSON in SharedPreferences, and the defaults bundled as assets.
 */
public final class ObjectStore {
    private static final Gson GSON = new Gson();

    private ObjectStore() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for null or unreadable JSON.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return json != null ? GSON.fromJson(json, type) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Null when nothing is saved under the key.
     */
    public static <T> T load(Context context, String prefs, String key, Class<T> type) {
        return fromJson(context.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, null), type);
    }

    public static void save(Context context, String prefs, String key, Object object) {
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString(key, toJson(object)).apply();
    }

    /**
     * The default bundled as the asset "<channel>.json"; null when there is none.
     */
    public static <T> T loadDefault(Context context, String channel, Class<T> type, Logger logger) {
        try {
            InputStream in = context.getAssets().open(channel + ".json");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return fromJson(out.toString("UTF-8"), type);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            logger.warn("loadDefault " + channel + ": " + e);
            return null;
        }
    }
}
