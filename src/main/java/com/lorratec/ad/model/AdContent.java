package com.lorratec.ad.model;

import org.json.JSONObject;

/**
 * The ad that an AdEnvelope carries. Nothing in the app reads its texts, images or links, so it
 * keeps none: it has only the members AdEnvelope calls.
 */
public class AdContent {

    public boolean isEqualTo(AdContent other) {
        return other != null;
    }

    public void a(j.a.b.a.h_2 iprot) {
    }

    public void b(j.a.b.a.h_2 oprot) {
    }

    public void a(JSONObject iprot) {
    }

    public void b(JSONObject oprot) {
    }
}
