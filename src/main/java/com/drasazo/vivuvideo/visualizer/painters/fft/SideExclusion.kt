package com.drasazo.vivuvideo.visualizer.painters.fft

//the side of a triangle painter that gets no bars or wave
enum class SideExclusion { NONE, BOTTOM, LEFT, RIGHT }
