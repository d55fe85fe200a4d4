/*
 * Stores file-related settings through DataController: the save location path, the file name
 * pattern and the hidden-file flag. getSavedFolder derives a folder path relative to
 * FileUtils.getRootDirectory from the stored location. setSavedLocation only seeds a first value,
 * while updateSavedLocation always overwrites it.
 */
package com.ixvovik.controller;

import android.content.Context;

import com.ixvovik.util.FileUtils;
import com.ixvovik.util.StringUtils;

import java.io.File;

public class FileController {

    public static String getSavedLocation(Context context) {
        return DataController.getData(context, "SAVED_LOCATION", "");
    }

    public static String getSavedFolder(Context context) {
        // Returns the location with its root prefix removed. For example, a root of
        // /storage/emulated/0 and a location of /storage/emulated/0/Movies/App give "Movies/App".
        // A location equal to the root, or none stored, gives "". replaceAll treats the root
        // prefix as a regular expression.
        return !getSavedLocation(context).equals(FileUtils.getRootDirectory()) ? getSavedLocation(context).replaceAll(FileUtils.getRootDirectory() + File.separator, "") : "";
    }

    public static void setSavedLocation(Context context, String defaultSavedLocation) {
        // Writes the default only when StringUtils.isStringNull accepts the stored value;
        // otherwise any location already saved is kept.
        if (StringUtils.isStringNull(getSavedLocation(context))) {
            DataController.setData(context, "SAVED_LOCATION", defaultSavedLocation);
        }
    }

    public static void updateSavedLocation(Context context, String absolutePath) {
        DataController.setData(context, "SAVED_LOCATION", absolutePath);
    }

    public static String getFileNameFormat(Context context) {
        // The default pattern applies until setFileNameFormat stores another one.
        return DataController.getData(context, "FILE_NAME_FORMAT", "yyyyMMdd_kkmmss");
    }

    public static void setFileNameFormat(Context context, String fileNameFormat) {
        DataController.setData(context, "FILE_NAME_FORMAT", fileNameFormat);
    }

    public static boolean isShowHiddenFile(Context context) {
        // Defaults to false, so hidden files stay off until the setting is turned on.
        return DataController.getData(context, "SHOW_HIDDEN_FILE", false);
    }

    public static void setShowHiddenFile(Context context, boolean showHiddenFile) {
        DataController.setData(context, "SHOW_HIDDEN_FILE", showHiddenFile);
    }
}
