package com.quadevio.cliplizer.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadevio.cliplizer.R;

/**
 * The play position inside the chosen range: a bar filled from the range start to the position,
 * on the same scale as the range bar above it.
 */
public class ProgressBarView extends View {
    private final Paint paint = new Paint();
    private float start, position;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.orange));
    }

    /**
     * All in ms; max is the whole duration.
     */
    public void setProgress(int start, int position, int max) {
        this.start = max > 0 ? (float) start / max : 0;
        this.position = max > 0 ? (float) position / max : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (position > start) {
            canvas.drawRect(start * getWidth(), 0, position * getWidth(), getHeight(), paint);
        }
    }
}
