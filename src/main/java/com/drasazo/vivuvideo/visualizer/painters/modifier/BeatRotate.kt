package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import com.drasazo.vivuvideo.visualizer.utils.fps

/**
 * Spins the painters about (w * xR, h * yR) at 36 degrees a second, up to 216 on a full beat of
 * the band, and zooms them like Beat by ampR (0: rotation only).
 */
class BeatRotate(
    override var painters: List<Painter>,
    var startHz: Int = 60,
    var endHz: Int = 115,
    var ampR: Float = 1f,
    var xR: Float = .5f,
    var yR: Float = .5f
) : ModifierPainter() {

    constructor(startHz: Int = 60, endHz: Int = 115, ampR: Float = 1f, xR: Float = .5f, yR: Float = .5f)
            : this(emptyList(), startHz, endHz, ampR, xR, yR)

    private var level = 0f
    private var angle = 0f

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        level = beatLevel(helper, startHz, endHz, level)
        angle = (angle + (36f + 180f * level) / fps) % 360f
        super.calc(canvas, helper)
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val s = 1f + .1f * ampR * level
        rotateHelper(canvas, angle, xR, yR) {
            scaleHelper(canvas, s, s, xR, yR) { drawPainters(canvas, helper) }
        }
    }

    override fun reset() {
        level = 0f
        angle = 0f
        super.reset()
    }
}
