/*
 * Fetches a URL's text body with one blocking GET, bounded by fixed connect and read timeouts, and
 * turns any non-200 status into an ApiException.
 */
package com.lorratec.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.net.http.ApiException;

public class HttpUtil {
    /**
     * Milliseconds, used for both the connect wait and each read wait.
     */
    private static final int TIMEOUT = 15000;

    /**
     * A blocking GET; the body of a 200 reply as UTF-8 text, else ApiException with the code.
     */
    public static String get(String url, String userAgent) throws ApiException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            // A null or empty agent sets no User-Agent header here.
            if (!StringUtil.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // The status is read before the body, so a failing reply throws without any body being
            // read.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ApiException(code, connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the reply declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on every exit, including the ApiException throw, so the connection is released
            // either way.
            connection.disconnect();
        }
    }
}
