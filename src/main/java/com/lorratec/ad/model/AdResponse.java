/*
 * Reads and writes a server reply through a j.a.b.a.h_2 field stream and a JSONObject, using two
 * kinds of fields. Status, errMsg, data, result, message and offers are references, present only
 * when non-null. count and uid are primitives, written by both b methods every time, so a written
 * reply carries them even when they are 0. data nests an AdGroup and offers holds Offer entries;
 * each is encoded by its own a and b inside this record.
 */
package com.lorratec.ad.model;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server reply: status text, error message and an ad group, all optional, with null meaning
 * absent. The Clink offer reply comes in the same record: result, message, count, uid and offers.
 */
public class AdResponse implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    public static final j.a.b.a.d_2 STATUS_FIELD_DESC = new j.a.b.a.d_2("status", (byte) 11, (short) 1);
    public static final j.a.b.a.d_2 ERR_MSG_FIELD_DESC = new j.a.b.a.d_2("errMsg", (byte) 11, (short) 2);
    public static final j.a.b.a.d_2 DATA_FIELD_DESC = new j.a.b.a.d_2("data", (byte) 12, (short) 10);
    public static final j.a.b.a.d_2 RESULT_FIELD_DESC = new j.a.b.a.d_2("result", (byte) 11, (short) 3);
    public static final j.a.b.a.d_2 MESSAGE_FIELD_DESC = new j.a.b.a.d_2("message", (byte) 11, (short) 4);
    /**
     * count uses byte 8 and uid byte 10, and the read cases check those values before storing.
     */
    public static final j.a.b.a.d_2 COUNT_FIELD_DESC = new j.a.b.a.d_2("count", (byte) 8, (short) 5);
    public static final j.a.b.a.d_2 UID_FIELD_DESC = new j.a.b.a.d_2("uid", (byte) 10, (short) 6);
    public static final j.a.b.a.d_2 OFFERS_FIELD_DESC = new j.a.b.a.d_2("offers", (byte) 15, (short) 7);

    /**
     * @var String
     */
    private String status;
    /**
     * @var String
     */
    private String errMsg;
    /**
     * @var AdGroup
     */
    private AdGroup data;
    /**
     * result and message have no has methods; compare getResult() or getMessage() with null to
     * tell whether they were read.
     */
    private String result;
    private String message;
    /**
     * Count and uid start at 0 and stay 0 unless read.
     */
    private int count;
    private long uid;
    /**
     * @var Vector of Offer
     */
    private Vector offers;

    public String getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return this.status != null;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public boolean hasErrMsg() {
        return this.errMsg != null;
    }

    public AdGroup getData() {
        return this.data;
    }

    public boolean hasData() {
        return this.data != null;
    }

    public String getResult() {
        return this.result;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * 0 here may mean a count of 0 was read, or that the reply had none; the field alone can't
     * distinguish them.
     */
    public int getCount() {
        return this.count;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Returns the field itself; null when the reply had no offers.
     */
    public Vector getOffers() {
        return this.offers;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof AdResponse)) {
            return false;
        }
        return isEqualTo((AdResponse) other);
    }

    /**
     * The first three fields use the has-pair test. result, message and offers use a null-aware
     * form with the same outcome: both null match, one null fails, otherwise equals decides. count
     * and uid compare by value, so a reply that read count 0 equals one that never read it.
     */
    public boolean isEqualTo(AdResponse other) {
        boolean ret = false;
        if (other != null) {
            boolean this_value = hasStatus();
            boolean other_value = other.hasStatus();
            if ((this_value || other_value) && (!this_value || !other_value || !this.status.equals(other.status))) {
                return false;
            }
            boolean this_value2 = hasErrMsg();
            boolean other_value2 = other.hasErrMsg();
            if ((this_value2 || other_value2) && (!this_value2 || !other_value2 || !this.errMsg.equals(other.errMsg))) {
                return false;
            }
            boolean this_value3 = hasData();
            boolean other_value3 = other.hasData();
            if ((this_value3 || other_value3) && (!this_value3 || !other_value3 || !this.data.isEqualTo(other.data))) {
                return false;
            }
            if (this.result == null ? other.result != null : !this.result.equals(other.result)) {
                return false;
            }
            if (this.message == null ? other.message != null : !this.message.equals(other.message)) {
                return false;
            }
            if (this.count != other.count || this.uid != other.uid) {
                return false;
            }
            if (this.offers == null ? other.offers != null : !this.offers.equals(other.offers)) {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Constant, so equal replies always share a hash.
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
            // Matching goes by f.c, so entries may arrive in any order; the case order here
            // follows declaration order, not id order.
            switch (f.c) {
                case 1:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.status = iprot.v();
                        break;
                    }
                case 2:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.errMsg = iprot.v();
                        break;
                    }
                // data's id is 10 although it is declared third; ids 8 and 9 have no case and go
                // to default.
                case 10:
                    if (f.b != 12) {
                        j.a.b.a.j_2.a(iprot, f.b);
                        break;
                    } else {
                        this.data = new AdGroup();
                        this.data.a(iprot);
                        break;
                    }
                case 3:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                    } else {
                        this.result = iprot.v();
                    }
                    break;
                case 4:
                    if (f.b != 11) {
                        j.a.b.a.j_2.a(iprot, f.b);
                    } else {
                        this.message = iprot.v();
                    }
                    break;
                case 5:
                    // count is stored only with f.b 8, and uid only with f.b 10; otherwise both
                    // keep their earlier values.
                    if (f.b != 8) {
                        j.a.b.a.j_2.a(iprot, f.b);
                    } else {
                        this.count = iprot.s();
                    }
                    break;
                case 6:
                    if (f.b != 10) {
                        j.a.b.a.j_2.a(iprot, f.b);
                    } else {
                        this.uid = iprot.t();
                    }
                    break;
                case 7:
                    if (f.b != 15) {
                        j.a.b.a.j_2.a(iprot, f.b);
                    } else {
                        j.a.b.a.f_2 _list = iprot.l();
                        // _list.b sets both the capacity and the number of Offer entries read. A
                        // count of 0 gives an empty Vector, so getOffers then returns non-null.
                        this.offers = new Vector(_list.b);
                        for (int _i = 0; _i < _list.b; _i++) {
                            Offer _elem = new Offer();
                            _elem.a(iprot);
                            this.offers.addElement(_elem);
                        }
                        iprot.m();
                    }
                    break;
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
        // Writes follow declaration order, so data, with id 10, goes out before result, with id 3.
        oprot.a(STRUCT_DESC);
        if (this.status != null) {
            oprot.a(STATUS_FIELD_DESC);
            oprot.a(this.status);
            oprot.b();
        }
        if (this.errMsg != null) {
            oprot.a(ERR_MSG_FIELD_DESC);
            oprot.a(this.errMsg);
            oprot.b();
        }
        if (this.data != null) {
            oprot.a(DATA_FIELD_DESC);
            this.data.b(oprot);
            oprot.b();
        }
        if (this.result != null) {
            oprot.a(RESULT_FIELD_DESC);
            oprot.a(this.result);
            oprot.b();
        }
        if (this.message != null) {
            oprot.a(MESSAGE_FIELD_DESC);
            oprot.a(this.message);
            oprot.b();
        }
        // count and uid are written unconditionally, unlike the reference fields around them.
        oprot.a(COUNT_FIELD_DESC);
        oprot.a(this.count);
        oprot.b();
        oprot.a(UID_FIELD_DESC);
        oprot.a(this.uid);
        oprot.b();
        if (this.offers != null) {
            oprot.a(OFFERS_FIELD_DESC);
            // The declared count equals offers.size(), matching the entries the enumeration then
            // writes.
            oprot.a(new j.a.b.a.f_2((byte) 12, this.offers.size()));
            Enumeration elements = this.offers.elements();
            while (elements.hasMoreElements()) {
                ((Offer) elements.nextElement()).b(oprot);
            }
            oprot.e();
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void validate() {
    }

    /**
     * A named entry point for a(JSONObject) that adds no steps of its own, so a failure there
     * reaches the caller as the same j.a.b.e_2.
     */
    public void readFromJson(JSONObject json) {
        a(json);
    }

    @Override
    public void a(JSONObject iprot) throws j.a.b.e_2 {
        validate();
        try {
            if (iprot.has(STATUS_FIELD_DESC.a())) {
                this.status = iprot.optString(STATUS_FIELD_DESC.a());
            }
            if (iprot.has(ERR_MSG_FIELD_DESC.a())) {
                this.errMsg = iprot.optString(ERR_MSG_FIELD_DESC.a());
            }
            if (iprot.has(DATA_FIELD_DESC.a())) {
                this.data = new AdGroup();
                this.data.a(iprot.optJSONObject(DATA_FIELD_DESC.a()));
            }
            if (iprot.has(RESULT_FIELD_DESC.a())) {
                this.result = iprot.optString(RESULT_FIELD_DESC.a());
            }
            if (iprot.has(MESSAGE_FIELD_DESC.a())) {
                this.message = iprot.optString(MESSAGE_FIELD_DESC.a());
            }
            // optInt returns 0 when the value can't be read as an int. A reply without the key
            // leaves count at its prior value.
            if (iprot.has(COUNT_FIELD_DESC.a())) {
                this.count = iprot.optInt(COUNT_FIELD_DESC.a());
            }
            if (iprot.has(UID_FIELD_DESC.a())) {
                this.uid = iprot.optLong(UID_FIELD_DESC.a());
            }
            if (iprot.has(OFFERS_FIELD_DESC.a())) {
                // A non-array value makes optJSONArray return null; the length call then throws,
                // and the catch wraps it in j.a.b.e_2.
                JSONArray jsonArray = iprot.optJSONArray(OFFERS_FIELD_DESC.a());
                this.offers = new Vector(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    Offer offer = new Offer();
                    offer.a(jsonArray.optJSONObject(i));
                    this.offers.addElement(offer);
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
            if (this.status != null) {
                oprot.put(STATUS_FIELD_DESC.a(), this.status);
            }
            if (this.errMsg != null) {
                oprot.put(ERR_MSG_FIELD_DESC.a(), this.errMsg);
            }
            if (this.data != null) {
                JSONObject jsonObject = new JSONObject();
                this.data.b(jsonObject);
                oprot.put(DATA_FIELD_DESC.a(), jsonObject);
            }
            if (this.result != null) {
                oprot.put(RESULT_FIELD_DESC.a(), this.result);
            }
            if (this.message != null) {
                oprot.put(MESSAGE_FIELD_DESC.a(), this.message);
            }
            // count and uid are always put, so the JSON output carries them even when they were
            // never read.
            oprot.put(COUNT_FIELD_DESC.a(), this.count);
            oprot.put(UID_FIELD_DESC.a(), this.uid);
            if (this.offers != null) {
                JSONArray jsonArray = new JSONArray();
                Enumeration elements = this.offers.elements();
                while (elements.hasMoreElements()) {
                    JSONObject offer = new JSONObject();
                    ((Offer) elements.nextElement()).b(offer);
                    // Each Offer fills its own new JSONObject before it is appended, keeping the
                    // Vector's order in the array.
                    jsonArray.put(offer);
                }
                oprot.put(OFFERS_FIELD_DESC.a(), jsonArray);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
