/*
 * Static accessors for the maximum video length and auto-play settings, stored through
 * DataController under SettingsConstants keys.
 */
package com.quadevio.cliplizer.controller;

import android.content.Context;

import com.quadevio.cliplizer.constant.SettingsConstants;
import com.ixvovik.controller.DataController;

public class CliplizerController {

    public static int getMaxVideoLength(Context context) {
        return DataController.getData(context, SettingsConstants.MAX_VIDEO_LENGTH, 30);
    }

    public static boolean isAutoPlay(Context context) {
        return DataController.getData(context, SettingsConstants.AUTO_PLAY, true);
    }

    /**
     * Takes no value: each call stores the negation of the current flag, so two calls restore it,
     * and from the default true the first call writes false.
     */
    public static void setAutoPlay(Context context) {
        DataController.setData(context, SettingsConstants.AUTO_PLAY, !isAutoPlay(context));
    }

    public static void setMaxVideoLength(Context context, int maxVideoLength) {
        DataController.setData(context, SettingsConstants.MAX_VIDEO_LENGTH, maxVideoLength);
    }
}
