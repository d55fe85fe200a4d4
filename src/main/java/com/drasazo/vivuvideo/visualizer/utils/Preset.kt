/*
 * Builds ready-made painter lists for the visualizer. Each factory creates fresh FFT painters,
 * sets their fields inside an apply block, wraps them with modifiers through the on, beat and
 * beatShake extensions, and returns a List<Painter>. Nested objects group the factories by shape
 * family. Several CircleFft factories reuse the simpler ones by joining their lists with +, so the
 * combined list keeps the order of the operands. Nothing is cached: every call allocates new
 * painters, modifiers and default Paint() arguments, so changing a returned painter never affects
 * a later call.
 */
package com.drasazo.vivuvideo.visualizer.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCPoint
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCircle
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCircleWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCircleWaveRgb
import com.drasazo.vivuvideo.visualizer.painters.fft.FftLine
import com.drasazo.vivuvideo.visualizer.painters.fft.FftSquareLine
import com.drasazo.vivuvideo.visualizer.painters.fft.FftSquareWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftTriangleLine
import com.drasazo.vivuvideo.visualizer.painters.fft.FftTriangleWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftWaveRgb
import com.drasazo.vivuvideo.visualizer.painters.misc.SimpleIcon
import com.drasazo.vivuvideo.visualizer.painters.modifier.Beat
import com.drasazo.vivuvideo.visualizer.painters.modifier.BeatRotate
import com.drasazo.vivuvideo.visualizer.painters.modifier.Move
import com.drasazo.vivuvideo.visualizer.painters.modifier.Particle
import com.drasazo.vivuvideo.visualizer.painters.modifier.Rotate
import com.drasazo.vivuvideo.visualizer.painters.modifier.Sequential
import com.drasazo.vivuvideo.visualizer.utils.Utils.beat
import com.drasazo.vivuvideo.visualizer.utils.Utils.beatShake
import com.drasazo.vivuvideo.visualizer.utils.Utils.on

/**
 * Preset이라기 보다는 도형들
 */
object Preset {

    /**
     * Straight FftLine presets. They differ only in the fields set inside apply, and any field
     * left unset keeps the FftLine default.
     */
    object BarFft {
        /**
         * A single unwrapped FftLine with stroke style, 50 items, fftType 3 and mirroring. Compare
         * dot(), which uses fftType 1 and 90 items.
         */
        fun bar(): List<Painter> =
            listOf(
                FftLine().apply {
                    baseHeight = 3f
                    paint.style = Paint.Style.STROKE
                    num = 50
                    shouldMiddleMargin = false
                    fftType = 3
                    mirror = true
                }
            )

        /**
         * Used by ImageFft.squareBottomBar. It sets only the two flags and leaves style, num and
         * fftType at the FftLine defaults.
         */
        fun line(): List<Painter> =
            listOf(
                FftLine().apply {
                    shouldMiddleMargin = false
                    mirror = true
                }
            )

        /**
         * The FftLine is wrapped twice: first with Beat, then that result with Particle, so
         * Particle is the outer modifier. The icon is a second, separately wrapped entry in the
         * same list.
         */
        fun particleLine(bitmap: Bitmap, particle: Bitmap): List<Painter> =
            listOf(
                FftLine().on(Beat()).on(
                    Particle(
                        particle,
                        scaleR = .1f,
                        ampR = 4f,
                        alpha = .7f
                    )
                ),
                SimpleIcon(bitmap, 0.22f).on(BeatRotate())
            )

        /**
         * Both painters are configured and wrapped one by one, then the whole list gets one more
         * Move(0f, .3f). The icon therefore sits inside two Moves: its own Move(.005f, 0f) and the
         * outer one.
         */
        fun beatLine(bitmap: Bitmap): List<Painter> =
            listOf(
                FftLine().apply {
                    ampR = 1.2f
                    mirror = true
                    side = "ab"
                    shouldSideMargin = true
                }.on(Beat()),
                SimpleIcon(bitmap, 0.18f).on(BeatRotate()).on(Move(.005f, 0f)),
            ).on(Move(0f, .3f))

        fun dot(): List<Painter> =
            listOf(
                FftLine().apply {
                    baseHeight = 3f
                    paint.style = Paint.Style.STROKE
                    num = 90
                    // endHz is set only in this preset; the other FftLine factories keep the
                    // painter's default.
                    endHz = 1000
                    shouldMiddleMargin = false
                    fftType = 1
                }
            )

    }

