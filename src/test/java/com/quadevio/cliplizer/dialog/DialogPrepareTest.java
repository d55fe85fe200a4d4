package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.callback.picker.OnVideoPickerListener;
import com.ixvovik.dialog.picker.DialogFilePicker;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.dialog.picker.DialogVideoPicker;
import com.ixvovik.dialog.picker.TestMediaStore;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.util.VideoUtils;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.picker.DialogSmartMusicPicker;
import com.quadevio.cliplizer.dialog.picker.DialogTemplatePicker;
import com.quadevio.cliplizer.dialog.picker.DialogTimePickerAudio;
import com.quadevio.cliplizer.dialog.picker.DialogTimePickerVideo;
import com.quadevio.cliplizer.util.PermissionUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.view.timepicker.RangeSeekBarView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * The prepare jobs from the home screen's tiles on media made with ffmpeg; every ffmpeg job runs for
 * real. Pickers that list the device's media are answered through their listeners, the trimmers'
 * VideoView reports its file prepared as the platform would, and metadata is read with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialogPrepareTest.ShadowProbedRetriever.class)
public class DialogPrepareTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric starts no manifest provider
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getListPermission());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) MetadataUtils.getDuration(ReflectionHelpers.getField(source, "dataSource")), 0));
        // the pickers need more than 512 MB free in the data folder; /data is absent here, so the host's tmp stands in
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", new File(System.getProperty("java.io.tmpdir")));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void aTemplateWithTheDemoTrackReachesTheMaker() throws Exception {
        DialogPrepare prepare = template();
        Dialog dialog = prepare.getDialog();
        assertEquals(" . 160/90 . 16:9", ((TextView) dialog.findViewById(R.id.tv_video_info)).getText().toString());

        dialog.findViewById(R.id.bt_next_step).performClick(); // no music yet: the music row shakes
        assertNull(find(activity.getSupportFragmentManager(), DialogVideoMaker.class));
        dialog.findViewById(R.id.layout_choose_music).performClick();
        TestMediaStore.click(await(DialogSmartMusicPicker.class).getDialog(), 3);
        trim(await(DialogTimePickerAudio.class), 0, 0);
        await(() -> !PrepareVariables.audioPath.isEmpty());
        assertEquals(activity.getString(R.string.demo_music), PrepareVariables.audioTitle);
        assertEquals(3030, MetadataUtils.getDuration(PrepareVariables.audioPath), 50);

        dialog.findViewById(R.id.bt_next_step).performClick();
        await(DialogVideoMaker.class);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aThreeSecondVideoTrimmedToOneToTwoSecondsGivesAOneSecondClipAndItsSound() throws Exception {
        pickVideo("-f lavfi -i testsrc=s=64x64:r=10:d=3 -f lavfi -i sine=d=3 -g 10 -bf 0 -shortest");
        trim(await(DialogTimePickerVideo.class), 1000, 2000);
        await(() -> !PrepareVariables.audioPath.isEmpty());
        // cut (keyframe to keyframe), resized to a short side of 1080, its sound extracted
        assertEquals(new Size(1080, 1080), VideoUtils.getVideoSize(activity, PrepareVariables.videoPath));
        assertEquals(1000, MetadataUtils.getDuration(PrepareVariables.videoPath), 100);
        assertEquals(PrepareVariables.videoPath, PrepareVariables.videoPathOriginal);
        assertEquals(1000, MetadataUtils.getDuration(PrepareVariables.audioPath), 100);
        assertEquals(activity.getString(R.string.video_audio), PrepareVariables.audioTitle);
    }

    @Test
    public void cancellingTheCutLeavesNoSource() throws Exception {
        pickVideo("-f lavfi -i testsrc=s=64x64:r=10:d=3 -g 10 -bf 0");
        trim(await(DialogTimePickerVideo.class), 1000, 2000);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_cancel).performClick();
        await(() -> !popup.isShowing());
        assertSame(popup, ShadowDialog.getLatestDialog()); // no resize followed
        assertEquals("", PrepareVariables.videoPath);
        assertFalse(find(activity.getSupportFragmentManager(), DialogPrepare.class).getDialog().findViewById(R.id.layout_choose_music).isEnabled());
    }

    @Test
    public void aDeviceGifBecomesAVideoWithoutMusic() throws Exception {
        File gif = TestMediaStore.make("Pictures/anim.gif", "-f", "lavfi", "-i", "testsrc=s=64x48:r=10:d=1");
        activity.findViewById(R.id.layout_3).performClick();
        await(DialogSelectGif.class).getDialog().findViewById(R.id.layout_device).performClick();
        OnPhotoPickerListener listener = ReflectionHelpers.getField(await(DialogPhotoPicker.class), "onPhotoPickerListener");
        listener.onSuccessful(new MediaInfo(gif));
        trim(await(DialogTimePickerVideo.class), 0, 0);
        await(() -> !PrepareVariables.videoPath.isEmpty());
        assertEquals(new Size(1440, 1080), VideoUtils.getVideoSize(activity, PrepareVariables.videoPath));
        assertEquals(1000, MetadataUtils.getDuration(PrepareVariables.videoPath), 100);
        assertEquals("", PrepareVariables.audioPath);
        assertNull(PrepareVariables.videoInfo);
    }

    @Test
    public void aPickedWavBecomesTheMusicCutToTheChosenRange() throws Exception {
        File wav = TestMediaStore.make("Music/tone.wav", "-f", "lavfi", "-i", "sine=d=3");
        template().getDialog().findViewById(R.id.layout_choose_music).performClick();
        TestMediaStore.click(await(DialogSmartMusicPicker.class).getDialog(), 2);
        ((OnFileActionListener) ReflectionHelpers.getField(await(DialogFilePicker.class), "onFileActionListener")).onAction(wav);
        trim(await(DialogTimePickerAudio.class), 1000, 2500);
        await(() -> !PrepareVariables.audioPath.isEmpty());
        assertEquals("tone.wav", PrepareVariables.audioTitle);
        assertTrue(PrepareVariables.audioPath.endsWith(".mp3"));
        assertEquals(1500, MetadataUtils.getDuration(PrepareVariables.audioPath), 100);
    }

    /** Tile 1, the first template: Prepare shows it. */
    private DialogPrepare template() throws Exception {
        activity.findViewById(R.id.layout_1).performClick();
        TestMediaStore.click(await(DialogTemplatePicker.class).getDialog(), 0);
        DialogPrepare prepare = await(DialogPrepare.class);
        await(() -> prepare.getDialog().findViewById(R.id.layout_choose_music).isEnabled());
        return prepare;
    }

    /** Tile 2, a 3 s video made with these ffmpeg arguments picked. */
    private void pickVideo(String ffmpegArgs) throws Exception {
        File video = TestMediaStore.make("Movies/clip.mp4", ffmpegArgs.split(" "));
        activity.findViewById(R.id.layout_2).performClick();
        OnVideoPickerListener listener = ReflectionHelpers.getField(await(DialogVideoPicker.class), "onVideoPickerListener");
        listener.onSuccessful(new VideoInfo(video, "1", 3000, false, 0));
    }

    /** The trimmer's file is prepared; a range start..end (end 0: as preset) is chosen and saved. */
    private void trim(DialogFragment picker, int start, int end) throws Exception {
        View root = picker.getDialog().getWindow().getDecorView();
        VideoView videoView = find(root, VideoView.class);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(videoView).getVideoURIString());
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        if (end > 0) {
            find(root, RangeSeekBarView.class).setRange(player.getDuration(), start, end);
        }
        picker.getDialog().findViewById(R.id.iv_right).performClick();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T extends DialogFragment> T await(Class<T> type) throws Exception {
        await(() -> {
            T fragment = find(activity.getSupportFragmentManager(), type);
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        return find(activity.getSupportFragmentManager(), type);
    }

    /** Runs the main looper until done (ffmpeg and copies run on their own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MediaMetadataRetriever reading a local file's duration, bit rate, size and streams with ffprobe. */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowProbedRetriever extends ShadowMediaMetadataRetriever {
        @Override
        public void setDataSource(DataSource source) {
            String path = ReflectionHelpers.getField(source, "dataSource");
            try {
                Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                        "format=duration,bit_rate:stream=codec_type,width,height", "-of", "default=nw=1", path).start();
                for (String line : (Iterable<String>) new BufferedReader(new InputStreamReader(p.getInputStream())).lines()::iterator) {
                    String value = line.substring(line.indexOf('=') + 1);
                    if (line.startsWith("width=")) {
                        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, value);
                    } else if (line.startsWith("height=")) {
                        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, value);
                    } else if (line.equals("codec_type=audio")) {
                        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                    } else if (line.startsWith("duration=") && !value.equals("N/A")) {
                        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(value) * 1000)));
                    } else if (line.startsWith("bit_rate=") && !value.equals("N/A")) {
                        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, value);
                    }
                }
                p.waitFor();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.setDataSource(source);
        }
    }
}
