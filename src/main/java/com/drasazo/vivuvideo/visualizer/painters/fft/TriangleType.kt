package com.drasazo.vivuvideo.visualizer.painters.fft

import kotlin.math.hypot
import kotlin.math.sqrt

//EQUILATERAL is the shape of the triangle icon (M1,21H23L12,2); RIGHT has a right angle at the apex
enum class TriangleType { EQUILATERAL, RIGHT }

/**
 * The triangle of the triangle painters, centred on the origin with its apex up: its base is
 * 22/24 of size wide, as in the icon. num items are spread evenly along the sides not excluded,
 * going up the left side, down the right one and back along the base.
 */
internal class Triangle(size: Float, type: TriangleType, exclusion: SideExclusion, num: Int) {

    private val b = size * 11 / 24
    private val h = if (type == TriangleType.RIGHT) b else b * sqrt(3f)

    //bottom left, apex, bottom right: side k (left, right, base) runs from corner k to corner k + 1
    val corners = arrayOf(floatArrayOf(-b, h / 2), floatArrayOf(0f, -h / 2), floatArrayOf(b, h / 2))

    private val excluded = when (exclusion) {
        SideExclusion.LEFT -> 0
        SideExclusion.RIGHT -> 1
        SideExclusion.BOTTOM -> 2
        SideExclusion.NONE -> -1
    }

    //the sides drawn, starting after the excluded one
    private val sides = (1..3).map { (excluded + it + 3) % 3 }.filter { it != excluded }

    //an excluded side leaves an open chain from start to end
    val isOpen = excluded >= 0
    val start = corners[sides.first()]
    val end = corners[(sides.last() + 1) % 3]

    //x, y and the outward unit normal of each item
    val items: Array<FloatArray>

    init {
        val lengths = sides.map { hypot(corners[(it + 1) % 3][0] - corners[it][0], corners[(it + 1) % 3][1] - corners[it][1]) }
        items = Array(num) { i ->
            var t = (i + .5f) * lengths.sum() / num
            var k = 0
            while (k < sides.lastIndex && t > lengths[k]) t -= lengths[k++]
            val p = corners[sides[k]]
            val q = corners[(sides[k] + 1) % 3]
            val dx = (q[0] - p[0]) / lengths[k]
            val dy = (q[1] - p[1]) / lengths[k]
            floatArrayOf(p[0] + dx * t, p[1] + dy * t, dy, -dx)
        }
    }
}
