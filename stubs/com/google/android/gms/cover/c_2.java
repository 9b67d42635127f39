/*
 * Stand-in for the cover module (not part of this build): init takes its builder's config and does
 * nothing.
 */
package com.google.android.gms.cover;

import android.content.Context;

import java.util.Map;

public class c_2 {

    public interface a_2 {
        void a(String eventId, Map<String, Object> params);
    }

    public static class b_2 {
        b_2() {
        }

        public static class a_2 {
            public a_2 a(c_2.a_2 listener) {
                return this;
            }

            public a_2 a(String configUrl) {
                return this;
            }

            public a_2 b(String pubId) {
                return this;
            }

            public b_2 a() {
                return new b_2();
            }
        }
    }

    public static void a(Context context, b_2 config) {
    }
}
