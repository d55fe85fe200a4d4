/*
 * Checks that ThemeHelper colours plain views from the stored dark mode and main colour. The first
 * test switches mode 2 to mode 1 and checks the background and text, then checks the button, icon
 * and action row in the main colour, magenta. The second runs in the night configuration with mode
 * 3 and checks the sheet drawable's layers and the text colour.
 */
package com.ixvovik.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ThemeHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The cast holds only for views whose background ThemeHelper set as a plain colour.
     */
    private int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void darkAndLightModeAndTheMainColourShowOnViews() {
        TextView text = new TextView(context), action = new TextView(context);
        View screen = new View(context);
        Button button = new Button(context);
        ImageView icon = new ImageView(context);
        // Every main-colour check below compares against magenta.
        AppController.setAppMainColor(context, Color.MAGENTA);

        AppController.setAppDarkMode(context, 2);
        ThemeHelper.setBackground(context, screen);
        ThemeHelper.setTextViewBlack(context, text);
        int lightText = text.getCurrentTextColor();
        // Mode 2 gives a white background.
        assertEquals(Color.WHITE, background(screen));

        AppController.setAppDarkMode(context, 1);
        ThemeHelper.setBackground(context, screen);
        ThemeHelper.setTextViewBlack(context, text);
        assertEquals(context.getColor(R.color.dark), background(screen));
        // Mode 1 gives the dark background and a different text colour from mode 2.
        assertNotEquals(lightText, text.getCurrentTextColor());

        ThemeHelper.setButton(context, button);
        ThemeHelper.setImageViewColor(context, icon);
        ThemeHelper.setTextActionSheet(context, action, true);
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // The button background is a RippleDrawable whose layer 0 is a GradientDrawable filled
        // with the main colour.
        assertEquals(Color.MAGENTA, ((GradientDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0)).getColor().getDefaultColor());
        assertEquals(Color.MAGENTA, icon.getImageTintList().getDefaultColor());
        assertEquals(Color.MAGENTA, action.getCurrentTextColor());
        // a disabled action row takes the grey text instead of the main colour
        ThemeHelper.setTextActionSheet(context, action, false);
        assertEquals(context.getColor(R.color.ixv_text_gray_dark), action.getCurrentTextColor());
    }

    /**
     * The night qualifier puts the configuration in night mode, so mode 3 gives the dark colours.
     */
    @Test
    @Config(qualifiers = "night")
    public void systemModeFollowsTheNightFlagAndTheSheetBodyTakesTheBackground() {
        AppController.setAppDarkMode(context, 3);
        LayerDrawable sheet = (LayerDrawable) context.getDrawable(R.drawable.bg_shadow);
        ThemeHelper.setBackgroundShadow(context, sheet);
        assertEquals(null, sheet.getDrawable(4).getColorFilter());
        // Layer 4 keeps no filter, while layer 5, tinted with SRC_IN, keeps its shape and takes
        // the dark colour.
        assertEquals(new PorterDuffColorFilter(context.getColor(R.color.dark), PorterDuff.Mode.SRC_IN), sheet.getDrawable(5).getColorFilter());
        TextView text = new TextView(context);
        ThemeHelper.setTextViewBlack(context, text);
        // Text takes ixv_text_dark under mode 3 in night mode.
        assertEquals(context.getColor(R.color.ixv_text_dark), text.getCurrentTextColor());
    }
}
