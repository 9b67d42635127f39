/*
 * Pairs an AdParams record with a public access key string. Both are optional, with null meaning
 * absent. The pair is converted to and from a j.a.b.a.h_2 field stream and a JSONObject. The
 * params are nested: reading creates a new AdParams that reads itself from the same source, and
 * writing hands it the same sink or a fresh JSONObject. Its whole encoding therefore appears
 * inside this record's field 1.
 */
package com.lorratec.ad.model;

import org.json.JSONObject;

public class AdRequest2 implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    public static final j.a.b.a.d_2 DATA_FIELD_DESC = new j.a.b.a.d_2("data", (byte) 12, (short) 1);
    public static final j.a.b.a.d_2 PUBLIC_ACCESS_KEY_FIELD_DESC = new j.a.b.a.d_2("publicAccessKey", (byte) 11, (short) 2);

    /**
     * @var AdParams
     */
    private AdParams data;
    /**
     * @var String
     */
    private String publicAccessKey;

    /**
     * Stores the reference, not a copy, so later setter calls on that AdParams change what this
     * request writes.
     */
    public void setData(AdParams params) {
        this.data = params;
    }

    public boolean hasData() {
        return this.data != null;
    }

    public void setPublicAccessKey(String key) {
        this.publicAccessKey = key;
    }

    public boolean hasPublicAccessKey() {
        return this.publicAccessKey != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof AdRequest2)) {
            return false;
        }
        return isEqualTo((AdRequest2) other);
    }

    public boolean isEqualTo(AdRequest2 other) {
        boolean ret = false;
        if (other != null) {
            boolean this_value = hasData();
            boolean other_value = other.hasData();
            // data compares through AdParams.isEqualTo and the key through String.equals. Both
            // absent counts as a match, and one absent counts as a mismatch.
            if ((this_value || other_value) && (!this_value || !other_value || !this.data.isEqualTo(other.data))) {
                return false;
            }
            boolean this_value2 = hasPublicAccessKey();
            boolean other_value2 = other.hasPublicAccessKey();
            if ((this_value2 || other_value2) && (!this_value2 || !other_value2 || !this.publicAccessKey.equals(other.publicAccessKey))) {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Constant, which keeps it consistent with isEqualTo.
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
            switch (f.c) {
                case 1:
                    // Only f.b 12 under id 1 builds a new AdParams; any other byte leaves data as
                    // it was.
                    if (f.b != 12) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.data = new AdParams();
                        this.data.a(iprot);
                        break;
                    }
                case 2:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        // Stored only when id 2 arrives with f.b 11.
                        this.publicAccessKey = iprot.v();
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
        oprot.a(STRUCT_DESC);
        // data is written first, its own struct nested inside this field, then the key; null
        // fields are skipped.
        if (this.data != null) {
            oprot.a(DATA_FIELD_DESC);
            this.data.b(oprot);
            oprot.b();
        }
        if (this.publicAccessKey != null) {
            oprot.a(PUBLIC_ACCESS_KEY_FIELD_DESC);
            oprot.a(this.publicAccessKey);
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
            // A data key whose value is not an object still creates a new AdParams and passes it
            // optJSONObject's result.
            if (iprot.has(DATA_FIELD_DESC.a())) {
                this.data = new AdParams();
                this.data.a(iprot.optJSONObject(DATA_FIELD_DESC.a()));
            }
            if (iprot.has(PUBLIC_ACCESS_KEY_FIELD_DESC.a())) {
                this.publicAccessKey = iprot.optString(PUBLIC_ACCESS_KEY_FIELD_DESC.a());
            }
        } catch (Exception e) {
            // Failures from AdParams.a or the JSON calls come out wrapped in j.a.b.e_2.
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject oprot) throws j.a.b.e_2 {
        validate();
        try {
            if (this.data != null) {
                // The params get a JSONObject of their own, stored under the data key, so they
                // appear nested rather than merged into oprot.
                JSONObject jsonObject = new JSONObject();
                this.data.b(jsonObject);
                oprot.put(DATA_FIELD_DESC.a(), jsonObject);
            }
            if (this.publicAccessKey != null) {
                oprot.put(PUBLIC_ACCESS_KEY_FIELD_DESC.a(), this.publicAccessKey);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
