package com.lorratec.ad.model;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad config the server sends: the global setting and the placements.
 */
public class AdConfig implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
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

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof AdConfig)) {
            return false;
        }
        return isEqualTo((AdConfig) other);
    }

    public boolean isEqualTo(AdConfig other) {
        if (other == null) {
            return false;
        }
        return (this.setting == null ? other.setting == null : this.setting.equals(other.setting))
                && (this.placements == null ? other.placements == null : this.placements.equals(other.placements));
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void a(j.a.b.a.h_2 iprot) throws j.a.b.e_2 {
        iprot.f();
        while (true) {
            j.a.b.a.d_2 f = iprot.h();
            if (f.b == 0) {
                break;
            }
            if (f.c == 1 && f.b == 12) {
                this.setting = new AdConfig2();
                this.setting.a(iprot);
            } else if (f.c == 2 && f.b == 15) {
                j.a.b.a.f_2 list = iprot.l();
                this.placements = new Vector<Placement>(list.b);
                for (int i = 0; i < list.b; i++) {
                    Placement placement = new Placement();
                    placement.a(iprot);
                    this.placements.addElement(placement);
                }
                iprot.m();
            } else {
                j.a.b.a.j_2.a(iprot, f.b);
            }
            iprot.i();
        }
        iprot.g();
    }

    @Override
    public void b(j.a.b.a.h_2 oprot) throws j.a.b.e_2 {
        oprot.a(STRUCT_DESC);
        if (this.setting != null) {
            oprot.a(SETTING_FIELD_DESC);
            this.setting.b(oprot);
            oprot.b();
        }
        if (this.placements != null) {
            oprot.a(PLACEMENTS_FIELD_DESC);
            oprot.a(new j.a.b.a.f_2((byte) 12, this.placements.size()));
            for (Placement placement : this.placements) {
                placement.b(oprot);
            }
            oprot.e();
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    @Override
    public void a(JSONObject iprot) throws j.a.b.e_2 {
        try {
            if (iprot.has(SETTING_FIELD_DESC.a())) {
                this.setting = new AdConfig2();
                this.setting.a(iprot.optJSONObject(SETTING_FIELD_DESC.a()));
            }
            if (iprot.has(PLACEMENTS_FIELD_DESC.a())) {
                JSONArray list = iprot.optJSONArray(PLACEMENTS_FIELD_DESC.a());
                Vector<Placement> placements = new Vector<Placement>(list.length());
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

    @Override
    public void b(JSONObject oprot) throws j.a.b.e_2 {
        try {
            if (this.setting != null) {
                JSONObject json = new JSONObject();
                this.setting.b(json);
                oprot.put(SETTING_FIELD_DESC.a(), json);
            }
            if (this.placements != null) {
                JSONArray list = new JSONArray();
                for (Placement placement : this.placements) {
                    JSONObject json = new JSONObject();
                    placement.b(json);
                    list.put(json);
                }
                oprot.put(PLACEMENTS_FIELD_DESC.a(), list);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
