/*
 * Draws a CircularProgressBar into a 100x100 bitmap and reads single pixels to see what covers a
 * point. The checks cover the red progress arc starting at 12 o'clock and filling either way, the
 * blue background ring, and their widths. The test then shows DialogSetProgressBarWidth over the
 * ring and moves its seek bar. That updates the shared CliplizerVariable.progressBarWidth and
 * widens the red bar.
 */
package com.quadevio.cliplizer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.setting.progressbar.DialogSetProgressBarWidth;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularProgressBarTest {

    /**
     * Each call draws into a fresh bitmap, so the pixel reflects the ring's state at that moment.
     */
    private static int pixel(CircularProgressBar ring, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void ringFillsFromTheTopInItsDirectionAndTheWidthDialogWidensIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CircularProgressBar ring = new CircularProgressBar(activity);
        // Laying the ring out as a 100x100 square puts its centre at (50,50).
        ring.layout(0, 0, 100, 100);
        ring.setProgressBarColor(Color.RED);
        ring.setBackgroundProgressBarColor(Color.BLUE);
        ring.setProgressBarWidth(10);
        ring.setBackgroundProgressBarWidth(20);
        // a quarter played: 12 to 3 o'clock (ring centre line radius 40)
        ring.setProgressMax(4000);
        ring.setProgress(1000);
        // (78,22) is 28 px right of and 28 px above the centre, about 39.6 px out at 45 degrees
        // clockwise from 12, so it falls inside the first quarter; (22,22) is the mirror point at
        // 45 degrees counter-clockwise.
        assertEquals(Color.RED, pixel(ring, 78, 22));
        assertEquals(Color.BLUE, pixel(ring, 22, 22));
        // TO_LEFT mirrors the fill, so the same two probes swap colours.
        ring.setProgressDirection(CircularProgressBar.ProgressDirection.TO_LEFT);
        assertEquals(Color.RED, pixel(ring, 22, 22));
        assertEquals(Color.BLUE, pixel(ring, 78, 22));
        // 47 px out from the centre lies outside the 10 px bar, inside the 20 px background
        assertEquals(Color.BLUE, pixel(ring, 17, 17));

        DialogSetProgressBarWidth dialog = new DialogSetProgressBarWidth(ring, null);
        dialog.show(activity.getSupportFragmentManager(), "width");
        // Idling the main looper lets the dialog be created and its views inflated before the seek
        // bar is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar seekBar = dialog.requireDialog().findViewById(R.id.seek_bar_progress_bar);
        seekBar.setProgress(20);
        assertEquals(20, CliplizerVariable.progressBarWidth);
        // At 20 px wide the red bar spans radii 30 to 50, so the point 47 px out is now red.
        assertEquals(Color.RED, pixel(ring, 17, 17));
    }
}
