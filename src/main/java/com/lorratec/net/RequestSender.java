/*
 * Sends a feedback form with the package name, issue, content and email through OkHttp, without
 * blocking, and reports the outcome through a two-method callback. send builds the form from a
 * Request made by its Builder and enqueues the post. It then turns either the network failure or
 * the parsed response into a reason string. deliver posts that reason to the main looper, where
 * null means success. All calls share one client and one main-thread handler.
 */
package com.lorratec.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorratec.util.StringUtil;
import com.lorratec.util.UrlBuilder;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Posts a feedback request as a form to the url (a placeholder host goes to the server setting).
 * The server answers {"result":"success"} or {"result":"failure","message":...}; the callback
 * runs on the main thread.
 */
public class RequestSender {
    /**
     * Shared across calls so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess();

        void onFailure(String reason);
    }

    public static void send(Context context, String url, Request request, final Callback callback) {
        FormBody body = new FormBody.Builder()
                .add("pkg", context.getPackageName())
                .add("issue", StringUtil.nullToEmpty(request.issue))
                .add("content", StringUtil.nullToEmpty(request.content))
                .add("email", StringUtil.nullToEmpty(request.email))
                .build();
        client.newCall(new okhttp3.Request.Builder().url(UrlBuilder.resolve(url)).post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null, but String.valueOf turns it into the text "null", so a
                // network failure never arrives as a null reason and is never read as success.
                deliver(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body; a missing body becomes empty text, which then
                // fails JSON parsing and reports the HTTP code.
                String text = response.body() != null ? response.body().string() : "";
                String reason;
                try {
                    JSONObject json = new JSONObject(text);
                    // Any result other than "success" is a failure. Its reason is the message
                    // field, or the raw text when message is absent: {"result":"failure"} reports
                    // the whole response text. A success result counts whatever the status code.
                    reason = "success".equals(json.optString("result")) ? null : json.optString("message", text);
                } catch (Exception e) {
                    // Answers that are not JSON, such as an HTML error page, report the status
                    // code and body, for example "http 502: ...".
                    reason = "http " + response.code() + ": " + text;
                }
                deliver(callback, reason);
            }
        });
    }

    /**
     * A null reason is a success.
     */
    private static void deliver(final Callback callback, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (reason == null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(reason);
                }
            }
        });
    }

    /**
     * Fixed once built; the fields are package-visible so send can read them.
     */
    public static class Request {
        final String issue;
        final String content;
        final String email;

        Request(String issue, String content, String email) {
            this.issue = issue;
            this.content = content;
            this.email = email;
        }

        /**
         * Fields left unset stay null and reach send as null.
         */
        public static class Builder {
            private String issue;
            private String content;
            private String email;

            public Builder setIssue(String issue) {
                this.issue = issue;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setEmail(String email) {
                this.email = email;
                return this;
            }

            public Request build() {
                return new Request(issue, content, email);
            }
        }
    }
}
