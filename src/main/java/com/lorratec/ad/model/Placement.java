package com.lorratec.ad.model;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad placement: its id, how a unit is picked ("first", "random", or "fall" for a waterfall
 * over the tiers), the chance in percent that it loads at all, a delay in ms, and its units as
 * tiers (a list of lists of AdData).
 */
public class Placement implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    public static final j.a.b.a.d_2 PLACEMENT_ID_FIELD_DESC = new j.a.b.a.d_2("placement_id", (byte) 11, (short) 1);
    public static final j.a.b.a.d_2 TYPE_FIELD_DESC = new j.a.b.a.d_2("type", (byte) 11, (short) 2);
    public static final j.a.b.a.d_2 CHANCE_FIELD_DESC = new j.a.b.a.d_2("chance", (byte) 8, (short) 3);
    public static final j.a.b.a.d_2 DELAY_FIELD_DESC = new j.a.b.a.d_2("delay", (byte) 10, (short) 4);
    public static final j.a.b.a.d_2 UNITS_FIELD_DESC = new j.a.b.a.d_2("units", (byte) 15, (short) 5);

    private String placementId;
    private String type;
    /**
     * 100 (always) and 0 unless read.
     */
    private int chance = 100;
    private long delay;
    private Vector<Vector<AdData>> units;

    public Placement() {
    }

    /**
     * A deep copy: the tiers and their units are copied too.
     */
    public Placement(Placement other) {
        this.placementId = other.placementId;
        this.type = other.type;
        this.chance = other.chance;
        this.delay = other.delay;
        if (other.units != null) {
            this.units = new Vector<Vector<AdData>>(other.units.size());
            for (Vector<AdData> tier : other.units) {
                Vector<AdData> copy = null;
                if (tier != null) {
                    copy = new Vector<AdData>(tier.size());
                    for (AdData unit : tier) {
                        copy.addElement(unit != null ? unit.copy() : null);
                    }
                }
                this.units.addElement(copy);
            }
        }
    }

    public Placement copy() {
        return new Placement(this);
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getType() {
        return this.type;
    }

    public int getChance() {
        return this.chance;
    }

    public long getDelay() {
        return this.delay;
    }

    public Vector<Vector<AdData>> getUnits() {
        return this.units;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof Placement)) {
            return false;
        }
        return isEqualTo((Placement) other);
    }

    public boolean isEqualTo(Placement other) {
        if (other == null) {
            return false;
        }
        return (this.placementId == null ? other.placementId == null : this.placementId.equals(other.placementId))
                && (this.type == null ? other.type == null : this.type.equals(other.type))
                && this.chance == other.chance && this.delay == other.delay
                && (this.units == null ? other.units == null : this.units.equals(other.units));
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
            if (f.c == 1 && f.b == 11) {
                this.placementId = iprot.v();
            } else if (f.c == 2 && f.b == 11) {
                this.type = iprot.v();
            } else if (f.c == 3 && f.b == 8) {
                this.chance = iprot.s();
            } else if (f.c == 4 && f.b == 10) {
                this.delay = iprot.t();
            } else if (f.c == 5 && f.b == 15) {
                j.a.b.a.f_2 tiers = iprot.l();
                this.units = new Vector<Vector<AdData>>(tiers.b);
                for (int i = 0; i < tiers.b; i++) {
                    j.a.b.a.f_2 list = iprot.l();
                    Vector<AdData> tier = new Vector<AdData>(list.b);
                    for (int k = 0; k < list.b; k++) {
                        AdData unit = new AdData();
                        unit.a(iprot);
                        tier.addElement(unit);
                    }
                    iprot.m();
                    this.units.addElement(tier);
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
        if (this.placementId != null) {
            oprot.a(PLACEMENT_ID_FIELD_DESC);
            oprot.a(this.placementId);
            oprot.b();
        }
        if (this.type != null) {
            oprot.a(TYPE_FIELD_DESC);
            oprot.a(this.type);
            oprot.b();
        }
        oprot.a(CHANCE_FIELD_DESC);
        oprot.a(this.chance);
        oprot.b();
        oprot.a(DELAY_FIELD_DESC);
        oprot.a(this.delay);
        oprot.b();
        if (this.units != null) {
            oprot.a(UNITS_FIELD_DESC);
            oprot.a(new j.a.b.a.f_2((byte) 15, this.units.size()));
            for (Vector<AdData> tier : this.units) {
                oprot.a(new j.a.b.a.f_2((byte) 12, tier.size()));
                for (AdData unit : tier) {
                    unit.b(oprot);
                }
                oprot.e();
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
            if (iprot.has(PLACEMENT_ID_FIELD_DESC.a())) {
                this.placementId = iprot.optString(PLACEMENT_ID_FIELD_DESC.a());
            }
            if (iprot.has(TYPE_FIELD_DESC.a())) {
                this.type = iprot.optString(TYPE_FIELD_DESC.a());
            }
            if (iprot.has(CHANCE_FIELD_DESC.a())) {
                this.chance = iprot.optInt(CHANCE_FIELD_DESC.a());
            }
            if (iprot.has(DELAY_FIELD_DESC.a())) {
                this.delay = iprot.optLong(DELAY_FIELD_DESC.a());
            }
            if (iprot.has(UNITS_FIELD_DESC.a())) {
                JSONArray tiers = iprot.optJSONArray(UNITS_FIELD_DESC.a());
                Vector<Vector<AdData>> units = new Vector<Vector<AdData>>(tiers.length());
                for (int i = 0; i < tiers.length(); i++) {
                    JSONArray list = tiers.getJSONArray(i);
                    Vector<AdData> tier = new Vector<AdData>(list.length());
                    for (int k = 0; k < list.length(); k++) {
                        AdData unit = new AdData();
                        unit.a(list.getJSONObject(k));
                        tier.addElement(unit);
                    }
                    units.addElement(tier);
                }
                this.units = units;
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject oprot) throws j.a.b.e_2 {
        try {
            if (this.placementId != null) {
                oprot.put(PLACEMENT_ID_FIELD_DESC.a(), this.placementId);
            }
            if (this.type != null) {
                oprot.put(TYPE_FIELD_DESC.a(), this.type);
            }
            oprot.put(CHANCE_FIELD_DESC.a(), this.chance);
            oprot.put(DELAY_FIELD_DESC.a(), this.delay);
            if (this.units != null) {
                JSONArray tiers = new JSONArray();
                for (Vector<AdData> tier : this.units) {
                    JSONArray list = new JSONArray();
                    for (AdData unit : tier) {
                        JSONObject json = new JSONObject();
                        unit.b(json);
                        list.put(json);
                    }
                    tiers.put(list);
                }
                oprot.put(UNITS_FIELD_DESC.a(), tiers);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
