package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

import kotlin.math.max

/**
 * num bars across the width, centred, standing on a baseline through the canvas centre.
 */
class FftLine(
    // 1 draws dots, 2 lines, 3 outlined bars, 4 lines cut into segments
    var fftType: Int = 2
) : AbstractLine() {

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val slot = width / num
        val base = Utils.on(baseHeight, width)
        // A bar of type 3 fills three quarters of its slot, outline included.
        val half = max(0f, slot * .375f - if (adaptPaint.style == Paint.Style.FILL) 0f else adaptPaint.strokeWidth / 2)
        beginGradient(canvas)
        drawHelper(canvas, side, .5f, .5f, {
            // The grid clears stripes, so each pass is cut in a layer of its own.
            val layer = if (fftType == 4) canvas.saveLayer(null, null) else -1
            for (i in 0 until num) {
                val amp = ampAt(i) ?: continue
                val x = (i + .5f) * slot - width / 2
                when (fftType) {
                    1 -> canvas.drawPoint(x, -base - amp, adaptPaint)
                    3 -> canvas.drawRect(x - half, -base - amp, x + half, -base, adaptPaint)
                    else -> canvas.drawLine(x, -base, x, -base - amp, adaptPaint)
                }
            }
            if (layer >= 0) {
                translateHelper(canvas, -canvas.width / 2f, 0f) { canvas.drawGrid() }
                canvas.restoreToCount(layer)
            }
        })
        drawGradient(canvas)
    }
}

/**
 * The px height at x (0..num) of the interpolated fft, at least 0, or null where the point is
 * dropped (mirror padding).
 */
internal fun AbstractLine.ampAt(x: Int): Float? {
    val amp = Utils.on(psf.value(x.toDouble()).toFloat(), width)
    return if (amp < invalidRange) null else max(amp, 0f)
}
