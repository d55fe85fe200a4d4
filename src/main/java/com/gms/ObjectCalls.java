package com.gms;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.ixvovik.controller.AppController;
import com.ixvovik.dialog.passcode.DialogEnterPasscode;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;
import com.quadevio.cliplizer.MainActivity;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Plain pass-throughs for MainActivity's object calls.
 */
public class ObjectCalls {

    /**
     * True while the app has not been in front since it started or was last stopped. A recreate
     * (language change) does not count as leaving; a permission dialog only pauses the screen.
     */
    private static boolean leftFront = true;
    private static final LifecycleEventObserver STOP_OBSERVER = (source, event) -> {
        // A recreated activity restores no dialog, so a lock still showing is asked again.
        if (event == Lifecycle.Event.ON_STOP && (!((Activity) source).isChangingConfigurations() || ((FragmentActivity) source)
                .getSupportFragmentManager().findFragmentByTag(DialogEnterPasscode.class.getSimpleName()) != null)) {
            leftFront = true;
        }
    };

    /**
     * First line of MainActivity.onResume: when the app comes to the front with a passcode set,
     * the passcode screen locks it.
     */
    public static void handleResume(FragmentActivity activity) {
        activity.getLifecycle().addObserver(STOP_OBSERVER);
        if (leftFront && !StringUtils.isStringNull(AppController.getAppPassword(activity))
                && DialogUtils.enableShowDialogFragment(activity.getSupportFragmentManager(), DialogEnterPasscode.class.getSimpleName())) {
            new DialogEnterPasscode().show(activity.getSupportFragmentManager(), DialogEnterPasscode.class.getSimpleName());
        }
        leftFront = false;
    }

    public static String defaultText() {
        return "";
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static String getAbsolutePath(File file) {
        return file.getAbsolutePath();
    }

    public static Intent getIntent(Activity activity) {
        return activity.getIntent();
    }

    public static String getStringExtra(Intent intent, String name) {
        return intent.getStringExtra(name);
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        return intent.getBooleanExtra(name, defaultValue);
    }

    public static int getDimensionPixelSize(Resources resources, int id) {
        return resources.getDimensionPixelSize(id);
    }

    public static LayoutInflater getLayoutInflater(Activity activity) {
        return activity.getLayoutInflater();
    }

    public static FragmentManager getFragmentManager() {
        return MainActivity.fragmentManager;
    }

    public static List<Fragment> getFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }

    public static boolean hasNext(Iterator<?> iterator) {
        return iterator.hasNext();
    }

    public static int getId(View view) {
        return view.getId();
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void createNotificationChannel(NotificationManagerCompat manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }


    /**
     * No decoder: hands back the slice as it is stored, its numbers as text.
     */
    public static String decode(short[] data, int offset, int length, int key) {
        return SystemCalls.decode(data, offset, length, key);
    }
}
