package com.quadevio.cliplizer.callback;

/**
 * Trimmer results. start and end are in ms; the file itself is not cut. onError may be called off
 * the UI thread.
 */
public interface OnTrimVideoListener {
    void onCancel();

    void onError(String message);

    void onResult(String uri, int start, int end);
}
