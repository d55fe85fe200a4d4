/*
 * The bar position sets the value alone, with position 0 meaning value 1 and position 1 meaning
 * black, so apply and position invert each other; e.g. 0.25 gives value 0.75.
 */
package com.ixvovik.view.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * From the colour at full value to black; the saturation is kept.
 */
public class ValueBar extends ColorBar {

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int[] colors(float[] hsv) {
        // The start keeps the hue and saturation at full value, so the gradient does not darken as
        // the value drops.
        return new int[]{Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}), Color.BLACK};
    }

    @Override
    float position(float[] hsv) {
        return 1f - hsv[2];
    }

    @Override
    void apply(float[] hsv, float position) {
        hsv[2] = 1f - position;
    }
}
