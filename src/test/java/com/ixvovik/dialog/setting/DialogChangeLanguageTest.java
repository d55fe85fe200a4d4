/*
 * Shows the language dialog built with true and checks that tapping a row only marks it. The
 * stored language id and the language flag change only when bt_action is pressed. Rows are tapped
 * with DialogGeneralSettingsTest.clickRow.
 */
package com.ixvovik.dialog.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.R;
import com.ixvovik.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tall screen gives the list room, so every row is laid out and has a view holder for clickRow
 * to tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class DialogChangeLanguageTest {

    @Test
    public void firstRunStoresTheLanguageOnContinueOnly() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogChangeLanguage dialog = new DialogChangeLanguage(true);
        dialog.show(activity.getSupportFragmentManager(), "language");
        // Lets show finish so that getDialog and the list exist before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        // 0 English, 1 Deutsch, 2 Español, 3 Français: a tap only marks it
        DialogGeneralSettingsTest.clickRow(dialog, 3);
        // Nothing is stored yet: the flag is still set and the id is still empty after the tap.
        assertTrue(AppController.getSetAppLanguage(activity));
        assertEquals("", AppController.getAppLanguageId(activity));

        // bt_action stores the marked row's id, fr for row 3, and clears the flag.
        dialog.getDialog().findViewById(R.id.bt_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fr", AppController.getAppLanguageId(activity));
        assertFalse(AppController.getSetAppLanguage(activity));
    }
}
