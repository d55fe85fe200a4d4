package com.ixvovik.util;

import android.os.Build;

public class AndroidUtils {
    /**
     * True on Android 11 (API 30) and later, where scoped storage is enforced.
     */
    public static boolean isAndroid30() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
