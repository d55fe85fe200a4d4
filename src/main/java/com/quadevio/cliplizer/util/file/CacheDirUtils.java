/*
 * Builds absolute paths under a "cache" folder in the app's external files directory, with video,
 * music and photo subfolders. Generated file names come from the current time in milliseconds, so
 * two calls within the same millisecond give the same path. Only getPathPhotoMultiName goes
 * through FileHelper.createFile; the other methods just join strings.
 */
package com.quadevio.cliplizer.util.file;

import android.content.Context;

import com.ixvovik.helper.FileHelper;
import com.ixvovik.util.FileUtils;

import java.io.File;

public class CacheDirUtils {
    public static String getCacheLocation(Context context) {
        return context.getExternalFilesDir(null).getPath() + File.separator + "cache";
    }

    public static String getPathVideoParent(Context context) {
        return getCacheLocation(context) + File.separator + "video";
    }

    public static String getPathVideoNoSound(Context context) {
        return getPathVideoParent(context) + File.separator + "noSound.mp4";
    }

    public static String getPathMusicParent(Context context) {
        return getCacheLocation(context) + File.separator + "music";
    }

    public static String getPathMusicMultiName(Context context) {
        return getPathMusicParent(context) + File.separator + System.currentTimeMillis() + ".mp3";
    }

    public static String getPathMusicCopy(Context context, File file) {
        // Keeps the source file's extension, joined after a dot: a ".wav" source copied at time
        // 123 becomes ".../cache/music/123.wav".
        return getPathMusicParent(context) + File.separator + System.currentTimeMillis() + "." + FileUtils.getFileExtension(file);
    }

    public static String getPathVideoMultiName(Context context) {
        return getPathVideoParent(context) + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public static String getPathVideoCopy(Context context, File file) {
        // Same naming as the music copy, but under the video folder.
        return getPathVideoParent(context) + File.separator + System.currentTimeMillis() + "." + FileUtils.getFileExtension(file);
    }

    public static String getPathPhotoParent(Context context) {
        return getCacheLocation(context) + File.separator + "photo";
    }

    public static String getPathPhotoMultiName(Context context) {
        // Hands FileHelper.createFile the photo folder and the "jpg" extension, and returns the
        // path of the File it gives back.
        final File fileCache = FileHelper.createFile(context, getPathPhotoParent(context), "jpg");
        return fileCache.getPath();
    }

    public static String getPathPhotoGifMultiName(Context context) {
        return getPathPhotoParent(context) + File.separator + System.currentTimeMillis() + ".gif";
    }
}
