/*
 * Shows a PopupMenu, finds its rows by their text in the dialog's decor view and clicks them,
 * checking which listener runs and whether the dialog closes. A listener counts onDismiss calls,
 * which tells a real close apart from hide followed by showAfterHide. The second test checks that
 * the title row counts as index 0 for setEnableAtIndex and that null listeners are accepted.
 */
package com.ixvovik.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** The row (the clickable view handed to listeners) that shows this text. */
    private static View row(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The match is the row's text view, and two levels up is the row itself, the view that
        // click listeners receive. A change to the row layout would break this lookup.
        return (View) found.get(0).getParent().getParent();
    }

    @Test
    public void offersItemsAndReportsThePickedOne() {
        List<String> picked = new ArrayList<>();
        int[] dismissed = {0};
        PopupMenu menu = new PopupMenu(activity);
        menu.setPosition(1);
        menu.addTitle("Insert");
        menu.addAction(R.drawable.ic_arrow_left, "Text", v -> picked.add("Text"));
        // This action's flags keep the menu open after its click, as the next assertion shows;
        // Text's shorter overload closes it.
        menu.addAction(R.drawable.ic_arrow_left, "Photo", true, false, v -> picked.add("Photo"));
        menu.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {
            }

            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        menu.show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        row(dialog, "Photo").performClick();
        assertTrue(dialog.isShowing());
        // hiding for a sub-sheet is not a dismissal
        menu.hide();
        // Idling lets any queued hide work run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The same dialog object is shown again; no new dialog is made.
        menu.showAfterHide();
        assertTrue(dialog.isShowing());

        row(dialog, "Text").performClick();
        // Idling runs any posted dismissal work before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Photo", "Text"), picked);
        assertFalse(dialog.isShowing());
        // The count is 1: only the close after Text counts, and the earlier hide did not call
        // onDismiss.
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void enableIndexCountsTheTitleRowAndListenersMayBeNull() {
        View[] toggled = {null};
        PopupMenu menu = new PopupMenu(activity);
        // The title's listener receives the row view itself, which the test keeps for comparison.
        menu.addTitle(R.drawable.ic_transparent, "Count time", v -> toggled[0] = v);
        // With both flags false the row starts disabled, and its listener is null.
        menu.addAction(R.drawable.ic_arrow_left, "Size", false, false, null);
        menu.setOnAnyScreenActionListener(null);
        menu.show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        View size = row(dialog, "Size");
        assertFalse(size.isEnabled());
        // Index 1 is Size because the title row takes index 0.
        menu.setEnableAtIndex(1, true);
        assertTrue(size.isEnabled());
        // Enabling a row also brings its alpha back to 1.
        assertEquals(1f, size.getAlpha(), 0f);
        // With a null listener the click does nothing, and it must not throw.
        size.performClick();

        View title = row(dialog, "Count time");
        title.performClick();
        assertEquals(title, toggled[0]);
        // callers reach the state icon as child 1 of the row's RelativeLayout, an action's icon as child 0
        assertTrue(((RelativeLayout) ((ViewGroup) title).getChildAt(0)).getChildAt(1) instanceof ImageView);
        assertTrue(((RelativeLayout) ((ViewGroup) size).getChildAt(0)).getChildAt(0) instanceof ImageView);
        // dismiss works even after the screen-action listener was set to null.
        menu.dismiss();
        assertFalse(dialog.isShowing());
    }
}
