package com.ixvovik.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

/**
 * A hue ring around a centre disc whose left half shows the old colour and whose right half the
 * current one. The colour is held as hue, saturation and value; a drag on the ring picks a pure
 * hue (saturation and value 1), the attached bars then change saturation and value, and the
 * opacity bar, when there is one, gives the alpha (opaque without it).
 */
public class ColorPicker extends View {

    private final float[] hsv = {0f, 1f, 1f};
    private int oldCenterColor = Color.RED;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private SVBar svBar;
    private ValueBar valueBar;
    private OpacityBar opacityBar;
    private OnColorChangedListener onColorChangedListener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void addSVBar(SVBar bar) {
        svBar = bar;
        bar.setColorPicker(this);
    }

    public void addValueBar(ValueBar bar) {
        valueBar = bar;
        bar.setColorPicker(this);
    }

    public void addOpacityBar(OpacityBar bar) {
        opacityBar = bar;
        bar.setColorPicker(this);
    }

    public int getColor() {
        return Color.HSVToColor(opacityBar == null ? 255 : opacityBar.getOpacity(), hsv);
    }

    /**
     * Moves the picker to the colour and reports it. Its alpha is not read: opacity belongs to the
     * opacity bar.
     */
    public void setColor(int color) {
        setNewCenterColor(color);
        onBarChanged();
    }

    /**
     * Makes the colour current without reporting it.
     */
    public void setNewCenterColor(int color) {
        Color.colorToHSV(color, hsv);
        refresh();
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    float[] getHSV() {
        return hsv;
    }

    /**
     * A bar or the ring changed the colour.
     */
    void onBarChanged() {
        refresh();
        if (onColorChangedListener != null)
            onColorChangedListener.onColorChanged(getColor());
    }

    private void refresh() {
        invalidate();
        if (svBar != null) svBar.invalidate();
        if (valueBar != null) valueBar.invalidate();
        if (opacityBar != null) opacityBar.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (200 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    private float outerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, outer = outerRadius();
        float ringWidth = outer / 5f, ringRadius = outer - ringWidth / 2f, centerRadius = outer / 2f;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++)
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        ringPaint.setShader(new SweepGradient(cx, cy, hues, null));
        ringPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(cx, cy, ringRadius, ringPaint);

        double angle = Math.toRadians(hsv[0]);
        float px = cx + (float) (ringRadius * Math.cos(angle)), py = cy + (float) (ringRadius * Math.sin(angle));
        paint.setColor(Color.WHITE);
        canvas.drawCircle(px, py, ringWidth * 0.6f, paint);
        paint.setColor(Color.HSVToColor(new float[]{hsv[0], 1f, 1f}));
        canvas.drawCircle(px, py, ringWidth * 0.45f, paint);

        rect.set(cx - centerRadius, cy - centerRadius, cx + centerRadius, cy + centerRadius);
        paint.setColor(oldCenterColor);
        canvas.drawArc(rect, 90, 180, true, paint);
        paint.setColor(getColor());
        canvas.drawArc(rect, 270, 180, true, paint);
    }

    /**
     * A touch that starts on the centre disc is not taken; elsewhere the angle from the centre is
     * the hue (0° at three o'clock, growing clockwise like the ring's gradient).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && Math.hypot(dx, dy) < outerRadius() / 2f)
            return false;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            hsv[1] = 1f;
            hsv[2] = 1f;
            onBarChanged();
        }
        return true;
    }
}
