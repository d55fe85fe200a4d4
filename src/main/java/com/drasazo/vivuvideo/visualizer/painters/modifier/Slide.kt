package com.drasazo.vivuvideo.visualizer.painters.modifier

/**
 * Never constructed: the app only stores one of its orientations in SpectrumInfo.
 */
class Slide private constructor() {

    enum class Orientation { LTR, RTL, TTB, BTT }
}
