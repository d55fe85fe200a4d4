package com.drasazo.vivuvideo.visualizer.painters

import android.graphics.Canvas
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import com.drasazo.vivuvideo.visualizer.utils.fps

import org.apache.commons.math3.analysis.interpolation.AkimaSplineInterpolator
import org.apache.commons.math3.analysis.interpolation.LinearInterpolator
import org.apache.commons.math3.analysis.interpolation.SplineInterpolator
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

abstract class Painter {

    abstract var paint: Paint

    //computes the frame's data from the fft, without drawing
    abstract fun calc(canvas: Canvas, helper: VisualizerHelper)

    //draws what calc prepared
    abstract fun draw(canvas: Canvas, helper: VisualizerHelper)

    /**
     * Smoothed value of one fft point: it jumps up at once and falls back with a speed that grows
     * by a quarter of compen each frame, up to compen per frame at 60 fps.
     */
    class FftModel(var value: Float = 0f, var velocity: Float = 0f, var compen: Float = 5f) {

        //false for mirror padding, which interpolateFft turns into a dropped point
        var valid: Boolean = true

        fun update(target: Float) {
            val k = 60f / fps
            if (target >= value) {
                value = target
                velocity = 0f
            } else {
                velocity = min(velocity + compen * .25f * k, compen * k)
                value = max(target, value - velocity)
            }
        }

        fun updateCompen(compen: Float) {
            this.compen = compen
        }
    }

    /**
     * Returns [side margin] + A + [middle padding] + B + [side margin]. Mode 2 puts the fft then
     * its reverse (lows at both outer edges), mode 1 the reverse then the fft (lows in the
     * middle); reverse swaps the halves. The middle padding is 4/5 of the band, e.g. 8 for 10.
     */
    fun getMirrorFft(fft: DoubleArray, mirrorMode: Int = 1, reverse: Boolean = false, num: Int,
                     shouldMiddleMargin: Boolean = false, shouldSideMargin: Boolean = false): DoubleArray {
        var a = if (mirrorMode == 2) fft else fft.reversedArray()
        var b = a.reversedArray()
        if (reverse) a = b.also { b = a }
        val middle = if (shouldMiddleMargin) DoubleArray(max(1, fft.size * 4 / 5)) else DoubleArray(0)
        return getMarginFft(a + middle + b, num, shouldSideMargin)
    }

    //pads one zero at both ends when shouldSideMargin
    fun getMarginFft(fft: DoubleArray, num: Int, shouldSideMargin: Boolean): DoubleArray =
        if (shouldSideMargin) doubleArrayOf(0.0) + fft + doubleArrayOf(0.0) else fft

    /**
     * Spreads the points evenly over 0..num, so psf.value(x) is defined for x in 0..num. Invalid
     * points get INVALID_VALUE. "sp" is a cubic spline, "ak" an Akima spline, anything else is
     * linear; too few points are padded with the last one.
     */
    fun interpolateFft(points: Array<FftModel>, num: Int, interpolator: String): PolynomialSplineFunction {
        val minSize = when (interpolator) { "sp" -> 3; "ak" -> 5; else -> 2 }
        val n = max(points.size, minSize)
        val x = DoubleArray(n) { it.toDouble() * num / (n - 1) }
        x[n - 1] = num.toDouble()
        val y = DoubleArray(n) {
            val p = points.getOrNull(min(it, points.lastIndex))
            if (p == null) 0.0 else if (p.valid) p.value.toDouble() else INVALID_VALUE
        }
        return when (interpolator) {
            "sp" -> SplineInterpolator().interpolate(x, y)
            "ak" -> AkimaSplineInterpolator().interpolate(x, y)
            else -> LinearInterpolator().interpolate(x, y)
        }
    }

    /**
     * Moves the origin to (w * xR, h * yR) and draws "up" (towards -y). "b" draws flipped
     * downwards; "ab" draws drawAB when given, else drawA both ways.
     */
    fun drawHelper(canvas: Canvas, side: String, xR: Float, yR: Float,
                   drawA: () -> Unit, drawAB: (() -> Unit)? = null) {
        canvas.save()
        canvas.translate(canvas.width * xR, canvas.height * yR)
        when (side) {
            "b" -> {
                canvas.scale(1f, -1f)
                drawA()
            }
            "ab" -> if (drawAB != null) drawAB() else {
                drawA()
                canvas.scale(1f, -1f)
                drawA()
            }
            else -> drawA()
        }
        canvas.restore()
    }

    /**
     * Particle layouts: "b" flips vertically and "m" horizontally about the canvas centre; "dia" and
     * "dib" turn the layout by -45/45 degrees about the centre and grow it by ratio; "dma" and
     * "dmb" draw that diagonal twice, the second mirrored.
     */
    fun drawHelper(canvas: Canvas, ratio: Float, direction: String, xR: Float, yR: Float, draw: () -> Unit) {
        val cx = canvas.width / 2f
        val cy = canvas.height / 2f
        canvas.save()
        canvas.translate(canvas.width * xR, canvas.height * yR)
        when (direction) {
            "b" -> canvas.scale(1f, -1f, cx, cy)
            "m" -> canvas.scale(-1f, 1f, cx, cy)
            "dia", "dib", "dma", "dmb" -> {
                canvas.rotate(if (direction == "dia" || direction == "dma") -45f else 45f, cx, cy)
                canvas.scale(ratio, ratio, cx, cy)
            }
        }
        draw()
        if (direction == "dma" || direction == "dmb") rawScaleHelper(canvas, -1f, 1f, cx, cy, draw)
        canvas.restore()
    }

    fun translateHelper(canvas: Canvas, x: Float, y: Float, draw: () -> Unit) {
        canvas.save()
        canvas.translate(x, y)
        draw()
        canvas.restore()
    }

    fun rawScaleHelper(canvas: Canvas, sx: Float, sy: Float, px: Float, py: Float, draw: () -> Unit) {
        canvas.save()
        canvas.scale(sx, sy, px, py)
        draw()
        canvas.restore()
    }

    //scales about (w * xR, h * yR)
    fun scaleHelper(canvas: Canvas, sx: Float, sy: Float, xR: Float, yR: Float, draw: () -> Unit) =
        rawScaleHelper(canvas, sx, sy, canvas.width * xR, canvas.height * yR, draw)

    //rotates by degrees about (w * xR, h * yR)
    fun rotateHelper(canvas: Canvas, degrees: Float, xR: Float, yR: Float, draw: () -> Unit) {
        canvas.save()
        canvas.rotate(degrees, canvas.width * xR, canvas.height * yR)
        draw()
        canvas.restore()
    }

    //theta in radians
    fun toCartesian(radius: Float, theta: Float): FloatArray =
        floatArrayOf(radius * cos(theta), radius * sin(theta))

    companion object {
        const val INVALID_VALUE = -100.0
    }
}
