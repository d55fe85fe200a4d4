package com.quadevio.cliplizer.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quadevio.cliplizer.R;

/**
 * Two thumbs choosing a range [start, end] of 0..max (ms). The track is inset by one thumb width
 * on each side, so it lines up with a time line laid out with that margin; the thumbs sit just
 * outside the range and the parts outside it are dimmed. The range never gets longer than
 * maxRange: the thumb being dragged stops there.
 */
public class RangeSeekBarView extends View {

    public interface OnRangeSeekBarListener {
        void onRangeChanged(int start, int end, boolean fromUser);

        void onStopSeek(int start, int end);
    }

    private final float thumbWidth;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private int max, start, end;
    private long maxRange = Long.MAX_VALUE;
    private boolean draggingStart;
    private OnRangeSeekBarListener listener;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.orange));
        shadowPaint.setColor(ContextCompat.getColor(context, R.color.crystal));
    }

    public void setOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        this.listener = listener;
    }

    public void setMaxRange(long maxRange) {
        this.maxRange = maxRange;
    }

    /**
     * Sets the whole length and the range, trimmed to 0..max and to maxRange (the end gives way).
     */
    public void setRange(int max, int start, int end) {
        this.max = max;
        this.start = Math.max(0, Math.min(start, max));
        this.end = (int) Math.min(Math.max(this.start, Math.min(end, max)), this.start + Math.min(maxRange, Integer.MAX_VALUE));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this.start, this.end, false);
        }
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    private float toX(int value) {
        return thumbWidth + (getWidth() - 2 * thumbWidth) * value / Math.max(1, max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (max <= 0) {
            return false;
        }
        float x = event.getX();
        int value = Math.round((x - thumbWidth) * max / (getWidth() - 2 * thumbWidth));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the thumb nearer the finger; past the end thumb it is always the end one
                draggingStart = Math.abs(x - toX(start)) < Math.abs(x - toX(end)) || (start == end && x < toX(start));
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingStart) {
                    start = (int) Math.max(Math.max(0, end - maxRange), Math.min(value, end));
                } else {
                    end = (int) Math.min(Math.min(max, start + Math.min(maxRange, Integer.MAX_VALUE)), Math.max(value, start));
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(start, end, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopSeek(start, end);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xStart = toX(start);
        float xEnd = toX(end);
        float h = getHeight();
        canvas.drawRect(thumbWidth, 0, xStart, h, shadowPaint);
        canvas.drawRect(xEnd, 0, getWidth() - thumbWidth, h, shadowPaint);
        canvas.drawRoundRect(xStart - thumbWidth, 0, xStart, h, thumbWidth / 4, thumbWidth / 4, thumbPaint);
        canvas.drawRoundRect(xEnd, 0, xEnd + thumbWidth, h, thumbWidth / 4, thumbWidth / 4, thumbPaint);
        // the frame of the range
        float line = thumbWidth / 8;
        canvas.drawRect(xStart, 0, xEnd, line, thumbPaint);
        canvas.drawRect(xStart, h - line, xEnd, h, thumbPaint);
    }
}
