/*
 * Writes a red JPEG into a temporary folder, marks it with an EXIF rotation, and checks that
 * BitmapUtils turns it upright and scales it to a given width. The result is then cut to a square
 * and to a circle. A zero-byte file gives null.
 */
package com.ixvovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void photoIsTurnedUprightAndCappedAtTheWidth() throws Exception {
        // a 400x200 landscape shot whose EXIF says: turn 90 degrees to show it
        Bitmap shot = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        File file = temp.newFile("shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation is added to the JPEG after it is written, and saveAttributes rewrites
        // the file so the loader reads the tag.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap upright = BitmapUtils.createBitmapRightOrientation(file.getPath(), 100);
        // Turning 400x200 by 90 degrees gives 200x400. Capping the width at 100 halves both sides,
        // giving 100x200.
        assertEquals(100, upright.getWidth());
        assertEquals(200, upright.getHeight());

        // The square's side is the shorter edge of 100x200, so it is 100.
        Bitmap square = BitmapUtils.createBitmapSquare(upright);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        Bitmap circle = BitmapUtils.createBitmapCircle(square);
        // The corner lies outside the inscribed circle and turns transparent, while the centre
        // keeps the photo's red.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(Color.red(upright.getPixel(50, 100)), Color.red(circle.getPixel(50, 50)));

        // A zero-byte file cannot be decoded, so null comes back rather than an exception.
        assertNull(BitmapUtils.createBitmapRightOrientation(temp.newFile("empty.jpg").getPath(), 100));
    }
}
