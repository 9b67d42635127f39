/*
 * Carries an ad identifier string and a nested AdContent, and converts both to and from a
 * field-tagged stream read and written through h_2, and to and from a JSONObject. Each reader sets
 * only the fields it finds in its input, and each writer emits only non-null fields. Null
 * therefore stands for "absent" on both paths, and a round trip keeps absent fields absent. The
 * nested AdContent is handled by calling its own a and b methods, either inside the same stream or
 * on a child JSONObject. Equality follows the same presence rule field by field.
 */
package com.lorratec.ad.model;

import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;
import org.json.JSONObject;

public class AdEnvelope implements j.a.b.b_2 {
    private static final l STRUCT_DESC = new l("");
    public static final d_2 AD_ID_DESC = new d_2("adId", (byte) 11, (short) 1);
    public static final d_2 AD_DESC = new d_2("ad", (byte) 12, (short) 2);
    private AdContent ad;
    private String adId;

    public boolean hasAdId() {
        return this.adId != null;
    }

    public AdContent getAd() {
        return this.ad;
    }

    public boolean hasAd() {
        return this.ad != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof AdEnvelope)) {
            return false;
        }
        return isEqualTo((AdEnvelope) that);
    }

    public boolean isEqualTo(AdEnvelope that) {
        if (that == null) {
            return false;
        }
        boolean this_present_adId = hasAdId();
        boolean that_present_adId = that.hasAdId();
        // Two absent values count as a match. If exactly one side is present, the test fails
        // before equals runs, so a null adId never reaches equals; for example, null against "x"
        // returns false here.
        if ((this_present_adId || that_present_adId) && (!this_present_adId || !that_present_adId || !this.adId.equals(that.adId))) {
            return false;
        }
        boolean this_present_ad = hasAd();
        boolean that_present_ad = that.hasAd();
        if ((this_present_ad || that_present_ad) && (!this_present_ad || !that_present_ad || !this.ad.isEqualTo(that.ad))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Reads descriptors until the stop field and dispatches on the field id. An id with no case,
     * or an id whose type code differs from the declared one, goes to j_2.a and leaves the field
     * as it was. A repeated id overwrites the earlier value, and a repeated field 2 builds a fresh
     * AdContent rather than adding to the previous one.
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
                        this.adId = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 2:
                    if (field.b == (byte) 12) {
                        this.ad = new AdContent();
                        this.ad.a(iprot);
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
        if (this.adId != null) {
            oprot.a(AD_ID_DESC);
            oprot.a(this.adId);
            oprot.b();
        }
        if (this.ad != null) {
            oprot.a(AD_DESC);
            this.ad.b(oprot);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void initDefaults() {
    }

    /**
     * Copies only keys that are present, so a missing key keeps the current value. optString turns
     * a non-string value into its string form. Any exception, including one from the nested
     * AdContent reader, is rethrown wrapped in e_2.
     */
    @Override
    public void a(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (jsonObject.has(AD_ID_DESC.a())) {
                this.adId = jsonObject.optString(AD_ID_DESC.a());
            }
            if (jsonObject.has(AD_DESC.a())) {
                this.ad = new AdContent();
                this.ad.a(jsonObject.optJSONObject(AD_DESC.a()));
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (this.adId != null) {
                jsonObject.put(AD_ID_DESC.a(), this.adId);
            }
            if (this.ad != null) {
                JSONObject adJson = new JSONObject();
                this.ad.b(adJson);
                jsonObject.put(AD_DESC.a(), adJson);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
