package j.a.b;

import java.nio.charset.Charset;

/**
 * Objects to bytes and back, as UTF-8 JSON (what the Swipe service's intents carry).
 */
public final class f_2 {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private f_2() {
    }

    public static byte[] a(Object object) {
        return ObjectStore.toJson(object).getBytes(UTF_8);
    }

    /**
     * Null for null or unreadable bytes.
     */
    public static <T> T a(byte[] bytes, Class<T> type) {
        return bytes != null ? ObjectStore.fromJson(new String(bytes, UTF_8), type) : null;
    }
}
