package com.ixvovik.callback.picker;

import com.ixvovik.model.picker.VideoInfo;

import java.util.ArrayList;

/**
 * The video picker's result: one video, or a list when several are selected.
 */
public interface OnVideoPickerListener {
    void onSuccessful(VideoInfo videoInfo);

    void onSuccessful(ArrayList<VideoInfo> videoInfoList);
}
