/*
 * Adds a brief RGB-split glitch to its painters on rising beats. calc follows the band's level
 * through beatLevel and arms a frame countdown on an upward crossing of threshold. draw checks
 * that countdown: at zero it paints plainly, otherwise it renders into a reused ARGB bitmap and
 * stamps it back through three single-channel additive paints inside one saved layer.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import com.drasazo.vivuvideo.visualizer.utils.fps

import kotlin.math.min
import kotlin.random.Random

/**
 * For 100 ms after the band's beat level passes threshold, draws the painters offscreen and puts
 * them back as red, green and blue copies split apart, in horizontal slices shifted at random.
 * Otherwise draws them plainly.
 */
class Glitch(
    override var painters: List<Painter>,
    var startHz: Int = 60,
    var endHz: Int = 115,
    var threshold: Float = .8f
) : ModifierPainter() {

    constructor(startHz: Int = 60, endHz: Int = 115, threshold: Float = .8f)
            : this(emptyList(), startHz, endHz, threshold)

    private var level = 0f
    private var frames = 0
    private var bitmap: Bitmap? = null

    //each keeps one colour channel and adds it to what is below
    private val channels = listOf(0, 1, 2).map { c ->
        Paint().apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                setScale(if (c == 0) 1f else 0f, if (c == 1) 1f else 0f, if (c == 2) 1f else 0f, 1f)
            })
            xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
        }
    }

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        val last = level
        level = beatLevel(helper, startHz, endHz, level)
        // Only an upward crossing arms it, so a level held above threshold fires once; at 60 fps
        // the countdown is 60 / 10 + 1 = 7 frames.
        if (level >= threshold && last < threshold) frames = (fps / 10f).toInt() + 1
        else if (frames > 0) frames--
        super.calc(canvas, helper)
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        if (frames <= 0) return drawPainters(canvas, helper)
        val w = canvas.width
        val h = canvas.height
        // The bitmap is rebuilt only when the canvas size changes.
        val offscreen = bitmap?.takeIf { it.width == w && it.height == h }
            ?: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { bitmap = it }
        // Cleared to transparent so the previous glitch frame does not show through.
        offscreen.eraseColor(0)
        drawPainters(Canvas(offscreen), helper)

        // On a 900 px shorter side the channels sit 6 px apart, and each slice jitters by up to
        // ±12 px.
        val split = Utils.on(6f, min(w, h).toFloat())
        val slice = h / SLICES.toFloat()
        // The ADD paints combine inside this layer, so the three channels sum with each other
        // before the layer is laid over what was drawn before.
        val layer = canvas.saveLayer(null, null)
        repeat(SLICES) { s ->
            val dx = (Random.nextFloat() * 2f - 1f) * split * 2f
            canvas.save()
            canvas.clipRect(0f, s * slice, w.toFloat(), (s + 1) * slice)
            channels.forEachIndexed { c, p -> canvas.drawBitmap(offscreen, dx + (c - 1) * split, 0f, p) }
            canvas.restore()
        }
        canvas.restoreToCount(layer)
    }

    companion object {
        const val SLICES = 8
    }
}
