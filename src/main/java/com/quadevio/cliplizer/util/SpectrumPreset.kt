/*
 * Builds ready-to-draw painter trees for every spectrum visualizer preset from a single
 * SpectrumInfo. Each nested object groups the presets of one shape family. Its functions create
 * FFT painters and a center SimpleIcon, fill in amplitude, radius, mirror, bar count, colors,
 * stroke width and optional shadow from SpectrumInfo getters, and join the parts with Compose and
 * the modifiers passed through on. Every public preset except CircleFftWave.empty ends in
 * BaseFft.applyConfig, which layers shake, beat, glitch and optional spin, then the user offset,
 * angle and scale, and returns the result. The *ForMix helpers return a bare Painter so that other
 * objects here (DiscFft, CircleFftBar, RhombusFft, ImageFft) can combine them before that final
 * step. Passing isFullSize as false selects preview values: spectrumBarWidthPreview or 0.3f sizes,
 * no shadow, and no user offset, angle or scale.
 */
package com.quadevio.cliplizer.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.painters.fft.FftAnalog
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCBar
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCLine
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCircle
import com.drasazo.vivuvideo.visualizer.painters.fft.FftCircleWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftLine as FftLinePainter
import com.drasazo.vivuvideo.visualizer.painters.fft.FftSquareLine
import com.drasazo.vivuvideo.visualizer.painters.fft.FftSquareWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftTriangleLine
import com.drasazo.vivuvideo.visualizer.painters.fft.FftTriangleWave
import com.drasazo.vivuvideo.visualizer.painters.fft.FftWave as FftWavePainter
import com.drasazo.vivuvideo.visualizer.painters.fft.SideExclusion
import com.drasazo.vivuvideo.visualizer.painters.fft.TriangleType
import com.drasazo.vivuvideo.visualizer.painters.misc.Gradient
import com.drasazo.vivuvideo.visualizer.painters.misc.SimpleIcon
import com.drasazo.vivuvideo.visualizer.painters.modifier.AbsoluteMove
import com.drasazo.vivuvideo.visualizer.painters.modifier.Beat
import com.drasazo.vivuvideo.visualizer.painters.modifier.BeatRotate
import com.drasazo.vivuvideo.visualizer.painters.modifier.Compose
import com.drasazo.vivuvideo.visualizer.painters.modifier.Glitch
import com.drasazo.vivuvideo.visualizer.painters.modifier.Move
import com.drasazo.vivuvideo.visualizer.painters.modifier.Rotate
import com.drasazo.vivuvideo.visualizer.painters.modifier.Scale
import com.drasazo.vivuvideo.visualizer.painters.modifier.Shake
import com.drasazo.vivuvideo.visualizer.utils.Utils.listOf
import com.drasazo.vivuvideo.visualizer.utils.Utils.on
import com.quadevio.cliplizer.model.SpectrumInfo
import com.quadevio.cliplizer.variable.CliplizerVariable

/**
 * Holds no state of its own. Every call builds new painter instances from the SpectrumInfo it is
 * given, so results from different calls share only the Bitmap passed in.
 */
object SpectrumPreset {

    /**
     * Ring presets built on FftCircleWave. Most follow one pattern: compose the waves, add a fixed
     * 90 degree turn when mirrored, add an optional spin when rotateSpectrum is set, add an
     * optional center icon with its own rotateIcon spin, then call applyConfig with enableRotate
     * left false so the spin is not applied twice.
     */
    object CircleFftWave {

        /**
         * Every default is read from the same spectrumInfo at each call, so callers override only
         * the values that differ. This helper is also used by CircleFftBar, RhombusFft and
         * ImageFft to draw transparent shadow rings or the diamond. Callers that omit isFullSize
         * get the default true and therefore the full barWidth.
         */
        fun singleWaveForMix(spectrumInfo: SpectrumInfo,
                             amplification: Float = spectrumInfo.amplification(),
                             radius: Float = spectrumInfo.radiusSpectrum(),
                             numNew: Int = spectrumInfo.barNum(),
                             paintStyle: Paint.Style = Paint.Style.FILL,
                             color: Int = spectrumInfo.color(),
                             shadow: Boolean = false,
                             strokeWidth: Float = spectrumInfo.barWidth(),
                             isFullSize: Boolean = true): Painter {

            return FftCircleWave().apply {
                ampR = amplification
                radiusR = radius
                mirror = spectrumInfo.mirror()
                // Mirrored waves use endHz 495 and unmirrored ones use 2000.
                // CircleFftBar.singleBarForMix and CircleFftLine.singleLine use the same pair.
                endHz = if (spectrumInfo.mirror()) 495 else 2000
                num = numNew

                paint.style = paintStyle
                paint.color = color
                // The shadow layer is set only when requested. Callers pass isFullSize or a value
                // derived from it, so a preview is drawn without shadows.
                if (shadow){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                // In a preview the width passed by the caller is ignored and the shared
                // CliplizerVariable.spectrumBarWidthPreview is used instead.
                paint.strokeWidth = if (isFullSize) strokeWidth else CliplizerVariable.spectrumBarWidthPreview
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }
        }

        /**
         * Four stroked copies of the same wave with amplitude factors 0.8, 0.9, 1.0 and 1.1. For
         * amplification 2.0 they get 1.6, 1.8, 2.0 and 2.2, colored by color(), color2(), color3()
         * and color4(). Only wave4, the widest, carries the shadow, and only at full size.
         */
        fun quadWave(spectrumInfo: SpectrumInfo,
                     isFullSize: Boolean): List<Painter> {
            val wave1 = singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 0.8f,
                radius = spectrumInfo.radiusSpectrum(),
                paintStyle = Paint.Style.STROKE,
                color = spectrumInfo.color(), isFullSize = isFullSize)

            val wave2 = singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 0.9f,
                radius = spectrumInfo.radiusSpectrum(),
                paintStyle = Paint.Style.STROKE,
                color = spectrumInfo.color2(), isFullSize = isFullSize)

            val wave3 = singleWaveForMix(spectrumInfo, radius = spectrumInfo.radiusSpectrum(),
                paintStyle = Paint.Style.STROKE,
                color = spectrumInfo.color3(), isFullSize = isFullSize)

            val wave4 = singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 1.1f,
                radius = spectrumInfo.radiusSpectrum(),
                paintStyle = Paint.Style.STROKE,
                color = spectrumInfo.color4(),
                shadow = isFullSize, isFullSize = isFullSize)

            // The waves are listed from the largest amplitude factor down to the smallest.
            val waveCon1 = Compose(wave4, wave3, wave2, wave1)
            // A mirrored wave gets a fixed 90 degree turn, applied as a Rotate with rpm 0. Every
            // mirrored ring preset in this object uses the same turn.
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var compose: Painter = Rotate(waveCon1, rpm = 0f, rot = rotate)
            // When rotateSpectrum is on, rotateAuto picks BeatRotate with ampR 0; otherwise Rotate
            // uses the user's rotatePM as rpm. applyConfig is called without enableRotate, so this
            // is the only spin.
            if (spectrumInfo.rotateSpectrum()){
                compose = if (spectrumInfo.rotateAuto()) compose.on(BeatRotate(ampR = 0f)) else compose.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            return BaseFft.applyConfig(spectrumInfo, compose, isFullSize = isFullSize)
        }

