/*
 * Follows MainActivity through a background export that is already running when the app opens. The
 * export flags in CliplizerVariable are set before MakerFixture starts the activity, and then
 * updateExportUI reports progress and the finished file. The exported clip, made with ffmpeg, is
 * opened from the media browser in DialogExoPlayer, whose controls, pause across a lifecycle cycle
 * and screen rotation are checked. exportOver resets the static flags after each test.
 */
package com.quadevio.cliplizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixvovik.dialog.browser.DialogMediaBrowser;
import com.quadevio.cliplizer.dialog.DialogExoPlayer;
import com.quadevio.cliplizer.dialog.MakerFixture;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityExportTest {
    /**
     * Holds the fixture's files and the exported clip; JUnit removes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void exportOver() {
        // These flags are static and outlive the test, so a later test would otherwise start in
        // export mode.
        CliplizerVariable.backgroundExport = CliplizerVariable.isExporting = false;
    }

    @Test
    public void aRunningBackgroundExportIsFollowedAndItsVideoPlays() throws Exception {
        // The app is opened (from the progress notification) while the service exports
        CliplizerVariable.backgroundExport = CliplizerVariable.isExporting = true;
        MakerFixture app = new MakerFixture(tmp.getRoot());
        MainActivity activity = app.activity;
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView message = popup.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().startsWith("Exporting video "));

        // A progress update with 40 as the percent moves both the message and the bar to 40.
        MainActivity.updateExportUI(false, false, false, 40, "");
        assertTrue(message.getText().toString().startsWith("Processing video 40"));
        assertEquals(40, ((ProgressBar) popup.findViewById(R.id.progress_bar)).getProgress());

        // The clip has 30 seconds of 64x64 video and a sine audio track; its length sets the seek
        // bar's maximum of 30000 ms checked below.
        String video = MakerFixture.ffmpeg(new File(tmp.getRoot(), "export.mp4"), "-f lavfi -i testsrc=size=64x64:rate=5:duration=30 -f lavfi -i sine=duration=30 -pix_fmt yuv420p");
        MakerFixture.register(video);
        // This call carries the finished video's path. After idling, the popup is closed and the
        // media browser fragment can be found by its tag.
        MainActivity.updateExportUI(false, true, false, 0, video);
        MakerFixture.idle(500);
        assertFalse(popup.isShowing());
        DialogMediaBrowser browser = (DialogMediaBrowser) activity.getSupportFragmentManager().findFragmentByTag("DialogMediaBrowser");
        // Play in the browser opens DialogExoPlayer, which is then looked up by its own tag.
        browser.getDialog().findViewById(R.id.iv_play).performClick();
        MakerFixture.idle(1000);

        Dialog player = ((DialogExoPlayer) activity.getSupportFragmentManager().findFragmentByTag("DialogExoPlayer")).getDialog();
        Player exo = ((StyledPlayerView) player.findViewById(R.id.video_view)).getPlayer();
        ImageView playPause = player.findViewById(R.id.iv_play_pause);
        assertTrue(exo.getPlayWhenReady());
        MakerFixture.waitFor(exo::isPlaying); // ExoPlayer's own thread gets it ready
        playPause.performClick();
        // Play/pause toggles playWhenReady and swaps the button's icon to the play drawable.
        assertFalse(exo.getPlayWhenReady());
        assertEquals(R.drawable.ic_30_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        long position = exo.getCurrentPosition();
        player.findViewById(R.id.bt_skip_next).performClick();
        // The skip buttons move 10000 ms each way, so next and then back return to the paused
        // position.
        assertEquals(position + 10000, exo.getCurrentPosition());
        player.findViewById(R.id.bt_skip_back).performClick();
        assertEquals(position, exo.getCurrentPosition());
        SeekBar seekBar = player.findViewById(R.id.seek_duration);
        // The seek bar counts milliseconds, so the 30 s clip gives a maximum of 30000.
        assertEquals(30000, seekBar.getMax());
        seekBar.setProgress(20000);
        // setProgress makes no touch, so the stop-tracking callback is called by hand to make the
        // seek happen.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(20000, exo.getCurrentPosition());
        playPause.performClick();
        assertTrue(exo.getPlayWhenReady());

        // paused by the user, the video stays where it was while the app is away
        MakerFixture.waitFor(exo::isPlaying);
        playPause.performClick();
        long paused = exo.getCurrentPosition();
        // A full pause, stop, restart, start and resume cycle, as when the user leaves the app and
        // returns.
        app.controller.pause().stop().restart().start().resume();
        assertEquals(paused, exo.getCurrentPosition());

        // the player lets the screen turn: the app, its browser and the paused video stay
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swapping the width and height in dp makes the new configuration a real landscape screen.
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        app.controller.configurationChange(landscape);
        MakerFixture.idle(300);
        // The controller still holds the same activity, so the change was handled without
        // recreating it.
        assertEquals(activity, app.controller.get());
        assertTrue(player.isShowing() && browser.getDialog().isShowing());
        assertEquals(paused, exo.getCurrentPosition());
    }
}
