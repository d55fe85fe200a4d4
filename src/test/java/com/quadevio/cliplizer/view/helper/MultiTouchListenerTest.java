/*
 * Feeds synthetic MotionEvents through a RelativeLayout to a 100x100 child carrying a
 * MultiTouchListener, and records each listener callback as a word in a log. A short tap must end
 * in up then click. A two-finger pinch with a quarter turn must set the rotation to 90, stop the
 * scale at 2, and leave the translation at 0. The 2f constructor argument is the maximum scale the
 * pinch is clamped to.
 */
package com.quadevio.cliplizer.view.helper;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    private RelativeLayout parent;
    private View child;
    private final StringBuilder log = new StringBuilder();

    @Before
    public void setUp() {
        parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        child = new View(RuntimeEnvironment.getApplication());
        parent.addView(child, new RelativeLayout.LayoutParams(100, 100));
        // Exact 1000x1000 specs give the child real bounds at the top-left, so touches around
        // (50,50) land on it.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 1000);
        child.setOnTouchListener(new MultiTouchListener(parent, new MultiTouchListener.OnActionListener() {
            @Override
            public void onClick() {
                log.append("click ");
            }

            @Override
            public void onActionMove(boolean centerHorizontal, boolean centerVertical) {
                log.append("move ").append(centerHorizontal).append(centerVertical).append(' ');
            }

            @Override
            public void onActionUp() {
                log.append("up ");
            }
        }, 0.5f, 2f));
    }

    /**
     * Builds a single event from x,y pairs, with pointer IDs numbered from 0; every event is
     * stamped with time 0.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Dispatching through the parent routes the event to the child by hit-testing, as a real
        // touch would.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void tapClicksAndPinchScalesWithinBounds() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        // A drift of 2 px by 1 px is still treated as a tap, as the log below shows.
        touch(MotionEvent.ACTION_UP, 52, 51);
        assertEquals("up click ", log.toString());

        touch(MotionEvent.ACTION_DOWN, 40, 50);
        // Shifting index 1 into the action marks the second pointer as the one going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 50, 60, 50);
        // fingers three times as far apart, turned a quarter: scale stops at the maximum 2
        touch(MotionEvent.ACTION_MOVE, 50, 20, 50, 80);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 20, 50, 80);
        touch(MotionEvent.ACTION_UP, 50, 20);
        assertEquals(2f, child.getScaleX(), 0.001f);
        assertEquals(90f, child.getRotation(), 0.01f);
        assertEquals(0f, child.getTranslationX(), 0.01f);
        // The first tap gives up and click, the pinch gives a single move callback with both
        // centre flags false, and the final lift gives up; the pointer down and up events add
        // nothing.
        assertEquals("up click move falsefalse up ", log.toString());
    }
}
