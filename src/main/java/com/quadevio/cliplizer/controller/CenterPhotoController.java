/*
 * Static getters and setters for the default center photo settings, each forwarding to
 * DataController under a key from SettingsConstants. The type and the file path are stored under
 * separate keys, so changing one leaves the other as it was.
 */
package com.quadevio.cliplizer.controller;

import android.content.Context;

import com.quadevio.cliplizer.constant.SettingsConstants;
import com.ixvovik.controller.DataController;

public class CenterPhotoController {

    public static String getDefaultCenterPhotoFilePath(Context context) {
        return DataController.getData(context, SettingsConstants.DEFAULT_CENTER_PHOTO_FILE_PATH, "");
    }

    public static int getDefaultCenterPhotoType(Context context) {
        // Passes DEFAULT_CENTER_PHOTO_TYPE_CLIPLIZER, which is 1, as the default value for the
        // stored type.
        return DataController.getData(context, SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE, SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE_CLIPLIZER);
    }

    public static void setDefaultCenterPhotoFilePath(Context context, String defaultCenterPhotoFilePath) {
        DataController.setData(context, SettingsConstants.DEFAULT_CENTER_PHOTO_FILE_PATH, defaultCenterPhotoFilePath);
    }

    public static void setDefaultCenterPhotoType(Context context, int defaultCenterPhotoType) {
        DataController.setData(context, SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE, defaultCenterPhotoType);
    }
}
