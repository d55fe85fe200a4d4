package com.ixvovik.view.actionsheet.callback;

/**
 * The input sheet's result: the entered text, or a cancel.
 */
public interface OnInputActionListener {
    void onOk(String text);

    void onCancel();
}
