package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import com.drasazo.vivuvideo.visualizer.utils.fps

import kotlin.math.max

/**
 * Zooms the painters about (w * xR, h * yR) by up to 10% times ampR with the beat level of the
 * startHz..endHz band.
 */
class Beat(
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

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        level = beatLevel(helper, startHz, endHz, level)
        super.calc(canvas, helper)
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val s = 1f + .1f * ampR * level
        scaleHelper(canvas, s, s, xR, yR) { drawPainters(canvas, helper) }
    }

    override fun reset() {
        level = 0f
        super.reset()
    }
}

/**
 * Beat level 0..1 of the band: its average above the silence level 20, full at 60. It rises at
 * once and falls to 0 in 100 ms at most, from the last level.
 */
internal fun beatLevel(helper: VisualizerHelper, startHz: Int, endHz: Int, last: Float): Float {
    val level = ((helper.getFftRange(startHz, endHz).average().toFloat() - 20f) / 40f).coerceIn(0f, 1f)
    return max(level, last - 10f / fps)
}
