package com.quadevio.cliplizer.callback.setup;

import android.graphics.Bitmap;

/**
 * The centre photo in the shapes the spectrum presets draw.
 */
public interface OnSetPhotoListener {
    void onChangeCenterPhoto(Bitmap square, Bitmap circle, Bitmap triangle, Bitmap triangleReverse);

    void onChangeCenterPhotoDisc(Bitmap bitmap);

    void onShowFullAds();
}
