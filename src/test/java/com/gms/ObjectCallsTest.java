/*
 * Checks when ObjectCalls.handleResume puts the passcode lock on screen. It shows no lock without
 * a stored passcode, and shows one after a full stop and restart once a passcode is set. A bare
 * pause and resume does not bring it up. Each step drives the activity through Robolectric's
 * lifecycle controller and then calls handleResume by hand.
 */
package com.gms;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvovik.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ObjectCallsTest {

    private static DialogFragment lock(FragmentActivity activity) {
        // Idling the main looper lets any pending fragment transaction commit before the tag
        // lookup. The result is null when no lock was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogEnterPasscode");
    }

    @Test
    public void aSetPasscodeIsAskedWhenTheAppComesToTheFront() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        ObjectCalls.handleResume(activity);
        assertNull(lock(activity));

        AppController.setAppPassword(activity, "2580");
        controller.pause().stop().restart().resume();
        ObjectCalls.handleResume(activity);
        // Dismissing removes the lock, so the next lookup tests only the following resume.
        lock(activity).dismiss();

        // a permission dialog only pauses the screen: no lock
        controller.pause().resume();
        ObjectCalls.handleResume(activity);
        assertNull(lock(activity));

        controller.pause().stop().restart().resume();
        ObjectCalls.handleResume(activity);
        assertNotNull(lock(activity));
    }
}
