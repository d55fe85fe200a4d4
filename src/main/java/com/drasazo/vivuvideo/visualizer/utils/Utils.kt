package com.drasazo.vivuvideo.visualizer.utils

import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.painters.modifier.Beat
import com.drasazo.vivuvideo.visualizer.painters.modifier.Shake

object Utils {

    //turns design units into px of the given width
    fun on(value: Float, width: Float): Float = value * width / REF_WIDTH

    //wraps the painter in the modifier
    fun Painter.on(modifier: ModifierPainter): Painter = modifier.apply { painters = listOf(this@on) }

    //wraps the whole group in one modifier
    fun List<Painter>.on(modifier: ModifierPainter): List<Painter> =
        listOf(modifier.apply { painters = this@on })

    fun Painter.beat(): Painter = on(Beat())

    fun List<Painter>.beat(): List<Painter> = on(Beat())

    fun Painter.beatShake(): Painter = on(Shake()).on(Beat())

    fun List<Painter>.beatShake(): List<Painter> = on(Shake()).on(Beat())

    fun listOf(vararg painters: Painter): List<Painter> = painters.toList()
}
