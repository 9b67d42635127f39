/*
 * Holds a latitude and a longitude as strings under field ids 1 and 2, and converts them to and
 * from an h_2 stream and a JSONObject. Either coordinate may be null on its own. Null coordinates
 * are left out of both outputs and stay null when the input lacks them.
 */
package com.lorratec.ad.model;

import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;
import org.json.JSONObject;

public class GeoLocation implements j.a.b.b_2 {
    private static final l STRUCT_DESC = new l("");
    public static final d_2 LAT_DESC = new d_2("lat", (byte) 11, (short) 1);
    public static final d_2 LNG_DESC = new d_2("lng", (byte) 11, (short) 2);
    private String latitude;
    private String longitude;

    public GeoLocation() {
    }

    /**
     * Takes both values as given, with no parsing or range checks; either may be null.
     */
    public GeoLocation(String latitude, String longitude) {
        this();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public boolean hasLatitude() {
        return this.latitude != null;
    }

    public boolean hasLongitude() {
        return this.longitude != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof GeoLocation)) {
            return false;
        }
        return isEqualTo((GeoLocation) that);
    }

    /**
     * Coordinates are compared as text, so "1.0" and "1.00" are unequal even though they name the
     * same number. A coordinate missing on both sides counts as a match.
     */
    public boolean isEqualTo(GeoLocation that) {
        if (that == null) {
            return false;
        }
        boolean this_present_latitude = hasLatitude();
        boolean that_present_latitude = that.hasLatitude();
        if ((this_present_latitude || that_present_latitude) && (!this_present_latitude || !that_present_latitude || !this.latitude.equals(that.latitude))) {
            return false;
        }
        boolean this_present_longitude = hasLongitude();
        boolean that_present_longitude = that.hasLongitude();
        if ((this_present_longitude || that_present_longitude) && (!this_present_longitude || !that_present_longitude || !this.longitude.equals(that.longitude))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Reads until the stop field. Ids 1 and 2 are taken only with type code 11; any other id or
     * code goes to j_2.a and the field stays unchanged. A repeated id keeps the last value.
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
                        this.latitude = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 2:
                    if (field.b == (byte) 11) {
                        this.longitude = iprot.v();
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

    /**
     * Emits latitude then longitude, each only when non-null, so an empty instance writes just
     * a(STRUCT_DESC), c() and a().
     */
    @Override
    public void b(h_2 oprot) throws j.a.b.e_2 {
        initDefaults();
        oprot.a(STRUCT_DESC);
        if (this.latitude != null) {
            oprot.a(LAT_DESC);
            oprot.a(this.latitude);
            oprot.b();
        }
        if (this.longitude != null) {
            oprot.a(LNG_DESC);
            oprot.a(this.longitude);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void initDefaults() {
    }

    /**
     * Present keys are read with optString, which turns a numeric JSON value such as 12.5 into the
     * text "12.5". Absent keys keep the current value.
     */
    @Override
    public void a(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (jsonObject.has(LAT_DESC.a())) {
                this.latitude = jsonObject.optString(LAT_DESC.a());
            }
            if (jsonObject.has(LNG_DESC.a())) {
                this.longitude = jsonObject.optString(LNG_DESC.a());
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (this.latitude != null) {
                jsonObject.put(LAT_DESC.a(), this.latitude);
            }
            if (this.longitude != null) {
                jsonObject.put(LNG_DESC.a(), this.longitude);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
