/*
 * Clips the image to a rounded rectangle that is rebuilt on every draw, so it tracks the view's
 * current size.
 */
package com.quadevio.cliplizer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners (8 dp).
 */
public class RoundedImageView extends ImageView {
    private final float radius;
    private final Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to px once with this display's density, e.g. 8 dp at density 2.625 gives 21
        // px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw confines the image's own drawing to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
