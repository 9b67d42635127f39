/*
 * Carries the data for one ad impression: click, impression and view URL strings; integer width,
 * height and duration; and video and landing-card strings. It converts this data to and from an
 * h_2 stream and a JSONObject. There are no setters, so fields change only through the two
 * readers. String fields use null for absent and are skipped by the writers. The three integers
 * have set flags that the readers mark, but they are always written, so an integer that was never
 * read comes out as 0.
 */
package com.lorratec.ad.model;

import j.a.b.a.d_2;
import j.a.b.a.h_2;
import j.a.b.a.j_2;
import j.a.b.a.l;
import org.json.JSONObject;

public class ImpressionData implements j.a.b.b_2 {
    private static final l STRUCT_DESC = new l("");
    public static final d_2 CLICK_DESC = new d_2("clk", (byte) 11, (short) 1);
    public static final d_2 IMP_DESC = new d_2("imp", (byte) 11, (short) 2);
    public static final d_2 CTV_DESC = new d_2("ctv", (byte) 11, (short) 3);
    /**
     * Width, height and duration use type code 8 and are read with s() into int fields, unlike
     * DeviceInfo, where "w" and "h" are strings.
     */
    public static final d_2 WIDTH_DESC = new d_2("w", (byte) 8, (short) 4);
    public static final d_2 HEIGHT_DESC = new d_2("h", (byte) 8, (short) 5);
    public static final d_2 DURATION_DESC = new d_2("duration", (byte) 8, (short) 6);
    public static final d_2 VIDEO_DESC = new d_2("video", (byte) 11, (short) 7);
    public static final d_2 LANDING_CARD_DESC = new d_2("landingCard", (byte) 11, (short) 8);
    private String clickUrl;
    private int duration;
    private int height;
    private String impressionUrl;
    private String landingCard;
    // set flags for width, height and duration
    private boolean[] __isset_vector = new boolean[3];
    private String video;
    /**
     * viewUrl travels under the descriptor named "ctv" with field id 3.
     */
    private String viewUrl;
    private int width;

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

    public String getViewUrl() {
        return this.viewUrl;
    }

    public boolean hasViewUrl() {
        return this.viewUrl != null;
    }

    public int getWidth() {
        return this.width;
    }

    public void markWidthSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void markHeightSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public void markDurationSet(boolean value) {
        this.__isset_vector[2] = value;
    }

    public boolean hasVideo() {
        return this.video != null;
    }

