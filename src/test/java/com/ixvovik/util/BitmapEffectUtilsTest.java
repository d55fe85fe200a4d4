/*
 * Runs BitmapEffectUtils filters on a small two-colour bitmap and reads back single pixels. The
 * effect ids given to getBitmapEffect pick a filter. Blur mixes colours across the red/blue
 * border, sharpen leaves flat areas as they were, and toColor tints while keeping alpha 0 where
 * the photo is transparent. Native graphics mode makes these pixel values real.
 */
package com.ixvovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapEffectUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** 40x20: left half red, right half blue, top-left pixel transparent. */
    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        bitmap.setPixel(0, 0, Color.TRANSPARENT);
        return bitmap;
    }

    @Test
    public void effectIdsPickTheirFilterAndKeepTransparency() {
        Bitmap photo = photo();
        // Id 7 gives the negative: red FF0000 becomes cyan 00FFFF and blue 0000FF becomes yellow
        // FFFF00, while the transparent corner keeps alpha 0.
        Bitmap negative = BitmapEffectUtils.getBitmapEffect(context, photo, 7);
        assertEquals(Color.CYAN, negative.getPixel(5, 5));
        assertEquals(Color.YELLOW, negative.getPixel(35, 5));
        assertEquals(0, Color.alpha(negative.getPixel(0, 0)));

        // Id 1 turns a red pixel into equal red, green and blue channels, that is, grey.
        int gray = BitmapEffectUtils.getBitmapEffect(context, photo, 1).getPixel(5, 5);
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));

        // 0 (original) and 8 (the colour effect, which needs toColor) leave the photo as it is
        assertSame(photo, BitmapEffectUtils.getBitmapEffect(context, photo, 0));
        assertSame(photo, BitmapEffectUtils.getBitmapEffect(context, photo, 8));
    }

    @Test
    public void blurMixesTheEdgeAndSharpenKeepsFlatAreas() {
        Bitmap photo = photo();
        // With radius 10, x=20 is the first blue column, so red from the left half must be pulled
        // in and both channels end above 60.
        int edge = BitmapEffectUtils.toBlur(context, photo, 10).getPixel(20, 10);
        assertTrue(Color.red(edge) > 60 && Color.blue(edge) > 60);
        Bitmap sharp = BitmapEffectUtils.toSharpen(photo);
        // Sharpening a pixel whose neighbours all share its colour leaves it exactly as it was.
        assertEquals(Color.RED, sharp.getPixel(10, 10));
        assertEquals(Color.BLUE, sharp.getPixel(30, 10));

        // A half-opaque green (alpha 128) over red leaves both red and green above 100, so the
        // tint is blended with the photo and does not replace it.
        int tinted = BitmapEffectUtils.toColor(photo, Color.argb(128, 0, 255, 0)).getPixel(5, 5);
        assertTrue(Color.green(tinted) > 100 && Color.red(tinted) > 100);
        // Even a fully opaque tint leaves the transparent corner at alpha 0.
        assertEquals(0, Color.alpha(BitmapEffectUtils.toColor(photo, Color.GREEN).getPixel(0, 0)));
    }
}
