/*
 * Holds a set of ad settings and moves them to and from two forms: a field stream read and written
 * through h_2, and a JSONObject. Twelve boolean and long settings start with defaults, and seven
 * string settings start as null. The static descriptors give each setting a key, a type byte and a
 * numeric id, and both readers and writers are driven by them. Readers change only the settings
 * that appear in the input, and for the twelve primitives they also set that setting's slot in
 * presentFields. Writers always emit every primitive and emit a string only when it is non-null,
 * so writing and then reading into a fresh instance gives back equal values.
 */
package com.lorratec.ad.model;

import j.a.b.e_2;
import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import org.json.JSONObject;

public class AdConfig2 implements j.a.b.b_2 {
    /**
     * Passed to oprot.a as the first call of the stream writer, before any field descriptor.
     */
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    /**
     * Each descriptor holds a key, a type byte and an id. The id is the case label that a(h_2)
     * switches on. The type byte is the one that case requires before reading: 2 for values read
     * with p(), 10 for t() and 11 for v(). Ids rise in declaration order (1, 2, 10 ... 92), and
     * both writers emit fields in that same order.
     */
    public static final j.a.b.a.d_2 ADMOB_NATIVE_CHECK_WEB_VIEW_DESC = new j.a.b.a.d_2("admob_native_check_web_view", (byte) 2, (short) 1);
    public static final j.a.b.a.d_2 ADMOB_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("admob_cache_expire", (byte) 10, (short) 2);
    public static final j.a.b.a.d_2 FACEBOOK_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("facebook_cache_expire", (byte) 10, (short) 10);
    public static final j.a.b.a.d_2 FACEBOOK_CHECK_APP_DESC = new j.a.b.a.d_2("facebook_check_app", (byte) 2, (short) 11);
    public static final j.a.b.a.d_2 CUSTOM_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("custom_cache_expire", (byte) 10, (short) 20);
    public static final j.a.b.a.d_2 INMOBI_APP_ID_DESC = new j.a.b.a.d_2("inmobi_app_id", (byte) 11, (short) 30);
    public static final j.a.b.a.d_2 INMOBI_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("inmobi_cache_expire", (byte) 10, (short) 31);
    public static final j.a.b.a.d_2 MOPUB_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("mopub_cache_expire", (byte) 10, (short) 40);
    public static final j.a.b.a.d_2 CLINK_URL_DESC = new j.a.b.a.d_2("clink_url", (byte) 11, (short) 50);
    public static final j.a.b.a.d_2 CLINK_PUBID_DESC = new j.a.b.a.d_2("clink_pubid", (byte) 11, (short) 51);
    public static final j.a.b.a.d_2 CLINK_TOKEN_DESC = new j.a.b.a.d_2("clink_token", (byte) 11, (short) 52);
    public static final j.a.b.a.d_2 CLINK_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("clink_cache_expire", (byte) 10, (short) 53);
    public static final j.a.b.a.d_2 LOOPME_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("loopme_cache_expire", (byte) 10, (short) 60);
    public static final j.a.b.a.d_2 APPLOVIN_CACHE_EXPIRE_DESC = new j.a.b.a.d_2("applovin_cache_expire", (byte) 10, (short) 70);
    public static final j.a.b.a.d_2 AUTO_CACHE_DELAY_DESC = new j.a.b.a.d_2("auto_cache_delay", (byte) 10, (short) 80);
    public static final j.a.b.a.d_2 AUTO_CACHE_INTERVAL_DESC = new j.a.b.a.d_2("auto_cache_interval", (byte) 10, (short) 81);
    public static final j.a.b.a.d_2 DISPLAYIO_KEY_DESC = new j.a.b.a.d_2("displayio_key", (byte) 11, (short) 90);
    public static final j.a.b.a.d_2 DISPLAYIO_DEVELOPER_DESC = new j.a.b.a.d_2("displayio_developer", (byte) 11, (short) 91);
    public static final j.a.b.a.d_2 DISPLAYIO_APP_DESC = new j.a.b.a.d_2("displayio_app", (byte) 11, (short) 92);
    // Presence flags for the primitive fields, in declaration order
    private boolean[] presentFields = new boolean[12];
    /**
     * These initial values survive whenever an input omits the field: true for both booleans,
     * 3600000 for every cache-expire long, and 30000 and 600000 for the two auto-cache longs.
     */
    private boolean admobNativeCheckWebView = true;
    private long admobCacheExpire = 3600000;
    private long facebookCacheExpire = 3600000;
    private boolean facebookCheckApp = true;
    private long customCacheExpire = 3600000;
    /**
     * For every string setting, null means absent: the has* methods, sameAs and both writers all
     * test for null.
     */
    private String inmobiAppId;
    private long inmobiCacheExpire = 3600000;
    private long mopubCacheExpire = 3600000;
    private String clinkUrl;
    private String clinkPubid;
    private String clinkToken;
    private long clinkCacheExpire = 3600000;
    private long loopmeCacheExpire = 3600000;
    private long applovinCacheExpire = 3600000;
    private long autoCacheDelay = 30000;
    private long autoCacheInterval = 600000;
    private String displayioKey;
    private String displayioDeveloper;
    private String displayioApp;

