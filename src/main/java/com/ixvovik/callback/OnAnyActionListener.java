package com.ixvovik.callback;

/**
 * Outcome of an action that either succeeds or fails.
 */
public interface OnAnyActionListener {
    void onSuccessful();

    void onFailure();
}
