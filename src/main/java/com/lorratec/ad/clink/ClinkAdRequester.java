/*
 * Fetches native ad offers from a server. It builds an AdRequest from the caller's arguments and
 * device and app details, writes it to JSON and appends it as query parameters to the given url.
 * It then sends an HTTP GET with the device user agent and parses the body into an AdResponse. The
 * uid the server returns is kept in private SharedPreferences and sent with the next request. The
 * call blocks on the network, and ClinkNativeAd runs it on a background executor.
 */
package com.lorratec.ad.clink;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.lorratec.ad.model.AdRequest;
import com.lorratec.ad.model.AdResponse;
import com.lorratec.util.HttpUtil;
import com.lorratec.util.ReceiverUtil;
import com.lorratec.util.StringUtil;

import lib.net.http.ApiException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinkAdRequester {

    private static final Logger log = LoggerFactory.getLogger(ClinkAdRequester.class);

    /**
     * Network, HTTP and JSON failures propagate as the declared exceptions. The uid starts as 0
     * when none has been saved.
     */
    public static AdResponse requestNativeAds(Context context, String url, String pubId, String appToken, int adCount) throws ApiException, IOException, JSONException {
        long uid = getClinkUid(context);

        AdRequest adXRequest = new AdRequest();
        adXRequest.setAppToken(appToken);
        adXRequest.setAppPkgName(context.getPackageName());
        adXRequest.setPubId(pubId);
        adXRequest.setUid(uid);
        adXRequest.setAdCount(adCount);
        adXRequest.setBannerSize("1200x628");
        adXRequest.setDirect(0);

        adXRequest.setAndroidId(ReceiverUtil.getAndroidId(context));
        adXRequest.setImei(ReceiverUtil.getImei(context));
        adXRequest.setImsi(ReceiverUtil.getImsi(context));
        adXRequest.setGaid(ReceiverUtil.getGaid(context));
        adXRequest.setOs("android");
        adXRequest.setOsSdk(android.os.Build.VERSION.SDK_INT);
        adXRequest.setOsVersion(android.os.Build.VERSION.RELEASE);
        adXRequest.setBrand(android.os.Build.BRAND);
        // URL-encodes the model name, so for example "Pixel 7" is sent as "Pixel+7".
        adXRequest.setDeviceModel(URLEncoder.encode(android.os.Build.MODEL));
        adXRequest.setDeviceType("mobile");
        // Sends 1 only when the external storage state is exactly "mounted", otherwise 0.
        adXRequest.setSdcard("mounted".equals(Environment.getExternalStorageState()) ? 1 : 0);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Sends 1 only for an app with FLAG_SYSTEM set; a null ApplicationInfo counts as 0.
        adXRequest.setSystem(appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0);
        // Sends 1 only when the network type is wifi, ignoring case; any other type, or null,
        // gives 0.
        adXRequest.setNet("wifi".equalsIgnoreCase(ReceiverUtil.getNetworkType(context)) ? 1 : 0);
        JSONObject reqObj = new JSONObject();
        adXRequest.writeToJson(reqObj);

        String reqUrl = StringUtil.appendParams(url, reqObj);
        if (log.isDebugEnabled()) {
            log.debug("loadNativeAds url:" + reqUrl);
        }

        String res = HttpUtil.get(reqUrl, ReceiverUtil.getUserAgent(context));
        if (log.isDebugEnabled()) {
            log.debug("loadNativeAds res:" + res);
        }
        AdResponse adXResponse = new AdResponse();
        // A body that is not a JSON object makes the JSONObject constructor throw JSONException to
        // the caller.
        adXResponse.readFromJson(new JSONObject(res));

        // Keep the uid assigned by the server for later requests
        if (adXResponse != null && adXResponse.getUid() != uid) {
            // For example, with 0 saved and a response uid of 42, 42 is stored and sent on the
            // next request; an equal uid causes no write.
            uid = adXResponse.getUid();
            saveClinkUid(context, uid);
        }

        return adXResponse;
    }

    private static void saveClinkUid(Context context, long uid) {
        SharedPreferences prefs = getPrefs(context);
        // apply writes asynchronously, so the call does not block on disk.
        prefs.edit().putLong("clink_uid", uid).apply();
    }

    private static long getClinkUid(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Returns 0 when nothing has been saved under "clink_uid".
        return prefs.getLong("clink_uid", 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("adsdk_clink", Context.MODE_PRIVATE);
    }

}
