package com.lorratec.callend.util;

import android.os.Handler;
import android.os.Looper;

import h.t;
import h.u;
import h.x;
import h.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Callback contract: code 1 with the body on HTTP 200, code 0 with a "request failure ..." text
 * otherwise.
 */
public class HttpClient {

    private static final u client = new u();

    private static HttpClient instance;

    private static final t jsonType = t.a("text/x-markdown; charset=utf-8");

    private h.e_2 call;

    private x request;

    private Handler handler = null;

    static {
        client.x().a(60L, TimeUnit.SECONDS);
        instance = new HttpClient();
    }

    private HttpClient() {
        // Bound to the main looper, so every callback runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }

        return instance;
    }

    /**
     * The request and call fields are overwritten on each get.
     */
    public void get(final String url, final HttpCallback callback) {
        request = new x.a_2().a(new h.d_2.a_2().b().d()).a().a(url).b();

        call = client.a(request);
        call.a(new h.f_2() {
            @Override
            public void a(h.e_2 call, IOException e) {
                postFailure(callback, e);
            }

            @Override
            public void a(h.e_2 call, z response) throws IOException {
                // Any status other than 200 is reported as a failure with its code in the message.
                if (response.b() != 200) {
                    final Exception exception = new Exception("code=" + response.b());
                    postFailure(callback, exception);
                } else {

                    final String result = response.e().e();
                    postSuccess(callback, result);
                }
            }
        });

    }

    private void postFailure(final HttpCallback callback, final Exception e) {
        handler.post(new Runnable() {
            public void run() {
                if (null != callback) {
                    callback.onResult(0, "request failure " + e.toString());
                }
            }
        });
    }

    private void postSuccess(final HttpCallback callback, final String result) {
        handler.post(new Runnable() {
            public void run() {
                if (null != callback) {
                    // A null body produces no callback at all.
                    if (null != result) {
                        callback.onResult(1, result);
                    }
                }
            }
        });
    }


    public static interface HttpCallback {

        public void onResult(int code, String result);
    }

}