    /**
     * FftWave and FftWaveRgb presets. Every wave here is wrapped in Beat, and each variant with an
     * icon adds a SimpleIcon at scale 0.22 wrapped in BeatRotate as the second list entry.
     */
    object LineFft {

        /**
         * Used by ImageFft.squareBottomWave.
         */
        fun wave(color: Int = Color.WHITE): List<Painter> =
            listOf(
                FftWave().apply {
                    baseHeight = 3f
                    shouldMiddleMargin = false
                    paint.style = Paint.Style.FILL
                    mirror = true
                }.on(Beat())
            )

        fun waveIcon(color: Int = Color.WHITE, bitmap: Bitmap): List<Painter> =
            listOf(
                FftWave().apply {
                    side = "ab"
                    baseHeight = 3f
                    shouldMiddleMargin = false
                    paint.style = Paint.Style.FILL
                    mirror = true
                    // setShadowLayer takes blur radius, x offset, y offset and color. The zero
                    // offsets center the red shadow on the shape, whose own paint color is made
                    // transparent here.
                    paint.color = Color.TRANSPARENT
                    paint.setShadowLayer(30f, 0f, 0f, Color.RED)
                }.on(Beat()),
                SimpleIcon(bitmap, 0.22f).on(BeatRotate())
            )

        /**
         * Unlike strokeIcon, this variant also sets shouldSideMargin and side "ab".
         */
        fun stroke(): List<Painter> =
            listOf(
                FftWave().apply {
                    paint.style = Paint.Style.STROKE
                    shouldSideMargin = true
                    side = "ab"
                }.on(Beat())
            )

        fun strokeIcon(bitmap: Bitmap): List<Painter> =
            listOf(
                FftWave().apply {
                    paint.style = Paint.Style.STROKE
                }.on(Beat()),
                SimpleIcon(bitmap, 0.22f).on(BeatRotate())
            )

        fun rgbStroke(
            bitmap: Bitmap,
        ): List<Painter> =
            listOf(
                FftWaveRgb().apply {
                    paint.style = Paint.Style.STROKE
                }.on(Beat()),
                SimpleIcon(bitmap, 0.22f).on(BeatRotate())
            )

        /**
         * Unlike rgbWaveIcon, this variant turns shouldMiddleMargin off.
         */
        fun rgbWave(): List<Painter> =
            listOf(
                FftWaveRgb().apply {
                    shouldMiddleMargin = false
                    paint.style = Paint.Style.FILL
                    mirror = true
                }.on(Beat())
            )

        fun rgbWaveIcon(bitmap: Bitmap): List<Painter> =
            listOf(
                FftWaveRgb().apply {
                    paint.style = Paint.Style.FILL
                    mirror = true
                }.on(Beat()),
                SimpleIcon(bitmap, 0.22f).on(BeatRotate())
            )

        /**
         * Called with its defaults by CircleFft.doubleWaveWithLineWave. Among the LineFft presets,
         * only this one sets lengthRatio (.5) and rotation (36).
         */
        fun rotatedWaveAb(color: Int = Color.WHITE): List<Painter> =
            listOf(
                FftWave().apply {
                    side = "ab"
                    lengthRatio = .5f
                    rotation = 36f
                    baseHeight = 3f
                    shouldMiddleMargin = false
                    paint.style = Paint.Style.FILL
                    mirror = true
                }.on(Beat())
            )


    }

    /**
     * Circular presets. Every single-shape factory here wraps its painter in Rotate(rpm = 0f,
     * deltaAngle = 90f), and the composite factories are built from wave, waveShadow, waveReverse
     * and bar.
     */
    object CircleFft {

        /**
         * Rotate wraps only the wave. beatShake is applied to the whole list, so it covers the
         * 0.35-scale icon too, but the icon is outside the rotation.
         */
        fun rgbStrokeWave(
            bitmap: Bitmap,
        ): List<Painter> =
            listOf(
                FftCircleWaveRgb().apply {
                    paint.style = Paint.Style.STROKE
                    radiusR = .35f
                    // waveDistance is set only in this preset.
                    waveDistance = 2.8f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f)),
                SimpleIcon(bitmap, 0.35f)
            ).beatShake()

