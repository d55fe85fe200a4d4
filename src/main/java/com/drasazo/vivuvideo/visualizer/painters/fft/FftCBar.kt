package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Paint

/**
 * Radial bars around the ring, as thick as the stroke width, with square ends.
 */
class FftCBar : FftCircle(fftType = 2) {
    init {
        paint.strokeCap = Paint.Cap.BUTT
    }
}
