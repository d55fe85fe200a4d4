/*
 * Tests the export confirmation sheet that the maker opens. Its file-name row refuses a name with
 * a space, and saving is refused when the data partition reports no free space. The premium rows
 * and the maker's watermark stay locked until a purchase is recorded. openFromTheMaker opens a
 * maker with two items and keeps the sheet from fixture.confirm(). The tests reach rows by index
 * through MakerFixture: row 0 is background export, row 3 is bitrate and row 6 is the file name.
 * assertRowsBetweenHeaderAndButtons checks layout by on-screen position, using screenTop.
 */
package com.quadevio.cliplizer.dialog;

import static com.quadevio.cliplizer.dialog.MakerFixture.clickRow;
import static com.quadevio.cliplizer.dialog.MakerFixture.findByText;
import static com.quadevio.cliplizer.dialog.MakerFixture.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovik.controller.FileController;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialogConfirmExportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;
    private DialogVideoMaker maker;
    private DialogConfirmExport confirm;

    @Before
    public void openFromTheMaker() throws Exception {
        MakerFixture fixture = new MakerFixture(tmp.getRoot());
        activity = fixture.activity;
        fixture.openMaker(2);
        maker = fixture.maker;
        confirm = fixture.confirm();
    }

    @Test
    public void refusesANameWithASpaceAndAnExportWithoutRoom() {
        // The name row's text is kept so the test can show that the rejected name left it
        // unchanged.
        String name = rowText(confirm, 6);
        clickRow(confirm, 6);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The name sheet is the latest dialog. Its input and its OK button are found by walking
        // the decor view, the input by type and OK by its text.
        EditText input = (EditText) findEditText(sheet.getWindow().getDecorView());
        View ok = findByText(sheet.getWindow().getDecorView(), activity.getString(R.string.ok));
        input.setText("my clip");
        ok.performClick();
        // A space makes OK show the file_name_valid toast and keep the sheet open.
        assertEquals(activity.getString(R.string.file_name_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals(name, rowText(confirm, 6));
        input.setText("myclip");
        ok.performClick();
        // After a valid name the sheet closes and the row shows that name with .mp4 added.
        MakerFixture.idle(500);
        assertFalse(sheet.isShowing());
        assertEquals("myclip.mp4", rowText(confirm, 6));

        // A data partition with no free space (a folder that is not there reports 0 bytes)
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", new File(tmp.getRoot(), "full"));
        // Saving with 0 bytes free shows a message dialog starting with the free-space text. The
        // sheet stays open, isExporting stays false and no file appears in the saved location.
        confirm.getDialog().findViewById(R.id.layout_save).performClick();
        MakerFixture.idle(500);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.startsWith("Free space is too low (0 B)."));
        assertTrue(confirm.getDialog().isShowing());
        assertFalse(CliplizerVariable.isExporting);
        assertFalse(new File(FileController.getSavedLocation(activity), "myclip.mp4").exists());
    }

    @Test
    public void premiumRowsAndWatermarkStayLockedUntilAPurchase() {
        // The layout is checked here for the free user and again after the purchase.
        assertRowsBetweenHeaderAndButtons();
        assertEquals(View.VISIBLE, maker.getDialog().findViewById(R.id.layout_app_logo).getVisibility());
        // For a free user, row 0 opens the buy-or-watch offer instead of turning background export
        // on. The offer is dismissed, then idled away before the next row.
        clickRow(confirm, 0);
        assertNotNull(confirm.getChildFragmentManager().findFragmentByTag("DialogBuyWatchAd"));
        assertFalse(CliplizerVariable.backgroundExport);
        ((DialogBuyWatchAd) confirm.getChildFragmentManager().findFragmentByTag("DialogBuyWatchAd")).dismiss();
        MakerFixture.idle(500);
        // Row 3 does the same for the bitrate option, and enableBitrate stays false.
        clickRow(confirm, 3);
        assertNotNull(confirm.getChildFragmentManager().findFragmentByTag("DialogBuyWatchAd"));
        assertFalse(CliplizerVariable.enableBitrate);
        ((DialogBuyWatchAd) confirm.getChildFragmentManager().findFragmentByTag("DialogBuyWatchAd")).dismiss();
        MakerFixture.idle(500);

        // "Remove ads" opens the subscription screen; a purchase made there (its flag set here by
        // the test) unlocks both rows and the watermark when it closes.
        confirm.getDialog().findViewById(R.id.layout_remove_ads).performClick();
        MakerFixture.idle(500);
        DialogSubscription subscription = (DialogSubscription) confirm.getChildFragmentManager().findFragmentByTag("DialogSubscription");
        SubscriptionController.setPurchasedLifetime(activity, true);
        subscription.dismiss();
        MakerFixture.idle(500);
        // Closing the subscription screen after the purchase turns background export on and hides
        // the maker's watermark.
        assertTrue(CliplizerVariable.backgroundExport);
        assertEquals(View.GONE, maker.getDialog().findViewById(R.id.layout_app_logo).getVisibility());
        assertRowsBetweenHeaderAndButtons();
        // With the purchase, row 0 toggles background export off directly. Row 3 opens a dialog
        // with the bitrate title instead of the offer.
        clickRow(confirm, 0);
        assertFalse(CliplizerVariable.backgroundExport);
        clickRow(confirm, 3);
        assertNull(confirm.getChildFragmentManager().findFragmentByTag("DialogBuyWatchAd"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.bitrate)));
    }

    /** No ad fills layout_ad here (nor for a paying user): each row, scrolled to, stands under the header, above the buttons. */
    private void assertRowsBetweenHeaderAndButtons() {
        Dialog sheet = confirm.getDialog();
        // The header's bottom edge is its screen top plus its height; the footer's screen top is
        // the lower limit.
        int headerBottom = screenTop(sheet.findViewById(R.id.header)) + sheet.findViewById(R.id.header).getHeight();
        int buttonsTop = screenTop(sheet.findViewById(R.id.footer));
        for (int i = 0; i < 7; i++) {
            View row = MakerFixture.row(confirm, i);
            // The message gives each row's top, height and the two limits, so a failure shows
            // where the row landed; a row of zero height also fails.
            String where = "row " + i + ": " + screenTop(row) + "+" + row.getHeight() + " between " + headerBottom + " and " + buttonsTop;
            assertTrue(where, row.getHeight() > 0 && screenTop(row) >= headerBottom && screenTop(row) + row.getHeight() <= buttonsTop);
        }
    }

    /**
     * Returns the view's y position on screen, the second value getLocationOnScreen fills.
     */
    private static int screenTop(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Searches depth-first and returns the first EditText in child order, or null when the tree
     * has none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText)
            return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
