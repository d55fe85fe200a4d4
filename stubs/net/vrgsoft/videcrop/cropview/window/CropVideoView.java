// A small working replacement for the VideoCrop library's crop view, which is not served here.
package net.vrgsoft.videcrop.cropview.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A crop window over the video, which plays in the views beneath it. The view is stretched over
 * the video, so view and video pixels map by the view's size. The outside of the window is
 * dimmed. Dragging inside the window moves it; dragging a corner resizes it against the opposite
 * corner, keeping the aspect ratio while it is fixed. The window never leaves the video.
 */
public class CropVideoView extends View {
    private static final int GRAB_NONE = 0;
    private static final int GRAB_MOVE = 1;
    private static final int GRAB_CORNER = 2;

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchRadius;
    // The window in video pixels.
    private final RectF window = new RectF();
    private int videoWidth;
    private int videoHeight;
    private boolean fixedAspectRatio;
    private int ratioX = 1;
    private int ratioY = 1;
    private int grab = GRAB_NONE;
    private boolean grabLeft;
    private boolean grabTop;
    private float lastX;
    private float lastY;

    public CropVideoView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        touchRadius = 24 * density;
    }

    /** Takes the video size and sets the window to the whole frame. */
    public void initBounds(int videoWidth, int videoHeight, int rotationDegrees) {
        boolean turned = rotationDegrees % 180 != 0;
        this.videoWidth = turned ? videoHeight : videoWidth;
        this.videoHeight = turned ? videoWidth : videoHeight;
        window.set(0, 0, this.videoWidth, this.videoHeight);
        invalidate();
    }

    /** Fixing the ratio re-fits the window; unfixing keeps it as it is. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio) {
            fitWindow();
        }
    }

    /** While the ratio is fixed, the window becomes the largest centred one of this ratio. */
    public void setAspectRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        if (fixedAspectRatio) {
            fitWindow();
        }
    }

    /** The window in video pixels as left = x, top = y, right = width, bottom = height. */
    public Rect getCropRect() {
        int left = Math.round(window.left);
        int top = Math.round(window.top);
        return new Rect(left, top, Math.round(window.right) - left, Math.round(window.bottom) - top);
    }

    private void fitWindow() {
        float ratio = (float) ratioX / ratioY;
        float width = Math.min(videoWidth, videoHeight * ratio);
        float height = width / ratio;
        window.set((videoWidth - width) / 2, (videoHeight - height) / 2, (videoWidth + width) / 2, (videoHeight + height) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scaleX = (float) getWidth() / videoWidth;
        float scaleY = (float) getHeight() / videoHeight;
        float left = window.left * scaleX;
        float top = window.top * scaleY;
        float right = window.right * scaleX;
        float bottom = window.bottom * scaleY;
        canvas.drawRect(0, 0, getWidth(), top, dimPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float scaleX = (float) getWidth() / videoWidth;
        float scaleY = (float) getHeight() / videoHeight;
        float x = event.getX() / scaleX;
        float y = event.getY() / scaleY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner is grabbed when the touch is within touchRadius (view pixels) of it.
                grabLeft = Math.abs(event.getX() - window.left * scaleX) < Math.abs(event.getX() - window.right * scaleX);
                grabTop = Math.abs(event.getY() - window.top * scaleY) < Math.abs(event.getY() - window.bottom * scaleY);
                float cornerX = (grabLeft ? window.left : window.right) * scaleX;
                float cornerY = (grabTop ? window.top : window.bottom) * scaleY;
                if (Math.hypot(event.getX() - cornerX, event.getY() - cornerY) <= touchRadius) {
                    grab = GRAB_CORNER;
                } else {
                    grab = window.contains(x, y) ? GRAB_MOVE : GRAB_NONE;
                }
                lastX = x;
                lastY = y;
                return grab != GRAB_NONE;
            case MotionEvent.ACTION_MOVE:
                if (grab == GRAB_MOVE) {
                    window.offset(clamp(x - lastX, -window.left, videoWidth - window.right),
                            clamp(y - lastY, -window.top, videoHeight - window.bottom));
                } else if (grab == GRAB_CORNER) {
                    resize(x, y, 2 * touchRadius / scaleX, 2 * touchRadius / scaleY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                grab = GRAB_NONE;
                return true;
            default:
                return grab != GRAB_NONE;
        }
    }

    /** Moves the grabbed corner to (x, y) in video pixels, no smaller than the minimum size. */
    private void resize(float x, float y, float minWidth, float minHeight) {
        float anchorX = grabLeft ? window.right : window.left;
        float anchorY = grabTop ? window.bottom : window.top;
        float maxWidth = grabLeft ? anchorX : videoWidth - anchorX;
        float maxHeight = grabTop ? anchorY : videoHeight - anchorY;
        float width = grabLeft ? anchorX - x : x - anchorX;
        float height = grabTop ? anchorY - y : y - anchorY;
        if (fixedAspectRatio) {
            // The corner follows the finger along whichever side it pulled further.
            float ratio = (float) ratioX / ratioY;
            width = clamp(Math.max(width, height * ratio), Math.max(minWidth, minHeight * ratio), Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        } else {
            width = clamp(width, minWidth, maxWidth);
            height = clamp(height, minHeight, maxHeight);
        }
        window.set(grabLeft ? anchorX - width : anchorX, grabTop ? anchorY - height : anchorY,
                grabLeft ? anchorX : anchorX + width, grabTop ? anchorY : anchorY + height);
    }

    private static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }
}
