package com.drasazo.vivuvideo.visualizer.painters.fft

/**
 * Radial lines around the ring, ended with the paint's cap.
 */
class FftCLine : FftCircle(fftType = 2)
