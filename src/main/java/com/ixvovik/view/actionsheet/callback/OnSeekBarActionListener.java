package com.ixvovik.view.actionsheet.callback;

/**
 * The seek bar sheet's events: live progress, end of a drag, and the final or restored value.
 */
public interface OnSeekBarActionListener {
    void onPickSuccess(int progress);

    void onPickCancel(int progress);

    void onProgressChanged(int progress);

    void onStopTrackingTouch(int progress);
}
