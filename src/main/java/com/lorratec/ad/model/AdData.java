/*
 * Holds one ad's settings and creative fields and converts them to and from two forms: a sequence
 * of entries read and written through an h_2 object, and a JSONObject. The static d_2 descriptors
 * tie each field to the name, byte code and number that both paths match on. Primitive fields
 * start from defaults set in the no-argument constructor and are always written, while string
 * fields are written only when non-null, so a null string produces no entry or key. Both readers
 * overwrite only the fields present in their input and mark each primitive they store in
 * isSetFlags. validate() runs before each write and the JSON read, and after the stream read.
 */
package com.lorratec.ad.model;

import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;
import org.json.JSONObject;

public class AdData implements j.a.b.b_2 {
    private static final l STRUCT_DESC = new l("");
    /**
     * Each descriptor gets a name, a byte code and a number. a(h_2) picks a field by matching an
     * entry's format.c to the number, and stores it only when format.b equals the byte code given
     * here. The JSON methods use each descriptor's a() as the key, and b(h_2) writes the
     * descriptors themselves.
     */
    public static final d_2 ENABLE_FIELD = new d_2("enable", (byte) 2, (short) 1);
    public static final d_2 PLATFORM_FIELD = new d_2("platform", (byte) 11, (short) 2);
    public static final d_2 TYPE_FIELD = new d_2("type", (byte) 11, (short) 3);
    public static final d_2 SIZE_FIELD = new d_2("size", (byte) 11, (short) 4);
    public static final d_2 TIMEOUT_FIELD = new d_2("timeout", (byte) 10, (short) 5);
    public static final d_2 WEIGHT_FIELD = new d_2("weight", (byte) 8, (short) 6);
    public static final d_2 COUNT_FIELD = new d_2("count", (byte) 8, (short) 7);
    public static final d_2 SUB_TYPE_FIELD = new d_2("sub_type", (byte) 8, (short) 8);
    public static final d_2 REWARD_FIELD = new d_2("reward", (byte) 8, (short) 9);
    public static final d_2 MEDIA_FIELD = new d_2("media", (byte) 2, (short) 10);
    public static final d_2 SHOW_AS_FIELD = new d_2("show_as", (byte) 11, (short) 11);
    /**
     * Numbers jump from 11 to 20 and from 26 to 40; the switch in a(h_2) lists the same numbers,
     * so a new or renumbered descriptor needs a matching case there or its entries are not stored.
     */
    public static final d_2 AD_ID_FIELD = new d_2("ad_id", (byte) 11, (short) 20);
    public static final d_2 URL_FIELD = new d_2("url", (byte) 11, (short) 21);
    public static final d_2 ICON_URL_FIELD = new d_2("icon_url", (byte) 11, (short) 22);
    public static final d_2 IMG_URL_FIELD = new d_2("img_url", (byte) 11, (short) 23);
    public static final d_2 TITLE_FIELD = new d_2("title", (byte) 11, (short) 24);
    public static final d_2 CONTENT_FIELD = new d_2("content", (byte) 11, (short) 25);
    public static final d_2 PACKAGE_NAME_FIELD = new d_2("package_name", (byte) 11, (short) 26);
    public static final d_2 FACEBOOK_CLICK_AREAS_FIELD = new d_2("facebook_click_areas", (byte) 11, (short) 40);
    // "is set" flags of the primitive fields: enable, timeout, weight, count, subType, reward, media
    private boolean[] isSetFlags = new boolean[7];
    /**
     * String fields mark absence with null rather than with an isSetFlags slot; every hasX method,
     * the copy constructor, isEqualTo and both writers test for null.
     */
    private String adId;
    private int count;
    private String content;
    private boolean enable;
    private String facebookClickAreas;
    private String iconUrl;
    private String imgUrl;
    private boolean media;
    private String packageName;
    private String platform;
    private int reward;
    private String showAs;
    private String size;
    private int subType;
    private long timeout;
    private String title;
    private String type;
    private String url;
    private int weight;

