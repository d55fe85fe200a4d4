/*
 * Reports a chosen effect as an int code, and the picker closing.
 */
package com.quadevio.cliplizer.callback.setup;

public interface OnSetPhotoEffectListener {
    void onChangeEffect(int effect);

    void onDismiss();
}
