/*
 * Tests the maker's Spectrum picker on VideoMakerFixture. It opens the picker while music plays,
 * turns to the second page with the "more" arrow and draws a live cell from a fed 100 Hz tone.
 * Picking style 33 must store position 32, close the picker and make the preview match a reference
 * VisualizerView built from ListSpectrum with the same tone. Silence must change the frame, and
 * "no use" must store 40 and paint nothing.
 */
package com.quadevio.cliplizer.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessor;
import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessorTest;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.MakerFixture;
import com.quadevio.cliplizer.dialog.VideoMakerFixture;
import com.quadevio.cliplizer.list.ListSpectrum;
import com.quadevio.cliplizer.list.ListSpectrumInfo;
import com.quadevio.cliplizer.model.MediaPlayer;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The maker's Spectrum button (job M2): the picker's 40 live styles and "no use". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogSpectrumPickerTest {

    @Test
    public void aPickedStyleIsDrawnInThePreview() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture();
        // a picker closed before its cells are made drops them
        MakerFixture.openAndCloseAtOnce(maker.dialog.findViewById(R.id.ib_spectrum), maker.fragment.getChildFragmentManager(), "DialogSpectrumPicker");

        MediaPlayer audio = MediaPlayer.getInstance(maker.activity);
        // Play is pressed first so the picker opens on playing music.
        maker.dialog.findViewById(R.id.iv_play).performClick();
        DialogSpectrumPicker picker = maker.openPicker();
        assertTrue(audio.isPlaying()); // the Spectrum button starts the music first

        // the "more" arrow turns to the second page, which the next opening remembers
        picker.requireDialog().findViewById(R.id.iv_more).performClick();
        VideoMakerFixture.idle(5);
        assertFalse(CliplizerVariable.firstPageSpectrum);
        // layout_10 is visible only on the second page, where cell 33 sits.
        assertEquals(View.VISIBLE, picker.requireDialog().findViewById(R.id.layout_10).getVisibility());
        VisualizerView cell = VideoMakerFixture.cell(picker, 33);
        // The tone is fed before drawing so the cell has spectrum data and paints some pixels.
        maker.hear(.5);
        Bitmap mini = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(mini));
        assertTrue(VideoMakerFixture.painted(mini) > 0);

        cell.performClick();
        VideoMakerFixture.idle(5);
        // Positions count from zero, so style 33 is stored as 32.
        assertEquals(32, CliplizerVariable.spectrumPosition);
        assertNull(maker.fragment.getChildFragmentManager().findFragmentByTag("DialogSpectrumPicker"));
        // the preview draws style 33 from the music's spectrum, its FFT listener given back
        maker.hear(.5);
        Bitmap drawn = maker.frame();
        // The reference gets its own FFT processor fed the same 100 Hz tone at 0.5, so it should
        // match the preview only if the preview reads the music's spectrum.
        VisualizerHelper tone = new VisualizerHelper(new FFTAudioProcessor());
        FFTAudioProcessorTest.play(tone.getFftAudioProcessor(), 100, .5);
        VisualizerView expected = new VisualizerView(maker.activity);
        // Any 8x8 bitmap is enough for ListSpectrum's image arguments in this check.
        Bitmap any = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        expected.setPainterList(tone, new ListSpectrum().getListSpectrum(ListSpectrumInfo.getListSpectrumInfoDefault(), any, any, any, any, any, true).get(32));
        // sameAs also compares sizes, and the reference is drawn square at the frame's width, so
        // this also holds the preview square.
        assertTrue(drawn.sameAs(draw(expected, drawn.getWidth())));
        maker.hear(0);
        // A different frame after silence shows the preview follows the audio rather than a fixed
        // picture.
        assertFalse(drawn.sameAs(maker.frame()));

        // opened again on the second page; "no use" (40) leaves the preview empty
        picker = maker.openPicker();
        // layout_1 stays hidden because the picker reopens on the remembered second page.
        assertEquals(View.GONE, picker.requireDialog().findViewById(R.id.layout_1).getVisibility());
        picker.requireDialog().findViewById(R.id.iv_no_use).performClick();
        VideoMakerFixture.idle(5);
        assertEquals(40, CliplizerVariable.spectrumPosition);
        maker.hear(.5);
        // Style 40 paints no pixel even while the tone plays.
        assertEquals(0, VideoMakerFixture.painted(maker.frame()));
    }

    /**
     * Measures and lays out a detached view at exactly size by size so it has bounds, then draws
     * it onto a transparent bitmap of that size.
     */
    private static Bitmap draw(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
