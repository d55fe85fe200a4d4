package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

import kotlin.math.PI
import kotlin.math.max

/**
 * A closed wave of num points, joined straight, around a ring of radius radiusR * width / 2 about
 * the canvas centre, the first point on the +x axis. "a" puts the tips outside the ring (plus
 * baseHeight), "b" inside it and "ab" both; FILL fills the shape, or for "b" and "ab" the band
 * between ring and tips. With ampR 0 it is a circle, or a polygon for a small num.
 */
open class FftCircleWave(
    var radiusR: Float = .3f,
    ampR: Float = 1f
) : AbstractLine(ampR = ampR) {

    private val path = Path().apply { fillType = Path.FillType.EVEN_ODD }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        beginGradient(canvas)
        drawWave(canvas, adaptPaint, 0f)
        drawGradient(canvas)
    }

    //draws the wave about a ring grown by offset px
    internal fun drawWave(canvas: Canvas, paint: Paint, offset: Float) {
        val r = radiusR * width / 2 + offset
        val base = Utils.on(baseHeight, width)
        path.reset()
        if ('a' in side) ring(r + base, 1f)
        if ('b' in side) ring(r - base, -1f)
        if (side == "b" && paint.style != Paint.Style.STROKE) ring(r, 0f)
        translateHelper(canvas, canvas.width / 2f, canvas.height / 2f) { canvas.drawPath(path, paint) }
    }

    private fun ring(r: Float, sign: Float) {
        for (i in 0 until num) {
            val p = toCartesian(max(0f, r + sign * (ampAt(i) ?: 0f)), (2 * PI * i / num).toFloat())
            if (i == 0) path.moveTo(p[0], p[1]) else path.lineTo(p[0], p[1])
        }
        path.close()
    }
}
