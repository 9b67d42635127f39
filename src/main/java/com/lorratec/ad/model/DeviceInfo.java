/*
 * Describes a device (OS, make, model, width, height, user agent, a nested AdvertisingId and a
 * do-not-track boolean) and converts it to and from an h_2 stream and a JSONObject. Setters and
 * both readers fill the fields. The string and nested fields use null for absent and are skipped
 * by the writers. doNotTrack instead has a separate set flag, which the setter and both readers
 * mark. Both writers always emit doNotTrack, so an instance that never had it set writes false.
 * The nested advertising id is read and written through AdvertisingId's own a and b methods.
 */
package com.lorratec.ad.model;

import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;
import org.json.JSONObject;

public class DeviceInfo implements j.a.b.b_2 {
    private static final l STRUCT_DESC = new l("");
    public static final d_2 OS_DESC = new d_2("os", (byte) 11, (short) 1);
    public static final d_2 MAKE_DESC = new d_2("make", (byte) 11, (short) 2);
    public static final d_2 MODEL_DESC = new d_2("model", (byte) 11, (short) 3);
    /**
     * Width and height are declared with type code 11 and held as strings, unlike the integer
     * fields named "w" and "h" in ImpressionData, so their values are copied as text and never
     * parsed.
     */
    public static final d_2 WIDTH_DESC = new d_2("w", (byte) 11, (short) 4);
    public static final d_2 HEIGHT_DESC = new d_2("h", (byte) 11, (short) 5);
    public static final d_2 UA_DESC = new d_2("ua", (byte) 11, (short) 6);
    public static final d_2 IDS_DESC = new d_2("ids", (byte) 12, (short) 7);
    /**
     * Type code 2 is used only by this boolean field; the reader checks for it before reading
     * doNotTrack.
     */
    public static final d_2 DNT_DESC = new d_2("dnt", (byte) 2, (short) 8);
    private AdvertisingId advertisingId;
    private boolean doNotTrack;
    private String height;
    // set flag for doNotTrack
    private boolean[] __isset_vector = new boolean[1];
    private String make;
    private String model;
    private String operatingSystem;
    private String userAgent;
    private String width;

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public boolean hasOperatingSystem() {
        return this.operatingSystem != null;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public boolean hasMake() {
        return this.make != null;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean hasModel() {
        return this.model != null;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public boolean hasWidth() {
        return this.width != null;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public boolean hasHeight() {
        return this.height != null;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean hasUserAgent() {
        return this.userAgent != null;
    }

    public void setAdvertisingId(AdvertisingId advertisingId) {
        this.advertisingId = advertisingId;
    }

    public boolean hasAdvertisingId() {
        return this.advertisingId != null;
    }

    /**
     * Also marks the set flag, so a false value set here is still recorded as set.
     */
    public void setDoNotTrack(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
        markDoNotTrackSet(true);
    }

    /**
     * Writes the flag directly and accepts false, which clears it without changing doNotTrack.
     */
    public void markDoNotTrackSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof DeviceInfo)) {
            return false;
        }
        return isEqualTo((DeviceInfo) that);
    }

    /**
     * Compares the seven object fields with the presence rule (both absent matches; both present
     * must be equal), then compares doNotTrack by value only. The set flag plays no part, so an
     * unset instance equals one explicitly set to false.
     */
    public boolean isEqualTo(DeviceInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_os = hasOperatingSystem();
        boolean that_present_os = that.hasOperatingSystem();
        if ((this_present_os || that_present_os) && (!this_present_os || !that_present_os || !this.operatingSystem.equals(that.operatingSystem))) {
            return false;
        }
        boolean this_present_make = hasMake();
        boolean that_present_make = that.hasMake();
        if ((this_present_make || that_present_make) && (!this_present_make || !that_present_make || !this.make.equals(that.make))) {
            return false;
        }
        boolean this_present_model = hasModel();
        boolean that_present_model = that.hasModel();
        if ((this_present_model || that_present_model) && (!this_present_model || !that_present_model || !this.model.equals(that.model))) {
            return false;
        }
        boolean this_present_width = hasWidth();
        boolean that_present_width = that.hasWidth();
        if ((this_present_width || that_present_width) && (!this_present_width || !that_present_width || !this.width.equals(that.width))) {
            return false;
        }
        boolean this_present_height = hasHeight();
        boolean that_present_height = that.hasHeight();
        if ((this_present_height || that_present_height) && (!this_present_height || !that_present_height || !this.height.equals(that.height))) {
            return false;
        }
        boolean this_present_ua = hasUserAgent();
        boolean that_present_ua = that.hasUserAgent();
        if ((this_present_ua || that_present_ua) && (!this_present_ua || !that_present_ua || !this.userAgent.equals(that.userAgent))) {
            return false;
        }
        boolean this_present_ids = hasAdvertisingId();
        boolean that_present_ids = that.hasAdvertisingId();
        // The nested ids are compared through AdvertisingId.isEqualTo only when both sides have
        // one.
        if ((this_present_ids || that_present_ids) && (!this_present_ids || !that_present_ids || !this.advertisingId.isEqualTo(that.advertisingId))) {
            return false;
        }
        if (this.doNotTrack != that.doNotTrack) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Each case stores the value only when the incoming type code matches the descriptor's.
     * Otherwise j_2.a receives the stream and the code, and the field keeps its prior value. Ids
     * outside 1 to 8 take the default branch in the same way.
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
                        this.operatingSystem = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 2:
                    if (field.b == (byte) 11) {
                        this.make = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 3:
                    if (field.b == (byte) 11) {
                        this.model = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 4:
                    if (field.b == (byte) 11) {
                        this.width = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 5:
                    if (field.b == (byte) 11) {
                        this.height = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 6:
                    if (field.b == (byte) 11) {
                        this.userAgent = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 7:
                    if (field.b == (byte) 12) {
                        // A fresh AdvertisingId reads itself from the same stream, replacing any
                        // earlier one.
                        this.advertisingId = new AdvertisingId();
                        this.advertisingId.a(iprot);
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 8:
                    if (field.b == (byte) 2) {
                        this.doNotTrack = iprot.p();
                        // The flag is marked only after a boolean read, so id 8 arriving with
                        // another type code leaves both value and flag as they were.
                        markDoNotTrackSet(true);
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
     * Writes fields in id order 1 to 8. The seven object fields are skipped when null, but the
     * doNotTrack block has no guard, so field 8 appears in every output.
     */
    @Override
    public void b(h_2 oprot) throws j.a.b.e_2 {
        initDefaults();
        oprot.a(STRUCT_DESC);
        if (this.operatingSystem != null) {
            oprot.a(OS_DESC);
            oprot.a(this.operatingSystem);
            oprot.b();
        }
        if (this.make != null) {
            oprot.a(MAKE_DESC);
            oprot.a(this.make);
            oprot.b();
        }
        if (this.model != null) {
            oprot.a(MODEL_DESC);
            oprot.a(this.model);
            oprot.b();
        }
        if (this.width != null) {
            oprot.a(WIDTH_DESC);
            oprot.a(this.width);
            oprot.b();
        }
        if (this.height != null) {
            oprot.a(HEIGHT_DESC);
            oprot.a(this.height);
            oprot.b();
        }
        if (this.userAgent != null) {
            oprot.a(UA_DESC);
            oprot.a(this.userAgent);
            oprot.b();
        }
        if (this.advertisingId != null) {
            oprot.a(IDS_DESC);
            this.advertisingId.b(oprot);
            oprot.b();
        }
        oprot.a(DNT_DESC);
        oprot.a(this.doNotTrack);
        oprot.b();
        oprot.c();
        oprot.a();
    }

    public void initDefaults() {
    }

    /**
     * Copies only keys that are present, so absent keys keep their existing values.
     */
    @Override
    public void a(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (jsonObject.has(OS_DESC.a())) {
                this.operatingSystem = jsonObject.optString(OS_DESC.a());
            }
            if (jsonObject.has(MAKE_DESC.a())) {
                this.make = jsonObject.optString(MAKE_DESC.a());
            }
            if (jsonObject.has(MODEL_DESC.a())) {
                this.model = jsonObject.optString(MODEL_DESC.a());
            }
            if (jsonObject.has(WIDTH_DESC.a())) {
                this.width = jsonObject.optString(WIDTH_DESC.a());
            }
            if (jsonObject.has(HEIGHT_DESC.a())) {
                this.height = jsonObject.optString(HEIGHT_DESC.a());
            }
            if (jsonObject.has(UA_DESC.a())) {
                this.userAgent = jsonObject.optString(UA_DESC.a());
            }
            if (jsonObject.has(IDS_DESC.a())) {
                this.advertisingId = new AdvertisingId();
                // optJSONObject yields null when the value is not an object. The nested reader
                // then fails inside its own try, and the e_2 it throws is caught here and wrapped
                // once more.
                this.advertisingId.a(jsonObject.optJSONObject(IDS_DESC.a()));
            }
            if (jsonObject.has(DNT_DESC.a())) {
                // optBoolean gives true for a boolean true or for the string "true" in any letter
                // case, and false for anything else. The flag is marked whenever the key exists.
                this.doNotTrack = jsonObject.optBoolean(DNT_DESC.a());
                markDoNotTrackSet(true);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    /**
     * Writes keys for non-null fields, nests the advertising id as its own object under one key,
     * and always writes doNotTrack.
     */
    @Override
    public void b(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (this.operatingSystem != null) {
                jsonObject.put(OS_DESC.a(), this.operatingSystem);
            }
            if (this.make != null) {
                jsonObject.put(MAKE_DESC.a(), this.make);
            }
            if (this.model != null) {
                jsonObject.put(MODEL_DESC.a(), this.model);
            }
            if (this.width != null) {
                jsonObject.put(WIDTH_DESC.a(), this.width);
            }
            if (this.height != null) {
                jsonObject.put(HEIGHT_DESC.a(), this.height);
            }
            if (this.userAgent != null) {
                jsonObject.put(UA_DESC.a(), this.userAgent);
            }
            if (this.advertisingId != null) {
                JSONObject idsJson = new JSONObject();
                this.advertisingId.b(idsJson);
                jsonObject.put(IDS_DESC.a(), idsJson);
            }
            // Like the binary write, this is unguarded: an instance whose flag was never set still
            // gets false here.
            jsonObject.put(DNT_DESC.a(), this.doNotTrack);
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
