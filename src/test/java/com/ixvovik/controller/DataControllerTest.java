/*
 * Round-trips int, String and boolean values through DataController's stored settings. It also
 * checks what absent keys return: an empty string from the getter without a default, and the given
 * default otherwise.
 */
package com.ixvovik.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataControllerTest {

    @Test
    public void settingsRoundTripAndMissingKeysGiveDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        DataController.setData(context, "max", 90);
        DataController.setData(context, "name", "clip");
        DataController.setData(context, "auto", true);
        // The overload is picked by the default's type, so the default 0 reads the value back as
        // an int.
        assertEquals(90, DataController.getData(context, "max", 0));
        assertEquals("clip", DataController.getData(context, "name"));
        assertEquals(true, DataController.getData(context, "auto", false));
        assertEquals("", DataController.getData(context, "absent"));
        // For an absent key, the long default 7L comes back unchanged.
        assertEquals(7L, DataController.getData(context, "absent", 7L));
        // a key written as int cannot be read through the long overload
        assertThrows(ClassCastException.class, () -> DataController.getData(context, "max", 0L));
    }
}
