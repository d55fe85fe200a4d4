/*
 * Walks the passcode flow. DialogSetPasscode stores a passcode only when both fields match.
 * DialogEnterPasscode then stays open on a wrong entry or an outside tap, and closes on the right
 * one. open shows a fragment under its class's simple name and idles the main looper, so the
 * dialog exists before fields are typed. The stored passcode is read back through AppController.
 */
package com.ixvovik.dialog.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvovik.R;
import com.ixvovik.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogSetPasscodeTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private Dialog open(DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void aPasscodeIsSetAndThenAskedFor() {
        Dialog set = open(new DialogSetPasscode(true, false));
        type(set, R.id.et_passcode_enter, "1234");
        // The confirmation differs from the first entry, so saving must be refused.
        type(set, R.id.et_passcode_confirm, "1243");
        set.findViewById(R.id.bt_action).performClick();
        assertTrue(set.isShowing());
        // Nothing is stored after the mismatch.
        assertEquals("", AppController.getAppPassword(activity));
        type(set, R.id.et_passcode_confirm, "1234");
        set.findViewById(R.id.bt_action).performClick();
        // Idling lets the dismissal that follows a successful save take effect before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(set.isShowing());
        assertEquals("1234", AppController.getAppPassword(activity));

        Dialog enter = open(new DialogEnterPasscode());
        type(enter, R.id.et_passcode_enter, "0000");
        enter.findViewById(R.id.bt_action).performClick();
        assertTrue(enter.isShowing());
        // A wrong code shows the passcode_wrong toast and leaves the lock up.
        assertEquals(activity.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
        enter.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)); // a tap outside the lock
        // Idling lets any dismissal the outside tap triggered take effect, so the next check shows
        // the lock really stayed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(enter.isShowing());
        type(enter, R.id.et_passcode_enter, "1234");
        // The passcode stored earlier closes the lock.
        enter.findViewById(R.id.bt_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(enter.isShowing());
    }
}
