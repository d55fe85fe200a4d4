package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * FftCircleWave drawn three times, red, green and blue, added in a layer of its own, the rings
 * waveDistance design units apart, so where they overlap they add up to white.
 */
class FftCircleWaveRgb : FftCircleWave() {

    var waveDistance: Float = 1.5f

    private val rgbPaint = Paint()

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val layer = canvas.saveLayer(null, null)
        RGB.forEachIndexed { n, color ->
            drawWave(canvas, rgbPaint(rgbPaint, adaptPaint, color), (n - 1) * Utils.on(waveDistance, width))
        }
        canvas.restoreToCount(layer)
    }
}
