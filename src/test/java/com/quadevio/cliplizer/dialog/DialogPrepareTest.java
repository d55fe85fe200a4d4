/*
 * Each test starts from a home-screen tile of MainActivity, follows the chain of dialogs with
 * await and feeds made media into pickers and trimmers. It then reads what PrepareVariables holds
 * once the jobs finish. Picker listeners are taken from their private fields with
 * ReflectionHelpers and called directly. trim hands the trimmer a prepared player and presses its
 * confirm button. The two find overloads search a view tree by type and a fragment tree
 * depth-first. await polls until the wanted dialog fragment is showing.
 */
package com.quadevio.cliplizer.dialog;

import static com.quadevio.cliplizer.dialog.MakerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The prepare jobs from the home screen's tiles on media made with ffmpeg; every ffmpeg job runs for
 * real. Pickers that list the device's media are answered through their listeners, the trimmers'
 * VideoView reports its file prepared as the platform would, and metadata is read with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MakerFixture.ProbingRetriever.class)
public class DialogPrepareTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() {
        // Every permission PermissionUtils lists is granted before any tile is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getListPermission());
        // the pickers need more than 512 MB free in the data folder
        activity = new MakerFixture(tmp.getRoot()).activity;
        // Runs the work queued on the main looper so the activity has finished starting before a
        // tile is tapped.
        idle();
    }

    @Test
    public void aTemplateWithTheDemoTrackReachesTheMaker() throws Exception {
        DialogPrepare prepare = template();
        Dialog dialog = prepare.getDialog();
        // The info line of the first template gives its 160/90 size and its 16:9 ratio.
        assertEquals(" . 160/90 . 16:9", ((TextView) dialog.findViewById(R.id.tv_video_info)).getText().toString());

        dialog.findViewById(R.id.bt_next_step).performClick(); // no music yet: the music row shakes
        // With no music chosen, the maker is not opened.
        assertNull(find(activity.getSupportFragmentManager(), DialogVideoMaker.class));
        dialog.findViewById(R.id.layout_choose_music).performClick();
        // Item 3 of the music list is the demo track, as the title check confirms. trim with end 0
        // keeps the preset range, and the saved music lasts about 3030 ms.
        TestMediaStore.click(await(DialogSmartMusicPicker.class).getDialog(), 3);
        trim(await(DialogTimePickerAudio.class), 0, 0);
        waitFor(() -> !PrepareVariables.audioPath.isEmpty());
        assertEquals(activity.getString(R.string.demo_music), PrepareVariables.audioTitle);
        assertEquals(3030, MetadataUtils.getDuration(PrepareVariables.audioPath), 50);

        // With music set, next step opens the maker and closes Prepare.
        dialog.findViewById(R.id.bt_next_step).performClick();
        await(DialogVideoMaker.class);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aThreeSecondVideoTrimmedToOneToTwoSecondsGivesAOneSecondClipAndItsSound() throws Exception {
        // A 3 s 64x64 test video at 10 fps with a sine sound. -g 10 puts a keyframe every 10
        // frames, that is every second, and -bf 0 drops B-frames, so the 1000..2000 cut lands on
        // keyframes.
        pickVideo("-f lavfi -i testsrc=s=64x64:r=10:d=3 -f lavfi -i sine=d=3 -g 10 -bf 0 -shortest");
        trim(await(DialogTimePickerVideo.class), 1000, 2000);
        waitFor(() -> !PrepareVariables.audioPath.isEmpty());
        // cut (keyframe to keyframe), resized to a short side of 1080, its sound extracted
        assertEquals(new Size(1080, 1080), VideoUtils.getVideoSize(activity, PrepareVariables.videoPath));
        // The clip lasts 1000 ms within 100 and also becomes the original. The extracted sound
        // matches that length and takes the video_audio title.
        assertEquals(1000, MetadataUtils.getDuration(PrepareVariables.videoPath), 100);
        assertEquals(PrepareVariables.videoPath, PrepareVariables.videoPathOriginal);
        assertEquals(1000, MetadataUtils.getDuration(PrepareVariables.audioPath), 100);
        assertEquals(activity.getString(R.string.video_audio), PrepareVariables.audioTitle);
    }

    @Test
    public void cancellingTheCutLeavesNoSource() throws Exception {
        // This video has no audio stream.
        pickVideo("-f lavfi -i testsrc=s=64x64:r=10:d=3 -g 10 -bf 0");
        trim(await(DialogTimePickerVideo.class), 1000, 2000);
        // The latest dialog after saving the trim is the popup shown for the cut; after it is
        // cancelled, no other dialog replaces it.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> !popup.isShowing());
        assertSame(popup, ShadowDialog.getLatestDialog()); // no resize followed
        // Cancelling leaves videoPath empty and the music row of Prepare disabled.
        assertEquals("", PrepareVariables.videoPath);
        assertFalse(find(activity.getSupportFragmentManager(), DialogPrepare.class).getDialog().findViewById(R.id.layout_choose_music).isEnabled());
    }

    @Test
    public void aDeviceGifBecomesAVideoWithoutMusic() throws Exception {
        // A 1 s 64x48 animated GIF at 10 fps is placed in the device's pictures for the GIF tile.
        File gif = TestMediaStore.make("Pictures/anim.gif", "-f", "lavfi", "-i", "testsrc=s=64x48:r=10:d=1");
        activity.findViewById(R.id.layout_3).performClick();
        await(DialogSelectGif.class).getDialog().findViewById(R.id.layout_device).performClick();
        OnPhotoPickerListener listener = ReflectionHelpers.getField(await(DialogPhotoPicker.class), "onPhotoPickerListener");
        // The photo picker's listener is called with the GIF directly, as a device pick would.
        listener.onSuccessful(new MediaInfo(gif));
        trim(await(DialogTimePickerVideo.class), 0, 0);
        waitFor(() -> !PrepareVariables.videoPath.isEmpty());
        // 64x48 is 4:3, so scaling the short side to 1080 gives 1440x1080 (64 / 48 * 1080). The
        // GIF brings no audio and no videoInfo.
        assertEquals(new Size(1440, 1080), VideoUtils.getVideoSize(activity, PrepareVariables.videoPath));
        assertEquals(1000, MetadataUtils.getDuration(PrepareVariables.videoPath), 100);
        assertEquals("", PrepareVariables.audioPath);
        assertNull(PrepareVariables.videoInfo);
    }

    @Test
    public void aPickedWavBecomesTheMusicCutToTheChosenRange() throws Exception {
        // A 3 s sine WAV is placed in the device's music folder.
        File wav = TestMediaStore.make("Music/tone.wav", "-f", "lavfi", "-i", "sine=d=3");
        template().getDialog().findViewById(R.id.layout_choose_music).performClick();
        // Item 2 of the music list opens the file picker, whose listener is then handed the WAV.
        TestMediaStore.click(await(DialogSmartMusicPicker.class).getDialog(), 2);
        ((OnFileActionListener) ReflectionHelpers.getField(await(DialogFilePicker.class), "onFileActionListener")).onAction(wav);
        // Cutting 1000..2500 ms leaves 1500 ms. The result is saved as an .mp3 titled with the
        // source file name.
        trim(await(DialogTimePickerAudio.class), 1000, 2500);
        waitFor(() -> !PrepareVariables.audioPath.isEmpty());
        assertEquals("tone.wav", PrepareVariables.audioTitle);
        assertTrue(PrepareVariables.audioPath.endsWith(".mp3"));
        assertEquals(1500, MetadataUtils.getDuration(PrepareVariables.audioPath), 100);
    }

    /** Tile 1, the first template: Prepare shows it. */
    private DialogPrepare template() throws Exception {
        activity.findViewById(R.id.layout_1).performClick();
        // Item 0 of the template list is chosen. Prepare counts as ready once its music row is
        // enabled.
        TestMediaStore.click(await(DialogTemplatePicker.class).getDialog(), 0);
        DialogPrepare prepare = await(DialogPrepare.class);
        waitFor(() -> prepare.getDialog().findViewById(R.id.layout_choose_music).isEnabled());
        return prepare;
    }

    /** Tile 2, a 3 s video made with these ffmpeg arguments picked. */
    private void pickVideo(String ffmpegArgs) throws Exception {
        // The arguments are split on single spaces into ffmpeg's argument list, so no single
        // argument may contain a space.
        File video = TestMediaStore.make("Movies/clip.mp4", ffmpegArgs.split(" "));
        activity.findViewById(R.id.layout_2).performClick();
        OnVideoPickerListener listener = ReflectionHelpers.getField(await(DialogVideoPicker.class), "onVideoPickerListener");
        // The video picker's listener is called directly with the made file, as a device pick
        // would.
        listener.onSuccessful(new VideoInfo(video, "1", 3000, false, 0));
    }

    /** The trimmer's file is prepared; a range start..end (end 0: as preset) is chosen and saved. */
    private void trim(DialogFragment picker, int start, int end) throws Exception {
        View root = picker.getDialog().getWindow().getDecorView();
        VideoView videoView = find(root, VideoView.class);
        // A real MediaPlayer is prepared on the VideoView's URI, so the trimmer's prepared
        // callback receives a player whose duration is the file's.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(videoView).getVideoURIString());
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        // End 0 leaves the trimmer's preset range. Otherwise the range bar is set to start..end ms
        // over the player's duration.
        if (end > 0) {
            find(root, RangeSeekBarView.class).setRange(player.getDuration(), start, end);
        }
        // The trimmer's right header button confirms the chosen range.
        picker.getDialog().findViewById(R.id.iv_right).performClick();
    }

    /**
     * Searches depth-first, the root itself included, and returns the first view of the type, or
     * null.
     */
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

    /**
     * Searches each fragment and then its child fragments before moving to the next sibling, so a
     * dialog nested several levels deep, such as a time picker inside the music picker, is still
     * found.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls through waitFor until the fragment exists with a showing dialog, then searches once
     * more to return it.
     */
    private <T extends DialogFragment> T await(Class<T> type) throws Exception {
        waitFor(() -> {
            T fragment = find(activity.getSupportFragmentManager(), type);
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
