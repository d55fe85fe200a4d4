package com.quadevio.cliplizer.callback;

/**
 * Called when an export ends, from the worker thread that ran it.
 */
public interface OnExportVideoListener {
    void onExportDone();
}
