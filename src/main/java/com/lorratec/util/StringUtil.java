/*
 * Null-tolerant string checks and conversions, plus appending a JSON object's entries to a URL as
 * a query string.
 */
package com.lorratec.util;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        // Text of only whitespace counts as blank, unlike isEmpty.
        return str == null || str.trim().length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String toSafeString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /**
     * Appends each key of params as a URL-encoded query parameter, after '?' or '&' as the url
     * needs.
     */
    public static String appendParams(String url, JSONObject params) {
        StringBuilder sb = new StringBuilder(nullToEmpty(url));
        // Params must be non-null; keys come in the JSON object's own iteration order.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            int length = sb.length();
            // The whole builder is searched, so after the first key a '?' exists: "a" gets
            // "a?k=v", then "&k2=v2"; a url already ending in '?' or '&' gets no extra separator.
            if (sb.indexOf("?") < 0) {
                sb.append('?');
            } else if (length > 0 && sb.charAt(length - 1) != '?' && sb.charAt(length - 1) != '&') {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.opt(key)), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
