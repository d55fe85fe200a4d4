package com.ixvovik.callback;

/**
 * Receives the int value an action picked.
 */
public interface OnIntActionListener {
    void onAction(int value);
}
