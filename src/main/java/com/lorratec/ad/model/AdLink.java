/*
 * Holds one optional url string, with null meaning absent. It is read from and written to a
 * j.a.b.a.h_2 field stream or a JSONObject in the same way as the other model records.
 */
package com.lorratec.ad.model;

import org.json.JSONObject;

public class AdLink implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    public static final j.a.b.a.d_2 URL_FIELD_DESC = new j.a.b.a.d_2("url", (byte) 11, (short) 1);

    /**
     * @var String
     */
    private String url;

    public boolean hasUrl() {
        return this.url != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof AdLink)) {
            return false;
        }
        return isEqualTo((AdLink) other);
    }

    public boolean isEqualTo(AdLink other) {
        boolean ret = false;
        if (other != null) {
            boolean this_value = hasUrl();
            boolean other_value = other.hasUrl();
            // Both urls null counts as equal, only one null as unequal, otherwise String.equals
            // decides. For example, two links built with no url are equal.
            if ((this_value || other_value) && (!this_value || !other_value || !this.url.equals(other.url))) {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, because equal links always share it.
        return 0;
    }

    @Override
    public void a(j.a.b.a.h_2 iprot) throws j.a.b.e_2 {
        iprot.f();
        // Loops until an entry with f.b equal to 0. Only id 1 with f.b 11 stores url; anything
        // else goes to j.a.b.a.j_2.a and leaves url as it was.
        while (true) {
            j.a.b.a.d_2 f = iprot.h();
            if (f.b == 0) {
                break;
            }
            switch (f.c) {
                case 1:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.url = iprot.v();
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
        // A null url writes no field, so the written struct is then empty between the opening and
        // closing calls.
        if (this.url != null) {
            oprot.a(URL_FIELD_DESC);
            oprot.a(this.url);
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
            // url is assigned only when the key exists; without it, a url from an earlier read
            // stays in place.
            if (iprot.has(URL_FIELD_DESC.a())) {
                this.url = iprot.optString(URL_FIELD_DESC.a());
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject oprot) throws j.a.b.e_2 {
        validate();
        try {
            if (this.url != null) {
                oprot.put(URL_FIELD_DESC.a(), this.url);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
