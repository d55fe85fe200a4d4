package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.model.ParticleInfo;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the export tests: the app started as the launcher starts it, media made with
 * ffmpeg, and DialogVideoMaker opened on it the way DialogPrepare opens it.
 */
public class ExportFixture {
    public final File dir;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public DialogVideoMaker maker;

    public ExportFixture(File dir) {
        this.dir = dir;
    }

    public static String ffmpeg(File out, String args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(args.split(" ")));
        command.add(out.getPath());
        assertTrue(new ProcessBuilder(command).inheritIO().start().waitFor() == 0 && out.length() > 0);
        return out.getPath();
    }

    /**
     * Robolectric starts no manifest provider and its data partition (/data) does not exist, so
     * it reports no free space: the data folder is pointed at the test's folder, which has room.
     */
    public MainActivity start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dir);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        idle(100);
        return activity;
    }

    /**
     * A seconds-long 64x64 clip and a tone as the prepared video and music (MediaMetadataRetriever
     * reads nothing here, so their size and length are registered).
     */
    public DialogVideoMaker openMaker(int seconds) throws Exception {
        PrepareVariables.videoPath = PrepareVariables.videoPathOriginal = ffmpeg(new File(dir, "clip.mp4"), "-f lavfi -i testsrc=size=64x64:rate=5:duration=" + seconds + " -pix_fmt yuv420p");
        PrepareVariables.audioPath = PrepareVariables.audioPathOriginal = ffmpeg(new File(dir, "music.mp3"), "-f lavfi -i sine=duration=" + seconds);
        registerVideo(PrepareVariables.videoPath, seconds);
        ShadowMediaMetadataRetriever.addMetadata(PrepareVariables.audioPath, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ProjectInfo projectInfo = new ProjectInfo(0, false, false, new ParticleInfo(false, R.drawable.shape_line, 7, 0.9f, 1000, 5.0f, 80, false, false, 0.5f));
        new DialogVideoMaker(projectInfo).show(activity.getSupportFragmentManager(), "DialogVideoMaker");
        idle(30);
        maker = (DialogVideoMaker) activity.getSupportFragmentManager().findFragmentByTag("DialogVideoMaker");
        return maker;
    }

    public static void registerVideo(String path, int seconds) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
    }

    /** The maker's header ✓ opens the confirm sheet. */
    public DialogConfirmExport confirm() {
        maker.getDialog().findViewById(R.id.iv_right).performClick();
        idle(5);
        return (DialogConfirmExport) maker.getChildFragmentManager().findFragmentByTag("DialogConfirmExport");
    }

    public static void clickRow(DialogConfirmExport confirm, int position) {
        RecyclerView rv = confirm.getDialog().findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_row).performClick();
        idle(5);
    }

    public static String rowText(DialogConfirmExport confirm, int position) {
        RecyclerView rv = confirm.getDialog().findViewById(R.id.rv);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_description)).getText().toString();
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

    /** Runs the main looper in 100 ms steps of the fake clock. */
    public static void idle(int steps) {
        for (int i = 0; i < steps; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper task by task while background threads (render, ffmpeg) work, so that
     * each state between two messages can be seen; up to a minute.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (!main.isIdle()) {
                main.runOneTask();
            } else {
                Thread.sleep(5);
                if (main.isIdle())
                    main.idleFor(Duration.ofMillis(10));
            }
        }
    }
}
