/*
 * Turns a project's saved settings into lists of Painter objects for drawing. getListBackground
 * reads the project's particle settings and returns either one Particle painter or an empty list.
 * getListSpectrum builds one painter list for every spectrum preset. It does this by handing each
 * preset's SpectrumInfo, a shape bitmap and the full-size flag to a SpectrumPreset factory.
 * Neither method keeps state between calls, so callers can ask again for fresh lists whenever the
 * settings change.
 */
package com.quadevio.cliplizer.list

import android.graphics.Bitmap
import android.graphics.Paint
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.painters.modifier.Particle
import com.drasazo.vivuvideo.visualizer.painters.modifier.ParticleDirection
import com.drasazo.vivuvideo.visualizer.painters.modifier.ParticlePosition
import com.quadevio.cliplizer.model.ProjectInfo
import com.quadevio.cliplizer.model.SpectrumInfo
import com.quadevio.cliplizer.util.SpectrumPreset
import java.util.ArrayList

/**
 * Has no fields, so every call builds new painters from its arguments alone and calls can come in
 * any order.
 */
class ListSpectrum {
        /**
         * Returns a list rather than a nullable painter, so callers can add the background layer
         * to their other painters without a null check. The list holds nothing when particles are
         * off and one painter when they are on.
         */
        fun getListBackground(projectInfo: ProjectInfo, particleBitmap: Bitmap) : List<Painter> {
                // enable() is the only switch: when it is false, none of the other particle
                // settings are read and the result is listOf().
                return if (projectInfo.particleInfo().enable())
                        // A single position code sets both the ParticlePosition and the
                        // ParticleDirection. For position, 9 gives MID, 1 or 2 give VERTICAL, 3 or
                        // 4 give HORIZONTAL, and every other value gives DIAGONAL. For direction,
                        // 2, 4 or 6 give NEGATIVE, 7 gives MIRROR_POS, 8 gives MIRROR_NEG, and
                        // anything else gives POSITIVE. So code 4 gives HORIZONTAL with NEGATIVE,
                        // code 7 gives DIAGONAL with MIRROR_POS, and code 5 gives DIAGONAL with
                        // POSITIVE. num is passed as both num and numMax. Sizes scale from one
                        // setting, so size 30 gives minSize 10f and maxSize 30f. alpha and
                        // alphaMin are fixed at 255 and 100, and rotate is 1.5f when rotation is
                        // on, otherwise 0f.
                        listOf(
                                Particle(
                                                bitmap = particleBitmap,
                                                position = if (projectInfo.particleInfo().position() == 9) ParticlePosition.MID else if ((projectInfo.particleInfo().position() == 1 || projectInfo.particleInfo().position() == 2)) ParticlePosition.VERTICAL else if ((projectInfo.particleInfo().position() == 3 || projectInfo.particleInfo().position() == 4)) ParticlePosition.HORIZONTAL else ParticlePosition.DIAGONAL,
                                                direction = if ((projectInfo.particleInfo().position() == 2 || projectInfo.particleInfo().position() == 4 || projectInfo.particleInfo().position() == 6))  ParticleDirection.NEGATIVE else if (projectInfo.particleInfo().position() == 7) ParticleDirection.MIRROR_POS else if (projectInfo.particleInfo().position() == 8) ParticleDirection.MIRROR_NEG else ParticleDirection.POSITIVE,
                                                speed = projectInfo.particleInfo().speed(),
                                                num = projectInfo.particleInfo().num(),
                                                numMax = projectInfo.particleInfo().num(),
                                                minSize = projectInfo.particleInfo().size()/3.0f,
                                                maxSize = projectInfo.particleInfo().size().toFloat(),
                                                alpha = 255,
                                                alphaMin = 100,
                                                rotate = if (projectInfo.particleInfo().rotate()) 1.5f else 0f,
                                                amplifier = projectInfo.particleInfo().onBeatAmplifier(),
                                                onBeat = projectInfo.particleInfo().blink()
                                        )
                        )
                else
                        listOf()
        }

