package com.ixvovik.util;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    /**
     * The text after the last dot, case kept ("mp4"); "" when the name has no dot.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * From the extension, e.g. "audio/mpeg" or "video/mp4"; the wildcard type when it is unknown.
     */
    public static String getFileMimeType(File file) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file).toLowerCase());
        return mimeType != null ? mimeType : "*/*";
    }

    public static String getRootDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Letters A-Z and a-z, digits and underscore only, at least one character.
     */
    public static boolean isValidFileNameAZ09(String fileName) {
        return fileName.matches("[A-Za-z0-9_]+");
    }
}
