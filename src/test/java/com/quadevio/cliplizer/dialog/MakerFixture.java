package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.EncodeUtils;
import com.ixvovik.util.MetadataUtils;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.model.ParticleInfo;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.quadevio.cliplizer.model.VideoPlayer;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app started as the launcher starts it, and the device's part: players and the metadata
 * retriever read the real files through ffprobe, and the data folder (Robolectric's /data is absent,
 * so it reports no free space) is the test's folder. openMaker opens DialogVideoMaker as
 * DialogPrepare opens it, on a clip (red, green / blue, white quarters) and a 440 Hz tone.
 */
public class MakerFixture {
    public final File dir;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public DialogVideoMaker maker;
    public String clip, music;

    public MakerFixture(File dir) {
        this.dir = dir;
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric starts no manifest provider
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dir);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) MetadataUtils.getDuration(ReflectionHelpers.getField(source, "dataSource")), 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 64);
            ReflectionHelpers.setField(shadow, "videoHeight", 48);
        });
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible();
        activity = controller.get();
        // as in a new process: the first spectrum, no players kept from an earlier test's activity
        CliplizerVariable.spectrumPosition = 0;
        ReflectionHelpers.setStaticField(com.quadevio.cliplizer.model.MediaPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoPlayer.class, "instance", null);
        idle(3000);
    }

    public MakerFixture openMaker(int seconds) throws Exception {
        // the cache folders the home screen makes before a project starts
        new File(CacheDirUtils.getPathVideoParent(activity)).mkdirs();
        new File(CacheDirUtils.getPathMusicParent(activity)).mkdirs();
        clip = register(ffmpeg(new File(dir, "clip.mp4"), "-f", "lavfi", "-i", "color=c=red:s=64x48:r=10:d=" + seconds + ","
                + "drawbox=x=32:w=32:h=24:c=lime:t=fill,drawbox=y=24:w=32:h=24:c=blue:t=fill,drawbox=x=32:y=24:w=32:h=24:c=white:t=fill", "-pix_fmt", "yuv420p"));
        music = register(ffmpeg(new File(dir, "music.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=" + seconds));
        PrepareVariables.reset();
        PrepareVariables.videoInfo = new VideoInfo(new File(clip), EncodeUtils.encodeToBase64("clip.mp4"), seconds * 1000, false, 0);
        PrepareVariables.videoPathOriginal = PrepareVariables.videoPath = clip;
        PrepareVariables.audioPathOriginal = PrepareVariables.audioPath = music;
        PrepareVariables.audioTitle = "music";
        ParticleInfo particleInfo = new ParticleInfo(false, R.drawable.shape_line, 7, 0.9f, 1000, 5.0f, 80, false, false, 0.5f);
        maker = new DialogVideoMaker(new ProjectInfo(0, false, false, particleInfo));
        maker.show(activity.getSupportFragmentManager(), "DialogVideoMaker");
        idle(3000);
        return this;
    }

    /** A device's retriever reads real files: this one asks ffprobe (see register). */
    @Implements(MediaMetadataRetriever.class)
    public static class ProbingRetriever extends ShadowMediaMetadataRetriever {
        @Override
        public void setDataSource(DataSource source) {
            register(ReflectionHelpers.getField(source, "dataSource"));
            super.setDataSource(source);
        }
    }

    /** Registers a local file's duration, bit rate, size and streams, read with ffprobe, for the retriever. */
    public static String register(String path) {
        for (String line : run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration,bit_rate:stream=codec_type,width,height", "-of", "default=nw=1", path).split("\n")) {
            String value = line.substring(line.indexOf('=') + 1);
            if (line.startsWith("width=")) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, value);
            } else if (line.startsWith("height=")) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, value);
            } else if (line.equals("codec_type=audio")) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            } else if (line.startsWith("duration=") && !value.equals("N/A")) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(value) * 1000)));
            } else if (line.startsWith("bit_rate=") && !value.equals("N/A")) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, value);
            }
        }
        return path;
    }

    /** Runs the main looper in 50 ms steps of the fake clock. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Runs the main looper task by task while background threads (render, ffmpeg) work, so that
     * each state between two messages can be seen, its clock keeping pace with real time; up to a minute.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis(), clock = SystemClock.uptimeMillis();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < start + 60_000);
            if (!main.isIdle()) {
                main.runOneTask();
            } else {
                Thread.sleep(5);
                long lag = System.currentTimeMillis() - start - (SystemClock.uptimeMillis() - clock);
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1, lag))); // tasks then run one by one, each checked
            }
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

    /**
     * Taps view and closes the screen it opens (tag in manager) at once, before the thumbnails its
     * worker thread makes come back; then lets them come back.
     */
    public static void openAndCloseAtOnce(View view, FragmentManager manager, String tag) throws InterruptedException {
        view.performClick();
        while (manager.findFragmentByTag(tag) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ((DialogFragment) manager.findFragmentByTag(tag)).dismissNow();
        Thread.sleep(1000);
        idle(100);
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

    /** Makes out with ffmpeg; each argument may hold several, split at spaces. */
    public static String ffmpeg(File out, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-v", "error"));
        for (String arg : args)
            command.addAll(Arrays.asList(arg.split(" ")));
        command.add(out.getPath());
        assertTrue(new ProcessBuilder(command).inheritIO().start().waitFor() == 0 && out.length() > 0);
        return out.getPath();
    }

    /** ffprobe's values of the given entries, e.g. "stream=width,height", comma-separated. */
    public static String probe(String path, String entries) {
        return run("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries, "-of", "csv=p=0", path);
    }

    private static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).start();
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

    /** The maker's header ✓ opens the confirm sheet. */
    public DialogConfirmExport confirm() {
        maker.getDialog().findViewById(R.id.iv_right).performClick();
        idle(500);
        return (DialogConfirmExport) maker.getChildFragmentManager().findFragmentByTag("DialogConfirmExport");
    }

    public static void clickRow(DialogConfirmExport confirm, int position) {
        row(confirm, position).findViewById(R.id.layout_row).performClick();
        idle(500);
    }

    public static String rowText(DialogConfirmExport confirm, int position) {
        return ((TextView) row(confirm, position).findViewById(R.id.tv_description)).getText().toString();
    }

    /** The sheet's row at position, scrolled into view as a user would. */
    public static View row(DialogConfirmExport confirm, int position) {
        RecyclerView rv = confirm.getDialog().findViewById(R.id.rv);
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
