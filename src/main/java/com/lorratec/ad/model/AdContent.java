package com.lorratec.ad.model;

import org.json.JSONObject;

/**
 * The ad that an AdEnvelope carries: its native texts and images, the click link and the tracking
 * urls, all optional, with null meaning absent.
 */
public class AdContent implements j.a.b.b_2 {
    private static final j.a.b.a.l STRUCT_DESC = new j.a.b.a.l("");
    public static final j.a.b.a.d_2 TITLE_FIELD_DESC = new j.a.b.a.d_2("title", (byte) 11, (short) 1);
    public static final j.a.b.a.d_2 BODY_FIELD_DESC = new j.a.b.a.d_2("body", (byte) 11, (short) 2);
    public static final j.a.b.a.d_2 ICON_FIELD_DESC = new j.a.b.a.d_2("icon", (byte) 11, (short) 3);
    public static final j.a.b.a.d_2 IMAGE_FIELD_DESC = new j.a.b.a.d_2("image", (byte) 11, (short) 4);
    public static final j.a.b.a.d_2 LINK_FIELD_DESC = new j.a.b.a.d_2("link", (byte) 12, (short) 5);
    public static final j.a.b.a.d_2 TRACKING_FIELD_DESC = new j.a.b.a.d_2("tracking", (byte) 12, (short) 6);

    private String title;
    private String body;
    private String icon;
    private String image;
    private AdLink link;
    private ImpressionData tracking;

    public AdContent() {
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof AdContent)) {
            return false;
        }
        return isEqualTo((AdContent) other);
    }

    public boolean isEqualTo(AdContent other) {
        if (other == null) {
            return false;
        }
        return same(this.title, other.title) && same(this.body, other.body) && same(this.icon, other.icon)
                && same(this.image, other.image)
                && (this.link == null ? other.link == null : this.link.isEqualTo(other.link))
                && (this.tracking == null ? other.tracking == null : this.tracking.isEqualTo(other.tracking));
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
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
            if (f.b == 11 && f.c >= 1 && f.c <= 4) {
                String value = iprot.v();
                if (f.c == 1) {
                    this.title = value;
                } else if (f.c == 2) {
                    this.body = value;
                } else if (f.c == 3) {
                    this.icon = value;
                } else {
                    this.image = value;
                }
            } else if (f.b == 12 && f.c == 5) {
                this.link = new AdLink();
                this.link.a(iprot);
            } else if (f.b == 12 && f.c == 6) {
                this.tracking = new ImpressionData();
                this.tracking.a(iprot);
            } else {
                j.a.b.a.j_2.a(iprot, f.b);
            }
            iprot.i();
        }
        iprot.g();
    }

    @Override
    public void b(j.a.b.a.h_2 oprot) throws j.a.b.e_2 {
        oprot.a(STRUCT_DESC);
        write(oprot, TITLE_FIELD_DESC, this.title);
        write(oprot, BODY_FIELD_DESC, this.body);
        write(oprot, ICON_FIELD_DESC, this.icon);
        write(oprot, IMAGE_FIELD_DESC, this.image);
        if (this.link != null) {
            oprot.a(LINK_FIELD_DESC);
            this.link.b(oprot);
            oprot.b();
        }
        if (this.tracking != null) {
            oprot.a(TRACKING_FIELD_DESC);
            this.tracking.b(oprot);
            oprot.b();
        }
        oprot.c();
        oprot.a();
    }

    private static void write(j.a.b.a.h_2 oprot, j.a.b.a.d_2 field, String value) throws j.a.b.e_2 {
        if (value != null) {
            oprot.a(field);
            oprot.a(value);
            oprot.b();
        }
    }

    @Override
    public void a(JSONObject iprot) throws j.a.b.e_2 {
        try {
            if (iprot.has(TITLE_FIELD_DESC.a())) {
                this.title = iprot.optString(TITLE_FIELD_DESC.a());
            }
            if (iprot.has(BODY_FIELD_DESC.a())) {
                this.body = iprot.optString(BODY_FIELD_DESC.a());
            }
            if (iprot.has(ICON_FIELD_DESC.a())) {
                this.icon = iprot.optString(ICON_FIELD_DESC.a());
            }
            if (iprot.has(IMAGE_FIELD_DESC.a())) {
                this.image = iprot.optString(IMAGE_FIELD_DESC.a());
            }
            if (iprot.has(LINK_FIELD_DESC.a())) {
                this.link = new AdLink();
                this.link.a(iprot.optJSONObject(LINK_FIELD_DESC.a()));
            }
            if (iprot.has(TRACKING_FIELD_DESC.a())) {
                this.tracking = new ImpressionData();
                this.tracking.a(iprot.optJSONObject(TRACKING_FIELD_DESC.a()));
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }

    @Override
    public void b(JSONObject oprot) throws j.a.b.e_2 {
        try {
            if (this.title != null) {
                oprot.put(TITLE_FIELD_DESC.a(), this.title);
            }
            if (this.body != null) {
                oprot.put(BODY_FIELD_DESC.a(), this.body);
            }
            if (this.icon != null) {
                oprot.put(ICON_FIELD_DESC.a(), this.icon);
            }
            if (this.image != null) {
                oprot.put(IMAGE_FIELD_DESC.a(), this.image);
            }
            if (this.link != null) {
                JSONObject json = new JSONObject();
                this.link.b(json);
                oprot.put(LINK_FIELD_DESC.a(), json);
            }
            if (this.tracking != null) {
                JSONObject json = new JSONObject();
                this.tracking.b(json);
                oprot.put(TRACKING_FIELD_DESC.a(), json);
            }
        } catch (Exception e) {
            throw new j.a.b.e_2(e);
        }
    }
}
