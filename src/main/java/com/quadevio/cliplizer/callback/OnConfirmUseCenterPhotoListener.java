/*
 * Receives how the centre photo is to be taken: cropped first, or used as it is.
 */
package com.quadevio.cliplizer.callback;

public interface OnConfirmUseCenterPhotoListener {
    void onCropPhoto();

    void onUsePhoto();
}
