/*
 * Shifts its painters by a fraction of each canvas side, so xR = .5f on a 1080 px wide canvas
 * moves them 540 px right; unlike AbsoluteMove, x and y scale separately.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

//moves the painters by (xR, yR) of the canvas size
class Move(override var painters: List<Painter>, var xR: Float = 0f, var yR: Float = 0f) : ModifierPainter() {

    constructor(xR: Float = 0f, yR: Float = 0f) : this(emptyList(), xR, yR)

    override fun draw(canvas: Canvas, helper: VisualizerHelper) =
        translateHelper(canvas, canvas.width * xR, canvas.height * yR) { drawPainters(canvas, helper) }
}
