package com.ixvovik.util;

import android.content.Context;

public class DPIUtils {
    /**
     * Rounded to the nearest pixel: 5dp at density 3 gives 15.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
