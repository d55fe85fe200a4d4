/*
 * Taps the ExoPlayer audio chain for spectrum data. queueInput folds each interleaved frame into
 * one mono sample in a ring and calls fft every HOP frames. fft windows the ring oldest-first and
 * hands magnitudes and RMS to the listener. onFlush clears the ring so a seek starts fresh.
 */
package com.drasazo.vivuvideo.visualizer.processor

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.BaseAudioProcessor

import org.apache.commons.math3.transform.DftNormalization
import org.apache.commons.math3.transform.FastFourierTransformer
import org.apache.commons.math3.transform.TransformType

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Passes 16-bit PCM through unchanged. Every HOP frames it takes the last FFT_SIZE frames, mixed
 * to mono, through a Hann window and an FFT, and reports the bin magnitudes (a full-scale sine
 * gives about 1) and the window's RMS (0..1) to the listener, on the playback thread.
 */
class FFTAudioProcessor : BaseAudioProcessor() {

    interface FFTListener {
        fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray, rms: Float)
    }

    var listener: FFTListener? = null

    private val ring = DoubleArray(FFT_SIZE)
    private var ringPos = 0
    private var sinceFft = 0
    private val hann = DoubleArray(FFT_SIZE) { 0.5 - 0.5 * cos(2 * PI * it / (FFT_SIZE - 1)) }
    private val transformer = FastFourierTransformer(DftNormalization.STANDARD)

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        // queueInput reads shorts, so any other encoding is turned away here by throwing.
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
        }
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        // Reading a duplicate leaves inputBuffer's position in place for the copy at the end.
        val pcm = inputBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        val channels = inputAudioFormat.channelCount
        while (pcm.remaining() >= 2 * channels) {
            var sum = 0.0
            repeat(channels) { sum += pcm.short }
            // Averaging the channels and dividing by 32768 keeps samples in -1..1; a stereo frame
            // of (16384, -16384) gives 0.
            ring[ringPos] = sum / channels / 32768.0
            ringPos = (ringPos + 1) % FFT_SIZE
            // With HOP half of FFT_SIZE the windows overlap by half; at 44.1 kHz a spectrum comes
            // about every 46 ms.
            if (++sinceFft >= HOP) {
                sinceFft = 0
                fft()
            }
        }
        // Copies the input to the output unchanged and consumes inputBuffer, so the chain sees it
        // as read.
        replaceOutputBuffer(inputBuffer.remaining()).put(inputBuffer).flip()
    }

    private fun fft() {
        // With no listener the transform is skipped, but the ring still fills.
        val listener = listener ?: return
        var square = 0.0
        val windowed = DoubleArray(FFT_SIZE) {
            // Starting at ringPos reads the oldest sample first, so the window is in time order.
            val s = ring[(ringPos + it) % FFT_SIZE]
            square += s * s
            s * hann[it]
        }
        val bins = transformer.transform(windowed, TransformType.FORWARD)
        // Keeps the 2049 bins from 0 Hz up to Nyquist; dividing by FFT_SIZE / 4 undoes the Hann
        // window's 0.5 average gain and a real sine's split into two halves of FFT_SIZE / 2.
        val magnitudes = FloatArray(FFT_SIZE / 2 + 1) { (bins[it].abs() / (FFT_SIZE / 4)).toFloat() }
        listener.onFFTReady(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, magnitudes,
            sqrt(square / FFT_SIZE).toFloat())
    }

    override fun onFlush() {
        ring.fill(0.0)
        ringPos = 0
        sinceFft = 0
    }

    companion object {
        const val FFT_SIZE = 4096
        const val HOP = 2048
    }
}
