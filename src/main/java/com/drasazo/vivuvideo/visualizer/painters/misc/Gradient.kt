package com.drasazo.vivuvideo.visualizer.painters.misc

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

/**
 * A linear gradient of the colours across the canvas width (HORIZONTAL) or height (VERTICAL).
 */
class Gradient(var orientation: Orientation = Orientation.HORIZONTAL, vararg val colors: Int) {

    enum class Orientation { HORIZONTAL, VERTICAL }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shaderW = -1
    private var shaderH = -1
    private var shaderOrientation: Orientation? = null

    //the shader is rebuilt only when the canvas size or the orientation changes
    fun getPaint(canvas: Canvas): Paint {
        if (canvas.width != shaderW || canvas.height != shaderH || orientation != shaderOrientation) {
            shaderW = canvas.width
            shaderH = canvas.height
            shaderOrientation = orientation
            val endX = if (orientation == Orientation.HORIZONTAL) shaderW.toFloat() else 0f
            val endY = if (orientation == Orientation.VERTICAL) shaderH.toFloat() else 0f
            paint.shader = LinearGradient(0f, 0f, endX, endY, colors, null, Shader.TileMode.CLAMP)
        }
        return paint
    }
}
