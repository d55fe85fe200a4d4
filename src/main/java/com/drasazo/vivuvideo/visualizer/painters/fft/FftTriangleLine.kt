package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * num bars along the sides of a triangle of size width * radiusR centred on the canvas, reaching
 * outwards ("a"), inwards ("b") or both ("ab"); the excluded side gets none.
 */
class FftTriangleLine(
    var radiusR: Float = .3f,

    // 1 draws points at the tips, anything else lines
    var fftType: Int = 2
) : AbstractLine() {

    var sideExclusion: SideExclusion = SideExclusion.NONE
    var triangleType: TriangleType = TriangleType.EQUILATERAL

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val items = Triangle(width * radiusR, triangleType, sideExclusion, num).items
        val base = Utils.on(baseHeight, width)
        beginGradient(canvas)
        translateHelper(canvas, canvas.width / 2f, canvas.height / 2f) {
            items.forEachIndexed { i, (x, y, nx, ny) ->
                val amp = ampAt(i) ?: return@forEachIndexed
                val outer = base + if ('a' in side) amp else 0f
                val inner = base - if ('b' in side) amp else 0f
                if (fftType == 1) {
                    if ('a' in side) canvas.drawPoint(x + nx * outer, y + ny * outer, adaptPaint)
                    if ('b' in side) canvas.drawPoint(x + nx * inner, y + ny * inner, adaptPaint)
                } else canvas.drawLine(x + nx * inner, y + ny * inner, x + nx * outer, y + ny * outer, adaptPaint)
            }
        }
        drawGradient(canvas)
    }
}
