/*
 * Holds one placement, filled from JSON by a() or copied by the copy constructor or copy(). a()
 * only overwrites fields whose entries are present, so absent ones keep their defaults: chance
 * 100, delay 0 and null strings and units. Units are a list of tiers, each a list of AdData in
 * server order.
 */
package com.lorratec.ad.model;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad placement: its id, how a unit is picked ("first", "random", or "fall" for a waterfall
 * over the tiers), the chance in percent that it loads at all, a delay in ms, and its units as
 * tiers (a list of lists of AdData).
 */
public class Placement {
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
        // Null tiers and null units stay null, so the copy has the same shape as the source.
        if (other.units != null) {
            this.units = new Vector<Vector<AdData>>(other.units.size());
            for (Vector<AdData> tier : other.units) {
                Vector<AdData> copy = null;
                if (tier != null) {
                    copy = new Vector<AdData>(tier.size());
                    for (AdData unit : tier) {
                        // Each unit goes through AdData.copy(), and the copy gets new vectors, so
                        // adding to or removing from the copy's tiers leaves the source's tiers
                        // alone.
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

    /**
     * Returns the live vector, not a copy, so a caller that changes it changes this placement.
     */
    public Vector<Vector<AdData>> getUnits() {
        return this.units;
    }

    public void a(JSONObject iprot) throws j.a.b.e_2 {
        try {
            if (iprot.has(PLACEMENT_ID_FIELD_DESC.a())) {
                this.placementId = iprot.optString(PLACEMENT_ID_FIELD_DESC.a());
            }
            if (iprot.has(TYPE_FIELD_DESC.a())) {
                this.type = iprot.optString(TYPE_FIELD_DESC.a());
            }
            if (iprot.has(CHANCE_FIELD_DESC.a())) {
                // optInt yields 0 when the value is not a number, so a non-numeric chance becomes
                // 0, not the default 100.
                this.chance = iprot.optInt(CHANCE_FIELD_DESC.a());
            }
            if (iprot.has(DELAY_FIELD_DESC.a())) {
                this.delay = iprot.optLong(DELAY_FIELD_DESC.a());
            }
            if (iprot.has(UNITS_FIELD_DESC.a())) {
                JSONArray tiers = iprot.optJSONArray(UNITS_FIELD_DESC.a());
                Vector<Vector<AdData>> units = new Vector<Vector<AdData>>(tiers.length());
                for (int i = 0; i < tiers.length(); i++) {
                    // Each tier must itself be a JSON array and each unit a JSON object; otherwise
                    // getJSONArray or getJSONObject throws and the whole parse fails. For example,
                    // [[u1,u2],[u3]] gives two tiers, of two units and one unit.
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
            // Any exception is rethrown wrapped, including the NullPointerException from a units
            // entry that is not an array. Fields read before the failure stay set.
            throw new j.a.b.e_2(e);
        }
    }
}
