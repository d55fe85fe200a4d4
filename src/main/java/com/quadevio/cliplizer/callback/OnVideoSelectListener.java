package com.quadevio.cliplizer.callback;

/**
 * A chosen file and range, start and end in ms.
 */
public interface OnVideoSelectListener {
    void onSuccessful(String path, int start, int end);
}
