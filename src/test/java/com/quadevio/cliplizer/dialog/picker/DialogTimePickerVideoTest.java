/*
 * Robolectric tests for the video time picker. open shows the dialog and registers a shadow
 * duration for the path. It then passes a prepared MediaPlayer to the prepared listener of the
 * dialog's loader VideoView, after which a test can drag the range bar and press Done. The
 * listener logs the path, start and end, so an empty log means nothing was reported.
 */
package com.quadevio.cliplizer.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.view.timepicker.RangeSeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DialogTimePickerVideoTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final StringBuilder log = new StringBuilder();

    /** Opens the picker (type 1, as Prepare does) on a video of durationMs and waits for it to load. */
    private Dialog open(String path, int durationMs) throws Exception {
        // The listener appends "path start-end" to the shared log.
        DialogTimePickerVideo picker = new DialogTimePickerVideo(1, path, (p, start, end) -> log.append(p).append(' ').append(start).append('-').append(end));
        picker.show(activity.getSupportFragmentManager(), "picker");
        // Creates the dialog's views before requireDialog and findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        // Registered under the same path string before setDataSource, so the prepared player
        // reports durationMs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        Dialog dialog = picker.requireDialog();
        // Calls the listener that the picker put on the loader view, as the platform would once
        // the video is ready.
        shadowOf((VideoView) dialog.findViewById(R.id.video_loader)).getOnPreparedListener().onPrepared(mediaPlayer);
        return dialog;
    }

    @Test
    public void doneReturnsTheRangeSetOnTheTrimmer() throws Exception {
        Dialog dialog = open("/cache/video/1.mp4", 10_000);
        RangeSeekBarView range = dialog.findViewById(R.id.time_line_bar);
        // A fixed 1000 px width makes touch positions map to known times.
        range.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        range.layout(0, 0, 1000, 56);
        // the start thumb dragged to about a fifth of the track
        float thumb = 16 * range.getResources().getDisplayMetrics().density;
        // All three events share one timestamp; y = 20 lies inside the 56 px bar.
        long now = SystemClock.uptimeMillis();
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, thumb, 20, 0));
        // The track is 1000 − 2·thumb px, so moving the start thumb a fifth along it gives 10 000
        // / 5 = 2 000 ms.
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, thumb + (1000 - 2 * thumb) / 5, 20, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, thumb + (1000 - 2 * thumb) / 5, 20, 0));
        assertEquals(2_000, range.getStart());

        // Done reports the dragged start, and the untouched end stays at the full 10 000 ms
        // duration.
        dialog.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/cache/video/1.mp4 2000-10000", log.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void halfASecondIsTooShortAndThePickerStaysOpen() throws Exception {
        // A 500 ms clip, with Done pressed and no drag first.
        Dialog dialog = open("/cache/video/2.mp4", 500);
        dialog.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is logged and the dialog stays showing.
        assertEquals("", log.toString());
        assertTrue(dialog.isShowing());
    }
}
