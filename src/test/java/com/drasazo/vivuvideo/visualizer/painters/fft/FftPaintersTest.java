/*
 * Renders every fft painter, and every list of painters from Preset's nested groups, into a
 * 240x240 bitmap. It renders each one twice, once from a helper fed a synthetic chord and once
 * from a helper with no processor, and requires the two results to differ. chord() runs the audio
 * through FFTAudioProcessor. render() draws on one canvas in list order, calling calc then draw
 * for each painter. painted() counts the pixels with non-zero alpha in a band of rows, and the
 * shape test uses these counts to check where drawing lands.
 */
package com.drasazo.vivuvideo.visualizer.painters.fft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessor;
import com.drasazo.vivuvideo.visualizer.utils.Preset;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Draws the fft painters and Preset's presets into bitmaps from the spectrum of a PCM chord fed through
 * FFTAudioProcessor, and from silence.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FftPaintersTest {

    static VisualizerHelper chord() throws Exception {
        FFTAudioProcessor processor = new FFTAudioProcessor();
        VisualizerHelper helper = new VisualizerHelper(processor);
        // Mono 16-bit PCM at 44100 Hz, so each sample takes 2 bytes; this matches the buffer size
        // and the sine phase below.
        processor.configure(new AudioProcessor.AudioFormat(44100, 1, C.ENCODING_PCM_16BIT));
        processor.flush();
        ByteBuffer pcm = ByteBuffer.allocateDirect(2 * FFTAudioProcessor.FFT_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < FFTAudioProcessor.FFT_SIZE; i++) {
            double s = 0;
            // Five tones at 0.15 each sum to at most 0.75, so the sample stays within 0.75 * 32767
            // = 24575 and the short cast never wraps.
            for (double hz : new double[]{110, 250, 440, 880, 1500}) s += .15 * Math.sin(2 * Math.PI * hz * i / 44100);
            pcm.putShort((short) (s * 32767));
        }
        // Flip resets the position to 0 and sets the limit to FFT_SIZE samples, so queueInput sees
        // the whole block.
        pcm.flip();
        processor.queueInput(pcm);
        return helper;
    }

    static Bitmap render(Painter painter, VisualizerHelper helper) {
        return render(List.of(painter), helper);
    }

    //as VisualizerView draws a list
    static Bitmap render(List<Painter> painters, VisualizerHelper helper) {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Painter painter : painters) {
            // calc runs before draw for each painter, on the same canvas and helper.
            painter.calc(canvas, helper);
            painter.draw(canvas, helper);
        }
        return bitmap;
    }

    static int painted(Bitmap bitmap, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++)
            for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) >>> 24 != 0) n++;
        return n;
    }

    static Map<String, Supplier<Painter>> painters() {
        // Insertion order keeps the assertion messages in a fixed order, and each supplier builds
        // a fresh painter so the chord render and the silence render never share an instance.
        Map<String, Supplier<Painter>> m = new LinkedHashMap<>();
        for (int type = 1; type <= 4; type++) {
            // Copy of the loop variable, so the lambda can capture it as effectively final.
            int t = type;
            m.put("FftLine " + t, () -> {
                FftLine p = new FftLine(t);
                p.getPaint().setStyle(Paint.Style.STROKE);
                p.setMirror(true);
                return p;
            });
        }
        m.put("FftWave", () -> { FftWave p = new FftWave(); p.setSide("ab"); return p; });
        m.put("FftWaveRgb", FftWaveRgb::new);
        m.put("FftAnalog", FftAnalog::new);
        m.put("FftCircle", () -> { FftCircle p = new FftCircle(); p.setFftType(3); p.setSide("ab"); return p; });
        m.put("FftCircleWave", () -> { FftCircleWave p = new FftCircleWave(); p.setSide("b"); return p; });
        m.put("FftCircleWaveRgb", FftCircleWaveRgb::new);
        m.put("FftCPoint", FftCPoint::new);
        m.put("FftCBar", FftCBar::new);
        m.put("FftCLine", FftCLine::new);
        m.put("FftCWave", () -> new FftCWave(.3f, 1f));
        m.put("FftSquareWave", FftSquareWave::new);
        m.put("FftTriangleLine", FftTriangleLine::new);
        m.put("FftTriangleWave", () -> {
            FftTriangleWave p = new FftTriangleWave();
            p.setTriangleType(TriangleType.RIGHT);
            p.setSideExclusion(SideExclusion.BOTTOM);
            return p;
        });
        return m;
    }

    @Test
    public void eachPainterDrawsTheSpectrum() throws Exception {
        VisualizerHelper chord = chord();
        // With a null processor, the helper feeds the painters nothing from audio.
        VisualizerHelper silence = new VisualizerHelper(null);
        for (Map.Entry<String, Supplier<Painter>> e : painters().entrySet()) {
            Bitmap drawn = render(e.getValue().get(), chord);
            assertTrue(e.getKey(), painted(drawn, 0, 240) > 0);
            // The drawing must depend on the spectrum, not just paint something.
            assertFalse(e.getKey(), drawn.sameAs(render(e.getValue().get(), silence)));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachPresetDrawsTheSpectrum() throws Exception {
        VisualizerHelper chord = chord();
        VisualizerHelper silence = new VisualizerHelper(null);
        Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.MAGENTA);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6f);
        int presets = 0;
        for (Class<?> group : Preset.class.getDeclaredClasses()) {
            // Each nested group is read through its static INSTANCE field, and its preset methods
            // are invoked on that object.
            Object instance = group.getField("INSTANCE").get(null);
            for (Method preset : group.getDeclaredMethods()) {
                // Only methods returning List are presets; synthetic members and other methods are
                // skipped.
                if (preset.isSynthetic() || preset.getReturnType() != List.class) continue;
                // bitmaps, colours, amplifications and paints
                Object[] args = Arrays.stream(preset.getParameterTypes()).map(t -> t == Bitmap.class ? icon
                        : t == int.class ? (Object) Color.CYAN : t == float.class ? (Object) 1f : paint).toArray();
                String name = group.getSimpleName() + "." + preset.getName();
                Bitmap drawn = render((List<Painter>) preset.invoke(instance, args), chord);
                assertTrue(name, painted(drawn, 0, 240) > 0);
                assertFalse(name, drawn.sameAs(render((List<Painter>) preset.invoke(instance, args), silence)));
                presets++;
            }
        }
        // Checks the total across all groups, so a preset added or removed makes the test fail.
        assertEquals(42, presets);
    }

    @Test
    public void sidesExclusionsAndFillsShapeTheDrawing() throws Exception {
        VisualizerHelper chord = chord();
        // "a" stands on the baseline through the centre, "b" hangs from it, "ab" does both
        for (String side : new String[]{"a", "b", "ab"}) {
            FftLine line = new FftLine(2);
            line.setSide(side);
            Bitmap drawn = render(line, chord);
            // The rows 118 to 122 around the centre line are left out, so the baseline itself does
            // not count. For example, "b" must leave rows 0 to 117 empty and paint in rows 122 to
            // 239.
            assertEquals(side, !side.equals("b"), painted(drawn, 0, 118) > 0);
            assertEquals(side, !side.equals("a"), painted(drawn, 122, 240) > 0);
        }
        // the segmented bars are the lines less the cleared stripes
        assertTrue(painted(render(new FftLine(4), chord), 0, 240) < painted(render(new FftLine(2), chord), 0, 240));

        // the base of the triangle ends 29 px below the centre; bars leave it downwards unless excluded
        FftTriangleLine triangle = new FftTriangleLine();
        // Row 152 is 32 px below the centre at 120, which is past the 29 px base, so any paint
        // there comes from bars leaving downwards.
        assertTrue(painted(render(triangle, chord), 152, 240) > 0);
        triangle = new FftTriangleLine();
        triangle.setSideExclusion(SideExclusion.BOTTOM);
        assertEquals(0, painted(render(triangle, chord), 152, 240));

        // a filled "a" wave covers the centre, a filled "b" wave only the band inside the ring
        FftCircleWave wave = new FftCircleWave();
        assertEquals(0xFF, render(wave, chord).getPixel(120, 120) >>> 24);
        wave = new FftCircleWave();
        wave.setSide("b");
        Bitmap band = render(wave, chord);
        assertEquals(0, band.getPixel(120, 120) >>> 24);
        // Rows 84 to 156 cover 36 px on each side of the centre, the band where the ring sits.
        assertTrue(painted(band, 84, 156) > 0);
    }
}
