/*
 * Holds the parameters of one ad request (app identifiers, a user id, ad count and banner size,
 * device, OS and network details, coordinates, gender and age) and moves them in and out of two
 * forms: a stream of tagged fields through an h_2, and a JSONObject. Both forms use the static
 * descriptors below, one per field, as field tags or as JSON keys. Strings count as present when
 * non-null. Seven int or long fields are always written, while lat and lng are written only while
 * their setFlags entries are true. Both readers overwrite only the fields found in the input, so
 * everything else keeps its earlier value or constructor default.
 */
package com.lorratec.ad.model;

import org.json.JSONObject;

import j.a.b.b_2;
import j.a.b.e_2;
import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;

/**
 * Implements b_2 through four methods: a reads and b writes, each taking either an h_2 or a
 * JSONObject. isEqualTo compares field by field, and hashCode is a constant.
 */
public class AdRequest
        implements b_2

{
    /**
     * Passed to oprot.a as the very first call of every binary write in b(h_2), before any field
     * descriptor is written.
     */
    private static final l EMPTY_STRUCT = new l("");

    /* Meta data */
    public static final d_2 APP_TOKEN = new d_2("app_token", (byte) 11, (short) 1);
    /**
     * Each descriptor takes a field name, a type code and a field id. The binary reader matches
     * incoming fields on the id and the code, and the JSON methods use each descriptor's a() as
     * the key. The type codes follow the table above a(h_2). Ids 8, 9 and 24 to 29 are not used,
     * so an incoming field with one of those ids falls into the reader's default branch and is
     * skipped.
     */
    public static final d_2 APP_PKGNAME = new d_2("app_pkgname", (byte) 11, (short) 2);
    public static final d_2 PUBID = new d_2("pubid", (byte) 11, (short) 3);
    /**
     * UID is the only field with code 10. It is read with iprot.t() and written through the long
     * overload of oprot.a, so changing its code means changing both calls.
     */
    public static final d_2 UID = new d_2("uid", (byte) 10, (short) 4);
    public static final d_2 AD_COUNT = new d_2("ad_count", (byte) 8, (short) 5);
    public static final d_2 BANNER_SIZE = new d_2("banner_size", (byte) 11, (short) 6);
    public static final d_2 DIRECT = new d_2("direct", (byte)8, (short) 7);
    public static final d_2 ANDROID_ID = new d_2("android_id", (byte)11, (short) 10);
    public static final d_2 IMEI = new d_2("imei", (byte) 11, (short) 11);
    public static final d_2 IMSI = new d_2("imsi", (byte) 11, (short) 12);
    public static final d_2 IDFA = new d_2("idfa", (byte) 11, (short) 13);
    public static final d_2 GAID = new d_2("gaid", (byte) 11, (short) 14);
    public static final d_2 OS = new d_2("os", (byte) 11, (short) 15);
    public static final d_2 OS_SDK = new d_2("os_sdk", (byte) 8, (short) 16);
    public static final d_2 OS_VERSION = new d_2("os_version", (byte) 11, (short) 17);
    public static final d_2 BRAND = new d_2("brand", (byte) 11, (short) 18);
    public static final d_2 DEVICE_MODEL = new d_2("device_model", (byte) 11, (short) 19);
    public static final d_2 DEVICE_TYPE = new d_2("device_type", (byte) 11, (short) 20);
    public static final d_2 SDCARD = new d_2("sdcard", (byte) 8, (short) 21);
    public static final d_2 SYSTEM = new d_2("system", (byte) 8, (short) 22);
    public static final d_2 NET = new d_2("net", (byte) 8, (short) 23);
    /**
     * LAT and LNG are the only double fields, with code 4 and ids 30 and 31. Unlike the other
     * primitives, they are sent only when their flags are set.
     */
    public static final d_2 LAT = new d_2("lat", (byte) 4, (short) 30);
    public static final d_2 LNG = new d_2("lng", (byte) 4, (short) 31);
    public static final d_2 GENDER = new d_2("gender", (byte) 11, (short) 32);
    public static final d_2 AGE = new d_2("age", (byte) 11, (short) 33);

    /**
     * The string fields use null to mean absent. The has methods test for null, isEqualTo treats
     * two nulls as a match, and both writers leave null strings out.
     */
    private String appToken;
    private String appPkgName;
    private String pubId;
    private long uid;/*用户id*/
    private int adCount;/*请求广告个数*/
    private String bannerSize;
    /**
     * Starts at 0 from the constructor and is written on every binary and JSON write, like the
     * other int fields.
     */
    private int direct;
    private String androidId;
    private String imei;
    private String imsi;
    private String idfa;
    private String gaid;
    private String os;
    private int osSdk;
    private String osVersion;
    private String brand;/*手机品牌*/
    private String deviceModel;/*手机型号*/
    private String deviceType;
    /**
     * sdcard, system and net have no absent state. They default to 0 and are always written, so a
     * receiver cannot tell an unset value from an explicit 0.
     */
    private int sdcard;
    private int system;
    private int net;
    /**
     * Only counts while setFlags[7] is true. A double cannot be null, so hasLat reads that flag
     * instead of the value.
     */
    private double lat;/*纬度*/
    private double lng;/*经度*/
    private String gender;
    private String age;

    // isset id assignments
    private boolean[] setFlags = new boolean[9];

    /**
     * A new request asks for one ad and has direct 0, but neither default raises a flag. All nine
     * setFlags entries start false: indices 0 to 6 belong to uid, adCount, direct, osSdk, sdcard,
     * system and net, and 7 and 8 belong to lat and lng.
     */
    public AdRequest()
    {
        this.adCount = 1;
        this.direct = 0;
    }

    public void setAppToken(final String appToken) {
        this.appToken = appToken;
    }

    public boolean hasAppToken() {
        return this.appToken != null;
    }

    public void setAppPkgName(final String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public boolean hasAppPkgName() {
        return this.appPkgName != null;
    }

    public void setPubId(final String pubId) {
        this.pubId = pubId;
    }

    public boolean hasPubId() {
        return this.pubId != null;
    }

    /**
     * Stores the value and raises setFlags[0]. Every primitive setter, and both readers, pair the
     * value and its flag the same way.
     */
    public void setUid(final long uid) {
        this.uid = uid;
        setUidFlag(true);
    }

    /**
     * Changes only the flag and leaves uid as it was. Both writers send uid whatever this flag
     * says.
     */
    public void setUidFlag(boolean set) {
        setFlags[0] = set;
    }

    /**
     * Replaces the constructor default of 1 and raises setFlags[1].
     */
    public void setAdCount(final int adCount) {
        this.adCount = adCount;
        setAdCountFlag(true);
    }

    public void setAdCountFlag(boolean set) {
        setFlags[1] = set;
    }

    public void setBannerSize(final String bannerSize) {
        this.bannerSize = bannerSize;
    }

    public boolean hasBannerSize() {
        return this.bannerSize != null;
    }

    /**
     * Stores direct and raises setFlags[2]. The value is sent on every write either way.
     */
    public void setDirect(int direct) {
        this.direct = direct;
        setDirectFlag(true);
    }

    public void setDirectFlag(boolean set) {
        setFlags[2] = set;
    }

    public void setAndroidId(String android_id) {
        this.androidId = android_id;
    }

    public boolean hasAndroidId() {
        return this.androidId != null;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean hasImei() {
        return this.imei != null;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public boolean hasImsi() {
        return this.imsi != null;
    }

    /**
     * idfa is private and is assigned only inside a(h_2) and a(JSONObject), so this test is true
     * only after one of those reads it.
     */
    public boolean hasIdfa() {
        return this.idfa != null;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public boolean hasGaid() {
        return this.gaid != null;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public boolean hasOs() {
        return this.os != null;
    }

    /**
     * Stores the OS SDK level and raises setFlags[3]. osSdk is compared and written without regard
     * to that flag.
     */
    public void setOsSdk(int os_sdk) {
        this.osSdk = os_sdk;
        setOsSdkFlag(true);
    }

    public void setOsSdkFlag(boolean set) {
        setFlags[3] = set;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public boolean hasOsVersion() {
        return this.osVersion != null;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public boolean hasBrand() {
        return this.brand != null;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public boolean hasDeviceModel() {
        return this.deviceModel != null;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public boolean hasDeviceType() {
        return this.deviceType != null;
    }

    public void setSdcard(int sdcard) {
        this.sdcard = sdcard;
        setSdcardFlag(true);
    }

    public void setSdcardFlag(boolean set) {
        setFlags[4] = set;
    }

    public void setSystem(int system) {
        this.system = system;
        setSystemFlag(true);
    }

    public void setSystemFlag(boolean set) {
        setFlags[5] = set;
    }

    public void setNet(int net) {
        this.net = net;
        setNetFlag(true);
    }

    public void setNetFlag(boolean set) {
        setFlags[6] = set;
    }

    /**
     * Reads setFlags[7] and not the value. A lat of 0.0 counts as present once the flag is up, and
     * any lat counts as absent while the flag is down.
     */
    public boolean hasLat() {
        return setFlags[7];
    }

    /**
     * Lowering the flag hides lat from both writers and from isEqualTo without clearing the stored
     * value. Raising it exposes whatever value is stored, which is 0.0 on a fresh instance.
     */
    public void setLatFlag(boolean set) {
        setFlags[7] = set;
    }

    /**
     * Same rule as hasLat, applied to lng through setFlags[8].
     */
    public boolean hasLng() {
        return setFlags[8];
    }

    public void setLngFlag(boolean set) {
        setFlags[8] = set;
    }

    /**
     * gender and age, like idfa, are assigned only by the two readers in this class.
     */
    public boolean hasGender() {
        return this.gender != null;
    }

    public boolean hasAge() {
        return this.age != null;
    }

    /**
     * Delegates to isEqualTo for any AdRequest, including subclasses because the test is
     * instanceof. null and all other types are unequal.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof AdRequest)
            return this.isEqualTo((AdRequest)that);
        return false;
    }

    /**
     * Walks the fields in declaration order and returns false at the first difference. Strings,
     * lat and lng follow a presence rule: both absent is a match, one absent fails, and both
     * present compares the values. The int and long fields are compared directly with no flag
     * check.
     */
    public  boolean isEqualTo(AdRequest that)
    {
        if (that == null)
            return false;

        boolean this_present_appToken = hasAppToken();
        boolean that_present_appToken = that.hasAppToken();
        // Example: appToken "a" against null makes the first test true and the second false, so
        // the result is false. With both null, the whole block is skipped.
        if (this_present_appToken || that_present_appToken) {
            if (!(this_present_appToken && that_present_appToken))
                return false;
            if (!this.appToken.equals(that.appToken))
                return false;
        }

        boolean this_present_appPkgName = hasAppPkgName();
        boolean that_present_appPkgName = that.hasAppPkgName();
        if (this_present_appPkgName || that_present_appPkgName) {
            if (!(this_present_appPkgName && that_present_appPkgName))
                return false;
            if (!this.appPkgName.equals(that.appPkgName))
                return false;
        }

        boolean this_present_pubId = hasPubId();
        boolean that_present_pubId = that.hasPubId();
        if (this_present_pubId || that_present_pubId) {
            if (!(this_present_pubId && that_present_pubId))
                return false;
            if (!this.pubId.equals(that.pubId))
                return false;
        }

        // uid is compared on value alone and setFlags[0] is ignored, so an instance that called
        // setUid(0) equals one that never set uid.
        if (this.uid != that.uid)
            return false;

        if (this.adCount != that.adCount)
            return false;

        boolean this_present_bannerSize = hasBannerSize();
        boolean that_present_bannerSize = that.hasBannerSize();
        if (this_present_bannerSize || that_present_bannerSize) {
            if (!(this_present_bannerSize && that_present_bannerSize))
                return false;
            if (!this.bannerSize.equals(that.bannerSize))
                return false;
        }

        if (this.direct != that.direct)
            return false;

        boolean this_present_android_id = hasAndroidId();
        boolean that_present_android_id = that.hasAndroidId();
        if (this_present_android_id || that_present_android_id) {
            if (!(this_present_android_id && that_present_android_id))
                return false;
            if (!this.androidId.equals(that.androidId))
                return false;
        }

        boolean this_present_imei = hasImei();
        boolean that_present_imei = that.hasImei();
        if (this_present_imei || that_present_imei) {
            if (!(this_present_imei && that_present_imei))
                return false;
            if (!this.imei.equals(that.imei))
                return false;
        }

        boolean this_present_imsi = hasImsi();
        boolean that_present_imsi = that.hasImsi();
        if (this_present_imsi || that_present_imsi) {
            if (!(this_present_imsi && that_present_imsi))
                return false;
            if (!this.imsi.equals(that.imsi))
                return false;
        }

        boolean this_present_idfa = hasIdfa();
        boolean that_present_idfa = that.hasIdfa();
        if (this_present_idfa || that_present_idfa) {
            if (!(this_present_idfa && that_present_idfa))
                return false;
            if (!this.idfa.equals(that.idfa))
                return false;
        }

        boolean this_present_gaid = hasGaid();
        boolean that_present_gaid = that.hasGaid();
        if (this_present_gaid || that_present_gaid) {
            if (!(this_present_gaid && that_present_gaid))
                return false;
            if (!this.gaid.equals(that.gaid))
                return false;
        }

        boolean this_present_os = hasOs();
        boolean that_present_os = that.hasOs();
        if (this_present_os || that_present_os) {
            if (!(this_present_os && that_present_os))
                return false;
            if (!this.os.equals(that.os))
                return false;
        }

        if (this.osSdk != that.osSdk)
            return false;

        boolean this_present_os_version = hasOsVersion();
        boolean that_present_os_version = that.hasOsVersion();
        if (this_present_os_version || that_present_os_version) {
            if (!(this_present_os_version && that_present_os_version))
                return false;
            if (!this.osVersion.equals(that.osVersion))
                return false;
        }

        boolean this_present_brand = hasBrand();
        boolean that_present_brand = that.hasBrand();
        if (this_present_brand || that_present_brand) {
            if (!(this_present_brand && that_present_brand))
                return false;
            if (!this.brand.equals(that.brand))
                return false;
        }

        boolean this_present_device_model = hasDeviceModel();
        boolean that_present_device_model = that.hasDeviceModel();
        if (this_present_device_model || that_present_device_model) {
            if (!(this_present_device_model && that_present_device_model))
                return false;
            if (!this.deviceModel.equals(that.deviceModel))
                return false;
        }

        boolean this_present_device_type = hasDeviceType();
        boolean that_present_device_type = that.hasDeviceType();
        if (this_present_device_type || that_present_device_type) {
            if (!(this_present_device_type && that_present_device_type))
                return false;
            if (!this.deviceType.equals(that.deviceType))
                return false;
        }

        if (this.sdcard != that.sdcard)
            return false;

        if (this.system != that.system)
            return false;

        if (this.net != that.net)
            return false;

        // Example: this has lat 12.5 with its flag up and that has lat 12.5 with its flag down, so
        // the presence test fails and false is returned. With both flags down, the stored values
        // are never compared. Values are compared with !=, so 0.0 and -0.0 match.
        boolean this_present_lat = hasLat();
        boolean that_present_lat = that.hasLat();
        if (this_present_lat || that_present_lat) {
            if (!(this_present_lat && that_present_lat))
                return false;
            if (this.lat != that.lat)
                return false;
        }

        boolean this_present_lng = hasLng();
        boolean that_present_lng = that.hasLng();
        if (this_present_lng || that_present_lng) {
            if (!(this_present_lng && that_present_lng))
                return false;
            if (this.lng != that.lng)
                return false;
        }

        boolean this_present_gender = hasGender();
        boolean that_present_gender = that.hasGender();
        if (this_present_gender || that_present_gender) {
            if (!(this_present_gender && that_present_gender))
                return false;
            if (!this.gender.equals(that.gender))
                return false;
        }

        boolean this_present_age = hasAge();
        boolean that_present_age = that.hasAge();
        if (this_present_age || that_present_age) {
            if (!(this_present_age && that_present_age))
                return false;
            if (!this.age.equals(that.age))
                return false;
        }

        // Reached only when every field has matched under its rule.
        return true;
    }

    /**
     * Returns 0 for every instance, which keeps the contract with equals because equal instances
     * always get equal hashes.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    // field type codes: 0 end of struct, 4 double, 8 int, 10 long, 11 string
    @Override
    public void a(h_2 iprot) throws e_2 {
        // Reads fields until a descriptor with type code 0 arrives. iprot.f() is called once
        // before the loop and iprot.g() once after it. Fields not in the stream keep their current
        // values, so a reused instance mixes old and new data.
        iprot.f();
        while (true) {
            // b holds the descriptor's type code and c its id, matching the second and third
            // constructor arguments of the static descriptors. The check on b happens before the
            // switch, so the terminating descriptor never reaches the cases.
            d_2 schemeField = iprot.h();
            if (schemeField.b == 0) {
                break;
            }

            // Dispatches on the id. When the code differs from the expected one, j_2.a is given
            // the code so the value is passed over and the field keeps its old value. Example: id
            // 5 arriving with code 11 leaves adCount at its default 1 and setFlags[1] false.
            switch (schemeField.c) {
                case 1: // app_token
                    if (schemeField.b == 11) {
                        this.appToken = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 2:
                    if (schemeField.b == 11) {
                        this.appPkgName = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 3:
                    if (schemeField.b == 11) {
                        this.pubId = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 4: // uid
                    if (schemeField.b == 10) {
                        this.uid = iprot.t();
                        // Each primitive case raises its flag along with the value, the same as
                        // the matching setter.
                        setUidFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 5: // ad_count
                    if (schemeField.b == 8) {
                        this.adCount = iprot.s();
                        setAdCountFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 6:
                    if (schemeField.b == 11) {
                        this.bannerSize = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 7:
                    if (schemeField.b == 8) {
                        this.direct = iprot.s();
                        setDirectFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 10:
                    if (schemeField.b == 11) {
                        this.androidId = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 11:
                    if (schemeField.b == 11) {
                        this.imei = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 12:
                    if (schemeField.b == 11) {
                        this.imsi = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;

                case 13:
                    if (schemeField.b == 11) {
                        this.idfa = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 14:
                    if (schemeField.b == 11) {
                        this.gaid = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 15:
                    if (schemeField.b == 11) {
                        this.os = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 16:
                    if (schemeField.b == 8) {
                        this.osSdk = iprot.s();
                        setOsSdkFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 17:
                    if (schemeField.b == 11) {
                        this.osVersion = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 18:
                    if (schemeField.b == 11) {
                        this.brand = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 19:
                    if (schemeField.b == 11) {
                        this.deviceModel = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 20:
                    if (schemeField.b == 11) {
                        this.deviceType = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 21:
                    if (schemeField.b == 8) {
                        this.sdcard = iprot.s();
                        setSdcardFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;

                case 22:
                    if (schemeField.b == 8) {
                        this.system = iprot.s();
                        setSystemFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;

                case 23:
                    if (schemeField.b == 8) {
                        this.net = iprot.s();
                        setNetFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 30:
                    if (schemeField.b == 4) {
                        // lat is read with iprot.u(). Only this branch and the JSON reader raise
                        // its flag, which is what later lets both writers send it.
                        this.lat = iprot.u();
                        setLatFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 31:
                    if (schemeField.b == 4) {
                        this.lng = iprot.u();
                        setLngFlag(true);
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 32: // gender
                    if (schemeField.b == 11) {
                        this.gender = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                case 33: // age
                    if (schemeField.b == 11) {
                        this.age = iprot.v();
                    } else {
                        j_2.a(iprot, schemeField.b);
                    }
                    break;
                // Unknown ids, such as 8 or 24, are passed over by type code in the same way as
                // mismatched ones.
                default:
                    j_2.a(iprot, schemeField.b);
                    break;
            }
            // Called after every field, including skipped ones, before the next descriptor is
            // read.
            iprot.i();
        }
        iprot.g();

        // Runs only after the whole field sequence and the closing iprot.g() have been consumed.
        validate();
    }

    @Override
    public void b(h_2 oprot) throws e_2 {
        // Runs before anything is written, so a check added to validate can stop a write before
        // any output is produced.
        validate();
        // The write sequence is oprot.a(EMPTY_STRUCT), then for each field its descriptor, its
        // value and oprot.b(), and finally oprot.c() and the no-argument oprot.a().
        oprot.a(EMPTY_STRUCT);
        // Strings are written only when non-null. A reader that finds no id 1 keeps its own
        // appToken, so sending nothing does not clear the receiver's value.
        if (this.appToken != null) {
            oprot.a(APP_TOKEN);
            oprot.a(this.appToken);
            oprot.b();
        }
        if (this.appPkgName != null) {
            oprot.a(APP_PKGNAME);
            oprot.a(this.appPkgName);
            oprot.b();
        }
        if (this.pubId != null) {
            oprot.a(PUBID);
            oprot.a(this.pubId);
            oprot.b();
        }
        // uid, adCount, direct, osSdk, sdcard, system and net are written unconditionally, each
        // through the oprot.a overload for its Java type: long for uid and int for the rest.
        oprot.a(UID);
        oprot.a(this.uid);
        oprot.b();
        oprot.a(AD_COUNT);
        oprot.a(this.adCount);
        oprot.b();
        if (this.bannerSize != null) {
            oprot.a(BANNER_SIZE);
            oprot.a(this.bannerSize);
            oprot.b();
        }
        oprot.a(DIRECT);
        oprot.a(this.direct);
        oprot.b();
        if (this.androidId != null) {
            oprot.a(ANDROID_ID);
            oprot.a(this.androidId);
            oprot.b();
        }
        if (this.imei != null) {
            oprot.a(IMEI);
            oprot.a(this.imei);
            oprot.b();
        }
        if (this.imsi != null) {
            oprot.a(IMSI);
            oprot.a(this.imsi);
            oprot.b();
        }
        if (this.idfa != null) {
            oprot.a(IDFA);
            oprot.a(this.idfa);
            oprot.b();
        }
        if (this.gaid != null) {
            oprot.a(GAID);
            oprot.a(this.gaid);
            oprot.b();
        }
        if (this.os != null) {
            oprot.a(OS);
            oprot.a(this.os);
            oprot.b();
        }
        oprot.a(OS_SDK);
        oprot.a(this.osSdk);
        oprot.b();
        if (this.osVersion != null) {
            oprot.a(OS_VERSION);
            oprot.a(this.osVersion);
            oprot.b();
        }
        if (this.brand != null) {
            oprot.a(BRAND);
            oprot.a(this.brand);
            oprot.b();
        }
        if (this.deviceModel != null) {
            oprot.a(DEVICE_MODEL);
            oprot.a(this.deviceModel);
            oprot.b();
        }
        if (this.deviceType != null) {
            oprot.a(DEVICE_TYPE);
            oprot.a(this.deviceType);
            oprot.b();
        }
        oprot.a(SDCARD);
        oprot.a(this.sdcard);
        oprot.b();
        oprot.a(SYSTEM);
        oprot.a(this.system);
        oprot.b();
        oprot.a(NET);
        oprot.a(this.net);
        oprot.b();
        // Written only while setFlags[7] is true. Otherwise no id 30 is sent, and the receiving
        // reader keeps its own lat.
        if (hasLat()) {
            (oprot).a(LAT);
            oprot.a(this.lat);
            oprot.b();
        }
        if (hasLng()) {
            (oprot).a(LNG);
            oprot.a(this.lng);
            oprot.b();
        }
        // hasGender repeats the null test, so in effect this writes gender whenever it is
        // non-null.
        if (this.gender != null && hasGender()) {
            oprot.a(GENDER);
            oprot.a(this.gender);
            oprot.b();
        }
        if (this.age != null && hasAge()) {
            (oprot).a(AGE);
            oprot.a(this.age);
            oprot.b();
        }
        // Called after the last field. The no-argument oprot.a() then ends the sequence begun by
        // a(EMPTY_STRUCT).
        oprot.c();
        oprot.a();
    }

    /**
     * Called at the start of both writers, at the end of the binary reader and at the start of the
     * JSON reader. Whatever check it holds runs at those points and in that order.
     */
    public void validate() {

    }

    /**
     * Reads a key only when json.has reports it and leaves every other field untouched. The opt
     * getters convert values, so an int key holding text gives 0 and a double key holding text
     * gives NaN.
     */
    @Override
    public void a(JSONObject json) throws e_2 {
        validate();

        // Any exception inside this block, including a NullPointerException for a null json, is
        // rethrown wrapped in e_2.
        try {
            if(json.has(APP_TOKEN.a())) {
                this.appToken = json.optString(APP_TOKEN.a());
            }
            if(json.has(APP_PKGNAME.a())) {
                this.appPkgName = json.optString(APP_PKGNAME.a());
            }
            if(json.has(PUBID.a())) {
                this.pubId = json.optString(PUBID.a());
            }
            if(json.has(UID.a())) {
                // uid is read with optLong, and its flag is raised even when the value could not
                // be converted and came back as 0.
                this.uid = json.optLong(UID.a());
                setUidFlag(true);
            }
            if(json.has(AD_COUNT.a())) {
                // A present but non-numeric value sets adCount to 0, not the default 1, and still
                // raises setFlags[1].
                this.adCount = json.optInt(AD_COUNT.a());
                setAdCountFlag(true);
            }
            if(json.has(BANNER_SIZE.a())) {
                this.bannerSize = json.optString(BANNER_SIZE.a());
            }
            if(json.has(DIRECT.a())) {
                this.direct = json.optInt(DIRECT.a());
                setDirectFlag(true);
            }
            if(json.has(ANDROID_ID.a())) {
                this.androidId = json.optString(ANDROID_ID.a());
            }
            if(json.has(IMEI.a())) {
                this.imei = json.optString(IMEI.a());
            }
            if(json.has(IMSI.a())) {
                this.imsi = json.optString(IMSI.a());
            }
            if(json.has(IDFA.a())) {
                this.idfa = json.optString(IDFA.a());
            }
            if(json.has(GAID.a())) {
                this.gaid = json.optString(GAID.a());
            }
            if(json.has(OS.a())) {
                this.os = json.optString(OS.a());
            }
            if(json.has(OS_SDK.a())) {
                this.osSdk = json.optInt(OS_SDK.a());
                setOsSdkFlag(true);
            }
            if(json.has(OS_VERSION.a())) {
                this.osVersion = json.optString(OS_VERSION.a());
            }
            if(json.has(BRAND.a())) {
                this.brand = json.optString(BRAND.a());
            }
            if(json.has(DEVICE_MODEL.a())) {
                this.deviceModel = json.optString(DEVICE_MODEL.a());
            }
            if(json.has(DEVICE_TYPE.a())) {
                this.deviceType = json.optString(DEVICE_TYPE.a());
            }
            if(json.has(SDCARD.a())) {
                this.sdcard = json.optInt(SDCARD.a());
                setSdcardFlag(true);
            }
            if(json.has(SYSTEM.a())) {
                this.system = json.optInt(SYSTEM.a());
                setSystemFlag(true);
            }
            if(json.has(NET.a())) {
                this.net = json.optInt(NET.a());
                setNetFlag(true);
            }
            if(json.has(LAT.a())) {
                // A non-numeric value stores NaN in lat with the flag raised, so both writers will
                // send it.
                this.lat = json.optDouble(LAT.a());
                setLatFlag(true);
            }
            if(json.has(LNG.a())) {
                this.lng = json.optDouble(LNG.a());
                setLngFlag(true);
            }
            if(json.has(GENDER.a())) {
                this.gender = json.optString(GENDER.a());
            }
            if(json.has(AGE.a())) {
                this.age = json.optString(AGE.a());
            }
        } catch (Exception e) {
            throw new e_2(e);
        }
    }

    /**
     * Declares no checked exception but calls b(JSONObject), which declares e_2, so e_2 must be an
     * unchecked exception type, and failures surface as e_2 at runtime.
     */
    public void writeToJson(JSONObject json) {
        b(json);
    }

    @Override
    public void b(JSONObject json) throws e_2 {
        // Runs before any key is put, so a failing check leaves json unchanged by this call.
        validate();

        try {
            // Like the binary writer, this puts only non-null strings. A key that json already
            // holds is kept when the matching field is null.
            if (this.appToken != null) {
                String tmpValue = this.appToken;
                json.put(APP_TOKEN.a(), tmpValue);
            }
            if (this.appPkgName != null) {
                String tmpValue = this.appPkgName;
                json.put(APP_PKGNAME.a(), tmpValue);
            }
            if (this.pubId != null) {
                String tmpValue = this.pubId;
                json.put(PUBID.a(), tmpValue);
            }
            // uid goes in as a long and the six ints as boxed Integer values. These seven keys are
            // put on every call, so the output carries them even when they were never set.
            json.put(UID.a(), this.uid);
            Integer intValue = this.adCount;
            json.put(AD_COUNT.a(), intValue);
            if (this.bannerSize != null) {
                String tmpValue = this.bannerSize;
                json.put(BANNER_SIZE.a(), tmpValue);
            }
            intValue = this.direct;
            json.put(DIRECT.a(), intValue);
            if (this.androidId != null) {
                String tmpValue = this.androidId;
                json.put(ANDROID_ID.a(), tmpValue);
            }
            if (this.imei != null) {
                String tmpValue = this.imei;
                json.put(IMEI.a(), tmpValue);
            }
            if (this.imsi != null) {
                String tmpValue = this.imsi;
                json.put(IMSI.a(), tmpValue);
            }
            if (this.idfa != null) {
                String tmpValue = this.idfa;
                json.put(IDFA.a(), tmpValue);
            }
            if (this.gaid != null) {
                String tmpValue = this.gaid;
                json.put(GAID.a(), tmpValue);
            }
            if (this.os != null) {
                String tmpValue = this.os;
                json.put(OS.a(), tmpValue);
            }
            intValue = this.osSdk;
            json.put(OS_SDK.a(), intValue);
            if (this.osVersion != null) {
                String tmpValue = this.osVersion;
                json.put(OS_VERSION.a(), tmpValue);
            }
            if (this.brand != null) {
                String tmpValue = this.brand;
                json.put(BRAND.a(), tmpValue);
            }
            if (this.deviceModel != null) {
                String tmpValue = this.deviceModel;
                json.put(DEVICE_MODEL.a(), tmpValue);
            }
            if (this.deviceType != null) {
                String tmpValue = this.deviceType;
                json.put(DEVICE_TYPE.a(), tmpValue);
            }
            intValue = this.sdcard;
            json.put(SDCARD.a(), intValue);
            intValue = this.system;
            json.put(SYSTEM.a(), intValue);
            intValue = this.net;
            json.put(NET.a(), intValue);
            // lat is boxed to Double and put only while setFlags[7] is true. The same rule applies
            // to lng through setFlags[8].
            if (hasLat()) {
                Double doubleValue = this.lat;
                json.put(LAT.a(), doubleValue);
            }
            if (hasLng()) {
                Double doubleValue = this.lng;
                json.put(LNG.a(), doubleValue);
            }
            // The hasGender and hasAge checks repeat the null tests, so these keys are put
            // whenever the strings are non-null.
            if (this.gender != null && hasGender()) {
                String tmpValue = this.gender;
                json.put(GENDER.a(), tmpValue);
            }
            if (this.age != null && hasAge()) {
                String tmpValue = this.age;
                json.put(AGE.a(), tmpValue);
            }
        } catch (Exception e) {
            // Failures from json.put, and a NullPointerException for a null json, come out as e_2
            // wrapping the original exception.
            throw new e_2(e);
        }
    }
}
