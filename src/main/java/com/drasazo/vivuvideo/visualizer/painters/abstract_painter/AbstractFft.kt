package com.drasazo.vivuvideo.visualizer.painters.abstract_painter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.painters.misc.Gradient

import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction

abstract class AbstractFft(
    override var paint: Paint,
    open var startHz: Int,
    open var endHz: Int,
    open var num: Int,
    open var interpolator: String,
    open var side: String,
    open var mirror: Boolean,
    open var ampR: Float
) : Painter() {

    var fft: DoubleArray = DoubleArray(0)

    //fft size before mirror or margin padding
    var originalSize = 0

    open var points: Array<FftModel> = arrayOf()

    lateinit var psf: PolynomialSplineFunction

    //px basis for Utils.on
    var width = 0f

    var invalidRange = 0f

    var gradient: Gradient? = null

    private var gradientLayer = -1

    //drops the smoothing state
    open fun reset() {
        points = arrayOf()
        fft = DoubleArray(0)
    }

    /**
     * Opens a layer for drawGradient when a gradient is set, so the gradient only tints what the
     * painter draws after this call.
     */
    fun beginGradient(canvas: Canvas) {
        if (gradient != null) gradientLayer = canvas.saveLayer(null, null)
    }

    /**
     * Paints the gradient over the pixels drawn since beginGradient, or over everything drawn so
     * far on the canvas when no layer was opened.
     */
    fun drawGradient(canvas: Canvas) {
        val gradientPaint = gradient?.getPaint(canvas) ?: return
        gradientPaint.xfermode = PorterDuffXfermode(
            if (gradientLayer >= 0) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.SRC_ATOP
        )
        canvas.drawPaint(gradientPaint)
        if (gradientLayer >= 0) canvas.restoreToCount(gradientLayer)
        gradientLayer = -1
    }
}
