/*
 * Feeds a generated 16-bit stereo sine wave through FFTAudioProcessor. It checks that the audio
 * comes out byte for byte unchanged while the attached VisualizerHelper receives spectrum and
 * level data. play configures, flushes, queues one buffer and drains the output, so every test
 * drives the processor in that order. The helper is read only after the buffer has gone through.
 */
package com.drasazo.vivuvideo.visualizer.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.AudioProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class FFTAudioProcessorTest {

    /** Stereo 16-bit PCM of a sine at 44.1 kHz, run through a new processor; returns the output. */
    public static byte[] play(FFTAudioProcessor processor, double hz, double amplitude) throws Exception {
        processor.configure(new AudioProcessor.AudioFormat(44100, 2, C.ENCODING_PCM_16BIT));
        processor.flush();
        // Allocates 8192 frames × 2 channels × 2 bytes = 32768 bytes, little-endian as the 16-bit
        // samples are written here.
        ByteBuffer in = ByteBuffer.allocateDirect(8192 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8192; i++) {
            // Scaling by 32767 maps amplitude 1.0 to the largest positive short, so .5 gives peaks
            // near 16383. The same sample goes to both channels.
            short s = (short) (amplitude * 32767 * Math.sin(2 * Math.PI * hz * i / 44100));
            in.putShort(s).putShort(s);
        }
        // flip sets the limit to the bytes written and the position back to 0, so queueInput sees
        // the whole buffer rather than nothing.
        in.flip();
        processor.queueInput(in);
        ByteBuffer out = processor.getOutput();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        return bytes;
    }

    @Test
    public void sinePassesUnchangedAndTheSpectrumPeaksAtItsFrequency() throws Exception {
        FFTAudioProcessor processor = new FFTAudioProcessor();
        VisualizerHelper helper = new VisualizerHelper(processor);
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        int[] calls = {0};
        helper.onFftReadyListener(() -> { calls[0]++; return null; });

        byte[] out = play(processor, 1000, .5);
        ByteBuffer expected = ByteBuffer.allocate(8192 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8192; i++) {
            short s = (short) (.5 * 32767 * Math.sin(2 * Math.PI * 1000 * i / 44100));
            expected.putShort(s).putShort(s);
        }
        assertArrayEquals(expected.array(), out);
        // The ready listener must fire once per HOP frames of input.
        assertEquals(8192 / FFTAudioProcessor.HOP, calls[0]);

        // The range 0 to 22050 Hz spans the spectrum up to half the 44100 Hz sample rate.
        double[] spectrum = helper.getFftRange(0, 22050);
        int peak = 0;
        for (int i = 0; i < spectrum.length; i++) if (spectrum[i] > spectrum[peak]) peak = i;
        // A bin index times 44100 / FFT_SIZE gives its frequency in Hz. The peak must land within
        // one bin width of the 1000 Hz tone.
        assertEquals(1000, peak * 44100.0 / FFTAudioProcessor.FFT_SIZE, 44100.0 / FFTAudioProcessor.FFT_SIZE);
        // a band away from the tone stays near silence, which the painters draw as nothing
        assertTrue(helper.getFftRange(5000, 6000)[0] < 20);

        helper.reset();
        // After reset, the stored spectrum must read exactly zero.
        assertEquals(0, helper.getFftRange(900, 1100)[0], 0);
    }

    @Test
    public void louderInputGivesLargerRms() throws Exception {
        VisualizerHelper quiet = new VisualizerHelper(new FFTAudioProcessor());
        play(quiet.getFftAudioProcessor(), 440, .1);
        VisualizerHelper loud = new VisualizerHelper(new FFTAudioProcessor());
        play(loud.getFftAudioProcessor(), 440, .6);
        assertTrue(quiet.getRms() > 0);
        // Amplitude .6 is six times .1, but the test asks only for more than three times the RMS.
        assertTrue(loud.getRms() > 3 * quiet.getRms());
    }

    @Test
    public void onlySixteenBitPcmIsAccepted() {
        // configure rejects float PCM with the library's unhandled-format exception.
        assertThrows(AudioProcessor.UnhandledAudioFormatException.class, () -> new FFTAudioProcessor()
                .configure(new AudioProcessor.AudioFormat(44100, 2, C.ENCODING_PCM_FLOAT)));
    }
}
