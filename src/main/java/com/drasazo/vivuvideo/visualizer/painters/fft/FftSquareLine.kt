/*
 * Draws the spectrum as horizontal strokes or points stacked along a column whose length is
 * radiusR times width. It samples the spline psf from AbstractLine. calc stores that length after
 * the parent's setup. draw samples psf once per index into a list of float arrays. It paints the
 * list twice: once shifted back by half the column, then again with a -1,-1 scale. Last it adds
 * drawGradient's pass.
 */
package com.drasazo.vivuvideo.visualizer.painters.fft

import android.graphics.Canvas
import android.graphics.Matrix

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractLine
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

import kotlin.math.min

class FftSquareLine(
    var radiusR: Float = 0.3f,

    // 1 draws points, anything else draws lines
    var fftType: Int = 2
): AbstractLine() {

    var defaultWidth = 0f

    private val matrix = Matrix()

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        super.calc(canvas, helper)
        defaultWidth = width * radiusR
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        // Vertical spacing between samples; e.g. width 1280, radiusR 0.3 and num 128 give 384 /
        // 128 = 3.
        val part = defaultWidth/num
        val fftReadyToPaint = mutableListOf<FloatArray>()
        val littleMargin = Utils.on(8f, width)
        for (i in 0 until num) {
            var amp = Utils.on(psf.value(i.toDouble()).toFloat(), width)
            // Samples below invalidRange are dropped. Ones that pass but are still negative are
            // drawn with zero length.
            if (amp < invalidRange) continue
            if (amp < 0) amp = 0f
            val a = floatArrayOf(
                0f,
                i * part
            )
            val b = floatArrayOf(
                -amp,
                i * part
            )
            // Joining the arrays gives x0,y0,x1,y1: one segment from the column at x 0 out to -amp
            // at the same height.
            val c = a + b
            // Point mode keeps only the outer tip of each segment.
            if (fftType == 1) fftReadyToPaint.add(b)
            else fftReadyToPaint.add(c)
        }


        val maxLength = min(canvas.width, canvas.height) * radiusR
        matrix.postTranslate(-(maxLength)/2f, -(maxLength)/2f)

        drawHelper(canvas, "a", 0.5f, 0.5f, {
            translateHelper(
                canvas,
                -defaultWidth / 2 - littleMargin,
                -defaultWidth / 2 + Utils.on(5f, width)
            ) {
                fftReadyToPaint.forEach {
                    if (fftType == 1) canvas.drawPoints(it, adaptPaint)
                    else canvas.drawLines(it, adaptPaint)
                }

                // Scaling by -1,-1 repeats the same segments turned half a circle, so they sit on
                // the opposite side of the centre.
                rawScaleHelper(
                    canvas,
                    -1f,
                    -1f,
                    defaultWidth / 2 + littleMargin,
                    defaultWidth / 2 - Utils.on(5f, width)
                ) {
                    fftReadyToPaint.forEach {
                        if (fftType == 1) canvas.drawPoints(it, adaptPaint)
                        else canvas.drawLines(it, adaptPaint)
                    }
                }
            }
        })

        drawGradient(canvas)
        matrix.reset()
    }

}