    /**
     * Leaves every field at its initializer value and every presentFields slot false.
     */
    public AdConfig2() {
    }

    /**
     * Primitives and presence slots are copied without condition. Each string is copied only when
     * the source has it, but a skipped string stays null here as well, so the result matches the
     * source either way. String references are shared, which is harmless because Java strings are
     * immutable.
     */
    public AdConfig2(AdConfig2 other) {
        // Both arrays come from the same length-12 field initializer, so copying other's full
        // length always fits.
        System.arraycopy(other.presentFields, 0, this.presentFields, 0, other.presentFields.length);
        this.admobNativeCheckWebView = other.admobNativeCheckWebView;
        this.admobCacheExpire = other.admobCacheExpire;
        this.facebookCacheExpire = other.facebookCacheExpire;
        this.facebookCheckApp = other.facebookCheckApp;
        this.customCacheExpire = other.customCacheExpire;
        if (other.hasInmobiAppId()) {
            this.inmobiAppId = other.inmobiAppId;
        }
        this.inmobiCacheExpire = other.inmobiCacheExpire;
        this.mopubCacheExpire = other.mopubCacheExpire;
        if (other.hasClinkUrl()) {
            this.clinkUrl = other.clinkUrl;
        }
        if (other.hasClinkPubid()) {
            this.clinkPubid = other.clinkPubid;
        }
        if (other.hasClinkToken()) {
            this.clinkToken = other.clinkToken;
        }
        this.clinkCacheExpire = other.clinkCacheExpire;
        this.loopmeCacheExpire = other.loopmeCacheExpire;
        this.applovinCacheExpire = other.applovinCacheExpire;
        this.autoCacheDelay = other.autoCacheDelay;
        this.autoCacheInterval = other.autoCacheInterval;
        if (other.hasDisplayioKey()) {
            this.displayioKey = other.displayioKey;
        }
        if (other.hasDisplayioDeveloper()) {
            this.displayioDeveloper = other.displayioDeveloper;
        }
        if (other.hasDisplayioApp()) {
            this.displayioApp = other.displayioApp;
        }
    }

    /**
     * Returns a new instance filled by the copy constructor, so it carries the presence slots as
     * well as the values.
     */
    public AdConfig2 copy() {
        return new AdConfig2(this);
    }

    public boolean getAdmobNativeCheckWebView() {
        return this.admobNativeCheckWebView;
    }

    /**
     * Writes only presentFields slot 0 and leaves admobNativeCheckWebView unchanged. The readers
     * assign the value directly and then call this with true. The other boolean-taking setters
     * follow the same pattern, each with the slot listed on presentFields.
     */
    public void setAdmobNativeCheckWebView(boolean value) {
        this.presentFields[0] = value;
    }

