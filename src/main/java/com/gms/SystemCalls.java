/*
 * Static forwards to platform, AndroidX and MainActivity members, each returning what the wrapped
 * call returns. isShowOpenAds and isShowInterAds read MainActivity's static flags at call time, so
 * they see whatever was last assigned there. decode is the only method with logic of its own.
 */
package com.gms;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Environment;

import androidx.core.app.NotificationManagerCompat;

import com.quadevio.cliplizer.MainActivity;

import java.io.File;
import java.util.Iterator;

/**
 * Plain pass-throughs for MainActivity's system calls.
 */
public class SystemCalls {

    public static int guard() {
        return -1;
    }

    /**
     * No decoder: hands back the slice as it is stored, its numbers as text joined by '_'; the key
     * is not used.
     */
    public static String decode(short[] data, int offset, int length, int key) {
        // Runs from offset to offset + length - 1; data {3, 7, 9} with offset 1 and length 2 gives
        // "7_9", length 0 gives an empty result, and a slice past the array's end throws
        // ArrayIndexOutOfBoundsException.
        StringBuilder text = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            // The separator goes before every value but the first, so there is no trailing '_'.
            if (i > offset) {
                text.append('_');
            }
            // The short widens to int here, so negative values keep their minus sign.
            text.append(data[i]);
        }
        return text.toString();
    }

    public static File getExternalStoragePublicDirectory(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }

    public static String getDirectoryType() {
        // Paired with getExternalStoragePublicDirectory, this names the shared Movies folder.
        return Environment.DIRECTORY_MOVIES;
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static NotificationChannel getNotificationChannel(NotificationManagerCompat manager, String channelId) {
        return manager.getNotificationChannel(channelId);
    }

    public static void setSound(NotificationChannel channel, Uri sound, AudioAttributes audioAttributes) {
        channel.setSound(sound, audioAttributes);
    }

    public static boolean isShowOpenAds() {
        return MainActivity.showOpenAds;
    }

    public static boolean isShowInterAds() {
        return MainActivity.showInterAds;
    }

    public static Application getApplication(Activity activity) {
        return activity.getApplication();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static StringBuilder appendInt(StringBuilder builder, int value) {
        return builder.append(value);
    }

    public static Object next(Iterator<?> iterator) {
        return iterator.next();
    }

    public static void setContentView(Activity activity, android.view.View view) {
        activity.setContentView(view);
    }

    /**
     * Starting the same Thread a second time throws IllegalThreadStateException.
     */
    public static void startThread(Thread thread) {
        thread.start();
    }
}
