package com.ixvovik.view.actionsheet.callback;

/**
 * The colour picker sheet's result: the picked colour, or the colour to restore on cancel.
 */
public interface OnColorPickedListener {
    void onPickSuccess(int color);

    void onPickCancel(int color);
}