        fun rgbWave(
            bitmap: Bitmap,
        ): List<Painter> =
            listOf(
                FftCircleWaveRgb().apply {
                    paint.style = Paint.Style.FILL
                    radiusR = .35f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f)),
                SimpleIcon(bitmap, 0.35f)
            ).beatShake()

        /**
         * Sets the same side "b" and baseHeight 6 as waveReverse, with the RGB painter and fill
         * style.
         */
        fun rgbWaveReverse(): List<Painter> =
            listOf(
                FftCircleWaveRgb().apply {
                    paint.style = Paint.Style.FILL
                    radiusR = .35f
                    side = "b"
                    baseHeight = 6f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f))
            ).beatShake()

        /**
         * The property must be assigned through this.ampR. Inside apply, the bare name ampR
         * resolves to the function parameter, which shadows the painter's property and cannot be
         * reassigned.
         */
        fun waveReverse(color: Int = Color.WHITE, ampR: Float = 1f): List<Painter> =
            listOf(
                FftCircleWave().apply {
                    this.ampR = ampR
                    side = "b"
                    paint.color = color
                    radiusR = .35f
                    baseHeight = 6f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f))
            ).beatShake()

        /**
         * Unlike waveReverse and bar, this result is not wrapped in beatShake. quadWave and
         * doubleWave receive it bare and apply beat or beatShake around the combined list
         * themselves.
         */
        fun wave(color: Int = Color.WHITE, ampR: Float = .7f, paint: Paint = Paint()): List<Painter> =
            listOf(
                FftCircleWave().apply {
                    // Paint.set copies every attribute of the argument into the painter's own
                    // paint, so it must run first. The color and style assignments after it
                    // override the copied values, so the color parameter wins over the passed
                    // paint's color.
                    this.paint.set(paint)
                    this.ampR = ampR
                    this.paint.color = color
                    radiusR = .35f
                    this.paint.style = Paint.Style.FILL_AND_STROKE
                }.on(Rotate(rpm = 0f, deltaAngle = 90f))
            )
        
        /**
         * Four circle waves are stacked by list concatenation: a shadowed one at ampR 1.2, then
         * plain ones at 1.1, 1.0 and 0.9, each keeping its own 90-degree Rotate. The four get a
         * further Rotate with deltaAngle 0, the icon is appended after that so it stays outside
         * it, and beat (not beatShake) wraps the whole list inside one Sequential.
         */
        fun  quadWave(bitmapCircle : Bitmap, color1 : Int, color2 : Int, color3 : Int, color4 : Int) : List<Painter> =
            listOf(
                Sequential(
                    (
                        waveShadow(color1, 1.2f)
                           + wave(color2, 1.1f)
                           + wave(color3, 1f)
                           + wave(color4, .9f)
                    ).on(Rotate(rpm = 0f, deltaAngle = 0f)).plus(
                        SimpleIcon(bitmapCircle,
                            0.35f
                        )
                    ).beat()
                )
            )

        /**
         * Same layout as quadWave, using waveReverse layers at ampR 1, 0.9, 0.8 and 0.7.
         * waveReverse already returns beatShake-wrapped lists, so each layer is wrapped once by
         * its own beatShake and again by the outer one.
         */
        fun  quadWaveReverse(bitmapCircle : Bitmap, color1 : Int, color2 : Int, color3 : Int, color4 : Int) : List<Painter> =
            listOf(
                Sequential(
                    (
                        waveReverse(color1,1f) +
                                waveReverse(color2,.9f)
                                + waveReverse(color3,.8f)
                                + waveReverse(color4,.7f)
                    ).on(Rotate(rpm = 0f, deltaAngle = 0f)).plus(
                        SimpleIcon(bitmapCircle,
                            0.35f
                        )
                    ).beatShake()
                )
            )


        /**
         * bar(color, ampR) uses its default paint, whose color comes from the color argument, so
         * each of the four bar layers gets its own color.
         */
        fun  quadBar(bitmapCircle : Bitmap, color1 : Int, color2 : Int, color3 : Int, color4 : Int) : List<Painter> =
            listOf(
                Sequential(
                    (
                        bar(color1,1f)
                                + bar(color2,.9f) + bar(color3,.8f) + bar(color4,.7f)
                    ).on(Rotate(rpm = 0f, deltaAngle = 0f)).plus(
                        SimpleIcon(bitmapCircle,
                            0.35f
                        )
                    ).beatShake()
                )
            )

        /**
         * The color2 wave at ampR 0.9 comes first in the list and the color1 wave at 0.7 second.
         */
        fun  doubleWave(bitmapCircle : Bitmap, color1 : Int, color2 : Int) : List<Painter> =
            listOf(
                Sequential(
                    (
                         wave(color2,.9f) + wave(color1,.7f)
                    ).on(Rotate(rpm = 0f, deltaAngle = 0f)).plus(
                        SimpleIcon(bitmapCircle,
                            0.35f
                        )
                    ).beatShake()
                )
            )

        /**
         * The result is the one-element doubleWave list followed by LineFft.rotatedWaveAb built
         * with its own defaults, so the straight wave sits outside the Sequential.
         */
        fun  doubleWaveWithLineWave(bitmap : Bitmap, color1 : Int = Color.WHITE, color2 : Int = Color.BLACK, ampR : Float = .7f, paint: Paint = Paint()): List<Painter> =
            doubleWave(bitmap, color1, color2) + LineFft.rotatedWaveAb()


        /**
         * Identical to wave except for the shadow layer, which uses the fill color with a 30-pixel
         * blur and no offset.
         */
        fun waveShadow(color: Int = Color.WHITE, ampR: Float = .7f, paint: Paint = Paint()): List<Painter> =
            listOf(
                FftCircleWave().apply {
                    this.paint.set(paint)
                    this.ampR = ampR
                    this.paint.color = color
                    radiusR = .35f
                    this.paint.style = Paint.Style.FILL_AND_STROKE
                    this.paint.setShadowLayer(30f, 0f, 0f, color)
                }.on(Rotate(rpm = 0f, deltaAngle = 90f))
            )

        /**
         * The style assignment comes after paint.set, so a FILL style in the passed paint is
         * replaced by STROKE.
         */
        fun dot(bitmap: Bitmap, paint: Paint = Paint()): List<Painter> =
            listOf(
                FftCPoint().apply {
                    this.paint.set(paint)
                    this.paint.style = Paint.Style.STROKE
                    radiusR = .35f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f)),
                SimpleIcon(bitmap, 0.35f)
            ).beatShake()

        fun strokeWave(bitmap: Bitmap, paint: Paint = Paint()): List<Painter> =
            listOf(
                FftCircleWave().apply {
                    this.paint.set(paint)
                    this.paint.style = Paint.Style.STROKE
                    // The radius of .375 is slightly larger than the .35 used by the icon and the
                    // other circle waves.
                    radiusR = .375f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f)),
                SimpleIcon(bitmap, 0.35f)
            ).beatShake()

        fun waveIcon(
            bitmap: Bitmap,
            color: Int = Color.WHITE,
            ampR: Float = .7f,
            paint: Paint = Paint(),
        ): List<Painter> =
            listOf(
                FftCircleWave().apply {
                    this.paint.set(paint)
                    this.ampR = ampR
                    this.paint.color = color
                    radiusR = .35f
                    this.paint.style = Paint.Style.FILL_AND_STROKE
                }.on(Rotate(rpm = 0f, deltaAngle = 90f)),
                SimpleIcon(bitmap, 0.35f)
            ).beatShake()


        /**
         * The default paint expression reads color, which Kotlin allows because color is declared
         * earlier. If a caller passes its own paint, the color argument has no effect, because the
         * body never assigns paint.color. strokeWidth is forced to 9 after the copy, whatever the
         * passed paint held.
         */
        fun bar(color: Int = Color.WHITE,  ampR: Float = 1f, paint: Paint = Paint().apply { this.color = color }): List<Painter> =
            listOf(
                FftCircle().apply {
                    this.paint.set(paint)
                    this.ampR = ampR
                    this.paint.strokeWidth = 9f
                    num = 107
                    baseHeight = 6f
                    radiusR = .338f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f))
            ).beatShake()

        /**
         * Same painter setup as bar, with the icon added to the list so beatShake wraps both
         * entries.
         */
        fun barIcon(
            bitmap: Bitmap,
            color: Int = Color.WHITE,
            ampR: Float = 1f,
            paint: Paint = Paint().apply { this.color = color }
        ): List<Painter> =
            listOf(
                FftCircle().apply {
                    this.paint.set(paint)
                    this.ampR = ampR
                    this.paint.strokeWidth = 9f
                    num = 107
                    baseHeight = 6f
                    radiusR = .338f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f)),
                SimpleIcon(bitmap, 0.35f)
            ).beatShake()

        /**
         * Compare lineReverse: this variant uses fftType 3, 25 items and stroke style, while that
         * one uses fftType 2, 80 items and the paint's existing style.
         */
        fun barReverse(color: Int = Color.WHITE): List<Painter> =
            listOf(
                FftCircle().apply {
                    fftType = 3
                    paint.color = color
                    paint.strokeWidth = 5f
                    paint.style = Paint.Style.STROKE
                    num = 25
                    baseHeight = 4f
                    radiusR = .35f
                    side = "b"
                }.on(Rotate(rpm = 0f, deltaAngle = 90f))
            ).beatShake()

        fun lineReverse(color: Int = Color.WHITE): List<Painter> =
            listOf(
                FftCircle().apply {
                    fftType = 2
                    paint.color = color
                    paint.strokeWidth = 5f
                    side = "b"
                    num = 80
                    baseHeight = 3f
                    radiusR = .35f
                }.on(Rotate(rpm = 0f, deltaAngle = 90f))
            ).beatShake()

    }

    /**
     * Presets centered on an icon. The icon painter itself is wrapped with beatShake, and the
     * bottom variants add a straight preset list, passed into Move(list, 0f, 0.5f), as the second
     * entry.
     */
    object ImageFft {

        fun square(bitmap : Bitmap) : List<Painter> =
            listOf(
                SimpleIcon(
                    bitmap,
                    0.35f
                ).beatShake())


        fun squareBottomBar(bitmap : Bitmap) : List<Painter> =
            listOf(
                SimpleIcon(
                    bitmap,
                    0.35f
                ).beatShake(),
                Move(BarFft.line(), 0f, 0.5f))

        /**
         * The 0 is passed positionally as LineFft.wave's color argument.
         */
        fun squareBottomWave(bitmap : Bitmap) : List<Painter> =
            listOf(
                SimpleIcon(
                    bitmap,
                    0.35f
                ).beatShake(),
                Move(LineFft.wave(0), 0f, 0.5f))
    }

    /**
     * Triangle presets that each return one beatShake-wrapped painter. neonWaves and neonLines
     * differ only in FILL versus STROKE style.
     */
    object TriangleFft {
        fun neonWaves(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftTriangleWave().apply {
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 9f

            }.beatShake()
        )

        fun neonLines(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftTriangleWave().apply {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 9f

            }.beatShake()
        )

        /**
         * Here fftType is a named constructor argument, not a property set in apply as with
         * FftLine and FftCircle. dots passes 1 and lines passes 2, and both use 34 items with
         * stroke width 7.5.
         */
        fun dots(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftTriangleLine(
                fftType = 1,
            ).apply {
                paint.style = Paint.Style.STROKE
                num = 34
                paint.strokeWidth = 7.5f

            }.beatShake()
        )

        fun lines(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftTriangleLine(
                fftType = 2,
            ).apply {
                paint.style = Paint.Style.STROKE
                num = 34
                paint.strokeWidth = 7.5f

            }.beatShake()
        )


    }
    /**
     * Matches TriangleFft one-to-one, using FftSquareWave and FftSquareLine in place of the
     * triangle painters with the same styles, item count 34 and stroke widths of 9 and 7.5.
     */
    object SquareFft {
        fun neonWaves(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftSquareWave().apply {
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 9f

            }.beatShake()
        )

        fun neonLines(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftSquareWave().apply {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 9f

            }.beatShake()
        )

        fun dots(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftSquareLine(
                fftType = 1,
            ).apply {
                paint.style = Paint.Style.STROKE
                num = 34
                paint.strokeWidth = 7.5f

            }.beatShake()
        )

        fun lines(bitmap: Bitmap, defaultBitmap : Bitmap) : List<Painter> = listOf(
            FftSquareLine(
                fftType = 2,
            ).apply {
                paint.style = Paint.Style.STROKE
                num = 34
                paint.strokeWidth = 7.5f

            }.beatShake()
        )


    }
}
