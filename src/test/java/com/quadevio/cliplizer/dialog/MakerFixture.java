package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.EncodeUtils;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.model.ParticleInfo;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The maker opened as DialogPrepare opens it, on a 64x48 clip (red, green / blue, white quarters)
 * and a 440 Hz tone made with ffmpeg; and the device's part: players and the metadata retriever
 * read the real files through ffprobe.
 */
public class MakerFixture {
    public final MainActivity activity;
    public final DialogVideoMaker maker;
    public final String clip, music;

    public MakerFixture(File dir) throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric starts no manifest provider
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle(3000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) (seconds(ReflectionHelpers.getField(source, "dataSource")) * 1000), 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 64);
            ReflectionHelpers.setField(shadow, "videoHeight", 48);
        });
        // the cache folders the home screen makes before a project starts
        new File(CacheDirUtils.getPathVideoParent(activity)).mkdirs();
        new File(CacheDirUtils.getPathMusicParent(activity)).mkdirs();
        clip = ffmpeg(new File(dir, "clip.mp4").getPath(), "-f", "lavfi", "-i", "color=c=red:s=64x48:r=10:d=2,"
                + "drawbox=x=32:w=32:h=24:c=lime:t=fill,drawbox=y=24:w=32:h=24:c=blue:t=fill,drawbox=x=32:y=24:w=32:h=24:c=white:t=fill", "-pix_fmt", "yuv420p");
        music = ffmpeg(new File(dir, "music.mp3").getPath(), "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=2");
        PrepareVariables.reset();
        PrepareVariables.videoInfo = new VideoInfo(new File(clip), EncodeUtils.encodeToBase64("clip.mp4"), 2000, false, 0);
        PrepareVariables.videoPathOriginal = PrepareVariables.videoPath = clip;
        PrepareVariables.audioPathOriginal = PrepareVariables.audioPath = music;
        PrepareVariables.audioTitle = "music";
        ParticleInfo particleInfo = new ParticleInfo(false, R.drawable.shape_line, 7, 0.9f, 1000, 5.0f, 80, false, false, 0.5f);
        maker = new DialogVideoMaker(new ProjectInfo(0, false, false, particleInfo));
        maker.show(activity.getSupportFragmentManager(), "DialogVideoMaker");
        idle(1000);
    }

    /** A device's retriever reads real files: this one asks ffprobe for the size and duration. */
    @Implements(MediaMetadataRetriever.class)
    public static class ProbingRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            if (new File(path).isFile()) {
                String[] size = probe(path, "stream=width,height").split(",");
                if (size.length == 2) {
                    addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
                    addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1].trim());
                }
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds(path) * 1000)));
            }
            super.setDataSource(path);
        }
    }

    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Idles the main looper until done holds (ffmpeg runs on its own thread), 60 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Idles until the progress popup of a background ffmpeg run has closed. */
    public static void waitForPopup() throws InterruptedException {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Clicks a view of the parent's dialog and returns the dialog fragment it opens. */
    public static DialogFragment open(DialogFragment parent, int viewId, String tag) {
        parent.getDialog().findViewById(viewId).performClick();
        idle(300);
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The surface of an editor's preview comes up, as a window would bring it. */
    public static void createSurface(Dialog dialog) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) dialog.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle(300);
    }

    /** A time picker's trimmer gets its media ready, then its whole range is taken. */
    public static void pickWholeRange(DialogFragment timePicker, int videoViewId) throws Exception {
        VideoView videoView = timePicker.getDialog().findViewById(videoViewId);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(videoView).getVideoURIString());
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        clickHeaderRight(timePicker.getDialog());
    }

    /** Clicks the header's right icon (done or reset). */
    public static void clickHeaderRight(Dialog dialog) {
        dialog.findViewById(R.id.iv_right).performClick();
        idle(100);
    }

    /** Answers the latest popup with its action button (ok) or, on a progress popup, cancel. */
    public static void answerPopup(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle(100);
    }

    public static String ffmpeg(String output, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(args));
        command.add(output);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return output;
    }

    /** ffprobe's values of the given entries, e.g. "stream=width,height", comma-separated. */
    public static String probe(String path, String entries) {
        try {
            Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries, "-of", "csv=p=0", path).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            p.waitFor();
            return out;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static double seconds(String path) {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    /** Decodes the first video frame or the whole audio (mono s16) of a file. */
    public static byte[] decode(String path, String... format) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-v", "error", "-i", path));
        command.addAll(Arrays.asList(format));
        command.add("-");
        Process p = new ProcessBuilder(command).start();
        byte[] out = p.getInputStream().readAllBytes();
        p.waitFor();
        return out;
    }
}
