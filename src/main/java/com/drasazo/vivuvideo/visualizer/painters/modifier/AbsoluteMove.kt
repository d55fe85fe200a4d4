/*
 * Shifts its painters by a fixed offset in design units, scaled by the canvas's shorter side so x
 * and y move the same distance on portrait and landscape frames.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

import kotlin.math.min

//moves the painters by (x, y) design units of the shorter canvas side
class AbsoluteMove(override var painters: List<Painter>, var x: Float = 0f, var y: Float = 0f) : ModifierPainter() {

    constructor(x: Float = 0f, y: Float = 0f) : this(emptyList(), x, y)

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        // With REF_WIDTH 900, x = 90 on a 1080×1920 canvas gives 90 * 1080 / 900 = 108 px.
        val side = min(canvas.width, canvas.height).toFloat()
        translateHelper(canvas, Utils.on(x, side), Utils.on(y, side)) { drawPainters(canvas, helper) }
    }
}
