package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * An analog signal: one line across the width whose points swing up and down about a baseline
 * through the canvas centre, as far as the fft reaches.
 */
class FftAnalog : AbstractLine() {

    private val path = Path()

    init {
        paint.style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val base = Utils.on(baseHeight, width)
        path.reset()
        for (i in 0..num) {
            val x = width * i / num - width / 2
            val y = (if (i % 2 == 0) -1 else 1) * (base + (ampAt(i) ?: 0f))
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        beginGradient(canvas)
        drawHelper(canvas, side, .5f, .5f, { canvas.drawPath(path, adaptPaint) })
        drawGradient(canvas)
    }
}
