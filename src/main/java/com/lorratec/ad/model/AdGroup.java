/*
 * Holds an ad group's name, status and a Vector of AdEnvelope entries. Each of the three is
 * optional, with null meaning absent. The group moves between two forms: a j.a.b.a.h_2 field
 * stream, through the a and b methods that take one, and a JSONObject, through the overloads that
 * take one. Each list entry is read and written by calling the same-named method on AdEnvelope, so
 * the entries' encoding sits inside the group's own. Equality checks the three fields pairwise and
 * counts two absent fields as equal.
 */
package com.lorratec.ad.model;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdGroup implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    /**
     * Each descriptor's a() supplies the JSON key for its field. Its short and byte match the
     * values the read switch tests as f.c and f.b, for example 1 and 11 for name.
     */
    public static final j.a.b.a.d_2 NAME_FIELD_DESC = new j.a.b.a.d_2("name", (byte) 11, (short) 1);
    public static final j.a.b.a.d_2 STATUS_FIELD_DESC = new j.a.b.a.d_2("status", (byte) 11, (short) 2);
    public static final j.a.b.a.d_2 ADS_FIELD_DESC = new j.a.b.a.d_2("ads", (byte) 15, (short) 3);

    /**
     * @var String
     */
    private String name;
    /**
     * @var String
     */
    private String status;
    /**
     * @var Vector of AdEnvelope
     */
    private Vector ads;

    public boolean hasName() {
        return this.name != null;
    }

    public boolean hasStatus() {
        return this.status != null;
    }

    /**
     * Returns 0 both when ads is absent and when it is an empty Vector; use hasAds to tell the two
     * apart.
     */
    public int getAdsCount() {
        return this.ads == null ? 0 : this.ads.size();
    }

    /**
     * Returns the stored Vector itself, so changes made through it alter this group; null when no
     * list was read.
     */
    public Vector getAds() {
        return this.ads;
    }

    public boolean hasAds() {
        return this.ads != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof AdGroup)) {
            return false;
        }
        return isEqualTo((AdGroup) other);
    }

    /**
     * A field passes when both sides lack it or both hold equal values, and fails when only one
     * side has it. Example: this name "a" and other name null give this_value true and other_value
     * false, so !other_value is true and the method returns false. The ads lists compare with
     * Vector.equals, element by element in order.
     */
    public boolean isEqualTo(AdGroup other) {
        boolean ret = false;
        if (other != null) {
            boolean this_value = hasName();
            boolean other_value = other.hasName();
            if ((this_value || other_value) && (!this_value || !other_value || !this.name.equals(other.name))) {
                return false;
            }
            boolean this_value2 = hasStatus();
            boolean other_value2 = other.hasStatus();
            if ((this_value2 || other_value2) && (!this_value2 || !other_value2 || !this.status.equals(other.status))) {
                return false;
            }
            boolean this_value3 = hasAds();
            boolean other_value3 = other.hasAds();
            if ((this_value3 || other_value3) && (!this_value3 || !other_value3 || !this.ads.equals(other.ads))) {
                return false;
            }
            return true;
        }
        // Reached only when other is null.
        return ret;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals, since any two equal groups share it;
        // every group therefore lands in the same hash bucket.
        return 0;
    }

    @Override
    public void a(j.a.b.a.h_2 iprot) throws j.a.b.e_2 {
        iprot.f();
        // Reads field entries until one has f.b equal to 0. The switch keys on f.c, and each case
        // stores a value only when f.b also equals the byte in that field's descriptor.
        while (true) {
            j.a.b.a.d_2 f = iprot.h();
            if (f.b == 0) {
                break;
            }
            // An unlisted id, or a listed id with the wrong f.b, goes to j.a.b.a.j_2.a with f.b
            // instead of into a field. That field keeps whatever value it held before.
            switch (f.c) {
                case 1:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.name = iprot.v();
                        break;
                    }
                case 2:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.status = iprot.v();
                        break;
                    }
                case 3:
                    if (f.b != 15) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        j.a.b.a.f_2 _list = iprot.l();
                        // _list.b sets both the initial capacity and the number of AdEnvelope
                        // entries read. A count of 0 leaves ads as an empty Vector, not null, so
                        // hasAds becomes true.
                        this.ads = new Vector(_list.b);
                        for (int _i = 0; _i < _list.b; _i++) {
                            AdEnvelope _elem = new AdEnvelope();
                            _elem.a(iprot);
                            this.ads.addElement(_elem);
                        }
                        iprot.m();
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
        // Only non-null fields are written, in id order 1, 2, 3; an absent field produces no entry
        // at all.
        oprot.a(STRUCT_DESC);
        if (this.name != null) {
            oprot.a(NAME_FIELD_DESC);
            oprot.a(this.name);
            oprot.b();
        }
        if (this.status != null) {
            oprot.a(STATUS_FIELD_DESC);
            oprot.a(this.status);
            oprot.b();
        }
        if (this.ads != null) {
            oprot.a(ADS_FIELD_DESC);
            // The count given here is ads.size(), which matches the number of entries the
            // enumeration then writes.
            oprot.a(new j.a.b.a.f_2((byte) 12, this.ads.size()));
            Enumeration elements = this.ads.elements();
            while (elements.hasMoreElements()) {
                ((AdEnvelope) elements.nextElement()).b(oprot);
            }
            oprot.e();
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
            // A key missing from the JSON leaves its field untouched, so reading into a reused
            // group keeps earlier values for keys the new object lacks.
            if (iprot.has(NAME_FIELD_DESC.a())) {
                this.name = iprot.optString(NAME_FIELD_DESC.a());
            }
            if (iprot.has(STATUS_FIELD_DESC.a())) {
                this.status = iprot.optString(STATUS_FIELD_DESC.a());
            }
            if (iprot.has(ADS_FIELD_DESC.a())) {
                // If the value under the ads key is not an array, optJSONArray returns null and
                // the length call throws; the catch below wraps that in j.a.b.e_2.
                JSONArray jsonArray = iprot.optJSONArray(ADS_FIELD_DESC.a());
                this.ads = new Vector(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    AdEnvelope adEnvelope = new AdEnvelope();
                    adEnvelope.a(jsonArray.optJSONObject(i));
                    this.ads.addElement(adEnvelope);
                }
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject oprot) throws j.a.b.e_2 {
        validate();
        try {
            if (this.name != null) {
                oprot.put(NAME_FIELD_DESC.a(), this.name);
            }
            if (this.status != null) {
                oprot.put(STATUS_FIELD_DESC.a(), this.status);
            }
            if (this.ads != null) {
                // Each entry writes into its own new JSONObject, which is then appended, so the
                // array keeps the Vector's order.
                JSONArray jsonArray = new JSONArray();
                Enumeration elements = this.ads.elements();
                while (elements.hasMoreElements()) {
                    AdEnvelope adEnvelope = (AdEnvelope) elements.nextElement();
                    JSONObject jsonObject = new JSONObject();
                    adEnvelope.b(jsonObject);
                    jsonArray.put(jsonObject);
                }
                oprot.put(ADS_FIELD_DESC.a(), jsonArray);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
