/*
 * Keeps the alpha itself, apart from the picker's hue, saturation and value array;
 * ColorPicker.getColor reads it through getOpacity.
 */
package com.ixvovik.view.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * From fully transparent to opaque; holds the alpha (0–255) of the picker's colour.
 */
public class OpacityBar extends ColorBar {

    private int opacity = 255;

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Only this bar is redrawn; the picker and its listener are not told.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        invalidate();
    }

    @Override
    int[] colors(float[] hsv) {
        int color = Color.HSVToColor(hsv);
        // Masking with 0x00FFFFFF clears the alpha, so the bar starts fully transparent in the
        // same colour.
        return new int[]{color & 0x00FFFFFF, color};
    }

    @Override
    float position(float[] hsv) {
        return opacity / 255f;
    }

    @Override
    void apply(float[] hsv, float position) {
        // Rounds onto 0–255, e.g. 0.5 gives 127.5, rounded to 128; hsv is left untouched.
        opacity = Math.round(position * 255);
    }
}
