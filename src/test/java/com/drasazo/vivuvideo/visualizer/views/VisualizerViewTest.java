/*
 * Supplies the shared rendering fixtures for the visualizer tests. It also checks that a tone
 * lights pixels while silence leaves only the background. heard pushes a 200 Hz tone through a new
 * processor so that its helper holds that spectrum. render lays a VisualizerView out at exactly
 * 300 by 300 on black and draws one frame into a bitmap. litPixels counts the pixels that differ
 * from opaque black.
 */
package com.drasazo.vivuvideo.visualizer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.painters.fft.FftPoly;
import com.drasazo.vivuvideo.visualizer.painters.fft.FftSquareLine;
import com.drasazo.vivuvideo.visualizer.painters.modifier.Beat;
import com.drasazo.vivuvideo.visualizer.painters.modifier.Compose;
import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessor;
import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessorTest;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualizerViewTest {

    /** A helper that has heard a 200 Hz tone at the given amplitude (0: silence). */
    public static VisualizerHelper heard(double amplitude) throws Exception {
        VisualizerHelper helper = new VisualizerHelper(new FFTAudioProcessor());
        // Amplitude 0 makes every sample zero, which is the silence case the test relies on.
        FFTAudioProcessorTest.play(helper.getFftAudioProcessor(), 200, amplitude);
        return helper;
    }

    /** One frame of a 300x300 VisualizerView on black. */
    public static Bitmap render(VisualizerHelper helper, List<Painter> painters) {
        VisualizerView view = new VisualizerView(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.BLACK);
        view.setPainterList(helper, painters);
        // Measuring and laying out before draw gives the view, and so its painters, a 300 by 300
        // area to paint into.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int litPixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int lit = 0;
        // Any pixel other than opaque black counts, including partly covered edge pixels.
        for (int p : pixels) if (p != Color.BLACK) lit++;
        return lit;
    }

    static List<Painter> painters() {
        FftSquareLine square = new FftSquareLine();
        square.getPaint().setStrokeCap(Paint.Cap.BUTT);
        FftPoly poly = new FftPoly();
        // FILL makes the polygon cover its interior rather than only its outline, giving more lit
        // pixels when it draws.
        poly.getPaint().setStyle(Paint.Style.FILL);
        // Compose draws the square line and the Beat-wrapped polygon into the same frame.
        return List.of(new Compose(square, new Beat(List.of(poly), 60, 115, 1f, .5f, .5f)));
    }

    @Test
    public void toneDrawsPixelsAndSilenceOnlyTheBackground() throws Exception {
        assertTrue(litPixels(render(heard(.5), painters())) > 100);
        // Silence must leave not a single pixel lit, so every painter in the list has to draw
        // nothing at zero level.
        assertEquals(0, litPixels(render(heard(0), painters())));
    }
}
