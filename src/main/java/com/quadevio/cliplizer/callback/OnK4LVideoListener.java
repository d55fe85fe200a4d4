package com.quadevio.cliplizer.callback;

/**
 * Called once the trimmer's media is ready to play.
 */
public interface OnK4LVideoListener {
    void onVideoPrepared();
}
