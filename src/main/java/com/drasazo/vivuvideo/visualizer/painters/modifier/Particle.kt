/*
 * Draws a field of particle bitmaps that react to audio, then lets any wrapped child painters calc
 * and draw on top. calc must run before draw, because calc measures the canvas, sets the diagonal
 * expansion ratio and builds the ParticleModel array that draw walks. On each frame, draw averages
 * one FFT band and picks a layout from particlePosition and particleDirection. It then gives every
 * model its configuration and the band level, and blits the bitmap with that model's matrix and
 * alpha.
 */
package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * startHz and endHz bound the FFT band that drives the motion, scaleFrom/scaleTo and
 * alphaFrom/alphaTo are handed to every model, and particleDistribution sets how many angular
 * slots the MID ring uses.
 */
class Particle(override var painters: List<Painter>,
               internal val particle: Bitmap,

               var particlePosition: ParticlePosition = ParticlePosition.MID,
               var particleDirection: ParticleDirection = ParticleDirection.POSITIVE,

               var particleVelocity: Float = 2.0F,
               var particleNum: Int = 200,

               var particleDistribution: Int = 80,

               var startHz: Int = 60,
               var endHz: Int = 115,

               var scaleFrom: Float = 0.0F,
               var scaleTo: Float = 1.0F,

               var alphaFrom: Int = 255,
               var alphaTo: Int = 0,

               var rotationSpeed: Float = 0.0F,
               var ampR: Float = 1.0F,
               var onBeatAmplifier:Float = 0.0f,

               var isMultiDimenRotate: Boolean = false, var isBlink: Boolean = false
) :
        ModifierPainter() {
    /**
     * Builds a particle layer with no child painters.
     */
    constructor(particle: Bitmap,
                position: ParticlePosition = ParticlePosition.MID,
                particleDirection: ParticleDirection = ParticleDirection.POSITIVE,

                particleVelocity: Float = 2.0F,
                particleNum: Int = 200,
                particleDistribution: Int = 80,

                startHz: Int = 60,
                endHz: Int = 115,

                scaleFrom: Float = 0.0F,
                scaleTo: Float = 1.0F,

                alphaFrom: Int = 255,
                alphaTo: Int = 0,

                rotationSpeed: Float = 0.0F,
                ampR: Float = 1.0F,
                onBeatAmplifier: Float = 0.0F,
                isMultiDimenRotate: Boolean = false, isBlink: Boolean = false)
            : this(
            emptyList(), particle, position, particleDirection,
            particleVelocity, particleNum, particleDistribution,
            startHz, endHz, scaleFrom, scaleTo, alphaFrom, alphaTo, rotationSpeed,
            ampR, onBeatAmplifier, isMultiDimenRotate, isBlink)

    /**
     * Wraps a single child painter, whose calc and draw run after the particle layer's own.
     */
    constructor(painter: Painter,
                particle: Bitmap,
                position: ParticlePosition = ParticlePosition.MID,
                particleDirection: ParticleDirection = ParticleDirection.POSITIVE,

                particleVelocity: Float = 2.0F,
                particleNum: Int = 200,
                particleDistribution: Int = 80,

                startHz: Int = 60,
                endHz: Int = 115,

                scaleFrom: Float = 0.0F,
                scaleTo: Float = 1.0F,

                alphaFrom: Int = 255,
                alphaTo: Int = 0,

                rotationSpeed: Float = 0.0F,
                ampR: Float = 1.0F,
                onBeatAmplifier: Float = 0.0F,
                isMultiDimenRotate: Boolean = false, isBlink: Boolean = false)
            : this(listOf(painter),
            particle, position, particleDirection,
            particleVelocity, particleNum, particleDistribution,
            startHz, endHz, scaleFrom, scaleTo, alphaFrom, alphaTo, rotationSpeed,
            ampR, onBeatAmplifier, isMultiDimenRotate, isBlink)

    /**
     * Bitmap filtering smooths the bitmap when the model matrices scale or rotate it.
     */
    override var paint: Paint = Paint().apply {
        isFilterBitmap = true
    }

    /**
     * Holds the band level from the previous draw, and a frame whose level equals it feeds zero to
     * the models.
     */
    private var prevAvg = 0.0F

    /**
     * Holds the shorter canvas side, which is used by Utils.on and passed to each model's init,
     * while height holds the longer side.
     */
    private var width = 0.0F
    private var height = 0.0F

    // required for diagonal painting
    private var baseScaleFrom = scaleFrom
    /**
     * These are captured at construction, and every draw rewrites scaleFrom and scaleTo from them,
     * so later assignments to scaleFrom or scaleTo are replaced on the next draw.
     */
    private var baseScaleTo = scaleTo

    /**
     * The array is created in calc, so draw must not run before the first calc.
     */
    internal lateinit var particles: Array<ParticleModel>
    /**
     * The ratio is above 1 only for DIAGONAL, and draw passes it to drawHelper and doubles it for
     * each model's update.
     */
    internal var expansionRatio = 1.0F

    override fun calc(canvas: Canvas, helper: VisualizerHelper) {
        // Example: a 1920x1080 canvas gives width 1080 and height 1920 whichever way it is
        // oriented.
        this.width = min(canvas.width.toFloat(), canvas.height.toFloat())
        this.height = max(canvas.width.toFloat(), canvas.height.toFloat())

        val dist = hypot(canvas.width.toDouble(), canvas.height.toDouble())
        // Example: a 1080x1920 canvas has a hypot of 2202.9, which divided by 1920 is 1.147, and
        // adding 0.1 gives about 1.25.
        expansionRatio = if (particlePosition == ParticlePosition.DIAGONAL) {
            (dist / canvas.height).toFloat() + 0.1F
        } else {
            1.0F
        }

        // The array is rebuilt on first use and whenever its size no longer matches particleNum,
        // which resets every model, and otherwise the models keep their state across frames.
        if (!::particles.isInitialized || particles.size != particleNum) {
            particles = Array(particleNum, {
                val particleModel = ParticleModel(particleVelocity)
                particleModel.init(width, particleNum)

                if (it == 0) {
                    // Only the first model gets the debug flag.
                    particleModel.debug = true
                }

                particleModel
            })
        }

        // Child painters calc after the particle state is ready.
        painters.forEach { it.calc(canvas, helper) }
    }

    override fun draw(canvas: Canvas, helper: VisualizerHelper) {
        val w  = canvas.width.toFloat()
        val h = canvas.height.toFloat()

        // ofs is 25 plus the bitmap height at its starting scale, with both values run through
        // Utils.on with the shorter side.
        val ofs = Utils.on(25.0f, width) + Utils.on(particle.height * scaleFrom, width)
        var otf = 0.0f
        // Example: band averages of 35 and then 35 give 35 and then 0, and any average of 20 or
        // less gives 0.
        var avg = helper.getFftRange(startHz, endHz).average().toFloat()
        avg = if(avg > 20.0f) avg else 0.0f
        avg = if(avg == prevAvg) 0f else{
            prevAvg = avg
            avg
        }

        // This is the angle step in radians between ring slots, so 80 slots give about 0.0785.
        val disFactor = (2.0f * Math.PI.toFloat() / particleDistribution)
        var disCount = 0

        // This is half the canvas diagonal plus half the bitmap height, and only MID keeps it as
        // top2.
        val top = Math.hypot((h / 2.0f).toDouble(), (w / 2.0f).toDouble()).toFloat() +
                (particle.height / 2.0f)

        var top2 = top
        var side = 0.0f
        var direction = "a"

        // Non-MID modes pick a direction code for drawHelper and set top2 to ofs plus the canvas
        // extent, while MID instead passes a side and otf of 0.5.
        if (particlePosition != ParticlePosition.MID) {
            if (particlePosition == ParticlePosition.DIAGONAL) {
                when (particleDirection) {
                    ParticleDirection.POSITIVE -> direction = "dia"
                    ParticleDirection.NEGATIVE -> direction = "dib"
                    ParticleDirection.MIRROR_POS -> direction = "dma"
                    ParticleDirection.MIRROR_NEG -> direction = "dmb"
                }

                // diagonal
                scaleFrom = baseScaleFrom / expansionRatio
                scaleTo = baseScaleTo / expansionRatio

            } else if (particleDirection == ParticleDirection.NEGATIVE) {
                // A NEGATIVE direction gives "b" for VERTICAL and "m" for HORIZONTAL, and every
                // other direction keeps "a".
                when (particlePosition) {
                    ParticlePosition.VERTICAL -> direction = "b"
                    else -> direction = "m"
                }
            }

            when (particlePosition) {
                ParticlePosition.HORIZONTAL -> top2 = ofs + w
                else -> top2 = ofs + h
            }

            side = 0.0f
        } else {
            side = 0.5f
            otf = side
        }

        if(particlePosition != ParticlePosition.DIAGONAL) {
            scaleFrom = baseScaleFrom
            scaleTo = baseScaleTo
        }

        drawHelper(canvas, expansionRatio, direction, side, otf) {
            // This sets the spacing for the linear layouts, so a 1080-wide canvas with 200
            // particles gives 5.4 and particle 10 sits at x 54.
            val translateX = w / particleNum
            val translateY = h / particleNum

            var i = 0
            var count = 0

            particles.forEach {
                // count is the zero-based index of the current model.
                count = i++

                if (particlePosition == ParticlePosition.MID) {
                    // In MID each model gets its own angle in degrees, which is 90 plus 4.5 per
                    // slot when there are 80 slots, while the other modes keep the model's
                    // default.
                    it.configure(scaleFrom, scaleTo, alphaFrom, alphaTo,
                            Utils.on(rotationSpeed, width), top2,
                            particle.height, particle.width,
                            90.0f + disCount * (360.0f / particleDistribution),
                            onBeatAmplifier, isMultiDimenRotate, isBlink)
                } else {
                    it.configure(scaleFrom, scaleTo, alphaFrom, alphaTo,
                            Utils.on(rotationSpeed, width), top2,
                            particle.height, particle.width,
                            onBeatAmplifier = onBeatAmplifier,
                            isMultiDimenRotate = isMultiDimenRotate,
                            isBlink = isBlink)
                }

                // The update multiplier is twice the expansion ratio for DIAGONAL and 1 otherwise.
                it.update(avg, if (expansionRatio != 1.0f) 2 * expansionRatio else 1f,
                        particle.width, particle.height)

                // For MID, ofs is added back, so the ring radius is it.height * ampR, while the
                // linear modes use the position shifted back by ofs.
                val top = it.height * ampR - ofs
                if (particlePosition == ParticlePosition.MID) {
                    val cartesian = toCartesian(top + ofs, disFactor * disCount)

                    // Subtracting half the bitmap size centres the bitmap on the ring point.
                    it.translate(cartesian[0] - particle.width / 2, cartesian[1] - particle.height / 2)
                } else {
                    if (particlePosition == ParticlePosition.HORIZONTAL) {
                        it.translate(top, count * translateY)
                    } else {
                        // VERTICAL and DIAGONAL spread the models along x and move them along y.
                        it.translate(count * translateX, top)
                    }
                }

                // The shared paint takes each model's alpha just before that model's blit.
                paint.alpha = it.alpha.toInt()
                canvas.drawBitmap(particle, it.matrix, paint)

                disCount++
                if (disCount > particleDistribution){
                    disCount = 0
                }
            }
        }

        // Child painters draw after drawHelper returns, on top of the particles.
        painters.forEach { it.draw(canvas, helper) }
    }
}

// Preset.kt's form: grows from nothing to scaleR * 10 times the bitmap and fades from alpha out.
fun Particle(particle: Bitmap, scaleR: Float, ampR: Float, alpha: Float): Particle =
    Particle(particle, scaleFrom = 0f, scaleTo = scaleR * 10f, ampR = ampR, alphaFrom = (alpha * 255).toInt(), alphaTo = 0)

// ListSpectrum.kt's form, from the particle settings.
fun Particle(bitmap: Bitmap, position: ParticlePosition, direction: ParticleDirection, speed: Float,
             num: Int, numMax: Int, minSize: Float, maxSize: Float, alpha: Int, alphaMin: Int,
             rotate: Float, amplifier: Float, onBeat: Boolean): Particle =
    Particle(bitmap, position, particleDirection = direction, particleVelocity = speed, particleNum = min(num, numMax),
        scaleFrom = minSize, scaleTo = maxSize, alphaFrom = alpha, alphaTo = alphaMin, rotationSpeed = rotate,
        onBeatAmplifier = amplifier, isBlink = onBeat)
