package com.quadevio.cliplizer.callback;

/**
 * Tells the maker that an overlay's time picker is about to open, so playback can pause.
 */
public interface OnClickTextTimeListener {
    void onClickTextTime();
}
