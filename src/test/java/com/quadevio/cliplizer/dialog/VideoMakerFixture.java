package com.quadevio.cliplizer.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drasazo.vivuvideo.visualizer.processor.FFTAudioProcessorTest;
import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.picker.DialogSpectrumPicker;
import com.ixvovik.helper.FileHelper;
import com.quadevio.cliplizer.model.MediaPlayer;
import com.quadevio.cliplizer.model.VideoPlayer;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The maker opened from DialogPrepare's "Next step" on a 320x320 clip and a 3 s tone made with ffmpeg. */
public class VideoMakerFixture {
    public final MainActivity activity;
    public final DialogVideoMaker fragment;
    public final Dialog dialog;

    public VideoMakerFixture() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric starts no manifest provider
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        // as in a new process: no spectrum chosen yet, no players from an earlier test's activity
        CliplizerVariable.spectrumPosition = 0;
        ReflectionHelpers.setStaticField(MediaPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoPlayer.class, "instance", null);
        // the media sit in the cache folders that the home tiles make before Prepare
        for (String folder : new String[]{CacheDirUtils.getPathVideoParent(activity), CacheDirUtils.getPathMusicParent(activity), CacheDirUtils.getPathPhotoParent(activity)})
            FileHelper.createFolder(new File(folder));
        String video = ffmpeg(CacheDirUtils.getPathVideoParent(activity), "clip.mp4", "-f lavfi -i color=c=blue:s=320x320:r=10:d=1 -c:v libx264");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "320");
        PrepareVariables.reset();
        PrepareVariables.videoPath = PrepareVariables.videoPathOriginal = video;
        PrepareVariables.audioPath = PrepareVariables.audioPathOriginal = ffmpeg(CacheDirUtils.getPathMusicParent(activity), "music.mp3", "-f lavfi -i sine=frequency=100:duration=3");
        new DialogPrepare().show(activity.getSupportFragmentManager(), "DialogPrepare");
        idle(10);
        ((DialogPrepare) activity.getSupportFragmentManager().findFragmentByTag("DialogPrepare")).requireDialog().findViewById(R.id.bt_next_step).performClick();
        idle(10);
        fragment = (DialogVideoMaker) activity.getSupportFragmentManager().findFragmentByTag("DialogVideoMaker");
        dialog = fragment.requireDialog();
        for (int i = 0; i < 500 && visualizer().getPainterList() == null; i++) idle(1);
    }

    public VisualizerView visualizer() {
        return dialog.findViewById(R.id.visualizer_view);
    }

    /** Opens the picker with the Spectrum button and waits for its live cells. */
    public DialogSpectrumPicker openPicker() {
        dialog.findViewById(R.id.ib_spectrum).performClick();
        idle(5);
        DialogSpectrumPicker picker = (DialogSpectrumPicker) fragment.getChildFragmentManager().findFragmentByTag("DialogSpectrumPicker");
        for (int i = 0; i < 300 && cell(picker, 40).getPainterList() == null; i++) idle(1);
        return picker;
    }

    /** Picks spectrum style number (1-40, as the picker numbers them). */
    public void pickStyle(int number) {
        cell(openPicker(), number).performClick();
        idle(5);
    }

    /** The picker's cell of the numbered style. */
    public static VisualizerView cell(DialogSpectrumPicker picker, int number) {
        return find(picker.requireDialog().findViewById(R.id.layout_visualizer), String.valueOf(number));
    }

    private static VisualizerView find(View view, String number) {
        if (view instanceof VisualizerView && number.contentEquals(view.getContentDescription())) return (VisualizerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VisualizerView found = find(((ViewGroup) view).getChildAt(i), number);
            if (found != null) return found;
        }
        return null;
    }

    /** Feeds a 100 Hz tone (or silence) to the music player's FFT processor, which ExoPlayer does not feed here. */
    public void hear(double amplitude) throws Exception {
        FFTAudioProcessorTest.play(MediaPlayer.getInstance(activity).fftAudioProcessor, 100, amplitude);
    }

    /** One frame of the preview's spectrum on a transparent bitmap of the view's size. */
    public Bitmap frame() {
        VisualizerView view = visualizer();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int painted(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        for (int p : pixels) if (p >>> 24 != 0) n++;
        return n;
    }

    /** Advances the fake clock by steps of 10 ms. */
    public static void idle(int steps) {
        for (int i = 0; i < steps; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    static String ffmpeg(String dir, String name, String args) throws Exception {
        return MakerFixture.ffmpeg(new File(dir, name), args);
    }
}
