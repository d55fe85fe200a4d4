package com.ixvovik.callback.picker;

import com.ixvovik.model.picker.MusicInfo;

import java.util.ArrayList;

/**
 * The music picker's result: one track, or a list when several are selected.
 */
public interface OnMusicPickerListener {
    void onSuccessful(MusicInfo musicInfo);

    void onSuccessful(ArrayList<MusicInfo> musicInfoList);
}
