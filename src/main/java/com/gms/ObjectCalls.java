package com.gms;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.ixvovik.controller.AppController;
import com.ixvovik.dialog.passcode.DialogEnterPasscode;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;

/**
 * MainActivity's call shim (only the member this branch needs so far).
 */
public class ObjectCalls {

    /**
     * True while the app has not been in front since it started or was last stopped. A recreate
     * (language change) does not count as leaving; a permission dialog only pauses the screen.
     */
    private static boolean leftFront = true;
    private static final LifecycleEventObserver STOP_OBSERVER = (source, event) -> {
        if (event == Lifecycle.Event.ON_STOP && !((Activity) source).isChangingConfigurations()) {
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
}
