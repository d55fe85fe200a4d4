/*
 * Checks two groups of BitmapUtils behaviour under native graphics. The first covers which image
 * getAudioImage returns as the centre photo, depending on the saved path, the chosen photo type
 * and whether the file still exists. The second covers the triangle and reversed-triangle cuts and
 * the tint, which keep pixels inside the shape and leave the outside transparent. Widths tell the
 * built-in drawable apart from a 7x7 saved PNG, and single pixels probe the shapes.
 */
package com.quadevio.cliplizer.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.core.graphics.PathParser;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.constant.SettingsConstants;
import com.quadevio.cliplizer.controller.CenterPhotoController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void defaultCentrePhotoIsTheSavedPhotoOnlyWhileItExists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The built-in drawable's width is the reference, and the saved PNG is 7 pixels wide so
        // the two results can be told apart.
        int builtInWidth = BitmapFactory.decodeResource(context.getResources(), R.drawable.center_photo_cliplizer).getWidth();
        File saved = temp.newFile("center.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storing only the path is not enough: while the type is unchanged, the built-in photo is
        // still returned.
        CenterPhotoController.setDefaultCenterPhotoFilePath(context, saved.getPath());
        assertEquals(builtInWidth, BitmapUtils.getAudioImage(context).getWidth());

        CenterPhotoController.setDefaultCenterPhotoType(context, SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE_FILE_PATH);
        assertEquals(7, BitmapUtils.getAudioImage(context).getWidth());

        // With the file gone, getAudioImage falls back to the built-in photo even though the type
        // still says file path.
        saved.delete();
        assertEquals(builtInWidth, BitmapUtils.getAudioImage(context).getWidth());
    }

    @Test
    public void triangleAndReversedTriangleCutsOfTheSquare() {
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // the 24-unit path is stretched over the whole square: apex at the top centre
        Bitmap triangle = BitmapUtils.getCroppedBitmap(square, BitmapUtils.resizePath(PathParser.createPathFromPathData("M1,21H23L12,2"), 100, 100));
        // Stretched to 0..100, the apex is at (50,0) and the left edge passes x=1.5 at y=97, so
        // (50,5) and (3,97) lie inside, while the top-left corner (3,3) is outside and fully
        // transparent.
        assertEquals(Color.RED, triangle.getPixel(50, 5));
        assertEquals(Color.RED, triangle.getPixel(3, 97));
        assertEquals(0, Color.alpha(triangle.getPixel(3, 3)));

        // The reversed cut has its wide side along the top and its point at the bottom centre, so
        // the corner probes swap: (3,3) is kept and (3,97) is cleared.
        Bitmap reversed = BitmapUtils.getTriangleBitmap(square);
        assertEquals(Color.RED, reversed.getPixel(50, 95));
        assertEquals(Color.RED, reversed.getPixel(3, 3));
        assertEquals(0, Color.alpha(reversed.getPixel(3, 97)));

        // a tint keeps the shape
        Bitmap tinted = BitmapUtils.changeBitmapColor(reversed, Color.BLUE);
        // The tint recolours the kept pixels and leaves the cleared ones transparent.
        assertEquals(Color.BLUE, tinted.getPixel(50, 50));
        assertEquals(0, Color.alpha(tinted.getPixel(3, 97)));
    }
}
