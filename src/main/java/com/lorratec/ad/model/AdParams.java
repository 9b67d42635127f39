/*
 * Carries the parameters of one ad request: six optional strings plus a nested DeviceInfo and
 * GeoLocation, each null when absent. Callers fill it through the setters, and the has methods
 * report which fields are set. It is written to, or read back from, a j.a.b.a.h_2 field stream or
 * a JSONObject. The two nested records are handled by their own a and b methods, so their encoding
 * sits inside this one under ids 10 and 11. Equality compares every field pairwise and stops at
 * the first mismatch.
 */
package com.lorratec.ad.model;

import org.json.JSONObject;

public class AdParams implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    public static final j.a.b.a.d_2 ACTION_FIELD_DESC = new j.a.b.a.d_2("action", (byte) 11, (short) 1);
    public static final j.a.b.a.d_2 DEVELOPER_FIELD_DESC = new j.a.b.a.d_2("developer", (byte) 11, (short) 2);
    public static final j.a.b.a.d_2 APP_FIELD_DESC = new j.a.b.a.d_2("app", (byte) 11, (short) 3);
    public static final j.a.b.a.d_2 PLACEMENT_FIELD_DESC = new j.a.b.a.d_2("placement", (byte) 11, (short) 4);
    public static final j.a.b.a.d_2 SDK_VER_COMPAT_FIELD_DESC = new j.a.b.a.d_2("sdkVerCompat", (byte) 11, (short) 5);
    public static final j.a.b.a.d_2 SDK_VER_FIELD_DESC = new j.a.b.a.d_2("sdkVer", (byte) 11, (short) 6);
    /**
     * device and geo take byte 12 and ids 10 and 11, leaving ids 7 to 9 unused; those ids reach
     * the default case on reading.
     */
    public static final j.a.b.a.d_2 DEVICE_FIELD_DESC = new j.a.b.a.d_2("device", (byte) 12, (short) 10);
    public static final j.a.b.a.d_2 GEO_FIELD_DESC = new j.a.b.a.d_2("geo", (byte) 12, (short) 11);

    /**
     * @var String
     */
    private String action;
    /**
     * @var String
     */
    private String developer;
    /**
     * @var String
     */
    private String app;
    /**
     * @var String
     */
    private String placement;
    /**
     * @var String
     */
    private String sdkVerCompat;
    /**
     * @var String
     */
    private String sdkVer;
    /**
     * @var DeviceInfo
     */
    private DeviceInfo device;
    /**
     * @var GeoLocation
     */
    private GeoLocation geo;

    /**
     * Passing null to any setter clears that field, which then drops out of both writes and counts
     * as absent in isEqualTo.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public boolean hasAction() {
        return this.action != null;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public boolean hasDeveloper() {
        return this.developer != null;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public boolean hasApp() {
        return this.app != null;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public boolean hasPlacement() {
        return this.placement != null;
    }

    public void setSdkVerCompat(String sdkVerCompat) {
        this.sdkVerCompat = sdkVerCompat;
    }

    public boolean hasSdkVerCompat() {
        return this.sdkVerCompat != null;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public boolean hasSdkVer() {
        return this.sdkVer != null;
    }

    /**
     * Stores the given reference, so later changes to that DeviceInfo show up in what this object
     * writes.
     */
    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public boolean hasDevice() {
        return this.device != null;
    }

    public void setGeo(GeoLocation geo) {
        this.geo = geo;
    }

    public boolean hasGeo() {
        return this.geo != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof AdParams)) {
            return false;
        }
        return isEqualTo((AdParams) other);
    }

    /**
     * Strings compare with equals, while device and geo compare through their own isEqualTo. A
     * field set on only one side fails at once. Example: action "x" on both sides and developer
     * only on this side pass the first check and return false at the second.
     */
    public boolean isEqualTo(AdParams other) {
        boolean ret = false;
        if (other != null) {
            boolean this_value = hasAction();
            boolean other_value = other.hasAction();
            if ((this_value || other_value) && (!this_value || !other_value || !this.action.equals(other.action))) {
                return false;
            }
            boolean this_value2 = hasDeveloper();
            boolean other_value2 = other.hasDeveloper();
            if ((this_value2 || other_value2) && (!this_value2 || !other_value2 || !this.developer.equals(other.developer))) {
                return false;
            }
            boolean this_value3 = hasApp();
            boolean other_value3 = other.hasApp();
            if ((this_value3 || other_value3) && (!this_value3 || !other_value3 || !this.app.equals(other.app))) {
                return false;
            }
            boolean this_value4 = hasPlacement();
            boolean other_value4 = other.hasPlacement();
            if ((this_value4 || other_value4) && (!this_value4 || !other_value4 || !this.placement.equals(other.placement))) {
                return false;
            }
            boolean this_value5 = hasSdkVerCompat();
            boolean other_value5 = other.hasSdkVerCompat();
            if ((this_value5 || other_value5) && (!this_value5 || !other_value5 || !this.sdkVerCompat.equals(other.sdkVerCompat))) {
                return false;
            }
            boolean this_value6 = hasSdkVer();
            boolean other_value6 = other.hasSdkVer();
            if ((this_value6 || other_value6) && (!this_value6 || !other_value6 || !this.sdkVer.equals(other.sdkVer))) {
                return false;
            }
            boolean this_value7 = hasDevice();
            boolean other_value7 = other.hasDevice();
            if ((this_value7 || other_value7) && (!this_value7 || !other_value7 || !this.device.isEqualTo(other.device))) {
                return false;
            }
            boolean this_value8 = hasGeo();
            boolean other_value8 = other.hasGeo();
            if ((this_value8 || other_value8) && (!this_value8 || !other_value8 || !this.geo.isEqualTo(other.geo))) {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Constant, so any two equal parameter sets always share a hash.
        return 0;
    }

    @Override
    public void a(j.a.b.a.h_2 iprot) throws j.a.b.e_2 {
        iprot.f();
        while (true) {
            // Each pass reads one entry; an entry whose f.b is 0 ends the loop before the switch
            // runs.
            j.a.b.a.d_2 f = iprot.h();
            if (f.b == 0) {
                break;
            }
            // Ids 1 to 6 store strings only when f.b is 11, and ids 10 and 11 store records only
            // when f.b is 12. Every other id or byte goes to j.a.b.a.j_2.a, leaving the field
            // unchanged.
            switch (f.c) {
                case 1:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.action = iprot.v();
                        break;
                    }
                case 2:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.developer = iprot.v();
                        break;
                    }
                case 3:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.app = iprot.v();
                        break;
                    }
                case 4:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.placement = iprot.v();
                        break;
                    }
                case 5:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.sdkVerCompat = iprot.v();
                        break;
                    }
                case 6:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.sdkVer = iprot.v();
                        break;
                    }
                case 10:
                    if (f.b != 12) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        // A new DeviceInfo is created for each matching entry and reads itself
                        // from the same iprot before this loop asks for the next entry; any
                        // earlier device object is dropped.
                        this.device = new DeviceInfo();
                        this.device.a(iprot);
                        break;
                    }
                case 11:
                    if (f.b != 12) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        // Works like the device case: a fresh GeoLocation replaces any earlier one
                        // and reads from iprot.
                        this.geo = new GeoLocation();
                        this.geo.a(iprot);
                        break;
                    }
                default:
                    j.a.b.a.j_2.a(iprot, f.b);
                    break;
            }
            iprot.i();
        }
        iprot.g();
        validate();
    }

    @Override
    public void b(j.a.b.a.h_2 oprot) throws j.a.b.e_2 {
        validate();
        // Fields go out in id order 1 to 6, then 10 and 11, and null fields are skipped.
        oprot.a(STRUCT_DESC);
        if (this.action != null) {
            oprot.a(ACTION_FIELD_DESC);
            oprot.a(this.action);
            oprot.b();
        }
        if (this.developer != null) {
            oprot.a(DEVELOPER_FIELD_DESC);
            oprot.a(this.developer);
            oprot.b();
        }
        if (this.app != null) {
            oprot.a(APP_FIELD_DESC);
            oprot.a(this.app);
            oprot.b();
        }
        if (this.placement != null) {
            oprot.a(PLACEMENT_FIELD_DESC);
            oprot.a(this.placement);
            oprot.b();
        }
        if (this.sdkVerCompat != null) {
            oprot.a(SDK_VER_COMPAT_FIELD_DESC);
            oprot.a(this.sdkVerCompat);
            oprot.b();
        }
        if (this.sdkVer != null) {
            oprot.a(SDK_VER_FIELD_DESC);
            oprot.a(this.sdkVer);
            oprot.b();
        }
        if (this.device != null) {
            // The nested record writes its whole struct through its own b between this field's
            // descriptor and the closing call that follows.
            oprot.a(DEVICE_FIELD_DESC);
            this.device.b(oprot);
            oprot.b();
        }
        if (this.geo != null) {
            oprot.a(GEO_FIELD_DESC);
            this.geo.b(oprot);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void validate() {
    }

    @Override
    public void a(JSONObject iprot) throws j.a.b.e_2 {
        validate();
        try {
            // Each key is read only when has finds it, so keys absent from the JSON leave earlier
            // values in place.
            if (iprot.has(ACTION_FIELD_DESC.a())) {
                this.action = iprot.optString(ACTION_FIELD_DESC.a());
            }
            if (iprot.has(DEVELOPER_FIELD_DESC.a())) {
                this.developer = iprot.optString(DEVELOPER_FIELD_DESC.a());
            }
            if (iprot.has(APP_FIELD_DESC.a())) {
                this.app = iprot.optString(APP_FIELD_DESC.a());
            }
            if (iprot.has(PLACEMENT_FIELD_DESC.a())) {
                this.placement = iprot.optString(PLACEMENT_FIELD_DESC.a());
            }
            if (iprot.has(SDK_VER_COMPAT_FIELD_DESC.a())) {
                this.sdkVerCompat = iprot.optString(SDK_VER_COMPAT_FIELD_DESC.a());
            }
            if (iprot.has(SDK_VER_FIELD_DESC.a())) {
                this.sdkVer = iprot.optString(SDK_VER_FIELD_DESC.a());
            }
            // The has test only checks that the key exists. Any value under it, even one that is
            // not an object, creates a new DeviceInfo and hands it whatever optJSONObject returns.
            if (iprot.has(DEVICE_FIELD_DESC.a())) {
                this.device = new DeviceInfo();
                this.device.a(iprot.optJSONObject(DEVICE_FIELD_DESC.a()));
            }
            if (iprot.has(GEO_FIELD_DESC.a())) {
                this.geo = new GeoLocation();
                this.geo.a(iprot.optJSONObject(GEO_FIELD_DESC.a()));
            }
        } catch (Exception e) {
            // Any exception from the nested reads or the JSON calls surfaces as j.a.b.e_2 with the
            // original as its cause.
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject oprot) throws j.a.b.e_2 {
        validate();
        try {
            if (this.action != null) {
                oprot.put(ACTION_FIELD_DESC.a(), this.action);
            }
            if (this.developer != null) {
                oprot.put(DEVELOPER_FIELD_DESC.a(), this.developer);
            }
            if (this.app != null) {
                oprot.put(APP_FIELD_DESC.a(), this.app);
            }
            if (this.placement != null) {
                oprot.put(PLACEMENT_FIELD_DESC.a(), this.placement);
            }
            if (this.sdkVerCompat != null) {
                oprot.put(SDK_VER_COMPAT_FIELD_DESC.a(), this.sdkVerCompat);
            }
            if (this.sdkVer != null) {
                oprot.put(SDK_VER_FIELD_DESC.a(), this.sdkVer);
            }
            // Each nested record fills its own new JSONObject through b, and that object is stored
            // under the field's key.
            if (this.device != null) {
                JSONObject deviceJson = new JSONObject();
                this.device.b(deviceJson);
                oprot.put(DEVICE_FIELD_DESC.a(), deviceJson);
            }
            if (this.geo != null) {
                JSONObject geoJson = new JSONObject();
                this.geo.b(geoJson);
                oprot.put(GEO_FIELD_DESC.a(), geoJson);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
