package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Canvas

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import com.drasazo.vivuvideo.visualizer.utils.fps

import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/**
 * Sways the painters along x and y with the cycles of animX and animY, by up to ampR * 20 design
 * units on a full beat of the band. isRandomlyRotated adds a tilt of up to 4 degrees towards a
 * new random side each x cycle.
 */
class Shake(
    override var painters: List<Painter>,
    var startHz: Int = 60,
    var endHz: Int = 115,
    var ampR: Float = 1f
) : ModifierPainter() {

    constructor(startHz: Int = 60, endHz: Int = 115, ampR: Float = 1f)
            : this(emptyList(), startHz, endHz, ampR)

    //a sine cycle of duration ms, advanced by 1000 / fps ms a frame
    class Anim(var duration: Long) {
        var time = 0f

        //advances one frame; true when a cycle ended
        fun next(): Boolean {
            time += 1000f / fps
            if (time < duration) return false
            time %= duration
            return true
        }

        fun value(): Float = sin(2 * PI * time / duration).toFloat()
    }

    val animX = Anim(4000)
    val animY = Anim(8000)
    var isRandomlyRotated = false

    private var level = 0f
    private var tilt = 0f
    private var tiltTarget = 0f

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        level = beatLevel(helper, startHz, endHz, level)
        if (animX.next()) tiltTarget = Random.nextFloat() * 2f - 1f
        animY.next()
        tilt += (tiltTarget - tilt) * .05f
        super.calc(canvas, helper)
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val amp = Utils.on(20f * ampR * level, min(canvas.width, canvas.height).toFloat())
        translateHelper(canvas, amp * animX.value(), amp * animY.value()) {
            rotateHelper(canvas, if (isRandomlyRotated) 4f * tilt * level else 0f, .5f, .5f) {
                drawPainters(canvas, helper)
            }
        }
    }

    override fun reset() {
        level = 0f
        animX.time = 0f
        animY.time = 0f
        super.reset()
    }
}
