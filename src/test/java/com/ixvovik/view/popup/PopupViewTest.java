/*
 * Checks PopupView in two uses: a message with a single close button, shown through
 * PopupViewHelper, and a progress popup that moves to a done state with labelled buttons. Views
 * are found by id on the latest dialog. A listener counts onDismiss calls to show that the popup
 * closes once, from the close button.
 */
package com.ixvovik.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.PopupViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupViewTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void messageShowsWithOnlyTheCloseButton() {
        PopupViewHelper.showMessageErrorInternet(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_internet), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // A message-only popup hides the action button, leaving just close.
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_action).getVisibility());
        // Here the close button dismisses at once, without idling the looper.
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressThenDoneStateWithButtons() {
        int[] dismissed = {0};
        boolean[] acted = {false};
        PopupView popupView = new PopupView(activity);
        popupView.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {
            }

            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        popupView.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
        // Before any progress, the message shows the processing text.
        assertEquals(activity.getString(R.string.processing), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        popupView.updateProgressBar(40);
        popupView.updateProgressBar(120); // above 100: dropped
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // The bar keeps 40, so the out-of-range call changed nothing rather than clamping to 100.
        assertEquals(40, progressBar.getProgress());

        // The arguments are the message, the close label, the action label and the action's
        // listener. The progress bar is hidden and both buttons are relabelled.
        popupView.setDone("Saved", "Later", "Open", v -> acted[0] = true);
        Button btAction = dialog.findViewById(R.id.bt_action);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals("Open", btAction.getText().toString());
        assertEquals("Later", ((Button) dialog.findViewById(R.id.bt_close)).getText().toString());
        btAction.performClick();
        // The action button runs its listener but leaves the popup open; only close dismisses it.
        assertTrue(acted[0] && dialog.isShowing());

        dialog.findViewById(R.id.bt_close).performClick();
        // Idling lets the dismissal finish, so onDismiss has run exactly once by the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed[0]);
    }
}
