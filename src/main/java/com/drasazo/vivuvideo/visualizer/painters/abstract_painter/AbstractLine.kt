package com.drasazo.vivuvideo.visualizer.painters.abstract_painter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import kotlin.math.min

abstract class AbstractLine

constructor(

        override var paint: Paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            strokeWidth = 6f
            strokeCap = Paint.Cap.ROUND
        },
        override var startHz: Int = 0,
        override var endHz: Int = 525,
        override var num: Int = 97,
        override var interpolator: String = "sp",
        override var side: String = "a",
        override var mirror: Boolean = false,
        override var ampR: Float = 1f,

        //holds mirror-related data
        var mirrorMode: Int = 2,
        var shouldMiddleMargin: Boolean = false,
        var shouldSideMargin: Boolean = false,

        //when true, the full canvas width is used instead of the smaller canvas side
        var maxWidth: Boolean = false,

        //this property is required for some types of painters which may
        //require to have some extra offset from the bottom or the top.
        var baseHeight: Float = 0f

) : AbstractFft(paint, startHz, endHz, num, interpolator, side, mirror, ampR) {

    //storage array for point data calculated from the fft
    override var points: Array<Painter.FftModel> = arrayOf()


    //Calculates the fft and the point data derived from it.
    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        fft = helper.getFftRange(startHz, endHz)
        // This is the size before margin or mirror padding. The index tests below refer to this
        // unpadded band.
        originalSize = fft.size

        fft = if (mirror) getMirrorFft(fft, mirrorMode, false, num, shouldMiddleMargin, shouldSideMargin)
        else getMarginFft(fft, num, shouldSideMargin)

        // The array is rebuilt only when the size changes. Otherwise each FftModel is reused, so
        // its state from update carries over between frames.
        if (points.size != fft.size) {
            points = Array(fft.size) { Painter.FftModel(0f, 0f, 5f) }
        }

        if (mirror) {
            points.forEachIndexed { i, item ->
                val fftAmp = if (i in 1..(originalSize / 2) || (i >= points.lastIndex - (originalSize / 2) && i < points.lastIndex)) {
                    item.updateCompen((helper.getRms() / 3.1f) + 3f)
                    fft[i].toFloat() * (1f - helper.getRms() / 170) * ampR
                } else {
                    fft[i].toFloat().let {
                        if (it > 20f) {
                            // Values above 20 are scaled by 0.5 - rms/20; for example, RMS 4 gives
                            // 0.3.
                            it * (0.5f - helper.getRms() / 20) * ampR
                        } else it * 0.7f * ampR
                    }
                }
                // This marks the padding between the two mirrored copies as invalid. With
                // originalSize 10 and 30 points, indices 11 to 18 are affected.
                if (i >= originalSize + 1 && i <= (points.lastIndex - originalSize - 1)) {
                    item.valid = false
                }
                item.update(fftAmp)
            }
        } else {
            points.forEachIndexed { i, item ->
                val fftAmp = if (i in 0..(originalSize / 2)) {
                    item.updateCompen((helper.getRms() / 3.1f) + 3f)
                    fft[i].toFloat() * (1f - helper.getRms() / 170) * ampR
                } else {
                    fft[i].toFloat().let {
                        if (it > 20f) {
                            it * (0.5f - helper.getRms() / 20) * ampR
                        } else it * 0.7f * ampR
                    }
                }
                if (i >= originalSize + 1 && i <= (points.lastIndex - originalSize - 1)) {
                    item.valid = false
                }
                item.update(fftAmp)
            }
        }

        psf = interpolateFft(points, num, interpolator)
        width = if (maxWidth) canvas.width.toFloat() else min(canvas.width.toFloat(), canvas.height.toFloat())

        invalidRange = Utils.on(DEFAULT_INVALID_RANGE, width)

        // The scaled stroke width is only reassigned when the width changes.
        if (!::adaptPaint.isInitialized) {
            adaptPaint = Paint(paint).apply {
                strokeWidth = Utils.on(paint.strokeWidth, width)
            }
        } else if (adaptPaint.strokeWidth != Utils.on(paint.strokeWidth, width))
            adaptPaint.strokeWidth = Utils.on(paint.strokeWidth, width)

        if (!::clearPaint.isInitialized) {
            clearPaint = Paint(paint).apply {
                strokeWidth = Utils.on(8f, width) //adjusts draw area width of the clear paint
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) //clears pixels in the canvas
            }
        } else if (clearPaint.strokeWidth != Utils.on(8f, width)) {
            clearPaint.apply {
                strokeWidth = Utils.on(8f, width)
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
    }

    //draws the visualizer on the canvas
    abstract override fun draw(canvas: Canvas, helper: VisualizerHelper)


    //copy of the paint with the stroke width scaled to the available width
    internal lateinit var adaptPaint: Paint

    /*
    This is a paint with the CLEAR transfer mode, used to erase pixels.
     */
    private lateinit var clearPaint: Paint


    /*
    Draws horizontal lines across the canvas with the clear paint.
     */
    fun Canvas.drawGrid() {
        // Inside this Canvas extension, width and height resolve to the canvas, not the painter's
        // width field, because the extension receiver wins. Rows are 1% of the width apart and
        // start above the top edge. For example, a 1000x500 canvas gives 50 lines from about -217
        // to 273.
        val cH = width.toFloat() * .01f
        val count = height / cH
        val start = -height / 2.3f
        repeat(count.toInt()) {
            val i = start + it * cH
            drawLine(0f, i, width.toFloat(), i, clearPaint)
        }
    }

    companion object {
        const val DEFAULT_INVALID_RANGE = -10f

    }
}
