package com.ixvovik.view.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * White, then the pure hue in the middle, then black: the first half sets the saturation (value
 * 1), the second half the value (saturation 1).
 */
public class SVBar extends ColorBar {

    public SVBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int[] colors(float[] hsv) {
        return new int[]{Color.WHITE, Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Color.BLACK};
    }

    @Override
    float position(float[] hsv) {
        return hsv[2] < 1f ? 1f - hsv[2] / 2f : hsv[1] / 2f;
    }

    @Override
    void apply(float[] hsv, float position) {
        hsv[1] = Math.min(1f, position * 2f);
        hsv[2] = Math.min(1f, 2f - position * 2f);
    }
}
