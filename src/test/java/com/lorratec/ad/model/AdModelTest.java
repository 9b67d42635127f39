/*
 * Checks how AdData and Placement respond to JSON passed to their a method: unknown keys are
 * ignored, a later call leaves earlier values in place, absent fields keep -1 and null, and a
 * units value that is not a list makes it throw e_2.
 */
package com.lorratec.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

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
}
