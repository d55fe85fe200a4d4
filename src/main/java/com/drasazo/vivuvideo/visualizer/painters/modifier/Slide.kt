package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import com.drasazo.vivuvideo.visualizer.utils.fps

import kotlin.math.min

/**
 * Scrolls the painters by speed design units a frame at 60 fps in the orientation, wrapping
 * around: they are drawn at the offset and one canvas size behind it.
 */
class Slide(
    override var painters: List<Painter>,
    var speed: Int = 1,
    var orientation: Orientation = Orientation.RTL
) : ModifierPainter() {

    enum class Orientation { LTR, RTL, TTB, BTT }

    constructor(painter: Painter, speed: Int = 1, orientation: Orientation = Orientation.RTL)
            : this(listOf(painter), speed, orientation)

    constructor(speed: Int = 1, orientation: Orientation = Orientation.RTL)
            : this(emptyList(), speed, orientation)

    private var offset = 0f

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        val size = if (orientation == Orientation.LTR || orientation == Orientation.RTL) canvas.width else canvas.height
        offset = (offset + Utils.on(speed.toFloat(), min(canvas.width, canvas.height).toFloat()) * 60f / fps) % size
        super.calc(canvas, helper)
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val (x, y, dx, dy) = when (orientation) {
            Orientation.LTR -> listOf(offset, 0f, -w, 0f)
            Orientation.RTL -> listOf(-offset, 0f, w, 0f)
            Orientation.TTB -> listOf(0f, offset, 0f, -h)
            Orientation.BTT -> listOf(0f, -offset, 0f, h)
        }
        translateHelper(canvas, x, y) { drawPainters(canvas, helper) }
        translateHelper(canvas, x + dx, y + dy) { drawPainters(canvas, helper) }
    }

    override fun reset() {
        offset = 0f
        super.reset()
    }
}