    public long getAdmobCacheExpire() {
        return this.admobCacheExpire;
    }

    public void setAdmobCacheExpire(boolean value) {
        this.presentFields[1] = value;
    }

    public long getFacebookCacheExpire() {
        return this.facebookCacheExpire;
    }

    public void setFacebookCacheExpire(boolean value) {
        this.presentFields[2] = value;
    }

    public boolean getFacebookCheckApp() {
        return this.facebookCheckApp;
    }

    public void setFacebookCheckApp(boolean value) {
        this.presentFields[3] = value;
    }

    public long getCustomCacheExpire() {
        return this.customCacheExpire;
    }

    public void setCustomCacheExpire(boolean value) {
        this.presentFields[4] = value;
    }

    public String getInmobiAppId() {
        return this.inmobiAppId;
    }

    /**
     * Presence for this setting is derived from the value: a non-null id, even an empty string,
     * counts as present.
     */
    public boolean hasInmobiAppId() {
        return this.inmobiAppId != null;
    }

    public long getInmobiCacheExpire() {
        return this.inmobiCacheExpire;
    }

    public void setInmobiCacheExpire(boolean value) {
        this.presentFields[5] = value;
    }

    public long getMopubCacheExpire() {
        return this.mopubCacheExpire;
    }

    public void setMopubCacheExpire(boolean value) {
        this.presentFields[6] = value;
    }

    public String getClinkUrl() {
        return this.clinkUrl;
    }

    /**
     * Unlike the boolean-taking setters, the string setters store the value itself. Passing null
     * makes hasClinkUrl false and drops the field from both writers.
     */
    public void setClinkUrl(String clinkUrl) {
        this.clinkUrl = clinkUrl;
    }

    public boolean hasClinkUrl() {
        return this.clinkUrl != null;
    }

    public String getClinkPubid() {
        return this.clinkPubid;
    }

    public void setClinkPubid(String clinkPubid) {
        this.clinkPubid = clinkPubid;
    }

    public boolean hasClinkPubid() {
        return this.clinkPubid != null;
    }

    public String getClinkToken() {
        return this.clinkToken;
    }

    public void setClinkToken(String clinkToken) {
        this.clinkToken = clinkToken;
    }

    public boolean hasClinkToken() {
        return this.clinkToken != null;
    }

    public long getClinkCacheExpire() {
        return this.clinkCacheExpire;
    }

    public void setClinkCacheExpire(boolean value) {
        this.presentFields[7] = value;
    }

    public long getLoopmeCacheExpire() {
        return this.loopmeCacheExpire;
    }

    public void setLoopmeCacheExpire(boolean value) {
        this.presentFields[8] = value;
    }

    public long getApplovinCacheExpire() {
        return this.applovinCacheExpire;
    }

    public void setApplovinCacheExpire(boolean value) {
        this.presentFields[9] = value;
    }

    public long getAutoCacheDelay() {
        return this.autoCacheDelay;
    }

    public void setAutoCacheDelay(boolean value) {
        this.presentFields[10] = value;
    }

    public long getAutoCacheInterval() {
        return this.autoCacheInterval;
    }

    public void setAutoCacheInterval(boolean value) {
        this.presentFields[11] = value;
    }

    public String getDisplayioKey() {
        return this.displayioKey;
    }

    public boolean hasDisplayioKey() {
        return this.displayioKey != null;
    }

    public String getDisplayioDeveloper() {
        return this.displayioDeveloper;
    }

    public boolean hasDisplayioDeveloper() {
        return this.displayioDeveloper != null;
    }

    public String getDisplayioApp() {
        return this.displayioApp;
    }

    public boolean hasDisplayioApp() {
        return this.displayioApp != null;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclasses. The comparison itself is done by sameAs.
        return (obj == null || !(obj instanceof AdConfig2)) ? false : sameAs((AdConfig2) obj);
    }

