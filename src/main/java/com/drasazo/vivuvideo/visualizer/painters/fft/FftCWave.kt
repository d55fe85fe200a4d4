package com.drasazo.vivuvideo.visualizer.painters.fft

/**
 * FftCircleWave with its radius and amplification given at construction; with ampR 0 a plain
 * ring or disc.
 */
class FftCWave(radiusR: Float = .3f, ampR: Float = 1f) : FftCircleWave(radiusR, ampR)