        /**
         * Returns 41 painter lists, and the position of each one is its preset number: entry i is
         * always built from listSpectrumInfo[i]. The input must therefore hold at least 41 items,
         * because any index from 0 to 40 that is missing makes ArrayList.get throw
         * IndexOutOfBoundsException. Extra items beyond index 40 are ignored. The five bitmaps
         * only feed the shape presets: the circle, square, triangle and reversed-triangle groups
         * use their matching bitmap, and the two discRotate pairs each use bitmapCircle once and
         * bitmapCircleDisc once.
         */
        fun getListSpectrum(listSpectrumInfo: ArrayList<SpectrumInfo>,
                            bitmapSquare: Bitmap,
                            bitmapCircle: Bitmap,
                            bitmapCircleDisc: Bitmap,
                            bitmapTriangle: Bitmap,
                            bitmapTriangleReverse: Bitmap,
                            isFullSize: Boolean
        ) : List<List<Painter>> {
                // Keep this order unchanged, because inserting or removing a line shifts every
                // later preset number against its SpectrumInfo index. Entries 0 to 26 take a
                // bitmap. In the pairs, the first entry uses Paint.Style.FILL and the second uses
                // STROKE, and lineOrDot pairs that with the integer 2 and 1 respectively. Entries
                // 27 to 39 take no bitmap, and 32 to 35 repeat the same four factory calls as 36
                // to 39. Entry 40 is the only call that does not receive isFullSize.
                return listOf(
                        // circle fft (0)
                        SpectrumPreset.CircleFftWave.quadWave(listSpectrumInfo[0], bitmapCircle, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.CircleFftWave.quadWave(listSpectrumInfo[1], bitmapCircle, Paint.Style.STROKE, isFullSize),
                        SpectrumPreset.CircleFftBar.quadBar(listSpectrumInfo[2], bitmapCircle, isFullSize),
                        SpectrumPreset.CircleFftWave.doubleWave(listSpectrumInfo[3], bitmapCircle, isFullSize),
                        // circle fft bar (4)
                        SpectrumPreset.CircleFftBar.doubleBar(listSpectrumInfo[4], bitmapCircle, isFullSize),
                        SpectrumPreset.CircleFftWave.singleWave(listSpectrumInfo[5], bitmapCircle, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.CircleFftBar.singleBar(listSpectrumInfo[6], bitmapCircle, isFullSize),
                        SpectrumPreset.CircleFftWave.singleWave(listSpectrumInfo[7], bitmapCircle, Paint.Style.STROKE, isFullSize),
                        // fft wave (8)
                        SpectrumPreset.FftWave.discRotate(listSpectrumInfo[8], bitmapCircle, isFullSize),
                        SpectrumPreset.FftWave.discRotate(listSpectrumInfo[9], bitmapCircleDisc, isFullSize),
                        // fft line (10)
                        SpectrumPreset.FftLine.discRotate(listSpectrumInfo[10], bitmapCircleDisc, isFullSize),
                        SpectrumPreset.FftLine.discRotate(listSpectrumInfo[11], bitmapCircle, isFullSize),
                        // square fft (12)
                        SpectrumPreset.SquareFft.wave(listSpectrumInfo[12], bitmapSquare, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.SquareFft.wave(listSpectrumInfo[13], bitmapSquare, Paint.Style.STROKE, isFullSize),
                        // line or dot (14)
                        SpectrumPreset.SquareFft.lineOrDot(listSpectrumInfo[14], bitmapSquare, 2, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.SquareFft.lineOrDot(listSpectrumInfo[15], bitmapSquare, 1, Paint.Style.STROKE, isFullSize),
                        // triangle fft (16)
                        SpectrumPreset.TriangleFft.wave(listSpectrumInfo[16], bitmapTriangle, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.TriangleFft.wave(listSpectrumInfo[17], bitmapTriangle, Paint.Style.STROKE, isFullSize),
                        // line or dot (18)
                        SpectrumPreset.TriangleFft.lineOrDot(listSpectrumInfo[18], bitmapTriangle, 2, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.TriangleFft.lineOrDot(listSpectrumInfo[19], bitmapTriangle, 1, Paint.Style.STROKE, isFullSize),
                        // rhombus fft (20)
                        SpectrumPreset.RhombusFft.wave(listSpectrumInfo[20], bitmapTriangleReverse, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.RhombusFft.wave(listSpectrumInfo[21], bitmapTriangleReverse, Paint.Style.STROKE, isFullSize),
                        // line or dot (22)
                        SpectrumPreset.RhombusFft.lineOrDot(listSpectrumInfo[22], bitmapTriangleReverse, 2, Paint.Style.FILL, isFullSize),
                        SpectrumPreset.RhombusFft.lineOrDot(listSpectrumInfo[23], bitmapTriangleReverse, 1, Paint.Style.STROKE, isFullSize),
                        // line icon (24)
                        SpectrumPreset.CircleFftLine.lineIcon(listSpectrumInfo[24], bitmapCircle, isFullSize),
                        // disc (25)
                        SpectrumPreset.DiscFft.discOnly(listSpectrumInfo[25], bitmapCircle, isFullSize),
                        // square image fft (26)
                        SpectrumPreset.ImageFft.square(listSpectrumInfo[26], bitmapSquare, isFullSize),

                        // ncs (27)
                        SpectrumPreset.CircleFftWave.ncsWave(listSpectrumInfo[27], isFullSize),
                        SpectrumPreset.CircleFftWave.quadWave(listSpectrumInfo[28], isFullSize),
                        SpectrumPreset.CircleFftWave.singleWave(listSpectrumInfo[29], isFullSize),
                        // circle line (30)
                        SpectrumPreset.CircleFftLine.line(listSpectrumInfo[30], isFullSize),
                        // circle bar (31)
                        SpectrumPreset.CircleFftBar.singleBar(listSpectrumInfo[31], isFullSize),

                        // vl line horizontal (32)
                        SpectrumPreset.FftLine.singleLine(listSpectrumInfo[32], isFullSize),
                        // vl bar horizontal (33)
                        SpectrumPreset.FftBar.singleBar(listSpectrumInfo[33], isFullSize),
                        // vl line border horizontal (34)
                        SpectrumPreset.FftLine.stroke(listSpectrumInfo[34], isFullSize),
                        // vl analogy horizontal (35)
                        SpectrumPreset.FftLine.analog(listSpectrumInfo[35], isFullSize),

                        // vl line vertical (36)
                        SpectrumPreset.FftLine.singleLine(listSpectrumInfo[36], isFullSize),
                        // vl bar vertical (37)
                        SpectrumPreset.FftBar.singleBar(listSpectrumInfo[37], isFullSize),
                        // vl line border vertical (38)
                        SpectrumPreset.FftLine.stroke(listSpectrumInfo[38], isFullSize),
                        // vl analogy vertical (39)
                        SpectrumPreset.FftLine.analog(listSpectrumInfo[39], isFullSize),
                        // empty (40)
                        SpectrumPreset.CircleFftWave.empty(listSpectrumInfo[40]),
                )
        }
}