    /**
     * These defaults apply only to primitives and isSetFlags stays all false, so a new object
     * reports nothing supplied even though both writers will still output every default, such as
     * timeout -1 and weight 10.
     */
    public AdData() {
        this.enable = true;
        this.timeout = -1;
        this.weight = 10;
        this.count = 1;
        this.subType = 0;
        this.reward = 0;
        this.media = true;
    }

    /**
     * Copies the flags, then every primitive unconditionally; strings are copied only when
     * non-null, which leaves a null field null either way, and the String references are shared. A
     * null argument throws NullPointerException at the arraycopy.
     */
    public AdData(AdData adData) {
        // Both arrays have length 7, so copying by the source length fills this array exactly.
        System.arraycopy(adData.isSetFlags, 0, this.isSetFlags, 0, adData.isSetFlags.length);
        this.enable = adData.enable;
        if (adData.hasPlatform()) {
            this.platform = adData.platform;
        }
        if (adData.hasType()) {
            this.type = adData.type;
        }
        if (adData.hasSize()) {
            this.size = adData.size;
        }
        this.timeout = adData.timeout;
        this.weight = adData.weight;
        this.count = adData.count;
        this.subType = adData.subType;
        this.reward = adData.reward;
        this.media = adData.media;
        if (adData.hasShowAs()) {
            this.showAs = adData.showAs;
        }
        if (adData.hasAdId()) {
            this.adId = adData.adId;
        }
        if (adData.hasUrl()) {
            this.url = adData.url;
        }
        if (adData.hasIconUrl()) {
            this.iconUrl = adData.iconUrl;
        }
        if (adData.hasImgUrl()) {
            this.imgUrl = adData.imgUrl;
        }
        if (adData.hasTitle()) {
            this.title = adData.title;
        }
        if (adData.hasContent()) {
            this.content = adData.content;
        }
        if (adData.hasPackageName()) {
            this.packageName = adData.packageName;
        }
        if (adData.hasFacebookClickAreas()) {
            this.facebookClickAreas = adData.facebookClickAreas;
        }
    }

    /**
     * The copy gets its own isSetFlags array, so changing flags on it leaves this object's flags
     * untouched.
     */
    public AdData copy() {
        return new AdData(this);
    }

    public boolean getEnable() {
        return this.enable;
    }

    /**
     * Only records, in slot 0, that enable was supplied; the readers assign the value themselves
     * and then call this.
     */
    public void setEnableSet(boolean value) {
        this.isSetFlags[0] = value;
    }

    public String getPlatform() {
        return this.platform;
    }

    /**
     * A field counts as present whenever it is non-null, so an empty string is present and gets
     * written.
     */
    public boolean hasPlatform() {
        return this.platform != null;
    }

    public String getType() {
        return this.type;
    }

    public boolean hasType() {
        return this.type != null;
    }

    public String getSize() {
        return this.size;
    }

