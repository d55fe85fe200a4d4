package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Path

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * The wave twin of FftSquareLine, on the same geometry: a path through the bar tips off the left
 * edge of a square of side width * radiusR, closed along that edge, and its copy turned about the
 * centre onto the right edge.
 */
class FftSquareWave(var radiusR: Float = .3f) : AbstractLine() {

    private val path = Path()

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val length = width * radiusR
        val part = length / num
        val littleMargin = Utils.on(8f, width)
        path.reset()
        path.moveTo(0f, 0f)
        for (i in 0 until num) path.lineTo(-(ampAt(i) ?: 0f), i * part)
        path.lineTo(0f, (num - 1) * part)
        path.close()

        beginGradient(canvas)
        drawHelper(canvas, "a", .5f, .5f, {
            translateHelper(canvas, -length / 2 - littleMargin, -length / 2 + Utils.on(5f, width)) {
                canvas.drawPath(path, adaptPaint)
                rawScaleHelper(canvas, -1f, -1f, length / 2 + littleMargin, length / 2 - Utils.on(5f, width)) {
                    canvas.drawPath(path, adaptPaint)
                }
            }
        })
        drawGradient(canvas)
    }
}
