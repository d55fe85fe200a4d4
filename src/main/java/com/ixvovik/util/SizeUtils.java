package com.ixvovik.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;

import androidx.core.content.ContextCompat;

public class SizeUtils {
    /**
     * The drawable's intrinsic size in pixels at the current density.
     */
    public static Size getSizeIconResource(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        return new Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