    public boolean hasSize() {
        return this.size != null;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public void setTimeoutSet(boolean value) {
        this.isSetFlags[1] = value;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeightSet(boolean value) {
        this.isSetFlags[2] = value;
    }

    public int getCount() {
        return this.count;
    }

    public void setCountSet(boolean value) {
        this.isSetFlags[3] = value;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setSubTypeSet(boolean value) {
        this.isSetFlags[4] = value;
    }

    /**
     * reward has no getter; its value shows only through isEqualTo and the two writers.
     */
    public void setRewardSet(boolean value) {
        this.isSetFlags[5] = value;
    }

    public boolean getMedia() {
        return this.media;
    }

    public void setMediaSet(boolean value) {
        this.isSetFlags[6] = value;
    }

    public String getShowAs() {
        return this.showAs;
    }

    public boolean hasShowAs() {
        return this.showAs != null;
    }

    public String getAdId() {
        return this.adId;
    }

    public boolean hasAdId() {
        return this.adId != null;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean hasUrl() {
        return this.url != null;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean hasIconUrl() {
        return this.iconUrl != null;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public boolean hasImgUrl() {
        return this.imgUrl != null;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    public String getContent() {
        return this.content;
    }

    public boolean hasContent() {
        return this.content != null;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean hasPackageName() {
        return this.packageName != null;
    }

    public String getFacebookClickAreas() {
        return this.facebookClickAreas;
    }

    public boolean hasFacebookClickAreas() {
        return this.facebookClickAreas != null;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof accepts subclasses too; the field comparison itself is done in isEqualTo.
        return obj != null && (obj instanceof AdData) && isEqualTo((AdData) obj);
    }

    /**
     * Compares every value field but ignores isSetFlags, so an object holding defaults equals one
     * whose same values were read from input. Returns false for null.
     */
    public boolean isEqualTo(AdData adData) {
        if (adData == null || this.enable != adData.enable) {
            return false;
        }
        // Each string check passes when both sides are null, or when both are non-null and equal.
        // For this platform null and the other "a": the first clause is true and !hasPlatform is
        // true, so it returns false.
        boolean hasPlatform = hasPlatform();
        boolean hasPlatform2 = adData.hasPlatform();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.platform.equals(adData.platform))) {
            return false;
        }
        // hasPlatform and hasPlatform2 are reused as the this/other presence flags for every later
        // string field, not only platform.
        hasPlatform = hasType();
        hasPlatform2 = adData.hasType();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.type.equals(adData.type))) {
            return false;
        }
        hasPlatform = hasSize();
        hasPlatform2 = adData.hasSize();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.size.equals(adData.size))) {
            return false;
        }
        // Primitives are compared by value with no presence test, since they always hold a value.
        if (this.timeout != adData.timeout || this.weight != adData.weight || this.count != adData.count || this.subType != adData.subType || this.reward != adData.reward || this.media != adData.media) {
            return false;
        }
        hasPlatform = hasShowAs();
        hasPlatform2 = adData.hasShowAs();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.showAs.equals(adData.showAs))) {
            return false;
        }
        hasPlatform = hasAdId();
        hasPlatform2 = adData.hasAdId();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.adId.equals(adData.adId))) {
            return false;
        }
        hasPlatform = hasUrl();
        hasPlatform2 = adData.hasUrl();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.url.equals(adData.url))) {
            return false;
        }
        hasPlatform = hasIconUrl();
        hasPlatform2 = adData.hasIconUrl();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.iconUrl.equals(adData.iconUrl))) {
            return false;
        }
        hasPlatform = hasImgUrl();
        hasPlatform2 = adData.hasImgUrl();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.imgUrl.equals(adData.imgUrl))) {
            return false;
        }
        hasPlatform = hasTitle();
        hasPlatform2 = adData.hasTitle();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.title.equals(adData.title))) {
            return false;
        }
        hasPlatform = hasContent();
        hasPlatform2 = adData.hasContent();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.content.equals(adData.content))) {
            return false;
        }
        hasPlatform = hasPackageName();
        hasPlatform2 = adData.hasPackageName();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.packageName.equals(adData.packageName))) {
            return false;
        }
        hasPlatform = hasFacebookClickAreas();
        hasPlatform2 = adData.hasFacebookClickAreas();
        if ((hasPlatform || hasPlatform2) && (!hasPlatform || !hasPlatform2 || !this.facebookClickAreas.equals(adData.facebookClickAreas))) {
            return false;
        }
        return true;
    }

    /**
     * Every instance returns the same constant, so objects equal under isEqualTo always share a
     * hash code, as equals requires.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Reads entries in a loop and dispatches on format.c. An entry is stored only when its
     * format.b matches the code its descriptor declares; a mismatched code, like an unknown
     * number, goes to j_2.a with that code and the field keeps its earlier value.
     */
    @Override
    public void a(h_2 iprot) throws j.a.b.e_2 {
        iprot.f();
        while (true) {
            d_2 format = iprot.h();
            // A byte code of 0 is the only normal exit, and g() and validate() run only on this
            // path, so validate sees the fields after all entries are applied.
            if (format.b == (byte) 0) {
                iprot.g();
                validate();
                return;
            }
            // Fields with no entry keep their prior values: reading only an entry numbered 6 with
            // code 8 and value 3 gives weight 3, while count stays at its default 1.
            switch (format.c) {
                case 1:
                    if (format.b != (byte) 2) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    // Primitive cases also set their isSetFlags slot after storing; string cases
                    // set no flag, since presence means non-null.
                    this.enable = iprot.p();
                    setEnableSet(true);
                    break;
                case 2:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    // A repeated number overwrites the field, so the last such entry wins.
                    this.platform = iprot.v();
                    break;
                case 3:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.type = iprot.v();
                    break;
                case 4:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.size = iprot.v();
                    break;
                case 5:
                    // An entry numbered 5 with any other code leaves timeout at its earlier value,
                    // for example -1 on a fresh object.
                    if (format.b != (byte) 10) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.timeout = iprot.t();
                    setTimeoutSet(true);
                    break;
                case 6:
                    if (format.b != (byte) 8) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.weight = iprot.s();
                    setWeightSet(true);
                    break;
                case 7:
                    if (format.b != (byte) 8) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.count = iprot.s();
                    setCountSet(true);
                    break;
                case 8:
                    if (format.b != (byte) 8) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.subType = iprot.s();
                    setSubTypeSet(true);
                    break;
                case 9:
                    if (format.b != (byte) 8) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.reward = iprot.s();
                    setRewardSet(true);
                    break;
                case 10:
                    if (format.b != (byte) 2) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.media = iprot.p();
                    setMediaSet(true);
                    break;
                case 11:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.showAs = iprot.v();
                    break;
                case 20:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.adId = iprot.v();
                    break;
                case 21:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.url = iprot.v();
                    break;
                case 22:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.iconUrl = iprot.v();
                    break;
                case 23:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.imgUrl = iprot.v();
                    break;
                case 24:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.title = iprot.v();
                    break;
                case 25:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.content = iprot.v();
                    break;
                case 26:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.packageName = iprot.v();
                    break;
                case 40:
                    if (format.b != (byte) 11) {
                        j_2.a(iprot, format.b);
                        break;
                    }
                    this.facebookClickAreas = iprot.v();
                    break;
                default:
                    // Numbers with no case, such as 12, are handed to j_2.a the same way and are
                    // not stored.
                    j_2.a(iprot, format.b);
                    break;
            }
            // iprot.i() follows every entry, stored or not, before the next h() call.
            iprot.i();
        }
    }

    /**
     * Validates first, then writes entries in ascending number order. Each primitive is always
     * written, even when its isSetFlags slot is false. Each string is written only when non-null,
     * so a reader of this output keeps its own value for a null string field.
     */
    @Override
    public void b(h_2 oprot) throws j.a.b.e_2 {
        validate();
        oprot.a(STRUCT_DESC);
        // Each field takes the same three calls: a with its descriptor, a with its value, then b;
        // c and a close the sequence after the last field.
        oprot.a(ENABLE_FIELD);
        oprot.a(this.enable);
        oprot.b();
        if (this.platform != null) {
            oprot.a(PLATFORM_FIELD);
            oprot.a(this.platform);
            oprot.b();
        }
        if (this.type != null) {
            oprot.a(TYPE_FIELD);
            oprot.a(this.type);
            oprot.b();
        }
        if (this.size != null) {
            oprot.a(SIZE_FIELD);
            oprot.a(this.size);
            oprot.b();
        }
        // timeout through media are written with no presence check, so their defaults or read
        // values always appear.
        oprot.a(TIMEOUT_FIELD);
        oprot.a(this.timeout);
        oprot.b();
        oprot.a(WEIGHT_FIELD);
        oprot.a(this.weight);
        oprot.b();
        oprot.a(COUNT_FIELD);
        oprot.a(this.count);
        oprot.b();
        oprot.a(SUB_TYPE_FIELD);
        oprot.a(this.subType);
        oprot.b();
        oprot.a(REWARD_FIELD);
        oprot.a(this.reward);
        oprot.b();
        oprot.a(MEDIA_FIELD);
        oprot.a(this.media);
        oprot.b();
        if (this.showAs != null) {
            oprot.a(SHOW_AS_FIELD);
            oprot.a(this.showAs);
            oprot.b();
        }
        if (this.adId != null) {
            oprot.a(AD_ID_FIELD);
            oprot.a(this.adId);
            oprot.b();
        }
        if (this.url != null) {
            oprot.a(URL_FIELD);
            oprot.a(this.url);
            oprot.b();
        }
        if (this.iconUrl != null) {
            oprot.a(ICON_URL_FIELD);
            oprot.a(this.iconUrl);
            oprot.b();
        }
        if (this.imgUrl != null) {
            oprot.a(IMG_URL_FIELD);
            oprot.a(this.imgUrl);
            oprot.b();
        }
        if (this.title != null) {
            oprot.a(TITLE_FIELD);
            oprot.a(this.title);
            oprot.b();
        }
        if (this.content != null) {
            oprot.a(CONTENT_FIELD);
            oprot.a(this.content);
            oprot.b();
        }
        if (this.packageName != null) {
            oprot.a(PACKAGE_NAME_FIELD);
            oprot.a(this.packageName);
            oprot.b();
        }
        if (this.facebookClickAreas != null) {
            oprot.a(FACEBOOK_CLICK_AREAS_FIELD);
            oprot.a(this.facebookClickAreas);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    /**
     * Holds no checks, so it never rejects data; checks added here run before both writers and the
     * JSON reader, and after the stream reader, where the fields are already stored.
     */
    public void validate() {
    }

    /**
     * Reads only keys present in json, leaving other fields untouched, with keys taken from each
     * descriptor's a(). The org.json opt getters fall back to false or 0 when a value does not
     * convert, and the flag is still set: {"weight":"x"} yields weight 0 with slot 2 set.
     */
    @Override
    public void a(JSONObject json) throws j.a.b.e_2 {
        // validate runs here before any field changes, unlike the stream reader, where it runs
        // after all fields are read.
        validate();
        try {
            // has() decides presence, so a key that is present with any value, even one that
            // doesn't convert, overwrites the field.
            if (json.has(ENABLE_FIELD.a())) {
                this.enable = json.optBoolean(ENABLE_FIELD.a());
                setEnableSet(true);
            }
            if (json.has(PLATFORM_FIELD.a())) {
                this.platform = json.optString(PLATFORM_FIELD.a());
            }
            if (json.has(TYPE_FIELD.a())) {
                this.type = json.optString(TYPE_FIELD.a());
            }
            if (json.has(SIZE_FIELD.a())) {
                this.size = json.optString(SIZE_FIELD.a());
            }
            if (json.has(TIMEOUT_FIELD.a())) {
                // A value that isn't numeric gives 0 from optLong, not the constructor default of
                // -1.
                this.timeout = json.optLong(TIMEOUT_FIELD.a());
                setTimeoutSet(true);
            }
            if (json.has(WEIGHT_FIELD.a())) {
                this.weight = json.optInt(WEIGHT_FIELD.a());
                setWeightSet(true);
            }
            if (json.has(COUNT_FIELD.a())) {
                this.count = json.optInt(COUNT_FIELD.a());
                setCountSet(true);
            }
            if (json.has(SUB_TYPE_FIELD.a())) {
                this.subType = json.optInt(SUB_TYPE_FIELD.a());
                setSubTypeSet(true);
            }
            if (json.has(REWARD_FIELD.a())) {
                this.reward = json.optInt(REWARD_FIELD.a());
                setRewardSet(true);
            }
            if (json.has(MEDIA_FIELD.a())) {
                this.media = json.optBoolean(MEDIA_FIELD.a());
                setMediaSet(true);
            }
            if (json.has(SHOW_AS_FIELD.a())) {
                // Strings are read with optString, so a present non-string value such as a number
                // is stored as its text form.
                this.showAs = json.optString(SHOW_AS_FIELD.a());
            }
            if (json.has(AD_ID_FIELD.a())) {
                this.adId = json.optString(AD_ID_FIELD.a());
            }
            if (json.has(URL_FIELD.a())) {
                this.url = json.optString(URL_FIELD.a());
            }
            if (json.has(ICON_URL_FIELD.a())) {
                this.iconUrl = json.optString(ICON_URL_FIELD.a());
            }
            if (json.has(IMG_URL_FIELD.a())) {
                this.imgUrl = json.optString(IMG_URL_FIELD.a());
            }
            if (json.has(TITLE_FIELD.a())) {
                this.title = json.optString(TITLE_FIELD.a());
            }
            if (json.has(CONTENT_FIELD.a())) {
                this.content = json.optString(CONTENT_FIELD.a());
            }
            if (json.has(PACKAGE_NAME_FIELD.a())) {
                this.packageName = json.optString(PACKAGE_NAME_FIELD.a());
            }
            if (json.has(FACEBOOK_CLICK_AREAS_FIELD.a())) {
                this.facebookClickAreas = json.optString(FACEBOOK_CLICK_AREAS_FIELD.a());
            }
        } catch (Exception e) {
            // Any exception, including a NullPointerException for a null json, is wrapped in e_2;
            // fields assigned before the failure keep their new values.
            throw new j.a.b.e_2(e);
        }
    }

    /**
     * Adds keys to the caller's json rather than building a new one: every primitive, and each
     * string only when non-null, so a key already in json for a null string field is left as it
     * was.
     */
    @Override
    public void b(JSONObject json) throws j.a.b.e_2 {
        validate();
        try {
            // enable is boxed and always put, matching the stream writer, which also always writes
            // it.
            json.put(ENABLE_FIELD.a(), Boolean.valueOf(this.enable));
            if (this.platform != null) {
                json.put(PLATFORM_FIELD.a(), this.platform);
            }
            if (this.type != null) {
                json.put(TYPE_FIELD.a(), this.type);
            }
            if (this.size != null) {
                json.put(SIZE_FIELD.a(), this.size);
            }
            // timeout is written even when it still holds -1 from the constructor, so that value
            // appears in the output as an ordinary number.
            json.put(TIMEOUT_FIELD.a(), Long.valueOf(this.timeout));
            json.put(WEIGHT_FIELD.a(), Integer.valueOf(this.weight));
            json.put(COUNT_FIELD.a(), Integer.valueOf(this.count));
            json.put(SUB_TYPE_FIELD.a(), Integer.valueOf(this.subType));
            json.put(REWARD_FIELD.a(), Integer.valueOf(this.reward));
            json.put(MEDIA_FIELD.a(), Boolean.valueOf(this.media));
            if (this.showAs != null) {
                json.put(SHOW_AS_FIELD.a(), this.showAs);
            }
            if (this.adId != null) {
                json.put(AD_ID_FIELD.a(), this.adId);
            }
            if (this.url != null) {
                json.put(URL_FIELD.a(), this.url);
            }
            if (this.iconUrl != null) {
                json.put(ICON_URL_FIELD.a(), this.iconUrl);
            }
            if (this.imgUrl != null) {
                json.put(IMG_URL_FIELD.a(), this.imgUrl);
            }
            if (this.title != null) {
                json.put(TITLE_FIELD.a(), this.title);
            }
            if (this.content != null) {
                json.put(CONTENT_FIELD.a(), this.content);
            }
            if (this.packageName != null) {
                json.put(PACKAGE_NAME_FIELD.a(), this.packageName);
            }
            if (this.facebookClickAreas != null) {
                json.put(FACEBOOK_CLICK_AREAS_FIELD.a(), this.facebookClickAreas);
            }
        } catch (Exception e) {
            // Keys put before a failing put remain in json when the wrapped exception is thrown.
            throw new j.a.b.e_2(e);
        }
    }
}
