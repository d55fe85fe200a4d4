/*
 * Builds folder paths in the app's external storage: an absolute video folder, and hidden
 * background and centre-photo folders under the pictures directory, returned with the root prefix
 * cut off.
 */
package com.quadevio.cliplizer.util.file;

import android.content.Context;
import android.os.Environment;

import com.ixvovik.util.FileUtils;

import java.io.File;

public class FileDirUtils {
    private static String getLocation(Context context) {
        return context.getExternalFilesDir(null).getPath();
    }

    public static String getPathVideoParent(Context context) {
        return getLocation(context) + File.separator + "video";
    }

    public static String getFolderBackground(Context context) {
        // Joining the File into the string uses its path.
        String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + ".background";
        // replaceAll reads the root path plus separator as a regular expression and removes every
        // match, leaving a path relative to that root.
        path = path.replaceAll(FileUtils.getRootDirectory() + File.separator,"");
        return path;
    }

    public static String getFolderCenterPhoto(Context context) {
        String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + ".centerPhoto";
        path = path.replaceAll(FileUtils.getRootDirectory() + File.separator,"");
        return path;
    }
}
