package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * The wave twin of FftTriangleLine, on the same triangle: a path through the bar tips outside
 * ("a"), inside ("b") or on both sides ("ab") of the triangle, starting and ending at the corners
 * of an excluded side. FILL fills the shape, or for "b" and "ab" the band between edge and tips.
 */
class FftTriangleWave : AbstractLine() {

    var radiusR: Float = .3f
    var sideExclusion: SideExclusion = SideExclusion.NONE
    var triangleType: TriangleType = TriangleType.EQUILATERAL

    private val path = Path().apply { fillType = Path.FillType.EVEN_ODD }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val triangle = Triangle(width * radiusR, triangleType, sideExclusion, num)
        val base = Utils.on(baseHeight, width)
        path.reset()
        if ('a' in side) tips(triangle, base, 1f)
        if ('b' in side) tips(triangle, base, -1f)
        if (side == "b" && adaptPaint.style != Paint.Style.STROKE) {
            triangle.corners.forEachIndexed { i, (x, y) -> if (i == 0) path.moveTo(x, y) else path.lineTo(x, y) }
            path.close()
        }
        beginGradient(canvas)
        translateHelper(canvas, canvas.width / 2f, canvas.height / 2f) { canvas.drawPath(path, adaptPaint) }
        drawGradient(canvas)
    }

    private fun tips(triangle: Triangle, base: Float, sign: Float) {
        if (triangle.isOpen) path.moveTo(triangle.start[0], triangle.start[1])
        triangle.items.forEachIndexed { i, (x, y, nx, ny) ->
            val d = base + sign * (ampAt(i) ?: 0f)
            if (i == 0 && !triangle.isOpen) path.moveTo(x + nx * d, y + ny * d) else path.lineTo(x + nx * d, y + ny * d)
        }
        if (triangle.isOpen) path.lineTo(triangle.end[0], triangle.end[1]) else path.close()
    }
}
