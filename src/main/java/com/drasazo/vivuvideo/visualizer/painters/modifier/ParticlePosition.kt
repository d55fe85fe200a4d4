package com.drasazo.vivuvideo.visualizer.painters.modifier

//where particles travel: out from the centre, down the canvas, across it, or along a diagonal
enum class ParticlePosition { MID, VERTICAL, HORIZONTAL, DIAGONAL }
