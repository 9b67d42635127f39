package com.google.android.gms.swipe.c;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The config server's reply: {"status":"success","version":V,"data":{...}}, {"status":"unchanged",
 * "version":V} or {"status":"failure","error":...}. The version is the token sent back on the next
 * sync.
 */
public class SwipeConfigResponse {
    private String status;
    private String token;
    private String error;
    private SwipeGlobalConfig globalConfig;

    public void parse(JSONObject json) {
        status = json.optString("status", null);
        token = json.optString("version", null);
        error = json.optString("error", null);
        JSONObject data = json.optJSONObject("data");
        globalConfig = data != null ? new Gson().fromJson(data.toString(), SwipeGlobalConfig.class) : null;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getError() {
        return error;
    }

    public SwipeGlobalConfig getGlobalConfig() {
        return globalConfig;
    }
}
