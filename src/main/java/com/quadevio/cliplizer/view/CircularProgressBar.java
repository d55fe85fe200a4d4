package com.quadevio.cliplizer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with progress: a background circle and, over it, an arc from the top of
 * progress / progressMax of the turn, clockwise (TO_RIGHT) or anticlockwise (TO_LEFT). Widths are
 * in px. It draws in onDraw only, so it also shows in the frames drawn from the preview layout.
 */
public class CircularProgressBar extends View {

    public enum ProgressDirection { TO_RIGHT, TO_LEFT }

    private float progress;
    private float progressMax = 100f;
    private float progressBarWidth = 10f;
    private float backgroundProgressBarWidth = 20f;
    private ProgressDirection progressDirection = ProgressDirection.TO_RIGHT;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.argb(80, 255, 255, 255));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both rings share one centre line, inset by half the wider stroke so neither is cut off.
        float inset = Math.max(progressBarWidth, backgroundProgressBarWidth) / 2f;
        rectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);
        foregroundPaint.setStrokeWidth(progressBarWidth);
        canvas.drawOval(rectF, backgroundPaint);
        // Before the duration is known (max 0) nothing is filled.
        float sweep = progressMax > 0 ? 360f * Math.min(progress, progressMax) / progressMax : 0;
        canvas.drawArc(rectF, 270f, progressDirection == ProgressDirection.TO_RIGHT ? sweep : -sweep, false, foregroundPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public void setProgressBarWidth(float progressBarWidth) {
        this.progressBarWidth = progressBarWidth;
        invalidate();
    }

    public void setBackgroundProgressBarWidth(float backgroundProgressBarWidth) {
        this.backgroundProgressBarWidth = backgroundProgressBarWidth;
        invalidate();
    }

    public int getProgressBarColor() {
        return foregroundPaint.getColor();
    }

    public void setProgressBarColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    public int getBackgroundProgressBarColor() {
        return backgroundPaint.getColor();
    }

    public void setBackgroundProgressBarColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public ProgressDirection getProgressDirection() {
        return progressDirection;
    }

    public void setProgressDirection(ProgressDirection progressDirection) {
        this.progressDirection = progressDirection;
        invalidate();
    }

    public boolean getRoundBorder() {
        return foregroundPaint.getStrokeCap() == Paint.Cap.ROUND;
    }

    public void setRoundBorder(boolean roundBorder) {
        foregroundPaint.setStrokeCap(roundBorder ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }
}
