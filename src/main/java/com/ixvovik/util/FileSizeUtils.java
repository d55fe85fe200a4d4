package com.ixvovik.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtils {
    private static final String[] UNITS = new String[]{"B", "KB", "MB", "GB", "TB"};

    public static String getFileSizeString(File file) {
        return getFileSizeString(file.length());
    }

    /**
     * Binary units with at most one decimal: 1536 gives "1.5 KB", 0 gives "0 B".
     */
    public static String getFileSizeString(long bytes) {
        int unit = 0;
        double size = bytes;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.#").format(size) + " " + UNITS[unit];
    }

    /**
     * Bytes free for this app on the data partition, which also holds the emulated shared storage.
     */
    public static long getInternalFreeSize() {
        return Environment.getDataDirectory().getUsableSpace();
    }

    public static String getInternalFreeSizeString() {
        return getFileSizeString(getInternalFreeSize());
    }
}
