/*
 * Runs GET requests through one shared OkHttpClient and delivers each outcome on the main thread
 * through a single callback method with a status code. A 200 response yields code 1 and the body
 * text. A network failure or any other HTTP status yields code 0 and a message string in place of
 * a body, so callers must check the code before using the result.
 */
package com.lorratec.callend.util;

import android.os.Handler;
import android.os.Looper;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    private static HttpClient instance;

    private static final MediaType markdownType = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Overwritten by each get, so these hold only the latest request.
     */
    private Call call;

    private Request request;

    private Handler handler = null;

    static {
        client.newBuilder().connectTimeout(60L, TimeUnit.SECONDS);
        instance = new HttpClient();
    }

    private HttpClient() {
        // Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread
        // finished the call.
        handler = new Handler(Looper.getMainLooper());
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }

        return instance;
    }

    public void get(final String url, final HttpCallback callback) {
        // noCache stops OkHttp from answering from a cached response without checking with the
        // server.
        request = new Request.Builder().cacheControl(new CacheControl.Builder().noCache().build()).get().url(url).build();

        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != 200) {
                    final Exception exception = new Exception("code=" + response.code());
                    postFailure(callback, exception);
                } else {

                    // Reading the body as a string also closes the response.
                    final String result = response.body().string();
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
                    // A null body text produces no callback at all.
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
