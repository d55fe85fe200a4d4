/*
 * Draws an interpolated FFT spectrum as a row of num slices, each a four-sided shape with a sloped
 * top. calc must run before draw. It fetches the bins for startHz..endHz and can mirror them. It
 * scales them by ampR into reused FftModel objects and fits the spline psf, which draw samples at
 * each integer 0..num. draw builds every slice into one shared Path, strokes it once, then resets
 * it.
 */
package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction

class FftPoly(
    override var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 8f
    },
    var startHz: Int = 0,
    var endHz: Int = 2000,
    var num: Int = 128,
    var interpolator: String = "li",
    var side: String = "a",
    var mirror: Boolean = false,
    var power: Boolean = false,

    var gapX: Float = 0f,
    var ampR: Float = 1f
): Painter() {

    //used for calculation
    lateinit var fft: DoubleArray
    lateinit var psf: PolynomialSplineFunction
    private var points: Array<FftModel> = arrayOf()
    private val path = Path()

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        fft = helper.getFftRange(startHz, endHz)
        if (mirror) fft = getMirrorFft(fft, num = num)
        // The array is rebuilt only when the bin count changes, so the same FftModel objects carry
        // over from frame to frame.
        if (points.size != fft.size) {
            points = Array(fft.size) { FftModel(0f) }
        }
        points.forEachIndexed { index, fftModel -> fftModel.update(fft[index].toFloat() * ampR) }
        psf = interpolateFft(points, num, interpolator)
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        // The width left after num+1 gaps is split into num equal bars; e.g. width 1080, num 128,
        // gapX 4 gives (1080 - 516) / 128 ≈ 4.41.
        val barWidth = (canvas.width - (gapX * (num + 1))) / num
        drawHelper(canvas, side, 0f, 0.5f, {
            for (i in 0 until num) {
                path.apply {
                    // Each slice runs from psf(i) to psf(i+1), so the spline must be defined on
                    // 0..num or value() throws; negating y puts the top above the baseline.
                    moveTo((barWidth * i) + (gapX * (i+1)), -psf.value(i.toDouble()).toFloat())
                    lineTo((barWidth * (i+1)) + (gapX * (i+1)), -psf.value(i.toDouble()+1).toFloat())
                    lineTo((barWidth * (i+1)) + (gapX * (i+1)), 0f)
                    lineTo((barWidth * i) + (gapX * (i+1)), 0f)
                    close()
                }
            }
            canvas.drawPath(path, paint)
        }, {
            for (i in 0 until num) {
                path.apply {
                    moveTo((barWidth * i) + (gapX * (i+1)), -psf.value(i.toDouble()).toFloat())
                    lineTo((barWidth * (i+1)) + (gapX * (i+1)), -psf.value(i.toDouble()+1).toFloat())
                    // Here the bottom edge mirrors the top across the baseline, so each slice is
                    // symmetric about y 0.
                    lineTo((barWidth * (i+1)) + (gapX * (i+1)), psf.value(i.toDouble()+1).toFloat())
                    lineTo((barWidth * i) + (gapX * (i+1)), psf.value(i.toDouble()).toFloat())
                    close()
                }
            }
            canvas.drawPath(path, paint)
        })
        // Clearing the accumulated slices keeps the next frame from drawing this frame's shapes
        // again.
        path.reset()
    }

}
