package com.quadevio.cliplizer.dialog.centerphoto;

import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.assertColor;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.click;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.pick;
import static com.quadevio.cliplizer.dialog.MakerInsertsFixture.until;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixvovik.util.BitmapUtils;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.MakerInsertsFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogConfirmUseCenterPhotoTest {

    @Test
    public void aPickedPhotoBecomesTheCentreAsItIsOrCroppedAndDefaultRestoresTheBuiltInOne() throws Exception {
        MakerInsertsFixture app = new MakerInsertsFixture().open();
        app.photo("green.png", "color=c=green:s=120x60");
        Bitmap builtIn = app.centrePhoto();
        int green = Color.rgb(0, 128, 0);

        app.centrePhotoChoices();
        click("Select photo");
        pick();
        click(R.id.layout_done);
        until(() -> app.centrePhoto() != builtIn);
        Bitmap used = app.centrePhoto();
        // square at the centre-photo size, cut to a circle for this spectrum
        assertEquals(810, used.getWidth());
        assertEquals(810, used.getHeight());
        assertColor(green, used.getPixel(405, 405));
        assertEquals(0, used.getPixel(0, 0));

        app.centrePhotoChoices();
        click("Default");
        until(() -> app.centrePhoto() != used);
        Bitmap square = BitmapUtils.decodeResource(app.activity, R.drawable.center_photo_cliplizer);
        Bitmap restored = app.centrePhoto();
        assertEquals(square.getPixel(square.getWidth() / 2, square.getHeight() / 2), restored.getPixel(restored.getWidth() / 2, restored.getHeight() / 2));

        // cropped 1:1: the crop's result reaches the maker through MainActivity
        app.centrePhotoChoices();
        click("Select photo");
        pick();
        click(R.id.layout_crop_photo);
        app.crop();
        until(() -> app.centrePhoto() != restored);
        Bitmap cropped = app.centrePhoto();
        assertEquals(810, cropped.getWidth());
        assertColor(green, cropped.getPixel(405, 405));
    }
}
