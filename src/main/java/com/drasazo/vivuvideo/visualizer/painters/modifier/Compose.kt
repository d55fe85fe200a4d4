/*
 * Groups painters under one modifier without changing their look; calc comes from the base class,
 * and draw paints the list in order, so later painters land on top.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

//calcs all the painters, then draws them in order
class Compose(override var painters: List<Painter>) : ModifierPainter() {

    /**
     * Vararg form for writing Compose(a, b, c).
     */
    constructor(vararg painters: Painter) : this(painters.toList())

    override fun draw(canvas: Canvas, helper: VisualizerHelper) = drawPainters(canvas, helper)
}
