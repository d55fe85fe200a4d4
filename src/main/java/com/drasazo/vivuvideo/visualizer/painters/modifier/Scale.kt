/*
 * Stretches its painters by fixed factors about a pivot given as fractions of the canvas; scaleX =
 * 2 with xR = .5 on a 1000 px width keeps x = 500 in place and moves x = 750 to 1000.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

//scales the painters about (w * xR, h * yR)
class Scale(
    override var painters: List<Painter>,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var xR: Float = .5f,
    var yR: Float = .5f
) : ModifierPainter() {

    constructor(scaleX: Float = 1f, scaleY: Float = 1f, xR: Float = .5f, yR: Float = .5f)
            : this(emptyList(), scaleX, scaleY, xR, yR)

    override fun draw(canvas: Canvas, helper: VisualizerHelper) =
        scaleHelper(canvas, scaleX, scaleY, xR, yR) { drawPainters(canvas, helper) }
}
