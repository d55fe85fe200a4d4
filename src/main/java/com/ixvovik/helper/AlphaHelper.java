package com.ixvovik.helper;

import android.view.View;

public class AlphaHelper {
    private static final float ALPHA_GRAY = 0.3F;

    /**
     * Full opacity when the view is enabled, greyed out when not: set the enabled state first.
     */
    public static void setAlpha(View view) {
        view.setAlpha(view.isEnabled() ? 1.0F : ALPHA_GRAY);
    }

    public static void setAlphaGray(View view) {
        view.setAlpha(ALPHA_GRAY);
    }

    public static void setAlphaNormal(View view) {
        view.setAlpha(1.0F);
    }
}
