package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

//runs calc then draw of each painter in turn, as VisualizerView does for a list
class Sequential(override var painters: List<Painter>) : ModifierPainter() {

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {}

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        painters.forEach {
            it.calc(canvas, helper)
            it.draw(canvas, helper)
        }
    }
}
