/*
 * Spins its painters steadily on top of a fixed offset angle. calc advances spin once a frame and
 * wraps it into 0..360, draw rotates about the pivot by the sum, and reset zeroes spin so a replay
 * starts at rot + deltaAngle.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import com.drasazo.vivuvideo.visualizer.utils.fps

/**
 * Turns the painters by rot + deltaAngle degrees about (w * xR, h * yR), plus a spin of rpm turns
 * per minute of media time.
 */
class Rotate(
    override var painters: List<Painter>,
    var rpm: Float = 1f,
    var rot: Float = 0f,
    var deltaAngle: Float = 0f,
    var xR: Float = .5f,
    var yR: Float = .5f
) : ModifierPainter() {

    /**
     * Wraps a single painter.
     */
    constructor(painter: Painter, rpm: Float = 1f, rot: Float = 0f, deltaAngle: Float = 0f, xR: Float = .5f, yR: Float = .5f)
            : this(listOf(painter), rpm, rot, deltaAngle, xR, yR)

    constructor(rpm: Float = 1f, rot: Float = 0f, deltaAngle: Float = 0f, xR: Float = .5f, yR: Float = .5f)
            : this(emptyList(), rpm, rot, deltaAngle, xR, yR)

    private var spin = 0f

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        // Each frame adds rpm * 360 / (60 * fps) degrees: at 1 rpm and 60 fps that is 0.1, a full
        // turn every 3600 frames.
        spin = (spin + rpm * 360f / (60f * fps)) % 360f
        super.calc(canvas, helper)
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) =
        rotateHelper(canvas, rot + deltaAngle + spin, xR, yR) { drawPainters(canvas, helper) }

    override fun reset() {
        spin = 0f
        super.reset()
    }
}
