package net.vrgsoft.videcrop.cropview.window;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropVideoViewTest {

    private static void drag(CropVideoView view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void dragsMoveAndResizeTheWindowInVideoPixelsKeepingTheRatio() {
        // a 640x480 video shown in a 320x240 view: one view pixel is two video pixels
        CropVideoView view = new CropVideoView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 320, 240);
        view.initBounds(640, 480, 0);
        assertEquals(new Rect(0, 0, 640, 480), view.getCropRect());
        view.setFixedAspectRatio(true);
        view.setAspectRatio(1, 1);
        assertEquals(new Rect(80, 0, 480, 480), view.getCropRect());

        drag(view, 160, 120, 180, 130); // move inside: right 40, down 20 but the window fills the height
        assertEquals(new Rect(120, 0, 480, 480), view.getCropRect());
        drag(view, 160, 120, 400, 120); // past the edge: stops at the video's right side
        assertEquals(new Rect(160, 0, 480, 480), view.getCropRect());
        drag(view, 80, 240, 150, 150); // bottom-left corner, pulled further along x: ratio kept
        assertEquals(new Rect(300, 0, 340, 340), view.getCropRect());

        view.setAspectRatio(16, 9);
        assertEquals(new Rect(0, 60, 640, 360), view.getCropRect());
        view.setFixedAspectRatio(false);
        drag(view, 320, 210, 300, 200); // bottom-right corner, free: each side follows the finger
        assertEquals(new Rect(0, 60, 600, 340), view.getCropRect());
    }
}
