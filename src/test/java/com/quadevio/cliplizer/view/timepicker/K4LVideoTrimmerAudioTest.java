package com.quadevio.cliplizer.view.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnTrimVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class K4LVideoTrimmerAudioTest {
    private static final String PATH = "/cache/music/song 1.mp3";
    private K4LVideoTrimmerAudio trimmer;
    private final StringBuilder log = new StringBuilder();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        trimmer = new K4LVideoTrimmerAudio(activity, null);
        activity.setContentView(trimmer);
        trimmer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        trimmer.layout(0, 0, 1000, 1500);
        trimmer.setOnTrimVideoListener(new OnTrimVideoListener() {
            @Override
            public void onCancel() {
                log.append("cancel ");
            }

            @Override
            public void onError(String message) {
                log.append(message);
            }

            @Override
            public void onResult(String uri, int start, int end) {
                log.append(uri).append(' ').append(start).append('-').append(end);
            }
        });
        trimmer.setOnK4LVideoListener(() -> log.append("prepared "));
    }

    private void prepare(int durationMs) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(PATH);
        mediaPlayer.prepare();
        shadowOf((VideoView) trimmer.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(mediaPlayer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void rangeIsCappedAtTheMaximumAndSavedAsMilliseconds() throws Exception {
        trimmer.setMaxDuration(60);
        trimmer.setVideoURI(Uri.parse(PATH));
        prepare(300_000);
        RangeSeekBarView range = trimmer.findViewById(R.id.range_seek_bar_view);
        assertEquals(0, range.getStart());
        assertEquals(60_000, range.getEnd());

        // start thumb to about 30 s, then the end thumb to the far right: it stops a minute after the start
        float thumb = 16 * range.getResources().getDisplayMetrics().density;
        float track = range.getWidth() - 2 * thumb;
        drag(range, thumb, thumb + track / 10);
        drag(range, thumb + track / 5, range.getWidth());
        trimmer.onSaveClicked();

        assertTrue(range.getStart() > 25_000);
        assertEquals(60_000, range.getEnd() - range.getStart());
        // the path comes back as it was given
        assertEquals("prepared " + PATH + " " + range.getStart() + "-" + range.getEnd(), log.toString());
    }

    @Test
    public void textTimePresetsTheRangeAndNothingIsReportedAfterDestroy() throws Exception {
        trimmer.setMaxDuration(60);
        trimmer.setVideoURI(Uri.parse(PATH));
        trimmer.setTextTimeOrSong(true);
        trimmer.left = 2_000;
        trimmer.right = 9_000;
        prepare(30_000);
        RangeSeekBarView range = trimmer.findViewById(R.id.range_seek_bar_view);
        assertEquals(2_000, range.getStart());
        assertEquals(9_000, range.getEnd());
        assertEquals(View.GONE, trimmer.findViewById(R.id.tv_size).getVisibility());

        trimmer.onCancelClicked();
        trimmer.destroy();
        trimmer.onCancelClicked();
        trimmer.onSaveClicked();
        assertEquals("prepared cancel ", log.toString());
    }
}