        /**
         * This overload adds a center icon and lets the caller choose the paint style for all four
         * waves.
         */
        fun quadWave(spectrumInfo: SpectrumInfo,
                     bitmapCircle: Bitmap,
                     paintStyle: Paint.Style,
                     isFullSize: Boolean): List<Painter> {
            // For any style except FILL the radius is reduced by barWidth()/900. For example,
            // radiusSpectrum 0.3 with barWidth 9 gives 0.3 - 0.01 = 0.29. All four waves use the
            // same expression, so they share one radius.
            val wave1 = singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 0.8f,
                radius = if (paintStyle == Paint.Style.FILL) spectrumInfo.radiusSpectrum() else spectrumInfo.radiusSpectrum() - spectrumInfo.barWidth()/900,
                paintStyle = paintStyle,
                color = spectrumInfo.color(), isFullSize = isFullSize)

            val wave2 = singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 0.9f,
                radius = if (paintStyle == Paint.Style.FILL) spectrumInfo.radiusSpectrum() else spectrumInfo.radiusSpectrum() - spectrumInfo.barWidth()/900,
                paintStyle = paintStyle,
                color = spectrumInfo.color2(), isFullSize = isFullSize)

            val wave3 = singleWaveForMix(spectrumInfo,
                radius = if (paintStyle == Paint.Style.FILL) spectrumInfo.radiusSpectrum() else spectrumInfo.radiusSpectrum() - spectrumInfo.barWidth()/900,
                paintStyle = paintStyle,
                color = spectrumInfo.color3(), isFullSize = isFullSize)

            // As in the other overload, only the 1.1 wave takes the shadow flag.
            val wave4 = singleWaveForMix(spectrumInfo,
                amplification = spectrumInfo.amplification() * 1.1f,
                radius = if (paintStyle == Paint.Style.FILL) spectrumInfo.radiusSpectrum() else spectrumInfo.radiusSpectrum() - spectrumInfo.barWidth()/900,
                paintStyle = paintStyle,
                color = spectrumInfo.color4(), shadow = isFullSize, isFullSize = isFullSize)

            val waveCon1 = Compose(wave4, wave3, wave2, wave1)
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var wave: Painter = Rotate(waveCon1, rpm = 0f, rot = rotate)
            if (spectrumInfo.rotateSpectrum()){
                wave = if (spectrumInfo.rotateAuto()) wave.on(BeatRotate(ampR = 0f)) else wave.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }

            // The icon is kept outside the rotated wave group, so it spins only under rotateIcon.
            // It shares rotateAuto and rotatePM with the waves, so when both flags are on they use
            // the same kind of spin.
            var wave5: Painter = SimpleIcon(bitmapCircle, spectrumInfo.radiusCenterPhoto())
            if (spectrumInfo.rotateIcon()){
                wave5 = if (spectrumInfo.rotateAuto()) wave5.on(BeatRotate(ampR = 0f)) else wave5.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            // The icon is listed after the ring group.
            val model = Compose(wave, wave5)
            return BaseFft.applyConfig(spectrumInfo, model, isFullSize = isFullSize)
        } 

        /**
         * Two filled waves with the default style: a 1.1 wave in color2() with the shadow, and a
         * 0.9 wave in color(). isFullSize is not forwarded to singleWaveForMix here, so both use
         * the full barWidth even in a preview, while the shadow argument still follows isFullSize.
         */
        fun doubleWave(spectrumInfo: SpectrumInfo,
                       bitmapCircle: Bitmap,
                       isFullSize: Boolean): List<Painter> {
            val waveConcurrent = singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 1.1f,
                color = spectrumInfo.color2(), shadow = isFullSize)

            val waveConcurrent2 = singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 0.9f)

            val waveCond1 = Compose(waveConcurrent, waveConcurrent2)
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var wave: Painter = Rotate(waveCond1, rpm = 0f, rot = rotate)
            if (spectrumInfo.rotateSpectrum()){
                wave = if (spectrumInfo.rotateAuto()) wave.on(BeatRotate(ampR = 0f)) else wave.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }

            var waveIcon: Painter = SimpleIcon(bitmapCircle, spectrumInfo.radiusCenterPhoto())
            if (spectrumInfo.rotateIcon()){
                waveIcon = if (spectrumInfo.rotateAuto()) waveIcon.on(BeatRotate(ampR = 0f)) else waveIcon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }

            val waveCond2 = Compose(wave, waveIcon)
            return BaseFft.applyConfig(spectrumInfo, waveCond2, isFullSize = isFullSize)
        }

        /**
         * A single wave with a center icon. Its radius follows the same rule as quadWave: the
         * plain radiusSpectrum for FILL, otherwise radiusSpectrum minus barWidth()/900.
         */
        fun singleWave(spectrumInfo: SpectrumInfo,
                       bitmapCircle: Bitmap,
                       paintStyle: Paint.Style,
                       isFullSize: Boolean): List<Painter> {
            val wave =
                singleWaveForMix(spectrumInfo,
                    radius = if (paintStyle == Paint.Style.FILL) spectrumInfo.radiusSpectrum() else spectrumInfo.radiusSpectrum() - spectrumInfo.barWidth()/900,
                    paintStyle = paintStyle,
                    shadow = isFullSize, isFullSize = isFullSize)

            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var waveFinal: Painter = Rotate(wave, rpm = 0f, rot = rotate)
            if (spectrumInfo.rotateSpectrum()){
                // Declaring the type as ModifierPainter gives both branches, BeatRotate and
                // Rotate, one declared type before on is called.
                val rotatePiano: ModifierPainter = if (spectrumInfo.rotateAuto()) BeatRotate(ampR = 0f) else Rotate(rpm = spectrumInfo.rotatePM())
                waveFinal = waveFinal.on(rotatePiano)
            }
            // add photo to center
            var waveIcon: Painter = SimpleIcon(bitmapCircle, spectrumInfo.radiusCenterPhoto())
            if (spectrumInfo.rotateIcon()){
                waveIcon = if (spectrumInfo.rotateAuto()) waveIcon.on(BeatRotate(ampR = 0f)) else waveIcon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            // The spectrum and the icon are composed only after each has received its own optional
            // spin.
            val waverCondIcon = Compose(waveFinal, waveIcon)

            return BaseFft.applyConfig(spectrumInfo, waverCondIcon, isFullSize = isFullSize)
        }

        /**
         * A single stroked wave without an icon. Because no paintStyle choice exists here, the
         * radius is never reduced.
         */
        fun singleWave(spectrumInfo: SpectrumInfo,
                       isFullSize: Boolean): List<Painter> {
            val wave = singleWaveForMix(spectrumInfo,
                paintStyle = Paint.Style.STROKE,
                shadow = isFullSize, isFullSize = isFullSize)

            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var fft: Painter = Rotate(wave, rpm = 0f, rot = rotate)
            if (spectrumInfo.rotateSpectrum()){
                val rotatePiano: ModifierPainter = if (spectrumInfo.rotateAuto()) BeatRotate(ampR = 0f) else Rotate(rpm = spectrumInfo.rotatePM())
                fft = fft.on(rotatePiano)
            }
            return BaseFft.applyConfig(spectrumInfo, fft, isFullSize = isFullSize)
        }

        /**
         * Two rings built directly on FftCircleWave instead of singleWaveForMix: a filled wave at
         * half amplification and a stroked ring with ampR 0. Both take the shadow whenever
         * isFullSize is true.
         */
        fun ncsWave(spectrumInfo: SpectrumInfo,
                    isFullSize: Boolean): List<Painter> {
            // Dividing by 2 halves the user's amplification for the filled wave. For example, 3.0
            // becomes 1.5.
            val scaleAmpFactor = 2f

            val wave1 = FftCircleWave().apply {
                ampR = spectrumInfo.amplification() / scaleAmpFactor
                // This radius is 0.008 larger than the stroked ring in wave2, which uses
                // radiusSpectrum unchanged.
                radiusR = spectrumInfo.radiusSpectrum() + 0.008f
                mirror = spectrumInfo.mirror()
                // Unmirrored, this wave uses endHz 600 and wave2 uses 1000. Mirrored, both use
                // 495.
                endHz = if (spectrumInfo.mirror()) 495 else 600
                num = spectrumInfo.barNum()
                paint.style = Paint.Style.FILL
                paint.color = spectrumInfo.color()
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                paint.strokeWidth = if (isFullSize) spectrumInfo.barWidth() else CliplizerVariable.spectrumBarWidthPreview
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }

            val wave2 = FftCircleWave().apply {
                // ampR is fixed at 0 here rather than taken from amplification(), unlike wave1.
                ampR = 0f
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                endHz = if (spectrumInfo.mirror()) 495 else 1000
                num = spectrumInfo.barNum()
                paint.style = Paint.Style.STROKE
                paint.color = spectrumInfo.color()
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                paint.strokeWidth = if (isFullSize) spectrumInfo.barWidth() else CliplizerVariable.spectrumBarWidthPreview
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }

            // The stroked ring is listed first and the filled wave second. The mirror turn and the
            // optional spin then apply to both together.
            val waveCond1 = Compose(wave2, wave1)
            var compose: Painter = Rotate(waveCond1, rpm = 0f, rot = if (spectrumInfo.mirror()) 90f else 0f)
            if (spectrumInfo.rotateSpectrum()){
                compose = if (spectrumInfo.rotateAuto()) compose.on(BeatRotate(ampR = 0f)) else compose.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            return BaseFft.applyConfig(spectrumInfo, compose, isFullSize = isFullSize)
        }

        /**
         * Sets only ampR, num, style, color and stroke width. Radius, mirror, endHz, side and
         * stroke cap keep FftCircleWave's own defaults. The painter is returned through the
         * imported listOf without applyConfig, so no shake, beat, glitch, offset, angle or scale
         * is added, and no isFullSize choice is made.
         */
        fun empty(spectrumInfo: SpectrumInfo): List<Painter> {
            val wave = FftCircleWave().apply {
                ampR = spectrumInfo.amplification()
                num = spectrumInfo.barNum()
                paint.style = Paint.Style.STROKE
                paint.color = spectrumInfo.color()
                paint.strokeWidth = spectrumInfo.barWidth()
            }
            return listOf(wave)
        }
    }

    /**
     * Ring bar presets built on FftCircle and FftCBar. The presets with an icon add a transparent
     * singleWaveForMix ring that carries the shadow, and they follow the same mirror-turn, spin
     * and icon pattern as CircleFftWave.
     */
    object CircleFftBar {

        /**
         * No paint style and no shadow are set, and stroke width is always barWidth(), even in a
         * preview. Shadow for the mixed presets comes from the transparent ring composed
         * alongside.
         */
        private fun singleBarForMix(spectrumInfo: SpectrumInfo,
                                    amplification: Float = spectrumInfo.amplification(),
                                    color: Int = spectrumInfo.color()): Painter {
            return FftCircle().apply {
                ampR = amplification
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                endHz = if (spectrumInfo.mirror()) 495 else 2000
                num = spectrumInfo.barNum()
                paint.color = color
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }
        }

        /**
         * This variant uses FftCBar with a -96 degree turn when mirrored, and it does not check
         * rotateSpectrum. applyConfig is called with enableRotate.
         */
        fun singleBar(spectrumInfo: SpectrumInfo, isFullSize: Boolean): List<Painter>{
            // Unlike singleBarForMix, this bar sets no stroke cap and takes its shadow on its own
            // paint when full size.
            val bar = FftCBar().apply {
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.color = spectrumInfo.color()
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                // Previews use the shared preview width; full size uses barWidth().
                paint.strokeWidth = if (isFullSize) spectrumInfo.barWidth() else CliplizerVariable.spectrumBarWidthPreview
                side = spectrumInfo.side()
            }
            val barRotate = Rotate(bar, rpm = 0f, rot = if (spectrumInfo.mirror()) -96f else 0f)
            return BaseFft.applyConfig(spectrumInfo, barRotate, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * One bar ring plus a center icon. The transparent ring uses every default except style,
         * color and shadow, so it matches the bar's amplification and radius.
         */
        fun singleBar(spectrumInfo: SpectrumInfo,
                      bitmapCircle: Bitmap,
                      isFullSize: Boolean): List<Painter> {
            // transparent ring that only draws the shadow
            val wave =
                CircleFftWave.singleWaveForMix(spectrumInfo,
                    paintStyle = Paint.Style.STROKE, color = Color.TRANSPARENT,
                    shadow = isFullSize)

            val bar = singleBarForMix(spectrumInfo)
            // The transparent ring is listed before the bar, and both receive the same mirror turn
            // and spin.
            val circle = Compose(wave, bar)
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var fft: Painter = Rotate(circle, rpm = 0f, rot = rotate)
            if (spectrumInfo.rotateSpectrum()){
                fft = if (spectrumInfo.rotateAuto()) fft.on(BeatRotate(ampR = 0f)) else fft.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            // add icon center
            var waveIcon: Painter = SimpleIcon(bitmapCircle, spectrumInfo.radiusCenterPhoto())
            if (spectrumInfo.rotateIcon()){
                waveIcon = if (spectrumInfo.rotateAuto()) waveIcon.on(BeatRotate(ampR = 0f)) else waveIcon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            val resultWave = Compose(fft, waveIcon)
            return BaseFft.applyConfig(spectrumInfo, resultWave, isFullSize = isFullSize)
        }

        /**
         * Four bar rings with amplitude factors 0.8 to 1.1, colored by color() to color4(). For
         * amplification 2.0 they get 1.6, 1.8, 2.0 and 2.2. The transparent shadow ring uses 1.1,
         * the same factor as bar4, the largest bar.
         */
        fun quadBar(spectrumInfo: SpectrumInfo,
                    bitmapCircle: Bitmap,
                    isFullSize: Boolean): List<Painter> {
            val wave =
                CircleFftWave.singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 1.1f,
                    paintStyle = Paint.Style.STROKE, color = Color.TRANSPARENT,
                    shadow = isFullSize)
            val bar1 = singleBarForMix(spectrumInfo,amplification = spectrumInfo.amplification() * 0.8f, color = spectrumInfo.color())
            val bar2 = singleBarForMix(spectrumInfo,amplification = spectrumInfo.amplification() * 0.9f, color = spectrumInfo.color2())
            val bar3 = singleBarForMix(spectrumInfo,amplification = spectrumInfo.amplification() * 1.0f, color = spectrumInfo.color3())
            val bar4 = singleBarForMix(spectrumInfo,amplification = spectrumInfo.amplification() * 1.1f, color = spectrumInfo.color4())
            val wave2 = Compose(wave, bar4, bar3, bar2, bar1)
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            val fft = Rotate(wave2, rpm = 0f, rot = rotate)
            // fft keeps the fixed-turn painter, and fftNew is replaced only when rotateSpectrum is
            // on.
            var fftNew: Painter = fft
            if (spectrumInfo.rotateSpectrum()){
                fftNew = if (spectrumInfo.rotateAuto()) fft.on(BeatRotate(ampR = 0f)) else fft.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }

            var icon: Painter = SimpleIcon(bitmapCircle, spectrumInfo.radiusCenterPhoto())
            if (spectrumInfo.rotateIcon()){
                icon = if (spectrumInfo.rotateAuto()) icon.on(BeatRotate(ampR = 0f)) else icon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            val resultModel = Compose(fftNew, icon)
            return BaseFft.applyConfig(spectrumInfo, resultModel, isFullSize = isFullSize)
        }

        /**
         * Two bar rings: 1.1 in color2() and 0.9 in the default color(). The shadow ring again
         * uses 1.1, matching the larger bar.
         */
        fun doubleBar(spectrumInfo: SpectrumInfo,
                      bitmapCircle: Bitmap,
                      isFullSize: Boolean): List<Painter> {
            val wave =
                CircleFftWave.singleWaveForMix(spectrumInfo, amplification = spectrumInfo.amplification() * 1.1f,
                    paintStyle = Paint.Style.STROKE, color = Color.TRANSPARENT,
                    shadow = isFullSize)
            val bar2 = singleBarForMix(spectrumInfo,amplification = spectrumInfo.amplification() * 1.1f, color = spectrumInfo.color2())
            val bar1 = singleBarForMix(spectrumInfo,amplification = spectrumInfo.amplification() * 0.9f)
            val wave2 = Compose(wave, bar2, bar1)
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var fft: Painter = Rotate(wave2, rpm = 0f, rot = rotate)
            if (spectrumInfo.rotateSpectrum()){
                fft = if (spectrumInfo.rotateAuto()) fft.on(BeatRotate(ampR = 0f)) else fft.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }

            var icon: Painter = SimpleIcon(bitmapCircle, spectrumInfo.radiusCenterPhoto())
            if (spectrumInfo.rotateIcon()){
                icon = if (spectrumInfo.rotateAuto()) icon.on(BeatRotate(ampR = 0f)) else icon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            val resultModel = Compose(fft, icon)
            return BaseFft.applyConfig(spectrumInfo, resultModel, isFullSize = isFullSize)
        }
    }

    /**
     * Horizontal FftWave presets with a center icon.
     */
    object FftWave {
        /**
         * Stacks a transparent ring around the icon, a transparent shadow wave and a colored wave,
         * then adds the icon. Only the icon spins, and only when rotateIcon is set. rotateSpectrum
         * is never read, and applyConfig runs without enableRotate, so the waves and ring never
         * spin here.
         */
        fun discRotate(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): List<Painter>{
            // In a preview the icon radius is fixed at 0.3f. It is a var so the rotateIcon branch
            // below can replace it with a rotating painter.
            var embedDrawableIcon: Painter = SimpleIcon(bitmapCircle, if (isFullSize) spectrumInfo.radiusCenterPhoto() else 0.3f)

            // The ring sits 0.01 inside the photo radius (0.25 gives 0.24), has ampR 0, draws in
            // transparent paint, and is the only layer here given Beat with ampR 0.5f. Its radius
            // does not switch to 0.3f in a preview, unlike the icon.
            val embedDrawable = FftCWave(radiusR = spectrumInfo.radiusCenterPhoto() - 0.01f, ampR = 0f).apply {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
            }.on(Beat(ampR = 0.5f))

            // Transparent copy of the wave that carries the shadow layer at full size. It shares
            // endHz, margins, amplitude, mirror and bar count with wave2, so the two outlines
            // match.
            val wave1 = FftWavePainter().apply {
                endHz = 750
                shouldSideMargin = true
                shouldMiddleMargin = true
                ampR = spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = Paint.Style.STROKE
                paint.color = Color.TRANSPARENT
                paint.strokeWidth = spectrumInfo.barWidth()
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                side = spectrumInfo.side()
            }

            val wave2 = FftWavePainter().apply {
                endHz = 750
                shouldSideMargin = true
                shouldMiddleMargin = true
                // baseHeight is 2.5f when side() equals "ab" and 5f for any other side.
                baseHeight = if (spectrumInfo.side().equals("ab")) 2.5f else 5f
                ampR = spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                // barFill chooses between a filled and a stroked shape. A gradient, when enabled,
                // replaces the single color with three gradientColor values laid out horizontally.
                paint.style = if (spectrumInfo.barFill()) Paint.Style.FILL else Paint.Style.STROKE
                if (spectrumInfo.gradient()){
                    gradient = Gradient(Gradient.Orientation.HORIZONTAL, spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3())
                }else{
                    paint.color = spectrumInfo.color()
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                side = spectrumInfo.side()
            }

            // The ring, the shadow wave and the colored wave are listed in that order. The icon is
            // added afterwards, so its spin does not reach them.
            val con = Compose(embedDrawable,wave1, wave2)
            if (spectrumInfo.rotateIcon()){
                embedDrawableIcon = if (spectrumInfo.rotateAuto()) embedDrawableIcon.on(BeatRotate(ampR = 0f)) else embedDrawableIcon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            val finalRes = BaseFft.applyConfig(spectrumInfo, Compose(con, embedDrawableIcon), isFullSize = isFullSize)
            return finalRes
        }
    }

    /**
     * Straight bar presets built from two FftLine layers.
     */
    object FftBar {
        /**
         * enableRotate is true, so under rotateSpectrum the whole bar spins through applyConfig.
         */
        fun singleBar(spectrumInfo: SpectrumInfo, isFullSize: Boolean): List<Painter> {
            val draw = singleBarForMix(spectrumInfo, isFullSize)
            return BaseFft.applyConfig(spectrumInfo, draw, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * Public so that DiscFft.bar can reuse the layers without applyConfig. Both layers use
         * fftType 3, endHz 2000 and barWidth() regardless of isFullSize. Only the shadow on the
         * transparent layer depends on isFullSize.
         */
        fun singleBarForMix(spectrumInfo: SpectrumInfo, isFullSize: Boolean): Painter{
            val wave1 = FftLinePainter().apply {
                fftType = 3
                paint.style = Paint.Style.STROKE
                // ampR is the plain amplification when side() equals "ab" and doubled for any
                // other side. For example, 1.5 becomes 3.0. wave2 uses the same rule so the layers
                // stay aligned.
                ampR = if (spectrumInfo.side().equals("ab")) spectrumInfo.amplification() else spectrumInfo.amplification()*2
                mirror = spectrumInfo.mirror()
                endHz = 2000
                num = spectrumInfo.barNum()
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                side = spectrumInfo.side()
            }

            val wave2 = FftLinePainter().apply {
                fftType = 3
                paint.style = Paint.Style.STROKE
                ampR = if (spectrumInfo.side().equals("ab")) spectrumInfo.amplification() else spectrumInfo.amplification()*2
                mirror = spectrumInfo.mirror()
                endHz = 2000
                num = spectrumInfo.barNum()
                // With gradient on, the three gradient colors are laid out horizontally and
                // paint.color is left unset. Otherwise the single color() is used.
                if (spectrumInfo.gradient()){
                    gradient = Gradient(Gradient.Orientation.HORIZONTAL, spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3())
                }else{
                    paint.color = spectrumInfo.color()
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                side = spectrumInfo.side()
            }

            // The transparent shadow layer is listed before the colored layer.
            val con = Compose(wave1, wave2)
            return con
        }
    }
    /**
     * Horizontal line presets. Each *ForMix helper returns a bare Painter that DiscFft reuses.
     * Each matching public function wraps it with applyConfig and enableRotate true.
     */
    object FftLine {
        /**
         * A single FftAnalog layer that carries both its color (or gradient) and its own shadow,
         * so no transparent copy is needed.
         */
        fun analogForMix(spectrumInfo: SpectrumInfo, isFullSize: Boolean): Painter{
            return FftAnalog().apply {
                ampR = spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                if (spectrumInfo.gradient()){
                    gradient = Gradient(Gradient.Orientation.HORIZONTAL, spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3())
                }else{
                    paint.color = spectrumInfo.color()
                }
                // Previews use the shared preview width. The shadow below is added only at full
                // size.
                paint.strokeWidth = if (isFullSize) spectrumInfo.barWidth() else CliplizerVariable.spectrumBarWidthPreview
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
            }
        }

        fun analog(spectrumInfo: SpectrumInfo, isFullSize: Boolean): List<Painter> {
            val result = analogForMix(spectrumInfo, isFullSize)
            return BaseFft.applyConfig(spectrumInfo, result, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * Two FftWave layers with endHz 350 and maxWidth true: a transparent one holding the
         * shadow and a colored or gradient one. Both use barWidth() in previews too.
         */
        fun strokeForMix(spectrumInfo: SpectrumInfo, isFullSize: Boolean): Painter{
            val wave1 = FftWavePainter().apply {
                ampR = spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                endHz = 350
                num = spectrumInfo.barNum()
                paint.style = Paint.Style.STROKE
                paint.color = Color.TRANSPARENT
                paint.strokeWidth = spectrumInfo.barWidth()
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
                side = spectrumInfo.side()
                maxWidth = true
            }

            val wave2 = FftWavePainter().apply {
                ampR = spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                endHz = 350
                num = spectrumInfo.barNum()
                paint.style = Paint.Style.STROKE
                if (spectrumInfo.gradient()){
                    gradient = Gradient(Gradient.Orientation.HORIZONTAL, spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3())
                }else{
                    paint.color = spectrumInfo.color()
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                side = spectrumInfo.side()
                maxWidth = true
            }
            return Compose(wave1,wave2)
        }

        fun stroke(spectrumInfo: SpectrumInfo, isFullSize: Boolean): List<Painter>{
            val con = strokeForMix(spectrumInfo, isFullSize)
            return BaseFft.applyConfig(spectrumInfo, con, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * A transparent FftWave that carries the shadow, under an FftLine whose type follows
         * barDiscrete. Amplitude is doubled unless side() equals "ab", so 1.5 becomes 3.0 on other
         * sides. The shadow layer sets no num, while wave2 uses barNum().
         */
        fun singleLineForMix(spectrumInfo: SpectrumInfo, isFullSize: Boolean): Painter {
            val wave1 = FftWavePainter().apply {
                ampR = if(spectrumInfo.side().equals("ab")) spectrumInfo.amplification() else 2 * spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                endHz = 2000
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                side = spectrumInfo.side()
            }

            // 4 draws dots, 2 draws lines
            val wave2 = FftLinePainter(if (spectrumInfo.barDiscrete()) 4 else 2).apply {
                ampR = if(spectrumInfo.side().equals("ab")) spectrumInfo.amplification() else 2 * spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                endHz = 2000
                num = spectrumInfo.barNum()
                if (spectrumInfo.gradient()){
                    gradient = Gradient(Gradient.Orientation.HORIZONTAL, spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3())
                }else{
                    paint.color = spectrumInfo.color()
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                side = spectrumInfo.side()
                // The stroke cap is set only on the visible line, following barRound.
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
            }

            val con = Compose(wave1, wave2)
            return con
        }

        /**
         * enableRotate lets applyConfig spin the whole line when rotateSpectrum is set.
         */
        fun singleLine(spectrumInfo: SpectrumInfo, isFullSize: Boolean): List<Painter> {
            val result = singleLineForMix(spectrumInfo, isFullSize)
            return BaseFft.applyConfig(spectrumInfo, result, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * Same layout as FftWave.discRotate, with three differences: the ring beats with ampR 1f
         * instead of 0.5f, the transparent wave is filled and has its own Beat with ampR 0.5f, and
         * the visible layer is an FftLine whose type follows barDiscrete. Only the icon can spin.
         */
        fun discRotate(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): List<Painter>{
            var embedDrawableIcon: Painter = SimpleIcon(bitmapCircle, if (isFullSize) spectrumInfo.radiusCenterPhoto() else 0.3f)

            val embedDrawable = FftCWave(radiusR = spectrumInfo.radiusCenterPhoto() - 0.01f, ampR = 0f).apply {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
            }.on(Beat(ampR = 1f))

            val wave1 = FftWavePainter().apply {
                endHz = 750
                shouldSideMargin = true
                shouldMiddleMargin = true
                ampR = spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                paint.style = Paint.Style.FILL
                paint.color = Color.TRANSPARENT
                paint.strokeWidth = spectrumInfo.barWidth()
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                side = spectrumInfo.side()
            }.on(Beat(ampR = 0.5f))

            val wave2 = FftLinePainter(if (spectrumInfo.barDiscrete()) 4 else 2).apply {
                endHz = 750
                shouldSideMargin = true
                shouldMiddleMargin = true
                ampR = spectrumInfo.amplification()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                if (spectrumInfo.gradient()){
                    gradient = Gradient(Gradient.Orientation.HORIZONTAL, spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3())
                }else{
                    paint.color = spectrumInfo.color()
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }

            // The ring, the shadow wave and the line are composed first, and the optionally
            // spinning icon is added afterwards.
            val con = Compose(embedDrawable,wave1, wave2)
            if (spectrumInfo.rotateIcon()){
                embedDrawableIcon = if (spectrumInfo.rotateAuto()) embedDrawableIcon.on(BeatRotate(ampR = 0f)) else embedDrawableIcon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            val finalRes = BaseFft.applyConfig(spectrumInfo, Compose(con, embedDrawableIcon), isFullSize = isFullSize)
            return finalRes
        }
    }

    /**
     * Ring line presets built on FftCLine.
     */
    object CircleFftLine {

        /**
         * Private helper. It uses endHz 495 when mirrored and 2000 otherwise, and switches width
         * and shadow on isFullSize. Both public callers pass radiusSpectrum() in effect, one
         * through the default and one explicitly.
         */
        private fun singleLine(spectrumInfo: SpectrumInfo,
                               radius: Float = spectrumInfo.radiusSpectrum(),
                               isFullSize: Boolean = true): Painter {
            return FftCLine().apply {
                ampR = spectrumInfo.amplification()
                radiusR = radius
                mirror = spectrumInfo.mirror()
                endHz = if (spectrumInfo.mirror()) 495 else 2000
                num = spectrumInfo.barNum()
                paint.color = spectrumInfo.color()
                paint.strokeWidth = if (isFullSize) spectrumInfo.barWidth() else CliplizerVariable.spectrumBarWidthPreview
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
                side = spectrumInfo.side()
            }
        }

        /**
         * No icon. The 90 degree mirror turn is applied here, and any spin is left to applyConfig
         * via enableRotate.
         */
        fun line(spectrumInfo: SpectrumInfo, isFullSize: Boolean): List<Painter> {
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            val line = Rotate(singleLine(spectrumInfo, isFullSize = isFullSize), rpm = 0f, rot = rotate)
            return BaseFft.applyConfig(spectrumInfo, line, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * With an icon, the line spins on its own under rotateSpectrum and the icon under
         * rotateIcon. applyConfig is therefore called without enableRotate, so neither spin is
         * doubled.
         */
        fun lineIcon(spectrumInfo: SpectrumInfo,
                     bitmapCircle: Bitmap,
                     isFullSize: Boolean): List<Painter> {
            val rotate = if (spectrumInfo.mirror()) 90f else 0f
            var line: Painter = Rotate(singleLine(spectrumInfo, spectrumInfo.radiusSpectrum(), isFullSize), rpm = 0f, rot = rotate)
            if (spectrumInfo.rotateSpectrum()){
                line = if (spectrumInfo.rotateAuto()) line.on(BeatRotate(ampR = 0f)) else line.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }

            var icon: Painter = SimpleIcon(bitmapCircle, spectrumInfo.radiusCenterPhoto())
            if (spectrumInfo.rotateIcon()){
                icon = if (spectrumInfo.rotateAuto()) icon.on(BeatRotate(ampR = 0f)) else icon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            return BaseFft.applyConfig(spectrumInfo, Compose(line, icon), isFullSize = isFullSize)
        }
    }

    /**
     * Square-shaped presets with a center icon. Both functions pass enableRotate, so under
     * rotateSpectrum the icon spins together with the shape, and rotateIcon is not read.
     */
    object SquareFft {
        /**
         * A transparent FftSquareWave drawn in shadowPaintStyle carries the shadow, and an
         * FftSquareLine with the caller's fftType draws the visible bars or dots. Both share
         * amplitude, radius, mirror, bar count and side, so their outlines match.
         */
        fun lineOrDot(spectrumInfo: SpectrumInfo, bitmap: Bitmap, fftType: Int, shadowPaintStyle: Paint.Style, isFullSize: Boolean): List<Painter> {
            val lineModel = FftSquareWave().apply {
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = shadowPaintStyle
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }

            // The visible layer has no shadow and no paint style set. At full size the shadow
            // comes only from lineModel.
            val lineModel2 = FftSquareLine(fftType = fftType).apply {
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.color = spectrumInfo.color()
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }
            val iconBitmap = SimpleIcon(bitmap, spectrumInfo.radiusCenterPhoto())
            // The shadow layer, the visible layer and the icon are listed in that order.
            val compose = Compose(lineModel, lineModel2, iconBitmap)
            return BaseFft.applyConfig(spectrumInfo, compose, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * One colored FftSquareWave in the caller's paint style carries both the color and the
         * full-size shadow.
         */
        fun wave(spectrumInfo: SpectrumInfo, bitmap: Bitmap, paintStyle: Paint.Style, isFullSize: Boolean): List<Painter> {
            val lineModel = FftSquareWave().apply {
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = paintStyle
                paint.color = spectrumInfo.color()
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }

            val iconBitmap = SimpleIcon(bitmap, spectrumInfo.radiusCenterPhoto())
            val compose = Compose(lineModel, iconBitmap)
            return BaseFft.applyConfig(spectrumInfo, compose, enableRotate = true, isFullSize = isFullSize)
        }
    }

    /**
     * Triangle-shaped presets. They mirror SquareFft but shift each spectrum layer by Move with yR
     * 0.007f.
     */
    object TriangleFft {
        fun lineOrDot(spectrumInfo: SpectrumInfo, bitmap: Bitmap, fftType: Int, shadowPaintStyle: Paint.Style, isFullSize: Boolean): List<Painter> {
            val lineModel = FftTriangleWave().apply {
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = shadowPaintStyle
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }
            // Both spectrum layers get the same Move so they stay aligned with each other. The
            // icon is not moved.
            val lineModelMove1 = lineModel.on(Move(yR = 0.007f))

            val lineModel2 = FftTriangleLine(fftType = fftType).apply {
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.color = spectrumInfo.color()
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }
            val lineModelMove2 = lineModel2.on(Move(yR = 0.007f))
            val iconBitmap = SimpleIcon(bitmap, spectrumInfo.radiusCenterPhoto())
            val compose = Compose(lineModelMove1, lineModelMove2, iconBitmap)
            return BaseFft.applyConfig(spectrumInfo, compose, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * One colored FftTriangleWave with its own shadow, shifted by the same yR 0.007f as in
         * lineOrDot.
         */
        fun wave(spectrumInfo: SpectrumInfo, bitmap: Bitmap, paintStyle: Paint.Style, isFullSize: Boolean): List<Painter> {
            val lineModel = FftTriangleWave().apply {
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = paintStyle
                paint.color = spectrumInfo.color()
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }
            val lineModelMove1 = lineModel.on(Move(yR = 0.007f))

            val iconBitmap = SimpleIcon(bitmap, spectrumInfo.radiusCenterPhoto())
            val compose = Compose(lineModelMove1, iconBitmap)
            return BaseFft.applyConfig(spectrumInfo, compose, enableRotate = true, isFullSize = isFullSize)
        }
    }

    /**
     * Triangle layers set to SideExclusion.BOTTOM and TriangleType.RIGHT, each turned 180 degrees
     * and moved by AbsoluteMove(0f, 110f), composed with a filled four-point diamond behind the
     * icon.
     */
    object RhombusFft {
        fun lineOrDot(spectrumInfo: SpectrumInfo, bitmap: Bitmap, fftType: Int, shadowPaintStyle: Paint.Style, isFullSize: Boolean): List<Painter> {
            // lineModel and lineModel2 receive the identical Rotate and AbsoluteMove chain, so any
            // change to one must be copied to the other to keep them aligned.
            val lineModel = FftTriangleWave().apply {
                sideExclusion = SideExclusion.BOTTOM
                triangleType = TriangleType.RIGHT
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = shadowPaintStyle
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }.on(Rotate(rpm = 0f, rot = 180f))
                .on(AbsoluteMove(0f, 110f))

            // four-point circle wave drawn as a diamond behind the icon
            val lineModelDiamond1 = CircleFftWave.singleWaveForMix(spectrumInfo, amplification = 0f, radius = spectrumInfo.radiusCenterPhoto() * 1f * 1.27f, numNew = 4, paintStyle = Paint.Style.FILL, color = spectrumInfo.color(), shadow = isFullSize)

            val lineModel2 = FftTriangleLine(fftType = fftType).apply {
                sideExclusion = SideExclusion.BOTTOM
                triangleType = TriangleType.RIGHT
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.color = spectrumInfo.color()
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }.on(Rotate(rpm = 0f, rot = 180f))
                .on(AbsoluteMove(0f, 110f))
            val iconBitmap = SimpleIcon(bitmap, spectrumInfo.radiusCenterPhoto())
            // The visible layer is listed after the icon, while the shadow layer and the diamond
            // come before it.
            val compose = Compose(lineModel, lineModelDiamond1, iconBitmap, lineModel2)
            return BaseFft.applyConfig(spectrumInfo, compose, enableRotate = true, isFullSize = isFullSize)
        }

        /**
         * Same as lineOrDot, except the visible layer is a colored FftTriangleWave in the caller's
         * paint style rather than an FftTriangleLine.
         */
        fun wave(spectrumInfo: SpectrumInfo, bitmap: Bitmap, paintStyle: Paint.Style, isFullSize: Boolean): List<Painter> {
            val lineModel = FftTriangleWave().apply {
                sideExclusion = SideExclusion.BOTTOM
                triangleType = TriangleType.RIGHT
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = paintStyle
                paint.color = Color.TRANSPARENT
                if (isFullSize){
                    paint.setShadowLayer(spectrumInfo.shadowRadius(),0f,0f, spectrumInfo.shadowColor())
                }
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }.on(Rotate(rpm = 0f, rot = 180f))
                .on(AbsoluteMove(0f, 110f))

            // Same diamond as in lineOrDot: 0.2 × 1.27 gives 0.254, with four points and ampR 0.
            val lineModelDiamond1 = CircleFftWave.singleWaveForMix(spectrumInfo, amplification = 0f, radius = spectrumInfo.radiusCenterPhoto() * 1f * 1.27f, numNew = 4, paintStyle = Paint.Style.FILL, color = spectrumInfo.color(), shadow = isFullSize)

            val lineModel2 = FftTriangleWave().apply {
                sideExclusion = SideExclusion.BOTTOM
                triangleType = TriangleType.RIGHT
                ampR = spectrumInfo.amplification()
                radiusR = spectrumInfo.radiusSpectrum()
                mirror = spectrumInfo.mirror()
                num = spectrumInfo.barNum()
                paint.style = paintStyle
                paint.color = spectrumInfo.color()
                paint.strokeWidth = spectrumInfo.barWidth()
                paint.strokeCap = if (spectrumInfo.barRound()) Paint.Cap.ROUND else Paint.Cap.SQUARE
                side = spectrumInfo.side()
            }.on(Rotate(rpm = 0f, rot = 180f))
                .on(AbsoluteMove(0f, 110f))
            val iconBitmap = SimpleIcon(bitmap, spectrumInfo.radiusCenterPhoto())
            val compose = Compose(lineModel, lineModelDiamond1, iconBitmap, lineModel2)
            return BaseFft.applyConfig(spectrumInfo, compose, enableRotate = true, isFullSize = isFullSize)
        }
    }

    /**
     * Presets that show only the photo, with a transparent zero-amplitude ring that carries the
     * full-size shadow. enableRotate lets applyConfig spin the pair together.
     */
    object ImageFft {
        /**
         * The ring uses radiusCenterPhoto, the same radius as the icon, and sets ampR to 0.
         */
        fun circle(spectrumInfo: SpectrumInfo, bitmapCirce: Bitmap, isFullSize: Boolean): List<Painter> {
            val lineModel1 = CircleFftWave.singleWaveForMix(spectrumInfo, amplification = 0f,
                shadow = isFullSize,
                radius = spectrumInfo.radiusCenterPhoto(),
                paintStyle = Paint.Style.STROKE,
                color = Color.TRANSPARENT)
            val lineModel2 = SimpleIcon(bitmapCirce, spectrumInfo.radiusCenterPhoto())

            val compose = Compose(lineModel1, lineModel2)
            return BaseFft.applyConfig(spectrumInfo, compose, enableRotate = true, isFullSize = isFullSize)
        }

        fun square(spectrumInfo: SpectrumInfo, bitmapSquare: Bitmap, isFullSize: Boolean): List<Painter> {
            // The ring radius is radiusCenterPhoto × 1.42 (0.2 gives 0.284) and is turned 45
            // degrees. Its bar count stays at the default barNum().
            val lineModelSquare1 = CircleFftWave.singleWaveForMix(spectrumInfo, amplification = 0f,
                shadow = isFullSize,
                radius = spectrumInfo.radiusCenterPhoto() * 1.42f,
                paintStyle = Paint.Style.STROKE,
                color = Color.TRANSPARENT)
                .on(Rotate(rpm = 0f, rot = 45f))
            val lineModelSquare2 = SimpleIcon(bitmapSquare, spectrumInfo.radiusCenterPhoto())

            val composeSquare = Compose(lineModelSquare1, lineModelSquare2)
            return BaseFft.applyConfig(spectrumInfo, composeSquare, enableRotate = true, isFullSize = isFullSize)
        }
    }

    /**
     * Presets built around a disc made of the photo and two FftCWave rings. Each spectrum layer is
     * moved down by Move before being composed with the disc.
     */
    object DiscFft {
        /**
         * Private. It returns a bare Painter that already carries the optional rotateIcon spin and
         * the beat, so callers add the spectrum and then call applyConfig with enableBeat false.
         */
        private fun disc(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): Painter {
            // add photo to center
            val iconCircle = SimpleIcon(bitmapCircle, if (isFullSize) spectrumInfo.radiusCenterPhoto() else 0.3f)

            // add round disc to center
            val diskHollow = FftCWave(radiusR = if (isFullSize) spectrumInfo.radiusSpectrum() else 0.3f, ampR = 0f).apply {
                paint.style = Paint.Style.STROKE
                // The outer ring uses radiusSpectrum at full size and 0.3f in a preview, with ampR
                // 0.
                paint.strokeWidth = if (isFullSize) spectrumInfo.barWidth() else CliplizerVariable.spectrumBarWidthPreview
                paint.color = spectrumInfo.color()
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
            }

            // disc
            val disc = FftCWave(radiusR = (if(isFullSize)  spectrumInfo.radiusSpectrum() else 0.3f) / 4, ampR = 0f).apply {
                // The inner ring has a quarter of the outer radius (0.4 gives 0.1, and a preview
                // gives 0.3 / 4 = 0.075) and three times the stroke width.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth =
                    (if (isFullSize) spectrumInfo.barWidth() else CliplizerVariable.spectrumBarWidthPreview) * 3
                paint.color = spectrumInfo.color()
                if (isFullSize){
                    paint.setShadowLayer(
                        spectrumInfo.shadowRadius(),
                        0f,
                        0f,
                        spectrumInfo.shadowColor()
                    )
                }
            }

            // Photo, outer ring and inner ring are listed in that order, and any spin below
            // applies to all three together.
            val compose = Compose(iconCircle,diskHollow, disc)
            var icon: Painter = compose
            if (spectrumInfo.rotateIcon()){
                icon = if (spectrumInfo.rotateAuto()) icon.on(BeatRotate(ampR = 0f)) else icon.on(Rotate(rpm = spectrumInfo.rotatePM()))
            }
            // The beat is applied here, to the disc only, when beatSpectrum() is above 0. Callers
            // pass enableBeat false so applyConfig does not beat it a second time or beat the
            // spectrum layer.
            val compose3 = if (spectrumInfo.beatSpectrum() > 0) icon.on(Beat(ampR = spectrumInfo.beatSpectrum())) else icon
            return compose3
        }
        fun discOnly(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): List<Painter> {
            val compose = disc(spectrumInfo, bitmapCircle, isFullSize)
            // The positional arguments are enableBeat false and enableRotate false, so the beat
            // and spin come only from disc().
            return BaseFft.applyConfig(spectrumInfo, compose, false, false, isFullSize)
        }

        fun bar(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): List<Painter> {
            // The bar layers are moved down by 0.45 at full size or 0.3 in a preview. Only the
            // disc part carries the beat.
            val bar = FftBar.singleBarForMix(spectrumInfo, isFullSize).on(Move(0f, if (isFullSize) 0.45f else 0.3f))
            val disc = disc(spectrumInfo, bitmapCircle, isFullSize)
            val compose = Compose(bar, disc)
            return BaseFft.applyConfig(spectrumInfo, compose, false, false, isFullSize)
        }

        fun line(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): List<Painter> {
            // The line layers use the same 0.45 and 0.3 offsets as bar.
            val line = FftLine.singleLineForMix(spectrumInfo, isFullSize).on(Move(0f, if (isFullSize) 0.45f else 0.3f))
            val disc = disc(spectrumInfo, bitmapCircle, isFullSize)
            val compose = Compose(line, disc)
            return BaseFft.applyConfig(spectrumInfo, compose, false, false, isFullSize)
        }

        fun stroke(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): List<Painter> {
            // Stroke layers sit slightly higher than bar and line, at 0.4 at full size and 0.3 in
            // a preview.
            val line = FftLine.strokeForMix(spectrumInfo, isFullSize).on(Move(0f, if (isFullSize) 0.4f else 0.3f))
            val disc = disc(spectrumInfo, bitmapCircle, isFullSize)
            val compose = Compose(line, disc)
            return BaseFft.applyConfig(spectrumInfo, compose, false, false, isFullSize)
        }

        fun analog(spectrumInfo: SpectrumInfo, bitmapCircle: Bitmap, isFullSize: Boolean): List<Painter> {
            // Uses the same 0.4 and 0.3 offsets as stroke.
            val line = FftLine.analogForMix(spectrumInfo, isFullSize).on(Move(0f, if (isFullSize) 0.4f else 0.3f))
            val disc = disc(spectrumInfo, bitmapCircle, isFullSize)
            val compose = Compose(line, disc)
            return BaseFft.applyConfig(spectrumInfo, compose, false, false, isFullSize)
        }
    }

    /**
     * The final step shared by every public preset except CircleFftWave.empty.
     */
    object BaseFft {
        /**
         * Adds modifiers in a fixed order: shake, beat, glitch, optional spin, offset, fixed
         * angle, then scale. Offset, angle and scale use neutral values in a preview. enableBeat
         * lets DiscFft keep its own beat, and enableRotate is set only by presets that do not spin
         * themselves.
         */
        fun applyConfig(spectrumInfo: SpectrumInfo, painter: Painter, enableBeat: Boolean = true, enableRotate: Boolean = false, isFullSize: Boolean = true): List<Painter>{
            // The painter is wrapped with the imported listOf, and each following step replaces
            // result with the modified value.
            var result = listOf(painter)
            // Any shakeSpectrum() above 0 enables shake.
            if (spectrumInfo.shakeSpectrum() > 0) {
                // higher shake values give shorter, faster shake cycles
                val draw2 = result.on(Shake().apply {
                    // The Y duration is always twice the X duration. For example, shakeSpectrum 3
                    // gives 6000 for X and 12000 for Y.
                    animX.duration = (9 - spectrumInfo.shakeSpectrum()) * 1000
                    animY.duration = (9 - spectrumInfo.shakeSpectrum()) * 1000 * 2
                    isRandomlyRotated = spectrumInfo.shakeSpectrumInclined()
                })
                result = draw2
            }
            // Both enableBeat and a beatSpectrum() above 0 are needed, and that value is also used
            // as the Beat's ampR.
            if (enableBeat && spectrumInfo.beatSpectrum() > 0) {
                val draw2 = result.on(Beat(ampR = spectrumInfo.beatSpectrum()))
                result = draw2
            }
            if (spectrumInfo.glitchSpectrum()) {
                val draw2 = result.on(Glitch())
                result = draw2
            }
            // The spin choice matches the presets: BeatRotate with ampR 0 when rotateAuto is set,
            // otherwise Rotate at rotatePM rpm.
            if (enableRotate && spectrumInfo.rotateSpectrum()){
                val draw2 = if (spectrumInfo.rotateAuto()) result.on(BeatRotate(ampR = 0f)) else result.on(Rotate(rpm = spectrumInfo.rotatePM()))
                result = draw2
            }
            // At full size the offset is xR and yR divided by scale(). For example, xR 0.2 with
            // scale 2 gives Move(0.1, …). In a preview it is Move(0, 0).
            val move = result.on(
                Move((if(isFullSize) spectrumInfo.xR() else 0.0f)/ (if(isFullSize) spectrumInfo.scale() else 1F), (if(isFullSize) spectrumInfo.yR() else 0.0f)/ (if(isFullSize) spectrumInfo.scale() else 1F))
            )
            // The user's fixed angle is applied with rpm 0 after the offset. A preview uses 0.
            val rotate = move.on(Rotate(rpm = 0f, rot = if(isFullSize) spectrumInfo.angle() else 0.0f))
            // Scale is applied last with the same factor on both axes, and a preview uses 1.
            val scale = rotate.on(Scale(if(isFullSize) spectrumInfo.scale() else 1F, if(isFullSize) spectrumInfo.scale() else 1F))
            return scale
        }
    }
}
