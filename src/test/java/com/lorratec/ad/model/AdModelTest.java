package com.lorratec.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdModelTest {
    private static final String CONFIG = "{\"setting\":{\"clink_url\":\"http://127.0.0.1/clink\",\"admob_cache_expire\":5000,"
            + "\"auto_cache_delay\":1000},\"placements\":[{\"placement_id\":\"swipe\",\"type\":\"fall\",\"chance\":40,\"delay\":200,"
            + "\"units\":[[{\"platform\":\"admob\",\"type\":\"native\",\"ad_id\":\"a1\",\"weight\":3}],"
            + "[{\"platform\":\"clink\",\"type\":\"native\",\"enable\":false,\"package_name\":\"p.q\"}]]}]}";

    @Test
    public void adConfigRoundTripsThroughJson() throws Exception {
        AdConfig config = new AdConfig();
        config.a(new JSONObject(CONFIG));

        assertEquals("http://127.0.0.1/clink", config.getSetting().getClinkUrl());
        assertEquals(5000, config.getSetting().getAdmobCacheExpire());
        assertEquals(3600000, config.getSetting().getClinkCacheExpire());
        Placement placement = config.getPlacements().get(0);
        assertEquals("swipe", placement.getPlacementId());
        assertEquals("fall", placement.getType());
        assertEquals(40, placement.getChance());
        assertEquals(200, placement.getDelay());
        assertEquals(2, placement.getUnits().size());
        AdData first = placement.getUnits().get(0).get(0);
        assertEquals("a1", first.getAdId());
        assertEquals(3, first.getWeight());
        assertTrue(first.getEnable());
        AdData second = placement.getUnits().get(1).get(0);
        assertFalse(second.getEnable());
        assertEquals("p.q", second.getPackageName());

        JSONObject written = new JSONObject();
        config.b(written);
        AdConfig again = new AdConfig();
        again.a(new JSONObject(written.toString()));
        assertTrue(again.isEqualTo(config));
    }

    @Test
    public void clinkReplyParsesIntoOffers() throws Exception {
        AdResponse response = new AdResponse();
        response.readFromJson(new JSONObject("{\"result\":\"success\",\"message\":\"ok\",\"count\":1,\"uid\":42,"
                + "\"offers\":[{\"offer_id\":\"o1\",\"title\":\"T\",\"icon_url\":\"http://i\",\"banner_url\":\"http://b\","
                + "\"click_url\":\"http://c\",\"impression_url\":\"http://m\"}]}"));

        assertEquals("success", response.getResult());
        assertEquals("ok", response.getMessage());
        assertEquals(1, response.getCount());
        assertEquals(42L, response.getUid());
        Offer offer = (Offer) response.getOffers().get(0);
        assertEquals("T", offer.getTitle());
        assertEquals("http://i", offer.getIconUrl());
        assertEquals("http://b", offer.getBannerUrl());
        assertEquals("http://c", offer.getClickUrl());
        assertEquals("http://m", offer.getImpressionUrl());
    }

    @Test
    public void readerSkipsUnknownKeysAndKeepsAbsentOnes() throws Exception {
        AdData unit = new AdData();
        unit.a(new JSONObject("{\"platform\":\"admob\",\"nonsense\":[1,2],\"weight\":7}"));
        unit.a(new JSONObject("{\"other\":{\"x\":1}}"));
        assertEquals("admob", unit.getPlatform());
        assertEquals(7, unit.getWeight());
        assertEquals(-1, unit.getTimeout());
        assertNull(unit.getPackageName());
    }

    @Test(expected = j.a.b.e_2.class)
    public void readerWrapsMistypedValues() throws Exception {
        new Placement().a(new JSONObject("{\"units\":[{\"not\":\"a list\"}]}"));
    }

    @Test
    public void enumValues() {
        assertEquals(4, AdFlag.BIT4.getValue());
        assertEquals(AdFlag.BIT2.a(), AdFlag.BIT2.getValue());
        assertEquals(0, IntOption.ZERO.getValue());
        assertEquals(2, IntOption.TWO.getValue());
    }

    @Test
    public void copyIsDeepAndEqual() throws Exception {
        AdConfig config = new AdConfig();
        config.a(new JSONObject(CONFIG));
        Placement placement = config.getPlacements().get(0);
        Placement copy = placement.copy();

        assertTrue(copy.isEqualTo(placement));
        assertNotSame(placement.getUnits().get(0).get(0), copy.getUnits().get(0).get(0));
        copy.getUnits().get(0).get(0).a(new JSONObject("{\"ad_id\":\"changed\"}"));
        assertEquals("a1", placement.getUnits().get(0).get(0).getAdId());
        assertFalse(copy.isEqualTo(placement));
    }
}
