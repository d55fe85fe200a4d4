/*
 * Drives the maker's photo inserts end to end under Robolectric with native graphics, so bitmap
 * pixels can be read back and checked. Each test opens the maker through the inserts fixture and
 * answers the photo picker with a generated two-colour photo. It then works the overlay through
 * its tap menu and the sheets that menu opens. Checks read the view's own properties and the
 * values that ImageController keeps for the overlay. The last test instead goes through the
 * spectrum button and checks the disc image shown in the centre.
 */
package com.quadevio.cliplizer.helper;

import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.assertColor;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.cell;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.click;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.dismiss;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.find;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.idle;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.menu;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.pick;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.pickSecondHalf;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.touch;
import static com.quadevio.cliplizer.dialog.MakerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixvovik.util.BitmapUtils;
import com.ixvovik.view.colorpicker.ColorPicker;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.ImageController;
import com.quadevio.cliplizer.dialog.MakerFixture;
import com.quadevio.cliplizer.dialog.MakerInsertsFixture;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoHelperTest {

    /** Insert → Photo → Add new, answering the picker with an 80x40 photo, red left and blue right. */
    private static ImageView addPhoto(MakerInsertsFixture app) throws Exception {
        app.photo("halves.png", "color=c=red:s=80x40,drawbox=x=40:y=0:w=40:h=40:color=blue:t=fill");
        app.insert(1);
        menu("Add new");
        pick();
        ViewGroup overlays = app.view(R.id.layout_add_view);
        // The overlay only appears once the picked file has been handled, so the test polls until
        // the container holds a child instead of reading it at once.
        waitFor(() -> overlays.getChildCount() > 0);
        return (ImageView) overlays.getChildAt(0);
    }

    /**
     * The cast holds for photo overlays, whose drawable is a BitmapDrawable, so the pixels under
     * test are those of the decoded photo.
     */
    private static Bitmap bitmap(ImageView photo) {
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    /** Taps the photo, picks action in its menu and slides the sheet's bar to progress. */
    private static void slide(ImageView photo, String action, int progress) throws Exception {
        touch(photo, 0, 0);
        click(action);
        find(SeekBar.class).setProgress(progress);
        click("OK");
    }

    @Test
    public void aPhotoIsAddedAndStyledFromItsMenu() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        Activity activity = app.activity;
        ImageView photo = addPhoto(app);
        // A width of 80 shows the bitmap is kept at the picked photo's size, not scaled.
        assertEquals(80, bitmap(photo).getWidth());
        // A new photo starts at 0 and ends at the seek bar's maximum, so by default it shows for
        // the whole track.
        assertEquals(0, ImageController.getStartTime(activity, photo));
        assertEquals(((SeekBar) app.view(R.id.seek_bar)).getMax(), ImageController.getEndTime(activity, photo));

        touch(photo, 0, 0);
        click("Background");
        Dialog background = ShadowDialog.getLatestDialog();
        ((SeekBar) background.findViewById(R.id.seek_bar_padding)).setProgress(20);
        // The colour row opens a picker sheet; the idle lets it show before find looks for its
        // ColorPicker.
        background.findViewById(R.id.layout_color).performClick();
        idle(100);
        find(ColorPicker.class).setColor(Color.GREEN);
        click("OK");
        // The background dialog stays open after its colour sheet's OK, so it is closed by hand
        // before the next tap.
        background.dismiss();
        // Size 150 is read back as a scale of 1.5, so progress is a percentage.
        slide(photo, "Size", 150);
        touch(photo, 0, 0);
        click("Color");
        find(ColorPicker.class).setColor(Color.MAGENTA);
        click("OK");
        // Opacity progress 3 is read back as alpha 0.7, that is 1 - 3/10.
        slide(photo, "Opacity", 3);
        slide(photo, "Angle", 45);
        touch(photo, 0, 0);
        click("Flip");
        click("Flip horizontal");
        touch(photo, 0, 0);
        click("Time");
        // The Time sheet answers with the second half of the track, which the start and end checks
        // below rely on.
        pickSecondHalf();

        assertEquals(Color.GREEN, ImageController.getBackgroundColor(activity, photo));
        assertEquals(Color.GREEN, ((GradientDrawable) photo.getBackground()).getColor().getDefaultColor());
        assertEquals(20, photo.getPaddingLeft());
        assertEquals(1.5f, photo.getScaleX(), 0f);
        // the colour filter's colour comes with the picker's half opacity
        int filter = Color.argb(128, 255, 0, 255);
        // PorterDuffColorFilter equality compares colour and mode, so this pins both the
        // half-opacity magenta and LIGHTEN.
        assertEquals(new PorterDuffColorFilter(filter, PorterDuff.Mode.LIGHTEN), photo.getColorFilter());
        // The filter colour is also kept as the view's id.
        assertEquals(filter, photo.getId());
        // The small tolerance absorbs float rounding in the opacity maths.
        assertEquals(0.7f, photo.getAlpha(), 1e-6f);
        assertEquals(45f, photo.getRotation(), 0f);
        // flipped: blue on the left now
        assertColor(Color.BLUE, bitmap(photo).getPixel(5, 20));
        // The start is checked to within 50 of half the end, since the picked half is not exact.
        assertEquals(1515, ImageController.getStartTime(activity, photo), 50);
        assertEquals(3030, ImageController.getEndTime(activity, photo));

        touch(photo, 0, 0);
        click("Delete");
        assertEquals(0, ((ViewGroup) app.view(R.id.layout_add_view)).getChildCount());
    }

    @Test
    public void shapeEffectAndCropRedrawThePhoto() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        ImageView photo = addPhoto(app);
        touch(photo, 0, 0);
        click("Shape");
        cell(1);
        // Redrawing with a shape is asynchronous, so the test waits until the corner pixel turns
        // fully transparent.
        waitFor(() -> bitmap(photo).getPixel(0, 0) == 0);
        assertEquals(3, ImageController.getShape(app.activity, photo));
        assertEquals(0, Color.alpha(bitmap(photo).getPixel(0, 0)));
        // After a shape cell is picked, the shape sheet stays open and needs Close.
        click("Close");
        // the effect sheet closed before its previews are made drops them
        touch(photo, 0, 0);
        MakerFixture.openAndCloseAtOnce(MakerInsertsFixture.withText(ShadowDialog.getLatestDialog(), "Effect"), app.maker.getChildFragmentManager(), "DialogSetPhotoEffectPhotoInsert");
        touch(photo, 0, 0);
        click("Effect");
        click("Negative");
        // Negative is recorded as effect 7.
        assertEquals(7, ImageController.getEffect(app.activity, photo));
        // Pixel (30, 20) lies in the red half, so waiting for its red channel to drop waits for
        // the negative redraw; red inverted is cyan.
        waitFor(() -> Color.red(bitmap(photo).getPixel(30, 20)) < 60);
        assertColor(Color.CYAN, bitmap(photo).getPixel(30, 20));
        dismiss();

        // the crop comes back through MainActivity to the maker, which swaps it in with the effect
        touch(photo, 0, 0);
        click("Crop");
        // The path is captured before the crop so that the wait below can tell when a new file has
        // been swapped in.
        String picked = ImageController.getFilePath(app.activity, photo);
        app.crop();
        waitFor(() -> !picked.equals(ImageController.getFilePath(app.activity, photo)));
        String cropped = ImageController.getFilePath(app.activity, photo);
        // The cropped file is written under the photo cache directory.
        assertEquals(new File(CacheDirUtils.getPathPhotoParent(app.activity)), new File(cropped).getParentFile());
        // After the crop the shape reads 1 and the corner pixel is opaque again, while the effect
        // is kept.
        assertEquals(1, ImageController.getShape(app.activity, photo));
        Bitmap shown = bitmap(photo);
        assertEquals(255, Color.alpha(shown.getPixel(0, 0)));
        // still negative: the red half is cyan
        assertColor(Color.CYAN, shown.getPixel(10, 20));
    }

    @Test
    public void discSpectraTakeABundledDisc() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        app.view(R.id.ib_spectrum).performClick();
        ArrayList<View> cells = new ArrayList<>();
        waitFor(() -> {
            // The disc cells are found by the content description "10", and a cell is clicked only
            // once it has a click listener, so the poll waits for the list to be bound.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cells, "10", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !cells.isEmpty() && cells.get(0).hasOnClickListeners();
        });
        cells.get(0).performClick();
        idle(300);
        app.centrePhotoChoices();
        click("Select photo");
        cell(2);
        // The expected disc is decoded from the bundled resource and compared pixel by pixel with
        // the centre photo through sameAs.
        Bitmap disc = BitmapUtils.decodeResource(app.activity, R.drawable.disc_spectrum_3);
        waitFor(() -> disc.sameAs(app.centrePhoto()));

        // The chosen disc is also recorded as a resource id in the shared CliplizerVariable field.
        assertEquals(R.drawable.disc_spectrum_3, CliplizerVariable.spectrumDiscIcon);
        assertTrue(disc.sameAs(app.centrePhoto()));
    }
}
