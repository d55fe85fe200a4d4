/*
 * Static one-line forwards to platform, AndroidX and app calls, returning their results unchanged;
 * none keeps state, and getActivity reads MainActivity.activity anew on each call.
 */
package com.gms;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quadevio.cliplizer.MainActivity;

/**
 * Plain pass-throughs for MainActivity's activity calls.
 */
public class ActivityCalls {

    /**
     * Takes no input and returns -1 on every call.
     */
    public static int guard() {
        return -1;
    }

    public static MainActivity getActivity() {
        return MainActivity.activity;
    }

    public static FragmentManager getSupportFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static NotificationManagerCompat notificationManagerFrom(Context context) {
        return NotificationManagerCompat.from(context);
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void runOnUiThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * No decoder: hands back the slice as it is stored, its numbers as text.
     */
    public static String decode(short[] data, int offset, int length, int key) {
        // Same result as SystemCalls.decode: the slice's values joined by '_', with key unused.
        return SystemCalls.decode(data, offset, length, key);
    }
}
