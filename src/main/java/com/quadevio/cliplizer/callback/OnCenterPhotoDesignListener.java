package com.quadevio.cliplizer.callback;

import android.graphics.Bitmap;

/**
 * Receives the designed centre photo, already resized to the centre photo size.
 */
public interface OnCenterPhotoDesignListener {
    void onSuccessful(Bitmap bitmap);
}
