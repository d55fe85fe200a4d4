package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

import kotlin.math.PI
import kotlin.math.max

/**
 * num bars around a ring of radius radiusR * width / 2 (plus baseHeight) about the canvas centre,
 * the first on the +x axis, reaching outwards ("a"), inwards ("b") or both ("ab").
 */
open class FftCircle(
    var radiusR: Float = .3f,

    // 1 draws points at the tips, 2 lines, 3 outlined bars
    var fftType: Int = 2
) : AbstractLine() {

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val r = radiusR * width / 2 + Utils.on(baseHeight, width)
        // A bar of type 3 fills three quarters of its slot on the ring, outline included.
        val half = max(0f, (PI * r / num).toFloat() * .75f -
                if (adaptPaint.style == Paint.Style.FILL) 0f else adaptPaint.strokeWidth / 2)
        beginGradient(canvas)
        translateHelper(canvas, canvas.width / 2f, canvas.height / 2f) {
            for (i in 0 until num) {
                val amp = ampAt(i) ?: continue
                val outer = if ('a' in side) r + amp else r
                val inner = if ('b' in side) max(0f, r - amp) else r
                canvas.save()
                canvas.rotate(360f * i / num)
                when (fftType) {
                    1 -> {
                        if ('a' in side) canvas.drawPoint(outer, 0f, adaptPaint)
                        if ('b' in side) canvas.drawPoint(inner, 0f, adaptPaint)
                    }
                    3 -> canvas.drawRect(inner, -half, outer, half, adaptPaint)
                    else -> canvas.drawLine(inner, 0f, outer, 0f, adaptPaint)
                }
                canvas.restore()
            }
        }
        drawGradient(canvas)
    }
}
