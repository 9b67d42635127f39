/*
 * Holds one ad offer as fifteen nullable strings and one int, and moves it between two forms: a
 * field stream through h_2 and an org.json JSONObject. Both forms are keyed by the static
 * descriptors at the end of the class, whose id and type code must match the case labels and type
 * checks in a(h_2). A string counts as present only when it is non-null; the has methods encode
 * that rule and isEqualTo builds equality on it. Reads assign only fields that appear in the
 * input, so values already held survive, while writes skip null strings but always emit
 * userRetentionProtect.
 */
package com.lorratec.ad.model;

import j.a.b.b_2;
import j.a.b.e_2;
import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;
import org.json.JSONObject;

public class Offer implements b_2 {
    private String offerId;
    private String title;
    private String desc;
    private String packageName;
    private String iconUrl;
    private String bannerUrl;
    private String clickUrl;
    private String impressionUrl;
    private String payout;
    private String payoutModel;
    private String vername;
    private String vercode;
    private String apkUrl;
    private String apkMd5;
    /**
     * The only non-string field; as a primitive it has no absent state, so it starts at 0 and is
     * compared and written whatever its value.
     */
    private int userRetentionProtect;
    private String userRetentionProtectTime;
    // [0]: whether userRetentionProtect has been set
    private boolean[] setFlags = new boolean[1];

