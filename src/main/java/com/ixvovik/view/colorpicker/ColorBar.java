package com.ixvovik.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider bar of the colour picker: a gradient along the bar's longer side (vertical when the
 * view is taller than wide, from the top; horizontal otherwise, from the left) with a thumb at the
 * position that stands for the picker's colour. It does nothing until a ColorPicker adds it.
 */
abstract class ColorBar extends View {

    ColorPicker colorPicker;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
        invalidate();
    }

    /** Gradient colours from the start of the bar to its end. */
    abstract int[] colors(float[] hsv);

    /** Thumb position, 0 at the start and 1 at the end. */
    abstract float position(float[] hsv);

    /** Writes the position into the colour. */
    abstract void apply(float[] hsv, float position);

    private boolean isVertical() {
        return getHeight() > getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colorPicker == null) return;
        boolean vertical = isVertical();
        float thickness = Math.min(getWidth(), getHeight()), radius = thickness / 2f;
        float length = Math.max(getWidth(), getHeight()) - thickness;
        float[] hsv = colorPicker.getHSV();
        paint.setShader(vertical ? new LinearGradient(0, radius, 0, radius + length, colors(hsv), null, Shader.TileMode.CLAMP)
                : new LinearGradient(radius, 0, radius + length, 0, colors(hsv), null, Shader.TileMode.CLAMP));
        float inset = thickness / 3f;
        if (vertical)
            canvas.drawRoundRect(inset, radius, getWidth() - inset, radius + length, radius, radius, paint);
        else
            canvas.drawRoundRect(radius, inset, radius + length, getHeight() - inset, radius, radius, paint);
        paint.setShader(null);
        float at = radius + position(hsv) * length;
        float x = vertical ? radius : at, y = vertical ? at : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius * 0.9f, paint);
        paint.setColor(colorPicker.getColor() | 0xFF000000);
        canvas.drawCircle(x, y, radius * 0.65f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colorPicker == null) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float thickness = Math.min(getWidth(), getHeight());
            float length = Math.max(getWidth(), getHeight()) - thickness;
            float at = (isVertical() ? event.getY() : event.getX()) - thickness / 2f;
            apply(colorPicker.getHSV(), Math.max(0f, Math.min(1f, at / length)));
            colorPicker.onBarChanged();
        }
        return true;
    }
}
