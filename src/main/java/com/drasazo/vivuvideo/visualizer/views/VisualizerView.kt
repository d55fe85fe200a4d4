/*
 * Drives an animated visualization by redrawing a list of painters on every frame. setPainterList
 * stores a helper and a painter list, and onDraw does nothing until a helper is present. On each
 * frame it passes the canvas size to the static VisualizerHelper.setCanvasRectF while the helper
 * reports the rect as not ready, lets each painter compute and then draw, and schedules the next
 * frame. resetPainters resets only AbstractFft and ModifierPainter painters.
 */
package com.drasazo.vivuvideo.visualizer.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.drasazo.vivuvideo.visualizer.painters.ModifierPainter
import com.drasazo.vivuvideo.visualizer.painters.Painter
import com.drasazo.vivuvideo.visualizer.painters.abstract_painter.AbstractFft
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper

class VisualizerView : View {

    private var helper: VisualizerHelper? = null

    var painterList: List<Painter>? = null
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This return also skips the invalidate call at the end, so no frame loop runs until
        // setPainterList has supplied a helper.
        val helper = helper ?: return

        // render through a hardware layer
        setLayerType(LAYER_TYPE_HARDWARE, paint)


        // check if main canvas rect is ready
        if (!helper.isCanvasRectReady()) {
            VisualizerHelper.setCanvasRectF(
                rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            )
        }

        // draw painters list to canvas
        painterList?.let {
            for (painter in it) {
                // Painters run in list order, and each one finishes calc and draw before the next
                // one starts.
                painter.calc(canvas, helper)
                painter.draw(canvas, helper)
            }
        }

        // request the next frame
        invalidate()
    }

    /**
     * Painters of any other type are left untouched, and a null list makes this do nothing.
     */
    fun resetPainters() {
        painterList?.let {
            for (painter in it) {
                when (painter) {
                    is AbstractFft -> painter.reset()
                    is ModifierPainter -> painter.reset()
                }
            }
        }
    }

    fun setPainterList(visualizerHelper: VisualizerHelper, list: List<Painter>) {
        this.helper = visualizerHelper
        this.painterList = list
    }
}