    /**
     * Compares all nineteen values in field order and returns on the first difference.
     * presentFields takes no part, so two instances with equal values but different presence slots
     * are equal.
     */
    public boolean sameAs(AdConfig2 other) {
        // A null argument is unequal. The first five primitives are compared before any string is
        // looked at.
        if (other == null || this.admobNativeCheckWebView != other.admobNativeCheckWebView
                || this.admobCacheExpire != other.admobCacheExpire
                || this.facebookCacheExpire != other.facebookCacheExpire
                || this.facebookCheckApp != other.facebookCheckApp
                || this.customCacheExpire != other.customCacheExpire) {
            return false;
        }
        // Two absent strings match, two present strings match only by equals, and a mix never
        // matches. For example, with this.inmobiAppId null and other's set to "x", the OR is true
        // and the inner AND is false, so the method returns false. The same rule repeats for each
        // string below.
        boolean this_present_inmobiAppId = hasInmobiAppId();
        boolean other_present_inmobiAppId = other.hasInmobiAppId();
        if ((this_present_inmobiAppId || other_present_inmobiAppId)
                && !(this_present_inmobiAppId && other_present_inmobiAppId && this.inmobiAppId.equals(other.inmobiAppId))) {
            return false;
        }
        // inmobiCacheExpire and mopubCacheExpire are declared after inmobiAppId, so they are
        // checked here rather than in the first group.
        if (this.inmobiCacheExpire != other.inmobiCacheExpire || this.mopubCacheExpire != other.mopubCacheExpire) {
            return false;
        }
        boolean this_present_clinkUrl = hasClinkUrl();
        boolean other_present_clinkUrl = other.hasClinkUrl();
        if ((this_present_clinkUrl || other_present_clinkUrl)
                && !(this_present_clinkUrl && other_present_clinkUrl && this.clinkUrl.equals(other.clinkUrl))) {
            return false;
        }
        boolean this_present_clinkPubid = hasClinkPubid();
        boolean other_present_clinkPubid = other.hasClinkPubid();
        if ((this_present_clinkPubid || other_present_clinkPubid)
                && !(this_present_clinkPubid && other_present_clinkPubid && this.clinkPubid.equals(other.clinkPubid))) {
            return false;
        }
        boolean this_present_clinkToken = hasClinkToken();
        boolean other_present_clinkToken = other.hasClinkToken();
        if ((this_present_clinkToken || other_present_clinkToken)
                && !(this_present_clinkToken && other_present_clinkToken && this.clinkToken.equals(other.clinkToken))) {
            return false;
        }
        if (this.clinkCacheExpire != other.clinkCacheExpire
                || this.loopmeCacheExpire != other.loopmeCacheExpire
                || this.applovinCacheExpire != other.applovinCacheExpire
                || this.autoCacheDelay != other.autoCacheDelay
                || this.autoCacheInterval != other.autoCacheInterval) {
            return false;
        }
        boolean this_present_displayioKey = hasDisplayioKey();
        boolean other_present_displayioKey = other.hasDisplayioKey();
        if ((this_present_displayioKey || other_present_displayioKey)
                && !(this_present_displayioKey && other_present_displayioKey && this.displayioKey.equals(other.displayioKey))) {
            return false;
        }
        boolean this_present_displayioDeveloper = hasDisplayioDeveloper();
        boolean other_present_displayioDeveloper = other.hasDisplayioDeveloper();
        if ((this_present_displayioDeveloper || other_present_displayioDeveloper)
                && !(this_present_displayioDeveloper && other_present_displayioDeveloper && this.displayioDeveloper.equals(other.displayioDeveloper))) {
            return false;
        }
        boolean this_present_displayioApp = hasDisplayioApp();
        boolean other_present_displayioApp = other.hasDisplayioApp();
        if ((this_present_displayioApp || other_present_displayioApp)
                && !(this_present_displayioApp && other_present_displayioApp && this.displayioApp.equals(other.displayioApp))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the same value for every instance, so equal objects always share a hash code, as
        // the equals contract requires.
        return 0;
    }

    /**
     * Reads field headers from iprot until one has type byte 0, handling each header by its id and
     * type. Fields may arrive in any order. If an id repeats, the later value overwrites the
     * earlier one.
     */
    @Override
    public void a(h_2 iprot) throws e_2 {
        iprot.f();
        while (true) {
            d_2 schemeField = iprot.h();
            // A type byte of 0 ends the input. g() and then validate() run before returning, and
            // validate has an empty body, so no field is required.
            if (schemeField.b == 0) {
                iprot.g();
                validate();
                return;
            }
            // The case labels are the same numbers as the third argument of each descriptor.
            switch (schemeField.c) {
                case 1:
                    // A known id with the wrong type byte is handed to j_2.a with that type
                    // instead of being read. The field keeps its prior value and its presence slot
                    // is left as it was. Every case below follows this rule.
                    if (schemeField.b != 2) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        // The value is assigned before its presence slot is set, and the setter
                        // call does not change it.
                        this.admobNativeCheckWebView = iprot.p();
                        setAdmobNativeCheckWebView(true);
                        break;
                    }
                case 2:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.admobCacheExpire = iprot.t();
                        setAdmobCacheExpire(true);
                        break;
                    }
                case 10:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.facebookCacheExpire = iprot.t();
                        setFacebookCacheExpire(true);
                        break;
                    }
                case 11:
                    if (schemeField.b != 2) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.facebookCheckApp = iprot.p();
                        setFacebookCheckApp(true);
                        break;
                    }
                case 20:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.customCacheExpire = iprot.t();
                        setCustomCacheExpire(true);
                        break;
                    }
                case 30:
                    if (schemeField.b != 11) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        // String cases set no presence slot: being non-null is what marks them
                        // present.
                        this.inmobiAppId = iprot.v();
                        break;
                    }
                case 31:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.inmobiCacheExpire = iprot.t();
                        setInmobiCacheExpire(true);
                        break;
                    }
                case 40:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.mopubCacheExpire = iprot.t();
                        setMopubCacheExpire(true);
                        break;
                    }
                case 50:
                    if (schemeField.b != 11) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.clinkUrl = iprot.v();
                        break;
                    }
                case 51:
                    if (schemeField.b != 11) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.clinkPubid = iprot.v();
                        break;
                    }
                case 52:
                    if (schemeField.b != 11) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.clinkToken = iprot.v();
                        break;
                    }
                case 53:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.clinkCacheExpire = iprot.t();
                        setClinkCacheExpire(true);
                        break;
                    }
                case 60:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.loopmeCacheExpire = iprot.t();
                        setLoopmeCacheExpire(true);
                        break;
                    }
                case 70:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.applovinCacheExpire = iprot.t();
                        setApplovinCacheExpire(true);
                        break;
                    }
                case 80:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.autoCacheDelay = iprot.t();
                        setAutoCacheDelay(true);
                        break;
                    }
                case 81:
                    if (schemeField.b != 10) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.autoCacheInterval = iprot.t();
                        setAutoCacheInterval(true);
                        break;
                    }
                case 90:
                    if (schemeField.b != 11) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.displayioKey = iprot.v();
                        break;
                    }
                case 91:
                    if (schemeField.b != 11) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.displayioDeveloper = iprot.v();
                        break;
                    }
                case 92:
                    if (schemeField.b != 11) {
                        j_2.a(iprot, schemeField.b);
                        break;
                    } else {
                        this.displayioApp = iprot.v();
                        break;
                    }
                // Ids with no case are passed to j_2.a with their type, the same way as a type
                // mismatch, so reading continues with the next header.
                default:
                    j_2.a(iprot, schemeField.b);
                    break;
            }
            // Runs once after every header that is not the terminator, whether its value was read
            // or passed to j_2.a.
            iprot.i();
        }
    }

    /**
     * Runs validate, emits STRUCT_DESC, then emits each field as descriptor, value, and oprot.b().
     * Primitives are written with their current value whether or not their presence slot is set.
     * For example, a fresh instance writes admobCacheExpire as 3600000.
     */
    @Override
    public void b(h_2 oprot) throws e_2 {
        validate();
        oprot.a(STRUCT_DESC);
        oprot.a(ADMOB_NATIVE_CHECK_WEB_VIEW_DESC);
        oprot.a(this.admobNativeCheckWebView);
        oprot.b();
        oprot.a(ADMOB_CACHE_EXPIRE_DESC);
        oprot.a(this.admobCacheExpire);
        oprot.b();
        oprot.a(FACEBOOK_CACHE_EXPIRE_DESC);
        oprot.a(this.facebookCacheExpire);
        oprot.b();
        oprot.a(FACEBOOK_CHECK_APP_DESC);
        oprot.a(this.facebookCheckApp);
        oprot.b();
        oprot.a(CUSTOM_CACHE_EXPIRE_DESC);
        oprot.a(this.customCacheExpire);
        oprot.b();
        // A null string is left out entirely, so a stream reader leaves that field at null on its
        // side.
        if (this.inmobiAppId != null) {
            oprot.a(INMOBI_APP_ID_DESC);
            oprot.a(this.inmobiAppId);
            oprot.b();
        }
        oprot.a(INMOBI_CACHE_EXPIRE_DESC);
        oprot.a(this.inmobiCacheExpire);
        oprot.b();
        oprot.a(MOPUB_CACHE_EXPIRE_DESC);
        oprot.a(this.mopubCacheExpire);
        oprot.b();
        if (this.clinkUrl != null) {
            oprot.a(CLINK_URL_DESC);
            oprot.a(this.clinkUrl);
            oprot.b();
        }
        if (this.clinkPubid != null) {
            oprot.a(CLINK_PUBID_DESC);
            oprot.a(this.clinkPubid);
            oprot.b();
        }
        if (this.clinkToken != null) {
            oprot.a(CLINK_TOKEN_DESC);
            oprot.a(this.clinkToken);
            oprot.b();
        }
        oprot.a(CLINK_CACHE_EXPIRE_DESC);
        oprot.a(this.clinkCacheExpire);
        oprot.b();
        oprot.a(LOOPME_CACHE_EXPIRE_DESC);
        oprot.a(this.loopmeCacheExpire);
        oprot.b();
        oprot.a(APPLOVIN_CACHE_EXPIRE_DESC);
        oprot.a(this.applovinCacheExpire);
        oprot.b();
        oprot.a(AUTO_CACHE_DELAY_DESC);
        oprot.a(this.autoCacheDelay);
        oprot.b();
        oprot.a(AUTO_CACHE_INTERVAL_DESC);
        oprot.a(this.autoCacheInterval);
        oprot.b();
        if (this.displayioKey != null) {
            oprot.a(DISPLAYIO_KEY_DESC);
            oprot.a(this.displayioKey);
            oprot.b();
        }
        if (this.displayioDeveloper != null) {
            oprot.a(DISPLAYIO_DEVELOPER_DESC);
            oprot.a(this.displayioDeveloper);
            oprot.b();
        }
        if (this.displayioApp != null) {
            oprot.a(DISPLAYIO_APP_DESC);
            oprot.a(this.displayioApp);
            oprot.b();
        }
        // c() and then a() follow the last field on every path through the writer.
        oprot.c();
        oprot.a();
    }

    /**
     * Empty body: none of the calls to it, from both writers and both readers, can reject any
     * state.
     */
    public void validate() {
    }

    /**
     * Loads settings from a JSONObject, looking up each descriptor's a() value as the key. Keys
     * that are absent leave the field as it was, so defaults and earlier values survive.
     */
    @Override
    public void a(JSONObject jsonobj) throws e_2 {
        // Unlike the stream reader, validate runs here before any field is loaded.
        validate();
        try {
            // For example, if the key from AUTO_CACHE_DELAY_DESC.a() maps to 5000, only
            // autoCacheDelay becomes 5000 and presentFields slot 10 becomes true. Every other
            // field keeps its value.
            if (jsonobj.has(ADMOB_NATIVE_CHECK_WEB_VIEW_DESC.a())) {
                // org.json's optBoolean and optLong return false or 0 for values they cannot
                // convert instead of throwing, so a present key with a value of the wrong kind
                // overwrites the default with false or 0.
                this.admobNativeCheckWebView = jsonobj.optBoolean(ADMOB_NATIVE_CHECK_WEB_VIEW_DESC.a());
                setAdmobNativeCheckWebView(true);
            }
            if (jsonobj.has(ADMOB_CACHE_EXPIRE_DESC.a())) {
                this.admobCacheExpire = jsonobj.optLong(ADMOB_CACHE_EXPIRE_DESC.a());
                setAdmobCacheExpire(true);
            }
            if (jsonobj.has(FACEBOOK_CACHE_EXPIRE_DESC.a())) {
                this.facebookCacheExpire = jsonobj.optLong(FACEBOOK_CACHE_EXPIRE_DESC.a());
                setFacebookCacheExpire(true);
            }
            if (jsonobj.has(FACEBOOK_CHECK_APP_DESC.a())) {
                this.facebookCheckApp = jsonobj.optBoolean(FACEBOOK_CHECK_APP_DESC.a());
                setFacebookCheckApp(true);
            }
            if (jsonobj.has(CUSTOM_CACHE_EXPIRE_DESC.a())) {
                this.customCacheExpire = jsonobj.optLong(CUSTOM_CACHE_EXPIRE_DESC.a());
                setCustomCacheExpire(true);
            }
            if (jsonobj.has(INMOBI_APP_ID_DESC.a())) {
                // A present key always yields a non-null string from optString, so hasInmobiAppId
                // becomes true even when the JSON value is not text.
                this.inmobiAppId = jsonobj.optString(INMOBI_APP_ID_DESC.a());
            }
            if (jsonobj.has(INMOBI_CACHE_EXPIRE_DESC.a())) {
                this.inmobiCacheExpire = jsonobj.optLong(INMOBI_CACHE_EXPIRE_DESC.a());
                setInmobiCacheExpire(true);
            }
            if (jsonobj.has(MOPUB_CACHE_EXPIRE_DESC.a())) {
                this.mopubCacheExpire = jsonobj.optLong(MOPUB_CACHE_EXPIRE_DESC.a());
                setMopubCacheExpire(true);
            }
            if (jsonobj.has(CLINK_URL_DESC.a())) {
                this.clinkUrl = jsonobj.optString(CLINK_URL_DESC.a());
            }
            if (jsonobj.has(CLINK_PUBID_DESC.a())) {
                this.clinkPubid = jsonobj.optString(CLINK_PUBID_DESC.a());
            }
            if (jsonobj.has(CLINK_TOKEN_DESC.a())) {
                this.clinkToken = jsonobj.optString(CLINK_TOKEN_DESC.a());
            }
            if (jsonobj.has(CLINK_CACHE_EXPIRE_DESC.a())) {
                this.clinkCacheExpire = jsonobj.optLong(CLINK_CACHE_EXPIRE_DESC.a());
                setClinkCacheExpire(true);
            }
            if (jsonobj.has(LOOPME_CACHE_EXPIRE_DESC.a())) {
                this.loopmeCacheExpire = jsonobj.optLong(LOOPME_CACHE_EXPIRE_DESC.a());
                setLoopmeCacheExpire(true);
            }
            if (jsonobj.has(APPLOVIN_CACHE_EXPIRE_DESC.a())) {
                this.applovinCacheExpire = jsonobj.optLong(APPLOVIN_CACHE_EXPIRE_DESC.a());
                setApplovinCacheExpire(true);
            }
            if (jsonobj.has(AUTO_CACHE_DELAY_DESC.a())) {
                this.autoCacheDelay = jsonobj.optLong(AUTO_CACHE_DELAY_DESC.a());
                setAutoCacheDelay(true);
            }
            if (jsonobj.has(AUTO_CACHE_INTERVAL_DESC.a())) {
                this.autoCacheInterval = jsonobj.optLong(AUTO_CACHE_INTERVAL_DESC.a());
                setAutoCacheInterval(true);
            }
            if (jsonobj.has(DISPLAYIO_KEY_DESC.a())) {
                this.displayioKey = jsonobj.optString(DISPLAYIO_KEY_DESC.a());
            }
            if (jsonobj.has(DISPLAYIO_DEVELOPER_DESC.a())) {
                this.displayioDeveloper = jsonobj.optString(DISPLAYIO_DEVELOPER_DESC.a());
            }
            if (jsonobj.has(DISPLAYIO_APP_DESC.a())) {
                this.displayioApp = jsonobj.optString(DISPLAYIO_APP_DESC.a());
            }
        } catch (Exception e) {
            throw new e_2(e);
        }
    }

    /**
     * Adds this instance's settings into the caller's JSONObject. JSONObject.put replaces values
     * under the same keys and leaves other keys alone.
     */
    @Override
    public void b(JSONObject jsonobj) throws e_2 {
        validate();
        try {
            // All twelve primitives are always written, so a fresh instance produces exactly
            // twelve keys, all holding their defaults.
            jsonobj.put(ADMOB_NATIVE_CHECK_WEB_VIEW_DESC.a(), Boolean.valueOf(this.admobNativeCheckWebView));
            jsonobj.put(ADMOB_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.admobCacheExpire));
            jsonobj.put(FACEBOOK_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.facebookCacheExpire));
            jsonobj.put(FACEBOOK_CHECK_APP_DESC.a(), Boolean.valueOf(this.facebookCheckApp));
            jsonobj.put(CUSTOM_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.customCacheExpire));
            // Strings are written only when non-null. Feeding this output to a(JSONObject) on a
            // fresh instance therefore restores every value, with absent strings staying null.
            if (this.inmobiAppId != null) {
                jsonobj.put(INMOBI_APP_ID_DESC.a(), this.inmobiAppId);
            }
            jsonobj.put(INMOBI_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.inmobiCacheExpire));
            jsonobj.put(MOPUB_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.mopubCacheExpire));
            if (this.clinkUrl != null) {
                jsonobj.put(CLINK_URL_DESC.a(), this.clinkUrl);
            }
            if (this.clinkPubid != null) {
                jsonobj.put(CLINK_PUBID_DESC.a(), this.clinkPubid);
            }
            if (this.clinkToken != null) {
                jsonobj.put(CLINK_TOKEN_DESC.a(), this.clinkToken);
            }
            jsonobj.put(CLINK_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.clinkCacheExpire));
            jsonobj.put(LOOPME_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.loopmeCacheExpire));
            jsonobj.put(APPLOVIN_CACHE_EXPIRE_DESC.a(), Long.valueOf(this.applovinCacheExpire));
            jsonobj.put(AUTO_CACHE_DELAY_DESC.a(), Long.valueOf(this.autoCacheDelay));
            jsonobj.put(AUTO_CACHE_INTERVAL_DESC.a(), Long.valueOf(this.autoCacheInterval));
            if (this.displayioKey != null) {
                jsonobj.put(DISPLAYIO_KEY_DESC.a(), this.displayioKey);
            }
            if (this.displayioDeveloper != null) {
                jsonobj.put(DISPLAYIO_DEVELOPER_DESC.a(), this.displayioDeveloper);
            }
            if (this.displayioApp != null) {
                jsonobj.put(DISPLAYIO_APP_DESC.a(), this.displayioApp);
            }
        } catch (Exception e) {
            throw new e_2(e);
        }
    }
}
