/*
 * Static one-line wrappers, each forwarding its arguments to a single platform or library call and
 * returning that call's result unchanged.
 */
package com.quadevio.cliplizer;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gms.SystemCalls;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Plain pass-throughs for MainActivity's string calls.
 */
public class StringCalls {

    /**
     * Always the constant 1.
     */
    public static int guard() {
        return 1;
    }

    public static StringBuilder append(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String getSeparator() {
        return File.separator;
    }

    /**
     * args is the varargs array itself, so its elements fill the format specifiers in order.
     */
    public static String format(String format, Object[] args) {
        return String.format(format, args);
    }

    public static String getSimpleName(Class<?> type) {
        return type.getSimpleName();
    }

    public static Iterator<Fragment> iterator(List<Fragment> fragments) {
        return fragments.iterator();
    }

    /**
     * Hands a result to the fragment by calling its onActivityResult directly, with the same codes
     * and intent.
     */
    public static void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public static String getName(File file) {
        return file.getName();
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * No decoder: hands back the slice as it is stored, its numbers as text.
     */
    public static String decode(short[] data, int offset, int length, int key) {
        // All four arguments go unchanged to SystemCalls.decode, and its string is returned as it
        // is.
        return SystemCalls.decode(data, offset, length, key);
    }
}
