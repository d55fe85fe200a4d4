package com.drasazo.vivuvideo.visualizer.painters.modifier

import android.graphics.Matrix

import com.drasazo.vivuvideo.visualizer.utils.Utils
import com.drasazo.vivuvideo.visualizer.utils.fps

import kotlin.math.cos
import kotlin.random.Random

/**
 * One particle of Particle: how far it has travelled (height), its alpha, and the matrix that
 * scales and turns its bitmap about the bitmap centre before Particle moves it into place.
 */
class ParticleModel(val velocity: Float) {

    var debug = false

    //distance travelled, 0..distance
    var height = 0f
    var alpha = 255f
    val matrix = Matrix()

    //px a frame at 60 fps, set by init
    private var speed = 0f
    private var unit = 0f
    //initial share of the distance, taken once the distance is known
    private var spread = -1f
    private var spin = 0f

    private var scaleFrom = 0f
    private var scaleTo = 1f
    private var alphaFrom = 255
    private var alphaTo = 0
    private var rotationSpeed = 0f
    private var distance = 0f
    private var angle = 0f
    private var onBeatAmplifier = 0f
    private var isMultiDimenRotate = false
    private var isBlink = false

    //spreads the particles along their way and gives each a speed of 0.5 to 1.5 times velocity
    fun init(width: Float, particleNum: Int) {
        unit = Utils.on(1f, width)
        speed = velocity * unit * (.5f + Random.nextFloat())
        spread = Random.nextFloat()
    }

    fun configure(scaleFrom: Float, scaleTo: Float, alphaFrom: Int, alphaTo: Int,
                  rotationSpeed: Float, distance: Float, particleHeight: Int, particleWidth: Int,
                  angle: Float = 0f, onBeatAmplifier: Float = 0f, isMultiDimenRotate: Boolean = false,
                  isBlink: Boolean = false) {
        this.scaleFrom = scaleFrom
        this.scaleTo = scaleTo
        this.alphaFrom = alphaFrom
        this.alphaTo = alphaTo
        this.rotationSpeed = rotationSpeed
        this.distance = distance
        this.angle = angle
        this.onBeatAmplifier = onBeatAmplifier
        this.isMultiDimenRotate = isMultiDimenRotate
        this.isBlink = isBlink
        if (spread >= 0f) {
            height = spread * distance
            spread = -1f
        }
    }

    /**
     * Moves the particle on by its speed times ratio plus a push of avg (the beat) times
     * onBeatAmplifier, back to 0 past the distance, and sets alpha and the matrix by how far it
     * has come. isBlink flickers the alpha while there is a beat.
     */
    fun update(avg: Float, ratio: Float, particleWidth: Int, particleHeight: Int) {
        val k = 60f / fps
        height += (speed * ratio + avg * onBeatAmplifier * unit * .1f) * k
        if (height > distance) height = 0f
        val progress = if (distance > 0f) height / distance else 0f
        alpha = alphaFrom + (alphaTo - alphaFrom) * progress
        if (isBlink && avg > 0f) alpha *= Random.nextFloat()
        spin = (spin + rotationSpeed * k) % 360f

        val cx = particleWidth / 2f
        val cy = particleHeight / 2f
        val scale = scaleFrom + (scaleTo - scaleFrom) * progress
        matrix.reset()
        matrix.postScale(if (isMultiDimenRotate) scale * cos(Math.toRadians(spin.toDouble())).toFloat() else scale, scale, cx, cy)
        matrix.postRotate(angle + spin, cx, cy)
    }

    fun translate(x: Float, y: Float) {
        matrix.postTranslate(x, y)
    }
}
