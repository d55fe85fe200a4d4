/*
 * End-to-end Robolectric tests of the video editor opened from the maker dialog. Each test opens a
 * sub-screen (ratio, flip, brightness or effect) through its row, changes a setting and commits it
 * with the header's right button. It then checks the shared static state in VideoVariables and
 * PrepareVariables, the editor's info texts and the encoded file itself. quarters and luma reduce
 * a file's first frame to a colour code or a mean brightness, so that edits are checked by their
 * content. cacheVideos counts the files in the cache video folder to show whether an action wrote
 * a file.
 */
package com.quadevio.cliplizer.dialog.videoeditor;

import static com.quadevio.cliplizer.dialog.MakerFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.dialog.picker.TestMediaStore;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.MakerFixture;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.variable.VideoVariables;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MakerFixture.ProbingRetriever.class)
public class DialogVideoEditorTest {
    /**
     * A separate folder for each test, given to MakerFixture.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The colours of the first frame's quarters (top left, top right, bottom left, bottom right),
     * each channel taken as on above 127: R, G, B, W(hite), K (black), C(yan), M(agenta), Y(ellow).
     */
    private static String quarters(String path) throws Exception {
        // The probed width is needed to turn the raw bytes into rows.
        int width = Integer.parseInt(probe(path, "stream=width"));
        // rgb24 holds three bytes per pixel, row by row, for the first frame only.
        byte[] rgb = decode(path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24");
        // The height comes from the byte count; a 64x36 frame has 6 912 bytes, and 6 912 / 3 / 64
        // = 36.
        int height = rgb.length / 3 / width;
        StringBuilder colours = new StringBuilder();
        // The sample points are the centres of the quarters, in the order top left, top right,
        // bottom left, bottom right.
        for (int y : new int[]{height / 4, height * 3 / 4}) {
            for (int x : new int[]{width / 4, width * 3 / 4}) {
                // i is the byte offset of the pixel's red value.
                int i = (y * width + x) * 3, bits = 0;
                // Red becomes the highest bit. Pure red (255,0,0) gives 4, which is 'R', and cyan
                // (0,255,255) gives 3, which is 'C'. The & 0xff is needed because Java bytes are
                // signed.
                for (int c = 0; c < 3; c++) bits = bits * 2 + ((rgb[i + c] & 0xff) > 127 ? 1 : 0);
                colours.append("KBGCRMYW".charAt(bits));
            }
        }
        return colours.toString();
    }

    /** The first frame's mean luma. */
    private static double luma(String path) throws Exception {
        byte[] gray = decode(path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray");
        long sum = 0;
        // Each byte is read unsigned, so the mean lies between 0 and 255.
        for (byte b : gray) sum += b & 0xff;
        return (double) sum / gray.length;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the row of a popup menu that holds the title. */
    private static boolean clickRow(View view, String title) {
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            // The TextView's grandparent is taken as the row and clicked.
            return ((View) view.getParent().getParent()).performClick();
        }
        // A depth-first search that stops at the first match and returns false if no view holds
        // the title.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickRow(((ViewGroup) view).getChildAt(i), title)) return true;
        }
        return false;
    }

    private static int cacheVideos(MakerFixture f) {
        // list() is null when the folder does not exist, so the test then fails here instead of
        // counting zero.
        return Objects.requireNonNull(new File(CacheDirUtils.getPathVideoParent(f.activity)).list()).length;
    }

    @Test
    public void ratioCropsTheOriginalAndTheMakerRescalesItsPreview() throws Exception {
        MakerFixture f = new MakerFixture(tmp.getRoot()).openMaker(2);
        DialogFragment editor = open(f.maker, R.id.ib_video, "DialogVideoEditor");
        Dialog ratio = open(editor, R.id.layout_video_ratio, "DialogVideoRatio").getDialog();
        createSurface(ratio);
        // Selects 16:9 before starting the crop.
        ratio.findViewById(R.id.tv_ratio_169).performClick();

        // a cancelled run leaves no file and no crop (cancelled at once, before ffmpeg can finish)
        ratio.findViewById(R.id.iv_right).performClick();
        answerPopup(R.id.tv_cancel);
        // Waits until the cancelled job's output is gone, leaving the cache folder empty.
        waitFor(() -> cacheVideos(f) == 0);
        assertFalse(VideoVariables.crop);

        clickHeaderRight(ratio);
        // The encode runs asynchronously, so the test waits on the flag.
        waitFor(() -> VideoVariables.crop);
        // The original stays as it was, and only the working path points to the new cropped file.
        assertEquals(f.clip, PrepareVariables.videoPathOriginal);
        assertNotEquals(f.clip, PrepareVariables.videoPath);
        assertEquals("64,36", probe(PrepareVariables.videoPath, "stream=width,height"));
        // This quarter code is the reference that the flip and negate tests below transform.
        assertEquals("RGBW", quarters(PrepareVariables.videoPath));
        // The crop is x y width height: the full 64 px width and a 36 px high band starting 6 px
        // down.
        assertEquals("0 6 64 36", VideoVariables.cropX + " " + VideoVariables.cropY + " " + VideoVariables.cropWidth + " " + VideoVariables.cropHeight);
        assertEquals("16:9", text(editor.getDialog(), R.id.tv_video_ratio_info));

        // After Done the maker's preview takes the cropped 64x36 shape.
        editor.getDialog().findViewById(R.id.bt_done).performClick();
        f.maker.getDialog().getWindow().getDecorView().requestLayout(); // the maker's window is back in front
        idle(500);
        ViewGroup.LayoutParams preview = f.maker.getDialog().findViewById(R.id.layout_preview_parent).getLayoutParams();
        assertEquals("64x36", preview.width + "x" + preview.height);
    }

    @Test
    public void flipsReEncodeTheOriginalAndAreCommittedOnDone() throws Exception {
        MakerFixture f = new MakerFixture(tmp.getRoot()).openMaker(2);
        DialogFragment editor = open(f.maker, R.id.ib_video, "DialogVideoEditor");
        Dialog flip = open(editor, R.id.layout_video_flip, "DialogVideoFlip").getDialog();
        createSurface(flip);
        // Each layout click toggles one flip, and each waits for its popup.
        flip.findViewById(R.id.layout_1).performClick();
        waitForPopup();
        flip.findViewById(R.id.layout_2).performClick();
        waitForPopup();
        // A flip is not written to the shared state until the header's right button commits it.
        assertFalse(VideoVariables.flipHorizontal);

        clickHeaderRight(flip);
        assertTrue(VideoVariables.flipHorizontal && VideoVariables.flipVertical);
        // Both flips together turn the frame by 180°, so the quarters come out in reverse: RGBW
        // becomes WBGR.
        assertEquals("WBGR", quarters(PrepareVariables.videoPath));
        assertEquals(f.activity.getString(R.string.yes), text(editor.getDialog(), R.id.tv_video_flip_info));
    }

    @Test
    public void brightnessAndEffectGoIntoOnePassAndResetDropsThemWithoutEncoding() throws Exception {
        MakerFixture f = new MakerFixture(tmp.getRoot()).openMaker(2);
        DialogFragment editor = open(f.maker, R.id.ib_video, "DialogVideoEditor");
        Dialog brightness = open(editor, R.id.layout_video_brightness, "DialogVideoBrightness").getDialog();
        createSurface(brightness);
        SeekBar seekBar = brightness.findViewById(R.id.seek_bar_brightness);
        // Progress 0 maps to brightness −10 once committed.
        seekBar.setProgress(0);
        // setProgress does not fire onStopTrackingTouch, because only a user's touch ends
        // tracking, so it is called directly.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitForPopup();
        clickHeaderRight(brightness);
        assertEquals(-10, VideoVariables.brightness);
        // The darker frame's mean luma must fall by more than 40 of 255.
        assertTrue(luma(PrepareVariables.videoPath) < luma(f.clip) - 40);

        // the effect screen closed before its thumbnails are made drops them
        openAndCloseAtOnce(editor.getDialog().findViewById(R.id.layout_video_effect), editor.getChildFragmentManager(), "DialogVideoEffect");

        Dialog effect = open(editor, R.id.layout_video_effect, "DialogVideoEffect").getDialog();
        createSurface(effect);
        ViewGroup effects = effect.findViewById(R.id.layout_effects);
        // Waits for all four effect thumbnails before choosing one.
        waitFor(() -> effects.getChildCount() == 4);
        // The fourth thumbnail turns out to be negate.
        effects.getChildAt(3).performClick();
        waitForPopup();
        clickHeaderRight(effect);
        assertEquals("negate", VideoVariables.effect);
        // Negate inverts every channel, so RGBW becomes CMYK.
        assertEquals("CMYK", quarters(PrepareVariables.videoPath));
        // The brightness from the earlier pass is still applied alongside the effect.
        assertEquals("-10", text(editor.getDialog(), R.id.tv_video_brightness_info));
        assertEquals(f.activity.getString(R.string.negative), text(editor.getDialog(), R.id.tv_video_effect_info));

        // Records the file count, because the reset must not write a file.
        int files = cacheVideos(f);
        clickHeaderRight(editor.getDialog());
        // Confirms the reset in the popup.
        answerPopup(R.id.bt_action);
        assertEquals(f.clip, PrepareVariables.videoPath);
        assertEquals(0, VideoVariables.brightness);
        assertEquals("", VideoVariables.effect);
        assertEquals(f.activity.getString(R.string.none), text(editor.getDialog(), R.id.tv_video_effect_info));
        // The same count proves the reset wrote no new file.
        assertEquals(files, cacheVideos(f));
    }

    @Test
    public void aDoubleTapOnTheRightOfEachEditorsVideoSkipsToTheEnd() throws Exception {
        MakerFixture f = new MakerFixture(tmp.getRoot()).openMaker(2);
        DialogFragment editor = open(f.maker, R.id.ib_video, "DialogVideoEditor");
        // rows and tags are parallel arrays and must stay in the same order.
        int[] rows = {R.id.layout_video_brightness, R.id.layout_video_flip, R.id.layout_video_effect, R.id.layout_video_ratio};
        String[] tags = {"DialogVideoBrightness", "DialogVideoFlip", "DialogVideoEffect", "DialogVideoRatio"};
        for (int i = 0; i < rows.length; i++) {
            DialogFragment screen = open(editor, rows[i], tags[i]);
            createSurface(screen.getDialog());
            // the window hands the touches on, as a finger's would be: to the right of the video
            View video = screen.getDialog().findViewById(R.id.layout_max);
            int[] at = new int[2];
            video.getLocationInWindow(at);
            // The x position, at three quarters of the width, is in the video's right half; both
            // coordinates are in window space because the events go to the decor view.
            float x = at[0] + video.getWidth() * 3 / 4f, y = at[1] + 10;
            long t = SystemClock.uptimeMillis();
            // Two taps 100 ms apart, each held for 50 ms.
            for (long down : new long[]{t, t + 100}) {
                screen.getDialog().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                screen.getDialog().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
            idle(300);
            SeekBar seekBar = screen.getDialog().findViewById(R.id.seek_bar);
            // The tag serves as the failure message; progress equal to max means playback was
            // moved to the end.
            assertEquals(tags[i], seekBar.getMax(), seekBar.getProgress());
            screen.dismiss();
            // Lets the dismissal finish so the next screen opens over the editor alone.
            idle(100);
        }
    }

    @Test
    public void aDeviceVideoIsResizedAndReplacesTheClipAndItsEdits() throws Exception {
        MakerFixture f = new MakerFixture(tmp.getRoot()).openMaker(2);
        TestMediaStore store = TestMediaStore.register();
        // A 2-second, 64x48 solid red video saved under Movies.
        File video = TestMediaStore.make("Movies/new.mp4", "-f", "lavfi", "-i", "color=c=red:s=64x48:r=10:d=2", "-pix_fmt", "yuv420p");
        ContentValues duration = new ContentValues();
        // The store row gets a 2 000 ms duration.
        duration.put(MediaStore.Video.VideoColumns.DURATION, 2000);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video, "video/mp4", duration);
        VideoVariables.flipHorizontal = true; // an edit of the clip being replaced

        DialogFragment editor = open(f.maker, R.id.ib_video, "DialogVideoEditor");
        editor.getDialog().findViewById(R.id.layout_choose_video).performClick();
        idle(300);
        // Finds the popup row by its localized title and clicks it.
        assertTrue(clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), f.activity.getString(R.string.select_video)));
        idle(300);
        DialogFragment picker = (DialogFragment) editor.getChildFragmentManager().findFragmentByTag("DialogVideoPicker");
        TestMediaStore.click(picker.getDialog(), 0); // the folder
        TestMediaStore.click(picker.getDialog(), 0); // its video
        // The time picker is added asynchronously after the video is picked.
        waitFor(() -> editor.getChildFragmentManager().findFragmentByTag("DialogTimePickerVideo") != null);
        pickWholeRange((DialogFragment) editor.getChildFragmentManager().findFragmentByTag("DialogTimePickerVideo"), R.id.video_loader);
        // Waits until the new clip replaces the original path.
        waitFor(() -> !f.clip.equals(PrepareVariables.videoPathOriginal));

        // The new clip becomes both the original and the working video.
        assertEquals(PrepareVariables.videoPathOriginal, PrepareVariables.videoPath);
        // The 64x48 input is scaled so its short side is 1080: 48 × 22.5 = 1080 and 64 × 22.5 =
        // 1440.
        assertEquals("1440,1080", probe(PrepareVariables.videoPath, "stream=width,height"));
        assertEquals(2.0, seconds(PrepareVariables.videoPath), 0.1);
        // Edits made to the replaced clip are dropped.
        assertFalse(VideoVariables.flipHorizontal);
        assertEquals("1440/1080", text(editor.getDialog(), R.id.tv_video_info));
        assertEquals("new.mp4", text(editor.getDialog(), R.id.tv_video_name));
    }
}
