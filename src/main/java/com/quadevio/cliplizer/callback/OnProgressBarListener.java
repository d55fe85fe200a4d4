/*
 * Callback pair for showing and hiding a progress bar.
 */
package com.quadevio.cliplizer.callback;

public interface OnProgressBarListener {
    void onShowProgressBar();

    void onHideProgressBar();
}
