/*
 * Wraps one optional advertising identifier string under field id 1, and converts it to and from
 * an h_2 stream and a JSONObject. A null value is not written, and a reader that finds no such
 * field leaves it null. Two instances are equal when both lack the id or both hold equal strings.
 */
package com.lorratec.ad.model;

import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;
import org.json.JSONObject;

public class AdvertisingId implements j.a.b.b_2 {
    private static final l STRUCT_DESC = new l("");
    public static final d_2 GOOGLE_AID_DESC = new d_2("google_aid", (byte) 11, (short) 1);
    private String googleAdId;

    public AdvertisingId() {
    }

    /**
     * Stores the given string as is; passing null gives the same state as the no-argument
     * constructor.
     */
    public AdvertisingId(String googleAdId) {
        this();
        this.googleAdId = googleAdId;
    }

    public boolean hasGoogleAdId() {
        return this.googleAdId != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof AdvertisingId)) {
            return false;
        }
        return isEqualTo((AdvertisingId) that);
    }

    public boolean isEqualTo(AdvertisingId that) {
        if (that == null) {
            return false;
        }
        boolean this_present_googleAdId = hasGoogleAdId();
        boolean that_present_googleAdId = that.hasGoogleAdId();
        if ((this_present_googleAdId || that_present_googleAdId) && (!this_present_googleAdId || !that_present_googleAdId || !this.googleAdId.equals(that.googleAdId))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Loops over descriptors until the stop field. Only id 1 with type code 11 sets the id;
     * everything else goes to j_2.a, and a second id 1 overwrites the first.
     */
    @Override
    public void a(h_2 iprot) throws j.a.b.e_2 {
        iprot.f();
        while (true) {
            d_2 field = iprot.h();
            // a stop field ends the struct
            if (field.b == (byte) 0) {
                iprot.g();
                initDefaults();
                return;
            }
            switch (field.c) {
                case 1:
                    if (field.b == (byte) 11) {
                        this.googleAdId = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                default:
                    j_2.a(iprot, field.b);
                    break;
            }
            iprot.i();
        }
    }

    @Override
    public void b(h_2 oprot) throws j.a.b.e_2 {
        initDefaults();
        oprot.a(STRUCT_DESC);
        if (this.googleAdId != null) {
            oprot.a(GOOGLE_AID_DESC);
            oprot.a(this.googleAdId);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void initDefaults() {
    }

    /**
     * If the key is absent, the stored id keeps its earlier value. A null jsonObject raises inside
     * the try and comes out wrapped in e_2.
     */
    @Override
    public void a(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (jsonObject.has(GOOGLE_AID_DESC.a())) {
                this.googleAdId = jsonObject.optString(GOOGLE_AID_DESC.a());
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    /**
     * The key is written only for a non-null id, so an empty instance leaves the given object
     * unchanged.
     */
    @Override
    public void b(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (this.googleAdId != null) {
                jsonObject.put(GOOGLE_AID_DESC.a(), this.googleAdId);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
