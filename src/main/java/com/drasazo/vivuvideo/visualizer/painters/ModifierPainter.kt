package com.drasazo.vivuvideo.visualizer.painters

import android.graphics.Canvas
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractFft
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

/**
 * A painter that wraps others: calc updates its own state and calcs the children, draw transforms
 * the canvas and draws the children.
 */
abstract class ModifierPainter : Painter() {

    abstract var painters: List<Painter>

    override var paint: Paint = Paint()

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        painters.forEach { it.calc(canvas, helper) }
    }

    fun drawPainters(canvas: Canvas, helper: VisualizerHelper) {
        painters.forEach { it.draw(canvas, helper) }
    }

    open fun reset() {
        painters.forEach {
            when (it) {
                is AbstractFft -> it.reset()
                is ModifierPainter -> it.reset()
            }
        }
    }
}
