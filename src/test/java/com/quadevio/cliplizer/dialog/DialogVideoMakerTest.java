/*
 * Tests the video maker's preview through VideoMakerFixture. It covers a muted 1 s clip looping
 * under the music, seeking through the seek bar, the spectrum's response to sound, touch gestures
 * that GestureController settings switch, and the confirmation on leaving. The private helpers
 * stand in for a user: seek sets a progress and fires the stop-tracking callback, tap sends one or
 * two down/up pairs at a given x, and swipe sends a horizontal drag. The players come from
 * getInstance and the spectrum index lives in CliplizerVariable, so the state one step leaves is
 * what the next step asserts on.
 */
package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.model.MediaPlayer;
import com.quadevio.cliplizer.model.VideoPlayer;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The maker's preview (jobs M1): playback, seek, the spectrum, gestures, leaving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogVideoMakerTest {

    @Test
    public void theMutedClipLoopsUnderTheMusicAndTheSpectrumFollowsIt() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture();
        MediaPlayer audio = MediaPlayer.getInstance(maker.activity);
        VideoPlayer video = VideoPlayer.getInstance(maker.activity);
        assertTrue(audio.isPlaying() && video.isPlaying()); // auto play is on by default
        // The clip's player runs at volume 0, so the music carries the sound.
        assertEquals(0f, video.get().getVolume(), 0);

        maker.hear(0);
        // Baseline count from painted() on a silent frame; with the sound at .5 the count must
        // exceed it by more than 1000.
        int silent = VideoMakerFixture.painted(maker.frame());
        maker.hear(.5);
        assertTrue(VideoMakerFixture.painted(maker.frame()) > silent + 1000);

        // pause, then seek with the seek bar: the 1 s clip goes to the music's position modulo its length
        maker.dialog.findViewById(R.id.iv_play).performClick();
        assertFalse(audio.isPlaying() || video.get().getPlayWhenReady());
        SeekBar seekBar = maker.dialog.findViewById(R.id.seek_bar);
        // A first seek; the wait after it lets the music's player hand its duration to the seek
        // bar.
        seek(seekBar, 80);
        // the music's length reaches the seek bar when its player is ready (here at the latest after this seek)
        VideoMakerFixture.idle(5);
        assertEquals(audio.getDuration(), seekBar.getMax());
        // 2500 ms in the music maps to 2500 mod 1000 = 500 ms in the 1 s clip.
        seek(seekBar, 2500);
        assertEquals(2500, audio.getCurrentPosition());
        assertEquals(500, video.getCurrentPosition());

        // playing on, the clip ends at 1000 ms and starts again while the music goes on
        maker.dialog.findViewById(R.id.iv_play).performClick();
        seek(seekBar, 600);
        // After the seek to 600, allows up to 300 idle steps until the music reaches 1300 ms, so
        // the clip has passed its 1000 ms end and restarted.
        for (int i = 0; i < 300 && audio.getCurrentPosition() < 1300; i++) VideoMakerFixture.idle(1);
        assertTrue(audio.isPlaying() && video.isPlaying());
        // After the wrap the clip sits at the music's position mod 1000, e.g. 1300 → 300, within
        // 150 ms.
        assertEquals(audio.getCurrentPosition() % 1000, video.getCurrentPosition(), 150);
        // the 100 ms refresh loop moves the seek bar with the music
        assertTrue(seekBar.getProgress() > 600);
    }

    @Test
    public void gesturesFollowTheSettings() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture();
        MediaPlayer audio = MediaPlayer.getInstance(maker.activity);
        View preview = maker.dialog.findViewById(R.id.layout_video);
        int width = maker.activity.getResources().getDisplayMetrics().widthPixels;

        // a single tap plays or pauses only once the setting is on
        tap(preview, 10, false);
        assertTrue(audio.isPlaying());
        GestureController.setSingleTap(maker.activity);
        tap(preview, 10, false);
        assertFalse(audio.isPlaying());

        // a double tap skips by the skip length: back on the left half, forward (to the end at most) on the right
        audio.seekTo(2500);
        GestureController.setSkipPeriodLength(maker.activity, 1);
        tap(preview, 10, true);
        // From 2500 with a skip length of 1, a double tap on the left half goes back 1000 ms to
        // 1500.
        assertEquals(1500, audio.getCurrentPosition());
        GestureController.setSkipPeriodLength(maker.activity, 10);
        tap(preview, width - 10, true);
        // From 1500 a 10 s skip forward would overshoot, so the position stops at the music's
        // duration.
        assertEquals(audio.getDuration(), audio.getCurrentPosition());
        GestureController.setDoubleTap(maker.activity);
        tap(preview, 10, true);
        // After setDoubleTap the same left double tap no longer moves the position.
        assertEquals(audio.getDuration(), audio.getCurrentPosition());

        // a swipe to the left shows the next spectrum, to the right the previous one, wrapping to "no use" (40)
        List<Painter> first = maker.visualizer().getPainterList();
        swipe(preview, -300);
        // A leftward swipe moves the spectrum index from 0 to 1 and installs a new painter list.
        assertEquals(1, CliplizerVariable.spectrumPosition);
        assertNotSame(first, maker.visualizer().getPainterList());
        swipe(preview, 300);
        swipe(preview, 300);
        // Two rightward swipes go 1 → 0 → 40, and at 40 a frame with sound paints nothing.
        assertEquals(40, CliplizerVariable.spectrumPosition);
        maker.hear(.5);
        assertEquals(0, VideoMakerFixture.painted(maker.frame()));
        GestureController.setSwipeEvent(maker.activity);
        List<Painter> none = maker.visualizer().getPainterList();
        swipe(preview, -300);
        // After setSwipeEvent a swipe changes neither the index nor the painter list.
        assertEquals(40, CliplizerVariable.spectrumPosition);
        assertSame(none, maker.visualizer().getPainterList());
    }

    @Test
    public void leavingAsksToConfirm() throws Exception {
        VideoMakerFixture maker = new VideoMakerFixture();
        maker.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back press, down then up, raises the leave confirmation checked below.
        maker.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(maker.activity.getString(R.string.confirm_leave_this_screen), ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        popup.findViewById(R.id.bt_close).performClick();
        VideoMakerFixture.idle(10);
        assertTrue(maker.dialog.isShowing());

        maker.dialog.findViewById(R.id.header).findViewById(R.id.iv_left).performClick();
        // The header's back arrow raises the same popup; its action button confirms, which
        // dismisses the maker and removes its fragment.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_action).performClick();
        VideoMakerFixture.idle(10);
        assertFalse(maker.dialog.isShowing());
        assertNull(maker.activity.getSupportFragmentManager().findFragmentByTag("DialogVideoMaker"));
    }

    private static void seek(SeekBar seekBar, int ms) {
        seekBar.setProgress(ms);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly,
        // as when a drag ends.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private static void tap(View view, float x, boolean twice) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < (twice ? 2 : 1); i++) {
            // Each pair is a down and an up 10 ms apart at (x, 100); a second pair starts 100 ms
            // after the first, which makes a double tap.
            view.dispatchTouchEvent(MotionEvent.obtain(t + 100 * i, t + 100 * i, MotionEvent.ACTION_DOWN, x, 100, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t + 100 * i, t + 100 * i + 10, MotionEvent.ACTION_UP, x, 100, 0));
        }
        VideoMakerFixture.idle(40);
    }

    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // The swipe starts on the side opposite its direction: dx -300 goes from 310 to 10, and
        // +300 goes from 10 to 310.
        float x = dx < 0 ? 310 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 4; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, 100, 0));
        // The moves before the up step 25 ms apart by quarters of dx (235, 160, 85 for -300); the
        // up lands at x + dx after 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, 100, 0));
        VideoMakerFixture.idle(40);
    }
}
