/*
 * Holds the parsed ad config. a() fills the setting and the placement list from a JSON object,
 * each only when its entry is present, so an absent one stays null.
 */
package com.lorratec.ad.model;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad config the server sends: the global setting and the placements.
 */
public class AdConfig {
    public static final j.a.b.a.d_2 SETTING_FIELD_DESC = new j.a.b.a.d_2("setting", (byte) 12, (short) 1);
    public static final j.a.b.a.d_2 PLACEMENTS_FIELD_DESC = new j.a.b.a.d_2("placements", (byte) 15, (short) 2);

    private AdConfig2 setting;
    private Vector<Placement> placements;

    public AdConfig2 getSetting() {
        return this.setting;
    }

    public Vector<Placement> getPlacements() {
        return this.placements;
    }

    /**
     * Any exception while parsing is rethrown wrapped in a j.a.b.e_2, for example when the
     * placements entry is not an array or one of its elements is not an object. Fields read before
     * the failure stay set.
     */
    public void a(JSONObject iprot) throws j.a.b.e_2 {
        try {
            if (iprot.has(SETTING_FIELD_DESC.a())) {
                this.setting = new AdConfig2();
                this.setting.a(iprot.optJSONObject(SETTING_FIELD_DESC.a()));
            }
            if (iprot.has(PLACEMENTS_FIELD_DESC.a())) {
                JSONArray list = iprot.optJSONArray(PLACEMENTS_FIELD_DESC.a());
                Vector<Placement> placements = new Vector<Placement>(list.length());
                // Each element becomes its own Placement through Placement.a, kept in array order.
                for (int i = 0; i < list.length(); i++) {
                    Placement placement = new Placement();
                    placement.a(list.getJSONObject(i));
                    placements.addElement(placement);
                }
                this.placements = placements;
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
