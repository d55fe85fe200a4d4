/*
 * Drives the centre-photo designer end to end, from the maker's centre-photo choices to the photo
 * the spectrum draws. On a square canvas it sets a background photo, inserts text, resets, sets a
 * colour background and inserts a photo, checking the canvas after each step. Save must then write
 * one square image to Pictures/Cliplizer/CenterPhoto and open a photo browser, and the header's
 * done button must hand an 810 px design to the maker and close the designer. Loading and saving
 * finish after the click returns, so each result is polled with waitFor rather than read at once.
 */
package com.quadevio.cliplizer.dialog.centerphoto;

import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.assertColor;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.click;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.find;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.pick;
import static com.quadevio.cliplizer.dialog.MakerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvovik.dialog.browser.DialogPhotoBrowser;
import com.ixvovik.view.colorpicker.ColorPicker;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.MakerInsertsFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogCenterPhotoDesignTest {

    /**
     * Clicks a design button, then passes the wanted entry's label to the fixture's click, so each
     * design action takes two taps.
     */
    private static void tap(Dialog design, int id, String action) throws Exception {
        design.findViewById(id).performClick();
        click(action);
    }

    @Test
    public void aDesignIsDrawnSavedAndUsedAsTheCentrePhoto() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        app.photo("blue.png", "color=c=blue:s=64x64");
        Bitmap before = app.centrePhoto();
        app.centrePhotoChoices();
        click("Create new");
        // The designer is read as the latest dialog shown, so this must come straight after
        // "Create new", before any other dialog opens.
        Dialog design = ShadowDialog.getLatestDialog();
        ViewGroup canvas = design.findViewById(R.id.layout_center);
        ImageView backgroundPhoto = design.findViewById(R.id.iv);
        assertEquals(canvas.getWidth(), canvas.getHeight());

        tap(design, R.id.layout_background, "Photo");
        pick();
        // The picked photo reaches the view after the click returns, so the drawable is polled
        // until it is set.
        waitFor(() -> backgroundPhoto.getDrawable() != null);
        assertEquals(View.VISIBLE, backgroundPhoto.getVisibility());
        tap(design, R.id.layout_insert, "Text");
        find(EditText.class).setText("Hi");
        click("OK");
        // After a reset the canvas keeps one child, so the first insert lands at index 1.
        assertEquals("Hi", ((TextView) canvas.getChildAt(1)).getText().toString());
        tap(design, R.id.layout_reset, "OK");
        // Reset drops every insert but that one child and makes the background black.
        assertEquals(1, canvas.getChildCount());
        assertEquals(Color.BLACK, ((ColorDrawable) canvas.getBackground()).getColor());

        tap(design, R.id.layout_background, "Color");
        find(ColorPicker.class).setColor(Color.MAGENTA);
        click("OK");
        // A colour background hides the background photo view rather than drawing over it.
        assertEquals(View.GONE, backgroundPhoto.getVisibility());
        tap(design, R.id.layout_insert, "Photo");
        pick();
        waitFor(() -> canvas.getChildCount() == 2);

        design.findViewById(R.id.layout_save).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Cliplizer/CenterPhoto");
        // Poll until the saved file exists, and demand exactly one file so the checks below read
        // the design.
        waitFor(() -> folder.list() != null && folder.list().length == 1);
        Fragment designer = app.maker.getChildFragmentManager().findFragmentByTag("DialogCenterPhotoDesign");
        // The designer opens a DialogPhotoBrowser as its own child after saving, so the test waits
        // for it before going on.
        waitFor(() -> designer.getChildFragmentManager().findFragmentByTag(DialogPhotoBrowser.class.getSimpleName()) != null);
        Bitmap saved = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
        assertEquals(saved.getWidth(), saved.getHeight());
        // Pixel (5, 5) lies near the corner, outside the inserted photo, so it shows the magenta
        // background.
        assertColor(Color.MAGENTA, saved.getPixel(5, 5));
        // The blue insert covers the centre, so the inserted photo is placed around the canvas
        // centre.
        assertColor(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // the header's done hands the design, 810 px square, to the spectrum
        design.findViewById(R.id.iv_right).performClick();
        // Compared by reference: any new bitmap counts as the swap having happened.
        waitFor(() -> app.centrePhoto() != before);
        Bitmap used = app.centrePhoto();
        assertEquals(810, used.getWidth());
        // 405 is the middle of 810, so (405, 100) lies above the centred insert and still shows
        // the background.
        assertColor(Color.MAGENTA, used.getPixel(405, 100));
        assertColor(Color.BLUE, used.getPixel(405, 405));
        assertFalse(design.isShowing());
    }
}
