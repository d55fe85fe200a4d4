package com.quadevio.cliplizer.view.timepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of video frames taken at even steps over the duration, each a square of the view's
 * height, side by side across its width. The frames are read on a worker thread.
 */
public class TimeLineView extends View {
    private final List<Bitmap> frames = new ArrayList<>();
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private volatile Thread loader;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the frames of uri, whose duration is durationMs, once the view has its size. A file
     * without pictures leaves the strip empty.
     */
    public void setVideo(Uri uri, int durationMs) {
        post(() -> {
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }
            int count = (int) Math.ceil((double) getWidth() / getHeight());
            loader = new Thread(() -> {
                List<Bitmap> list = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(getContext(), uri);
                    for (int i = 0; i < count && loader == Thread.currentThread(); i++) {
                        Bitmap frame = retriever.getFrameAtTime(durationMs * 1000L * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            list.add(frame);
                        }
                    }
                } catch (RuntimeException e) {
                    // not a file the retriever can read: no frames
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                if (loader == Thread.currentThread()) {
                    Thread self = Thread.currentThread();
                    post(() -> {
                        if (loader != self) {
                            return;
                        }
                        frames.clear();
                        frames.addAll(list);
                        invalidate();
                    });
                }
            });
            loader.start();
        });
    }

    /**
     * Stops a running read; its frames are dropped.
     */
    public void cancel() {
        loader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getHeight();
        for (int i = 0; i < frames.size(); i++) {
            Bitmap frame = frames.get(i);
            // centre crop to a square
            int side = Math.min(frame.getWidth(), frame.getHeight());
            src.set((frame.getWidth() - side) / 2, (frame.getHeight() - side) / 2, (frame.getWidth() + side) / 2, (frame.getHeight() + side) / 2);
            dst.set(i * size, 0, Math.min((i + 1) * size, getWidth()), size);
            src.right = src.left + side * dst.width() / size;
            canvas.drawBitmap(frame, src, dst, null);
        }
    }
}
