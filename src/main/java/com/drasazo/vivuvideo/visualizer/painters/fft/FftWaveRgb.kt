package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * FftWave drawn three times, red, green and blue, added in a layer of its own: the tips are
 * scaled 1.1, 1 and .9, so where the waves overlap they add up to white.
 */
class FftWaveRgb : FftWave() {

    private val rgbPaint = Paint()

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val layer = canvas.saveLayer(null, null)
        rotateHelper(canvas, rotation, .5f, .5f) {
            RGB.forEachIndexed { n, color ->
                drawWave(canvas, rgbPaint(rgbPaint, adaptPaint, color), 1.1f - .1f * n)
            }
        }
        canvas.restoreToCount(layer)
    }
}

internal val RGB = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

//the paint in the colour, added to what is below it
internal fun rgbPaint(rgbPaint: Paint, paint: Paint, color: Int): Paint = rgbPaint.apply {
    set(paint)
    this.color = color
    xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
}
