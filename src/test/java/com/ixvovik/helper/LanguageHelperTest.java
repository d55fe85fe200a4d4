/*
 * Checks LanguageHelper.updateResources: an empty id means the stored language, a supported id
 * gives a context in that locale, and an unsupported id or an empty store returns the same
 * context.
 */
package com.ixvovik.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ixvovik.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageHelperTest {

    @Test
    public void emptyLanguageMeansTheStoredOneAndUnsupportedKeepsTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored and the argument is empty, so the very same context comes back.
        assertSame(context, LanguageHelper.updateResources(context, ""));
        AppController.setAppLanguageId(context, "de");
        // With de stored, an empty argument falls back to it.
        Context german = LanguageHelper.updateResources(context, "");
        assertEquals("de", german.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A supported id given directly is used, even though de is stored.
        assertEquals("fr", LanguageHelper.updateResources(context, "fr").getResources().getConfiguration().getLocales().get(0).getLanguage());
        // xx is not supported, so the context comes back unchanged.
        assertSame(context, LanguageHelper.updateResources(context, "xx"));
    }
}