    public boolean hasLandingCard() {
        return this.landingCard != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null || !(that instanceof ImpressionData)) {
            return false;
        }
        return isEqualTo((ImpressionData) that);
    }

    /**
     * String fields use the presence rule: both null matches, and both non-null must be equal. The
     * three ints are compared by value with no regard to the set flags, so an instance that never
     * read a width equals one that read a width of 0.
     */
    public boolean isEqualTo(ImpressionData that) {
        if (that == null) {
            return false;
        }
        boolean this_present_click = hasClickUrl();
        boolean that_present_click = that.hasClickUrl();
        if ((this_present_click || that_present_click) && (!this_present_click || !that_present_click || !this.clickUrl.equals(that.clickUrl))) {
            return false;
        }
        boolean this_present_imp = hasImpressionUrl();
        boolean that_present_imp = that.hasImpressionUrl();
        if ((this_present_imp || that_present_imp) && (!this_present_imp || !that_present_imp || !this.impressionUrl.equals(that.impressionUrl))) {
            return false;
        }
        boolean this_present_ctv = hasViewUrl();
        boolean that_present_ctv = that.hasViewUrl();
        if ((this_present_ctv || that_present_ctv) && (!this_present_ctv || !that_present_ctv || !this.viewUrl.equals(that.viewUrl))) {
            return false;
        }
        // For example, width 320 against 300 returns false here even when every URL matched.
        if (this.width != that.width) {
            return false;
        }
        if (this.height != that.height) {
            return false;
        }
        if (this.duration != that.duration) {
            return false;
        }
        boolean this_present_video = hasVideo();
        boolean that_present_video = that.hasVideo();
        if ((this_present_video || that_present_video) && (!this_present_video || !that_present_video || !this.video.equals(that.video))) {
            return false;
        }
        boolean this_present_landingCard = hasLandingCard();
        boolean that_present_landingCard = that.hasLandingCard();
        if ((this_present_landingCard || that_present_landingCard) && (!this_present_landingCard || !that_present_landingCard || !this.landingCard.equals(that.landingCard))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Each case accepts its id only with the declared type code. Otherwise j_2.a gets the stream
     * and the code, and the field and its flag stay as they were. A repeated id overwrites the
     * earlier value.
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
                        this.clickUrl = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 2:
                    if (field.b == (byte) 11) {
                        this.impressionUrl = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 3:
                    if (field.b == (byte) 11) {
                        this.viewUrl = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 4:
                    if (field.b == (byte) 8) {
                        this.width = iprot.s();
                        // The flag is marked only after an int read, so a width sent with another
                        // type code leaves both value and flag unchanged.
                        markWidthSet(true);
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 5:
                    if (field.b == (byte) 8) {
                        this.height = iprot.s();
                        markHeightSet(true);
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 6:
                    if (field.b == (byte) 8) {
                        this.duration = iprot.s();
                        markDurationSet(true);
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 7:
                    if (field.b == (byte) 11) {
                        this.video = iprot.v();
                        break;
                    }
                    j_2.a(iprot, field.b);
                    break;
                case 8:
                    if (field.b == (byte) 11) {
                        this.landingCard = iprot.v();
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
     * Writes in id order 1 to 8. The URL, video and landing-card blocks are skipped when null, but
     * width, height and duration have no guard; for example, a freshly built instance writes 0 for
     * all three.
     */
    @Override
    public void b(h_2 oprot) throws j.a.b.e_2 {
        initDefaults();
        oprot.a(STRUCT_DESC);
        if (this.clickUrl != null) {
            oprot.a(CLICK_DESC);
            oprot.a(this.clickUrl);
            oprot.b();
        }
        if (this.impressionUrl != null) {
            oprot.a(IMP_DESC);
            oprot.a(this.impressionUrl);
            oprot.b();
        }
        if (this.viewUrl != null) {
            oprot.a(CTV_DESC);
            oprot.a(this.viewUrl);
            oprot.b();
        }
        oprot.a(WIDTH_DESC);
        oprot.a(this.width);
        oprot.b();
        oprot.a(HEIGHT_DESC);
        oprot.a(this.height);
        oprot.b();
        oprot.a(DURATION_DESC);
        oprot.a(this.duration);
        oprot.b();
        if (this.video != null) {
            oprot.a(VIDEO_DESC);
            oprot.a(this.video);
            oprot.b();
        }
        if (this.landingCard != null) {
            oprot.a(LANDING_CARD_DESC);
            oprot.a(this.landingCard);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    public void initDefaults() {
    }

    /**
     * Copies only keys that are present. For the three ints, optInt accepts a number or a numeric
     * string, so "320" gives 320 and 3.7 is truncated to 3. It yields 0 for anything it cannot
     * convert, and the flag is marked either way.
     */
    @Override
    public void a(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (jsonObject.has(CLICK_DESC.a())) {
                this.clickUrl = jsonObject.optString(CLICK_DESC.a());
            }
            if (jsonObject.has(IMP_DESC.a())) {
                this.impressionUrl = jsonObject.optString(IMP_DESC.a());
            }
            if (jsonObject.has(CTV_DESC.a())) {
                this.viewUrl = jsonObject.optString(CTV_DESC.a());
            }
            if (jsonObject.has(WIDTH_DESC.a())) {
                this.width = jsonObject.optInt(WIDTH_DESC.a());
                markWidthSet(true);
            }
            if (jsonObject.has(HEIGHT_DESC.a())) {
                this.height = jsonObject.optInt(HEIGHT_DESC.a());
                markHeightSet(true);
            }
            if (jsonObject.has(DURATION_DESC.a())) {
                this.duration = jsonObject.optInt(DURATION_DESC.a());
                markDurationSet(true);
            }
            if (jsonObject.has(VIDEO_DESC.a())) {
                this.video = jsonObject.optString(VIDEO_DESC.a());
            }
            if (jsonObject.has(LANDING_CARD_DESC.a())) {
                this.landingCard = jsonObject.optString(LANDING_CARD_DESC.a());
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    /**
     * Adds keys for non-null strings and always adds width, height and duration, so the JSON form
     * carries the same set of fields as the binary writer emits.
     */
    @Override
    public void b(JSONObject jsonObject) throws j.a.b.e_2 {
        initDefaults();
        try {
            if (this.clickUrl != null) {
                jsonObject.put(CLICK_DESC.a(), this.clickUrl);
            }
            if (this.impressionUrl != null) {
                jsonObject.put(IMP_DESC.a(), this.impressionUrl);
            }
            if (this.viewUrl != null) {
                jsonObject.put(CTV_DESC.a(), this.viewUrl);
            }
            jsonObject.put(WIDTH_DESC.a(), this.width);
            jsonObject.put(HEIGHT_DESC.a(), this.height);
            jsonObject.put(DURATION_DESC.a(), this.duration);
            if (this.video != null) {
                jsonObject.put(VIDEO_DESC.a(), this.video);
            }
            if (this.landingCard != null) {
                jsonObject.put(LANDING_CARD_DESC.a(), this.landingCard);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
