package com.ixvovik.callback;

/**
 * Events of a sheet, popup or menu: an action was taken, or the screen was dismissed.
 */
public interface OnAnyScreenActionListener {
    void anyAction();

    void onDismiss();
}
