/*
 * Delivers a picked file together with its title in one call.
 */
package com.quadevio.cliplizer.callback;

import java.io.File;

public interface OnSmartMusicPickerListener {
    void onSuccessful(File file, String title);
}
