package com.ixvovik.callback.picker;

import com.ixvovik.model.MediaInfo;

import java.util.ArrayList;

/**
 * The photo picker's result: one photo, or a list when several are selected.
 */
public interface OnPhotoPickerListener {
    void onSuccessful(MediaInfo mediaInfo);

    void onSuccessful(ArrayList<MediaInfo> mediaInfoList);
}
