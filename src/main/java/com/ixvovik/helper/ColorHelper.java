/*
 * Tints an ImageView with the main colour, read fresh on each call; SRC_IN keeps the image's shape
 * and alpha but replaces its colours.
 */
package com.ixvovik.helper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.ixvovik.controller.AppController;

public class ColorHelper {
    /**
     * Tints the image with the app's main colour.
     */
    public static void setTintColor(Context context, ImageView imageView) {
        imageView.setColorFilter(AppController.getAppMainColor(context), PorterDuff.Mode.SRC_IN);
    }
}
