/*
 * Checks that the Move, AbsoluteMove, Scale and Rotate wrappers shift, stretch or turn what a
 * painter draws. Each wrapper goes round a fresh square painter, which is rendered on a 300 by 300
 * black frame through VisualizerViewTest. The bounding box of its non-black pixels is then
 * compared with the box of an unwrapped square. Every render reads the same helper, so the
 * spectrum is the same each time and only the wrapper differs.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.painters.fft.FftSquareLine;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.drasazo.vivuvideo.visualizer.views.VisualizerViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoveScaleRotateTest {

    /**
     * Builds a new painter for each render. Butt caps stop each stroke exactly at its line ends,
     * so the caps do not widen the measured box.
     */
    private static Painter square() {
        FftSquareLine square = new FftSquareLine();
        square.getPaint().setStrokeCap(Paint.Cap.BUTT);
        return square;
    }

    /** Bounds of the pixels the painter draws from a tone. */
    private static Rect drawn(VisualizerHelper helper, Painter painter) {
        Bitmap bitmap = VisualizerViewTest.render(helper, List.of(painter));
        // The box starts inverted, which counts as empty, so the first non-black pixel's union
        // replaces it outright. If nothing is drawn, the box stays inverted and its width and
        // height are negative.
        Rect bounds = new Rect(bitmap.getWidth(), bitmap.getHeight(), -1, -1);
        // Scans every pixel and widens the box by a one-pixel rectangle for each one that is not
        // opaque black.
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) != Color.BLACK) bounds.union(x, y, x + 1, y + 1);
        return bounds;
    }

    @Test
    public void movingScalingAndRotatingShiftTheDrawnPixels() throws Exception {
        VisualizerHelper helper = VisualizerViewTest.heard(.5);
        Rect plain = drawn(helper, square());
        // the bars stand out sideways from the square's left and right edges
        assertTrue(plain.width() > plain.height());

        // The offsets are fractions of the 300-pixel frame: 0.2 × 300 = 60 pixels right, and -0.1
        // × 300 = -30, that is 30 pixels up. One pixel of rounding is allowed.
        Rect moved = drawn(helper, new Move(List.of(square()), .2f, -.1f));
        assertEquals(plain.centerX() + 60, moved.centerX(), 1);
        assertEquals(plain.centerY() - 30, moved.centerY(), 1);

        Rect absolute = drawn(helper, new AbsoluteMove(List.of(square()), 90f, 0f));
        assertEquals(plain.centerX() + 30, absolute.centerX(), 1);

        Rect scaled = drawn(helper, new Scale(List.of(square()), 1.5f, 1.5f, .5f, .5f));
        // Scaling by 1.5 about the middle must stretch the width by the same factor, within three
        // pixels.
        assertEquals(plain.width() * 1.5, scaled.width(), 3);

        // Turning by the 90 passed here about the middle swaps the box's width and height, within
        // two pixels.
        Rect turned = drawn(helper, new Rotate(square(), 0f, 90f, 0f, .5f, .5f));
        assertEquals(plain.width(), turned.height(), 2);
        assertEquals(plain.height(), turned.width(), 2);
    }
}
