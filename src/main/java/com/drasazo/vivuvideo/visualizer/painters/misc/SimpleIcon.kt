/*
 * Has no per-frame audio data, so calc is empty and each draw recomputes the scale and destination
 * rect from the current canvas and bitmap sizes.
 */
package com.drasazo.vivuvideo.visualizer.painters.misc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

import kotlin.math.max
import kotlin.math.min

//the bitmap centred on the canvas, fitted into a square of radiusR times the shorter side
class SimpleIcon(var bitmap: Bitmap, var radiusR: Float) : Painter() {

    override var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Bitmap filtering smooths the image when the scale is not 1.
        isFilterBitmap = true
    }

    private val rect = RectF()

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {}

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        // E.g. a 1080x1920 canvas, a 200x100 bitmap and radiusR .5 give scale .5 * 1080 / 200 =
        // 2.7, so halfW 270 and halfH 135.
        val scale = radiusR * min(canvas.width, canvas.height) / max(bitmap.width, bitmap.height)
        val halfW = bitmap.width * scale / 2f
        val halfH = bitmap.height * scale / 2f
        rect.set(canvas.width / 2f - halfW, canvas.height / 2f - halfH, canvas.width / 2f + halfW, canvas.height / 2f + halfH)
        canvas.drawBitmap(bitmap, null, rect, paint)
    }
}
