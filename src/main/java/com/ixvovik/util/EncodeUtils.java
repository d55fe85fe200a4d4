package com.ixvovik.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {
    /**
     * URL-safe and on one line, so the result can serve as a file name or cache key.
     */
    public static String encodeToBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
