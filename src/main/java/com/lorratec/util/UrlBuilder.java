package com.lorratec.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the config servers' request URLs. The hosts written in the code are placeholders: each is
 * reached through one setting, the system property "whitedot.server" (this machine's stand-in
 * server by default).
 */
public class UrlBuilder {
    public static final String SERVER_PROPERTY = "whitedot.server";
    private static final String[] PLACEHOLDER_HOSTS = {"https://sdk-settings.example", "http://feedback.example"};

    public static String getServer() {
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080");
    }

    /**
     * The url with a placeholder host replaced by the server setting.
     */
    public static String resolve(String url) {
        for (String host : PLACEHOLDER_HOSTS) {
            if (url != null && url.startsWith(host)) {
                return getServer() + url.substring(host.length());
            }
        }
        return url;
    }

    /**
     * A config request: which module, its version, and the token (the version of the config the
     * caller holds) so that the server can answer "unchanged".
     */
    public static String build(Context context, String baseUrl, String pubId, String module, int ver, String verName, String token) {
        JSONObject params = new JSONObject();
        try {
            params.put("pub_id", StringUtil.nullToEmpty(pubId));
            params.put("module", module);
            params.put("ver", ver);
            params.put("ver_name", verName);
            params.put("token", StringUtil.nullToEmpty(token));
            params.put("pkg", context.getPackageName());
            params.put("os_sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return StringUtil.appendParams(resolve(baseUrl), params);
    }
}
