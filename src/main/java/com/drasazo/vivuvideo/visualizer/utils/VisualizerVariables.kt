package com.drasazo.vivuvideo.visualizer.utils

//frames drawn per media second: 60 for the preview, the video's rate for export
var fps: Float = 60f

//design units per canvas width in Utils.on
const val REF_WIDTH = 900f
