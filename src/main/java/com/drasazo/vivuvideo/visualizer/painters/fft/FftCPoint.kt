package com.drasazo.vivuvideo.visualizer.painters.fft

/**
 * Dots at the bar tips around the ring; a round cap makes them round.
 */
class FftCPoint : FftCircle(fftType = 1)
