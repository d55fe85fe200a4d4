package com.quadevio.cliplizer.util;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions each screen asks for. Android 13 (API 33) split storage reading into
 * media types and added the notification permission; up to Android 10 (API 29) the export still
 * writes to the public folder by path, which needs the write permission.
 */
public class PermissionUtils {

    /**
     * Everything the home tiles need: reading videos, music and images, and on API 33+ posting the
     * export notifications.
     */
    public static String[] getListPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getListPermissionImages() {
        return new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String[] getListPermissionVideo() {
        return new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