    /**
     * offerId has no getter; outside this class it is reachable only through this check, equality
     * and the two write methods.
     */
    public boolean hasOfferId() {
        return this.offerId != null;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    public String getDesc() {
        return this.desc;
    }

    public boolean hasDesc() {
        return this.desc != null;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean hasPackageName() {
        return this.packageName != null;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean hasIconUrl() {
        return this.iconUrl != null;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public boolean hasBannerUrl() {
        return this.bannerUrl != null;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public boolean hasClickUrl() {
        return this.clickUrl != null;
    }

    public String getImpressionUrl() {
        return this.impressionUrl;
    }

    public boolean hasImpressionUrl() {
        return this.impressionUrl != null;
    }

    /**
     * From payout on, fields have only a presence check and no getter in this class.
     */
    public boolean hasPayout() {
        return this.payout != null;
    }

    public boolean hasPayoutModel() {
        return this.payoutModel != null;
    }

    public boolean hasVername() {
        return this.vername != null;
    }

    public boolean hasVercode() {
        return this.vercode != null;
    }

    public boolean hasApkUrl() {
        return this.apkUrl != null;
    }

    public boolean hasApkMd5() {
        return this.apkMd5 != null;
    }

    public boolean hasUserRetentionProtectTime() {
        return this.userRetentionProtectTime != null;
    }

    /**
     * Both readers call this with true right after storing userRetentionProtect, so index 0
     * records that an input carried that field.
     */
    public void setUserRetentionProtectSet(boolean value) {
        this.setFlags[0] = value;
    }

    /**
     * Null and any non-Offer are unequal; an Offer, including a subclass instance, goes to
     * isEqualTo for a field-by-field comparison.
     */
    @Override
    public boolean equals(Object _that) {
        if (_that == null) {
            return false;
        } else if (_that instanceof Offer) {
            return this.isEqualTo((Offer) _that);
        } else {
            return false;
        }
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. Each string
     * pair matches when both are null, or both are non-null and equal by String.equals, so null
     * and "x" differ. userRetentionProtect is compared as a plain int and setFlags is not
     * compared. Example: two offers equal except for title "A" against null pass the offerId step
     * and fail at the title step.
     */
    public boolean isEqualTo(Offer _that) {
        if (_that == null) {
            return false;
        } else {
            boolean this_present_offerId = this.hasOfferId();
            boolean that_present_offerId = _that.hasOfferId();
            // Both absent, or both present and equal, passes; equals runs only after both presence
            // checks succeed, so it never receives a null.
            if (!this_present_offerId && !that_present_offerId || this_present_offerId && that_present_offerId && this.offerId.equals(_that.offerId)) {
                boolean this_present_title = this.hasTitle();
                boolean that_present_title = _that.hasTitle();
                if (!this_present_title && !that_present_title || this_present_title && that_present_title && this.title.equals(_that.title)) {
                    boolean this_present_desc = this.hasDesc();
                    boolean that_present_desc = _that.hasDesc();
                    if (!this_present_desc && !that_present_desc || this_present_desc && that_present_desc && this.desc.equals(_that.desc)) {
                        boolean this_present_packageName = this.hasPackageName();
                        boolean that_present_packageName = _that.hasPackageName();
                        if (!this_present_packageName && !that_present_packageName || this_present_packageName && that_present_packageName && this.packageName.equals(_that.packageName)) {
                            boolean this_present_iconUrl = this.hasIconUrl();
                            boolean that_present_iconUrl = _that.hasIconUrl();
                            if (!this_present_iconUrl && !that_present_iconUrl || this_present_iconUrl && that_present_iconUrl && this.iconUrl.equals(_that.iconUrl)) {
                                boolean this_present_bannerUrl = this.hasBannerUrl();
                                boolean that_present_bannerUrl = _that.hasBannerUrl();
                                if (!this_present_bannerUrl && !that_present_bannerUrl || this_present_bannerUrl && that_present_bannerUrl && this.bannerUrl.equals(_that.bannerUrl)) {
                                    boolean this_present_clickUrl = this.hasClickUrl();
                                    boolean that_present_clickUrl = _that.hasClickUrl();
                                    if (!this_present_clickUrl && !that_present_clickUrl || this_present_clickUrl && that_present_clickUrl && this.clickUrl.equals(_that.clickUrl)) {
                                        boolean this_present_impressionUrl = this.hasImpressionUrl();
                                        boolean that_present_impressionUrl = _that.hasImpressionUrl();
                                        if (!this_present_impressionUrl && !that_present_impressionUrl || this_present_impressionUrl && that_present_impressionUrl && this.impressionUrl.equals(_that.impressionUrl)) {
                                            boolean this_present_payout = this.hasPayout();
                                            boolean that_present_payout = _that.hasPayout();
                                            if (!this_present_payout && !that_present_payout || this_present_payout && that_present_payout && this.payout.equals(_that.payout)) {
                                                boolean this_present_payoutModel = this.hasPayoutModel();
                                                boolean that_present_payoutModel = _that.hasPayoutModel();
                                                if (!this_present_payoutModel && !that_present_payoutModel || this_present_payoutModel && that_present_payoutModel && this.payoutModel.equals(_that.payoutModel)) {
                                                    boolean this_present_vername = this.hasVername();
                                                    boolean that_present_vername = _that.hasVername();
                                                    if (!this_present_vername && !that_present_vername || this_present_vername && that_present_vername && this.vername.equals(_that.vername)) {
                                                        boolean this_present_vercode = this.hasVercode();
                                                        boolean that_present_vercode = _that.hasVercode();
                                                        if (!this_present_vercode && !that_present_vercode || this_present_vercode && that_present_vercode && this.vercode.equals(_that.vercode)) {
                                                            boolean this_present_apkUrl = this.hasApkUrl();
                                                            boolean that_present_apkUrl = _that.hasApkUrl();
                                                            if (!this_present_apkUrl && !that_present_apkUrl || this_present_apkUrl && that_present_apkUrl && this.apkUrl.equals(_that.apkUrl)) {
                                                                boolean this_present_apkMd5 = this.hasApkMd5();
                                                                boolean that_present_apkMd5 = _that.hasApkMd5();
                                                                // The int field has no presence test and is folded
                                                                // into this condition with ==, so a never-set 0
                                                                // equals an explicitly read 0.
                                                                if ((!this_present_apkMd5 && !that_present_apkMd5 || this_present_apkMd5 && that_present_apkMd5 && this.apkMd5.equals(_that.apkMd5)) && this.userRetentionProtect == _that.userRetentionProtect) {
                                                                    boolean this_present_userRetentionProtectTime = this.hasUserRetentionProtectTime();
                                                                    boolean that_present_userRetentionProtectTime = _that.hasUserRetentionProtectTime();
                                                                    if (!this_present_userRetentionProtectTime && !that_present_userRetentionProtectTime || this_present_userRetentionProtectTime && that_present_userRetentionProtectTime && this.userRetentionProtectTime.equals(_that.userRetentionProtectTime)) {
                                                                        // Reaching here means all sixteen value fields
                                                                        // matched.
                                                                        return true;
                                                                    } else {
                                                                        return false;
                                                                    }
                                                                } else {
                                                                    return false;
                                                                }
                                                            } else {
                                                                return false;
                                                            }
                                                        } else {
                                                            return false;
                                                        }
                                                    } else {
                                                        return false;
                                                    }
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the same value for every instance, which keeps it consistent with equals no matter
     * which fields differ.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Fills this object from iprot: after iprot.f() it takes one descriptor per loop pass from
     * iprot.h(), stores the value when both its id (field.c) and its type code (field.b) match,
     * and otherwise hands the type code to j_2.a. Fields may arrive in any order, a repeated id
     * overwrites the earlier value, and fields never seen keep whatever this object already held.
     */
    @Override
    public void a(h_2 iprot) throws e_2 {
        iprot.f();

        while(true) {
            d_2 field = iprot.h();
            // A type code of 0 ends the loop; iprot.g() is called before returning, and this is
            // the only normal exit.
            if (field.b == 0) {
                iprot.g();
                this.validate();
                return;
            }

            // Switches on the numeric id, not a name; ids 11 to 19 have no case, so they fall to
            // default like any other unknown id.
            switch(field.c) {
                case 1:
                    // 11 is the type code every string descriptor below is built with; field 1
                    // arriving with any other code is passed to j_2.a and offerId keeps its
                    // previous value.
                    if (field.b == 11) {
                        this.offerId = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 2:
                    if (field.b == 11) {
                        this.title = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 3:
                    if (field.b == 11) {
                        this.desc = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 4:
                    if (field.b == 11) {
                        this.packageName = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 5:
                    if (field.b == 11) {
                        this.iconUrl = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 6:
                    if (field.b == 11) {
                        this.bannerUrl = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 7:
                    if (field.b == 11) {
                        this.clickUrl = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 8:
                    if (field.b == 11) {
                        this.impressionUrl = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 9:
                    if (field.b == 11) {
                        this.payout = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 10:
                    if (field.b == 11) {
                        this.payoutModel = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                // Ids jump from 10 to 20 here, matching the short in VERNAME_FIELD.
                case 20:
                    if (field.b == 11) {
                        this.vername = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 21:
                    if (field.b == 11) {
                        this.vercode = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 22:
                    if (field.b == 11) {
                        this.apkUrl = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 23:
                    if (field.b == 11) {
                        this.apkMd5 = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 24:
                    // Only field 24 expects type code 8, as USER_RETENTION_PROTECT_FIELD declares.
                    // Example: id 24 with code 8 stores iprot.s() and sets setFlags[0]; id 24 with
                    // code 11 goes to j_2.a and both keep their old values.
                    if (field.b == 8) {
                        this.userRetentionProtect = iprot.s();
                        this.setUserRetentionProtectSet(true);
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                case 25:
                    if (field.b == 11) {
                        this.userRetentionProtectTime = iprot.v();
                    } else {
                        j_2.a(iprot, field.b);
                    }
                    break;
                default:
                    // Unknown ids are never stored; only their type code is passed on.
                    j_2.a(iprot, field.b);
            }

            // Called once per descriptor that did not end the loop, including unknown and
            // mismatched ones, before the next iprot.h().
            iprot.i();
        }
    }

    /**
     * Writes to oprot in a fixed sequence: oprot.a(STRUCT_DESC), then for each present field its
     * descriptor, its value and oprot.b(), in ascending id order, and finally oprot.c() and
     * oprot.a(). A null string is left out entirely, so reading the output back with a(h_2) leaves
     * that field null.
     */
    @Override
    public void b(h_2 oprot) throws e_2 {
        this.validate();
        oprot.a(STRUCT_DESC);
        if (this.offerId != null) {
            oprot.a(OFFER_ID_FIELD);
            // Descriptor, value, then oprot.b(): the three-call pattern every field below repeats.
            oprot.a(this.offerId);
            oprot.b();
        }

        if (this.title != null) {
            oprot.a(TITLE_FIELD);
            oprot.a(this.title);
            oprot.b();
        }

        if (this.desc != null) {
            oprot.a(DESC_FIELD);
            oprot.a(this.desc);
            oprot.b();
        }

        if (this.packageName != null) {
            oprot.a(PACKAGE_NAME_FIELD);
            oprot.a(this.packageName);
            oprot.b();
        }

        if (this.iconUrl != null) {
            oprot.a(ICON_URL_FIELD);
            oprot.a(this.iconUrl);
            oprot.b();
        }

        if (this.bannerUrl != null) {
            oprot.a(BANNER_URL_FIELD);
            oprot.a(this.bannerUrl);
            oprot.b();
        }

        if (this.clickUrl != null) {
            oprot.a(CLICK_URL_FIELD);
            oprot.a(this.clickUrl);
            oprot.b();
        }

        if (this.impressionUrl != null) {
            oprot.a(IMPRESSION_URL_FIELD);
            oprot.a(this.impressionUrl);
            oprot.b();
        }

        if (this.payout != null) {
            oprot.a(PAYOUT_FIELD);
            oprot.a(this.payout);
            oprot.b();
        }

        if (this.payoutModel != null) {
            oprot.a(PAYOUT_MODEL_FIELD);
            oprot.a(this.payoutModel);
            oprot.b();
        }

        if (this.vername != null) {
            oprot.a(VERNAME_FIELD);
            oprot.a(this.vername);
            oprot.b();
        }

        if (this.vercode != null) {
            oprot.a(VERCODE_FIELD);
            oprot.a(this.vercode);
            oprot.b();
        }

        if (this.apkUrl != null) {
            oprot.a(APK_URL_FIELD);
            oprot.a(this.apkUrl);
            oprot.b();
        }

        if (this.apkMd5 != null) {
            oprot.a(APK_MD5_FIELD);
            oprot.a(this.apkMd5);
            oprot.b();
        }

        // Written with no null check because an int cannot be null; an offer whose value was never
        // set goes out as 0, and reading that back through a(h_2) still sets setFlags[0] to true.
        oprot.a(USER_RETENTION_PROTECT_FIELD);
        // Resolves to the int overload of oprot.a, unlike the String values above.
        oprot.a(this.userRetentionProtect);
        oprot.b();
        if (this.userRetentionProtectTime != null) {
            oprot.a(USER_RETENTION_PROTECT_TIME_FIELD);
            oprot.a(this.userRetentionProtectTime);
            oprot.b();
        }

        // The closing pair comes after the last field, whether or not userRetentionProtectTime was
        // written.
        oprot.c();
        oprot.a();
    }

    public void validate() {
    }

    /**
     * Copies values from obj for each descriptor key it holds, using the descriptor's a() as the
     * key. Keys that obj lacks leave their fields unchanged. Any exception inside the try,
     * including the NullPointerException a null obj causes at the first has call, is rethrown
     * wrapped in e_2.
     */
    @Override
    public void a(JSONObject obj) throws e_2 {
        this.validate();

        try {
            if (obj.has(OFFER_ID_FIELD.a())) {
                // optString turns a non-string JSON value into its text, so a number such as 12 is
                // stored as "12" rather than rejected.
                this.offerId = obj.optString(OFFER_ID_FIELD.a());
            }

            if (obj.has(TITLE_FIELD.a())) {
                this.title = obj.optString(TITLE_FIELD.a());
            }

            if (obj.has(DESC_FIELD.a())) {
                this.desc = obj.optString(DESC_FIELD.a());
            }

            if (obj.has(PACKAGE_NAME_FIELD.a())) {
                this.packageName = obj.optString(PACKAGE_NAME_FIELD.a());
            }

            if (obj.has(ICON_URL_FIELD.a())) {
                this.iconUrl = obj.optString(ICON_URL_FIELD.a());
            }

            if (obj.has(BANNER_URL_FIELD.a())) {
                this.bannerUrl = obj.optString(BANNER_URL_FIELD.a());
            }

            if (obj.has(CLICK_URL_FIELD.a())) {
                this.clickUrl = obj.optString(CLICK_URL_FIELD.a());
            }

            if (obj.has(IMPRESSION_URL_FIELD.a())) {
                this.impressionUrl = obj.optString(IMPRESSION_URL_FIELD.a());
            }

            if (obj.has(PAYOUT_FIELD.a())) {
                this.payout = obj.optString(PAYOUT_FIELD.a());
            }

            if (obj.has(PAYOUT_MODEL_FIELD.a())) {
                this.payoutModel = obj.optString(PAYOUT_MODEL_FIELD.a());
            }

            if (obj.has(VERNAME_FIELD.a())) {
                this.vername = obj.optString(VERNAME_FIELD.a());
            }

            if (obj.has(VERCODE_FIELD.a())) {
                this.vercode = obj.optString(VERCODE_FIELD.a());
            }

            if (obj.has(APK_URL_FIELD.a())) {
                this.apkUrl = obj.optString(APK_URL_FIELD.a());
            }

            if (obj.has(APK_MD5_FIELD.a())) {
                this.apkMd5 = obj.optString(APK_MD5_FIELD.a());
            }

            if (obj.has(USER_RETENTION_PROTECT_FIELD.a())) {
                // optInt converts a numeric string such as "3" to 3 and falls back to 0 for a
                // non-numeric value; in both cases setFlags[0] becomes true because the key
                // exists.
                this.userRetentionProtect = obj.optInt(USER_RETENTION_PROTECT_FIELD.a());
                this.setUserRetentionProtectSet(true);
            }

            if (obj.has(USER_RETENTION_PROTECT_TIME_FIELD.a())) {
                this.userRetentionProtectTime = obj.optString(USER_RETENTION_PROTECT_TIME_FIELD.a());
            }

        } catch (Exception e) {
            throw new e_2(e);
        }
    }

    /**
     * Adds this offer's fields to the caller's obj under the same descriptor keys, overwriting
     * entries that already use those keys and leaving all other keys alone. Null strings are not
     * put, so a later a(JSONObject) on the result leaves those fields untouched.
     */
    @Override
    public void b(JSONObject obj) throws e_2 {
        this.validate();

        try {
            // One holder reused for each string just before it is put; it carries nothing from one
            // field to the next.
            String outValue;
            if (this.offerId != null) {
                outValue = this.offerId;
                obj.put(OFFER_ID_FIELD.a(), outValue);
            }

            if (this.title != null) {
                outValue = this.title;
                obj.put(TITLE_FIELD.a(), outValue);
            }

            if (this.desc != null) {
                outValue = this.desc;
                obj.put(DESC_FIELD.a(), outValue);
            }

            if (this.packageName != null) {
                outValue = this.packageName;
                obj.put(PACKAGE_NAME_FIELD.a(), outValue);
            }

            if (this.iconUrl != null) {
                outValue = this.iconUrl;
                obj.put(ICON_URL_FIELD.a(), outValue);
            }

            if (this.bannerUrl != null) {
                outValue = this.bannerUrl;
                obj.put(BANNER_URL_FIELD.a(), outValue);
            }

            if (this.clickUrl != null) {
                outValue = this.clickUrl;
                obj.put(CLICK_URL_FIELD.a(), outValue);
            }

            if (this.impressionUrl != null) {
                outValue = this.impressionUrl;
                obj.put(IMPRESSION_URL_FIELD.a(), outValue);
            }

            if (this.payout != null) {
                outValue = this.payout;
                obj.put(PAYOUT_FIELD.a(), outValue);
            }

            if (this.payoutModel != null) {
                outValue = this.payoutModel;
                obj.put(PAYOUT_MODEL_FIELD.a(), outValue);
            }

            if (this.vername != null) {
                outValue = this.vername;
                obj.put(VERNAME_FIELD.a(), outValue);
            }

            if (this.vercode != null) {
                outValue = this.vercode;
                obj.put(VERCODE_FIELD.a(), outValue);
            }

            if (this.apkUrl != null) {
                outValue = this.apkUrl;
                obj.put(APK_URL_FIELD.a(), outValue);
            }

            if (this.apkMd5 != null) {
                outValue = this.apkMd5;
                obj.put(APK_MD5_FIELD.a(), outValue);
            }

            // Always put, as in b(h_2), so the output always has this key and reading it back sets
            // setFlags[0].
            obj.put(USER_RETENTION_PROTECT_FIELD.a(), this.userRetentionProtect);
            if (this.userRetentionProtectTime != null) {
                outValue = this.userRetentionProtectTime;
                obj.put(USER_RETENTION_PROTECT_TIME_FIELD.a(), outValue);
            }

        } catch (Exception e) {
            // Covers a null obj and any exception from obj.put, reported to the caller as e_2 with
            // the cause attached.
            throw new e_2(e);
        }
    }

    /**
     * Passed to oprot.a as the very first write in b(h_2).
     */
    private static final l STRUCT_DESC = new l("");
    /**
     * Each descriptor's byte is the type code a(h_2) checks in field.b, and its short is the case
     * id it switches on; changing either here without the matching case stops a(h_2) from reading
     * what b(h_2) writes. The same object supplies the JSON key through a().
     */
    public static final d_2 OFFER_ID_FIELD = new d_2("offer_id", (byte)11, (short)1);
    public static final d_2 TITLE_FIELD = new d_2("title", (byte)11, (short)2);
    public static final d_2 DESC_FIELD = new d_2("desc", (byte)11, (short)3);
    public static final d_2 PACKAGE_NAME_FIELD = new d_2("package_name", (byte)11, (short)4);
    public static final d_2 ICON_URL_FIELD = new d_2("icon_url", (byte)11, (short)5);
    public static final d_2 BANNER_URL_FIELD = new d_2("banner_url", (byte)11, (short)6);
    public static final d_2 CLICK_URL_FIELD = new d_2("click_url", (byte)11, (short)7);
    public static final d_2 IMPRESSION_URL_FIELD = new d_2("impression_url", (byte)11, (short)8);
    public static final d_2 PAYOUT_FIELD = new d_2("payout", (byte)11, (short)9);
    public static final d_2 PAYOUT_MODEL_FIELD = new d_2("payout_model", (byte)11, (short)10);
    public static final d_2 VERNAME_FIELD = new d_2("vername", (byte)11, (short)20);
    public static final d_2 VERCODE_FIELD = new d_2("vercode", (byte)11, (short)21);
    public static final d_2 APK_URL_FIELD = new d_2("apk_url", (byte)11, (short)22);
    public static final d_2 APK_MD5_FIELD = new d_2("apk_md5", (byte)11, (short)23);
    /**
     * The one descriptor with type code 8, paired with the int branch at case 24.
     */
    public static final d_2 USER_RETENTION_PROTECT_FIELD = new d_2("user_retention_protect", (byte)8, (short)24);
    public static final d_2 USER_RETENTION_PROTECT_TIME_FIELD = new d_2("user_retention_protect_time", (byte)11, (short)25);

    /**
     * All strings start null, userRetentionProtect starts at 0 and setFlags[0] false; string
     * values arrive only through the two read methods, since the class has no setters for them.
     */
    public Offer() {
    }
}
