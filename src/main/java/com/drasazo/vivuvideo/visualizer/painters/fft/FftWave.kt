package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * A smooth wave through the bar tips across the width, on a baseline through the canvas centre.
 * FILL closes it along the baseline ("ab": along its mirrored lower edge), STROKE draws the open
 * line.
 */
open class FftWave : AbstractLine() {

    //fraction of the width the wave spans
    var lengthRatio: Float = 1f

    //degrees about the canvas centre
    var rotation: Float = 0f

    private val path = Path()

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        beginGradient(canvas)
        rotateHelper(canvas, rotation, .5f, .5f) { drawWave(canvas, adaptPaint, 1f) }
        drawGradient(canvas)
    }

    //draws the wave with its tips scaled by k
    internal fun drawWave(canvas: Canvas, paint: Paint, k: Float) {
        val length = width * lengthRatio
        val fill = paint.style != Paint.Style.STROKE
        drawHelper(canvas, side, .5f, .5f, {
            path.reset()
            if (fill) path.moveTo(-length / 2, 0f)
            tips(k, 1f, true)
            if (fill) path.lineTo(length / 2, 0f)
            canvas.drawPath(path, paint)
        }, if (!fill) null else ({
            path.reset()
            tips(k, 1f, true)
            tips(k, -1f, false)
            path.close()
            canvas.drawPath(path, paint)
        }))
    }

    // Adds the tips on the side sign (1 up, -1 down), joined by quadratic curves through the
    // midpoints, left to right when forward.
    private fun tips(k: Float, sign: Float, forward: Boolean) {
        val length = width * lengthRatio
        val base = Utils.on(baseHeight, width)
        var px = 0f
        var py = 0f
        for (j in 0..num) {
            val i = if (forward) j else num - j
            val x = length * i / num - length / 2
            val y = -sign * (base + (ampAt(i) ?: 0f) * k)
            if (j > 0) path.quadTo(px, py, (px + x) / 2, (py + y) / 2)
            else if (path.isEmpty) path.moveTo(x, y)
            else path.lineTo(x, y)
            px = x
            py = y
        }
        path.lineTo(px, py)
    }
}
