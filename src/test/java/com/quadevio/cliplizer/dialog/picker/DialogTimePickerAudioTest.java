/*
 * Robolectric tests for the audio time picker dialog. Each test shows the dialog and hands its
 * video view a prepared shadow MediaPlayer of a chosen length. It then moves the range seek bar
 * with synthetic touches and presses the header buttons. The listener given to the picker appends
 * what it receives to a shared log, so the assertions read exactly what was reported, and an empty
 * log means nothing was.
 */
package com.quadevio.cliplizer.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.quadevio.cliplizer.controller.CliplizerController;
import com.quadevio.cliplizer.view.timepicker.K4LVideoTrimmerAudio;
import com.quadevio.cliplizer.view.timepicker.RangeSeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DialogTimePickerAudioTest {
    /**
     * Also the key under which the shadow media info is registered, so setDataSource must be given
     * this same string.
     */
    private static final String PATH = "/cache/music/song 1.mp3";
    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity, fragment
     * manager and empty log.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final StringBuilder log = new StringBuilder();

    /**
     * The order matters: the dialog must exist before its views are looked up, and the duration
     * must be registered before the player is prepared.
     */
    private Dialog open(DialogTimePickerAudio picker, int durationMs) throws Exception {
        picker.show(activity.getSupportFragmentManager(), "picker");
        // Runs the pending fragment transaction so the dialog and its views are created before
        // requireDialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives the shadow player its duration; 300_000 here means a five-minute clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(PATH);
        mediaPlayer.prepare();
        Dialog dialog = picker.requireDialog();
        // Calls the listener the picker set on the VideoView, as playback readiness would, which
        // passes the clip's duration on to the trimmer.
        shadowOf((VideoView) dialog.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(mediaPlayer);
        return dialog;
    }

    /**
     * Down, move and up all share one timestamp and y = 10, inside the 56 px bar; the up ends the
     * drag at toX.
     */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void musicRangeIsCappedAtTheMaximumLengthSetting() throws Exception {
        // With this setting at 1 the range opens at 0–60 000 ms on the five-minute clip.
        CliplizerController.setMaxVideoLength(activity, 1);
        Dialog dialog = open(new DialogTimePickerAudio(false, PATH, (p, start, end) -> log.append(p).append(' ').append(start).append('-').append(end)), 300_000);
        RangeSeekBarView range = dialog.findViewById(R.id.range_seek_bar_view);
        // Gives the bar a known 1000 px width so touch x positions map to known times.
        range.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        range.layout(0, 0, 1000, 56);
        assertEquals(60_000, range.getEnd());

        // start thumb to 30 s, then the end thumb to the far right: it stops a minute after the start
        float thumb = 16 * range.getResources().getDisplayMetrics().density;
        // Track width between the two thumb margins; x = thumb + track * f selects f of 300 000
        // ms, so track / 10 is 30 000 ms.
        float track = 1000 - 2 * thumb;
        drag(range, thumb, thumb + track / 10);
        // The end thumb starts at track / 5, which is 60 000 ms. Dragging it to 1000 px would mean
        // 300 000 ms, but it is held at start + 60 000 = 90 000.
        drag(range, thumb + track / 5, 1000);
        // iv_right reports the range and dismisses the dialog; the idle lets the dismissal run.
        dialog.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the path comes back as it was given
        assertEquals(PATH + " 30000-90000", log.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textTimeStartsAtTheOverlaysTimesAndNothingIsReportedAfterBack() throws Exception {
        // The constructor with true and explicit times opens the range at 2 000–9 000 on a 30 000
        // ms clip. Its listener writes only "selected", so any report would show up.
        Dialog dialog = open(new DialogTimePickerAudio(true, PATH, 2_000, 9_000, (p, start, end) -> log.append("selected")), 30_000);
        RangeSeekBarView range = dialog.findViewById(R.id.range_seek_bar_view);
        assertEquals(2_000, range.getStart());
        assertEquals(9_000, range.getEnd());
        // In this mode the size text is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_size).getVisibility());

        // back: cancel and dismiss; after that the trimmer reports nothing
        K4LVideoTrimmerAudio trimmer = dialog.findViewById(R.id.video_trimmer);
        dialog.findViewById(R.id.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Calling save directly after back must not reach the listener.
        trimmer.onSaveClicked();
        assertFalse(dialog.isShowing());
        assertEquals("", log.toString());
    }
}
