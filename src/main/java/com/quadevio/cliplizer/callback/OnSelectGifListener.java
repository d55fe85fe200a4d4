package com.quadevio.cliplizer.callback;

/**
 * The GIF source picked: the device's files or Giphy.
 */
public interface OnSelectGifListener {
    void onDevice();

    void onGiphy();
}
