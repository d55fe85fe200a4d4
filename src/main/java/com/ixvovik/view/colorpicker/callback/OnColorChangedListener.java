package com.ixvovik.view.colorpicker.callback;

/**
 * Live colour changes of the colour picker.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
