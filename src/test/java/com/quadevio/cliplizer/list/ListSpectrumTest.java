package com.quadevio.cliplizer.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessor;
import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessorTest;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.drasazo.vivuvideo.visualizer.views.VisualizerViewTest;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.util.BitmapUtils;
import androidx.core.graphics.PathParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Each style of ListSpectrum drawn from one tone's spectrum and from silence, centre bitmaps made as the maker makes them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListSpectrumTest {

    @Test
    public void theFortyStylesDrawTheToneAndNoUseDrawsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap square = com.ixvovik.util.BitmapUtils.createBitmapSquare(BitmapUtils.getAudioImage(context));
        Bitmap circle = com.ixvovik.util.BitmapUtils.createBitmapCircle(square);
        Bitmap disc = com.ixvovik.util.BitmapUtils.decodeResource(context, R.drawable.disc_spectrum);
        Bitmap triangle = BitmapUtils.getCroppedBitmap(square, BitmapUtils.resizePath(PathParser.createPathFromPathData("M1,21H23L12,2"), square.getWidth(), square.getHeight()));
        Bitmap reverse = BitmapUtils.getTriangleBitmap(square);
        // a 100 Hz tone: inside the 60-115 Hz band that Beat follows
        VisualizerHelper tone = new VisualizerHelper(new FFTAudioProcessor()), silence = VisualizerViewTest.heard(0);
        FFTAudioProcessorTest.play(tone.getFftAudioProcessor(), 100, .5);
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.BLACK);
        for (int i = 0; i <= 40; i++) {
            // painters keep state between frames, so each drawing gets a list of its own
            List<Painter> heard = new ListSpectrum().getListSpectrum(ListSpectrumInfo.getListSpectrumInfoDefault(), square, circle, disc, triangle, reverse, true).get(i);
            List<Painter> quiet = new ListSpectrum().getListSpectrum(ListSpectrumInfo.getListSpectrumInfoDefault(), square, circle, disc, triangle, reverse, true).get(i);
            Bitmap drawn = VisualizerViewTest.render(tone, heard);
            Bitmap still = VisualizerViewTest.render(silence, quiet);
            if (i < 40) {
                assertFalse("style " + i + " draws", drawn.sameAs(blank));
                // 25 is the disc alone: its rings have amplitude 0 and its beat is 0, so sound does not move it
                assertEquals("style " + i + " differs from silence", i == 25, drawn.sameAs(still));
            } else {
                assertTrue("no use draws nothing", drawn.sameAs(blank) && still.sameAs(blank));
            }
        }
    }
}
