package com.drasazo.vivuvideo.visualizer.utils

import android.graphics.RectF

import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessor

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps the latest spectrum of the processor it listens to. Reads are pure, so one helper can
 * serve many views.
 */
class VisualizerHelper(val fftAudioProcessor: FFTAudioProcessor?) : FFTAudioProcessor.FFTListener {

    private class Frame(val sampleRateHz: Int, val spectrum: DoubleArray, val rms: Float)

    //swapped whole by the audio thread, read by the UI thread
    @Volatile
    private var frame = emptyFrame()

    private var listener: (() -> Unit)? = null

    init {
        fftAudioProcessor?.listener = this
    }

    /**
     * Display values (dB above -90 dBFS, at least 0) of the bins from startHz to endHz; at least
     * one bin.
     */
    fun getFftRange(startHz: Int, endHz: Int): DoubleArray {
        val f = frame
        val last = f.spectrum.lastIndex
        val hzPerBin = f.sampleRateHz.toDouble() / FFTAudioProcessor.FFT_SIZE
        val from = min(ceil(startHz / hzPerBin).toInt(), last)
        val to = min(max(floor(endHz / hzPerBin).toInt(), from), last)
        return f.spectrum.copyOfRange(from, to + 1)
    }

    //0..10
    fun getRms(): Float = frame.rms

    fun isCanvasRectReady(): Boolean = rect?.isEmpty == false

    fun reset() {
        frame = emptyFrame()
    }

    //called from the audio thread after each new spectrum
    fun onFftReadyListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    override fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray, rms: Float) {
        val spectrum = DoubleArray(fft.size) {
            if (fft[it] > 0f) max(0.0, 20 * log10(fft[it].toDouble()) + 90) else 0.0
        }
        frame = Frame(sampleRateHz, spectrum, min(rms * 10f, 10f))
        listener?.invoke()
    }

    private fun emptyFrame() = Frame(44100, DoubleArray(FFTAudioProcessor.FFT_SIZE / 2 + 1), 0f)

    companion object {
        private var rect: RectF? = null

        @JvmStatic
        fun setCanvasRectF(rectF: RectF) {
            rect = rectF
        }
    }
}
