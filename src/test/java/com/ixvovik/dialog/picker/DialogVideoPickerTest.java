/*
 * Checks that a video picker set with setCheckHasSound refuses a video without an audio track and
 * accepts one with it. Two MP4 files of one second are made with ffmpeg and added to
 * TestMediaStore's video table with a duration of 1000. The shadow retriever is given has-audio
 * metadata for the sound file only. Tapping the silent video shows a toast and keeps the dialog
 * open with nothing picked. Tapping the other one delivers a VideoInfo with its file, row id and
 * duration.
 */
package com.ixvovik.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.R;
import com.ixvovik.callback.picker.OnVideoPickerListener;
import com.ixvovik.model.picker.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogVideoPickerTest {

    @Test
    public void aPickerThatNeedsSoundRefusesASilentVideoAndTakesOneWithSound() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestMediaStore store = TestMediaStore.register();
        // Two lavfi inputs, a colour picture and a sine tone; -shortest ends the output when the
        // shorter stream ends, so both tracks last one second.
        File sound = TestMediaStore.make("Movies/sound.mp4", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", "-f", "lavfi", "-i", "sine=d=1", "-shortest");
        File silent = TestMediaStore.make("Movies/silent.mp4", "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1");
        // store.add stores lastModified divided by 1000, so the 60,000 ms gap becomes 60 seconds
        // in date_modified and still sets the order.
        silent.setLastModified(sound.lastModified() - 60_000); // listed second, after the newer one
        ContentValues duration = new ContentValues();
        // One ContentValues object serves both rows; store.add overwrites its file columns for
        // each call, and the duration stays 1000.
        duration.put(MediaStore.Video.VideoColumns.DURATION, 1000);
        long soundId = store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, sound, "video/mp4", duration);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, silent, "video/mp4", duration);
        // what a device's retriever reads from these files
        ShadowMediaMetadataRetriever.addMetadata(sound.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ArrayList<VideoInfo> picked = new ArrayList<>();
        DialogVideoPicker picker = new DialogVideoPicker(new OnVideoPickerListener() {
            @Override
            public void onSuccessful(VideoInfo videoInfo) {
                picked.add(videoInfo);
            }

            @Override
            public void onSuccessful(ArrayList<VideoInfo> videoInfoList) {
            }
        });
        // After this call the picker checks the retriever's has-audio value before handing a video
        // over. silent.mp4 has no metadata registered.
        picker.setCheckHasSound();
        Dialog dialog = TestMediaStore.show(activity, picker);

        // Position 0 is tapped first to reach the videos. Position 1 is then silent.mp4, the older
        // file.
        TestMediaStore.click(dialog, 0);
        TestMediaStore.click(dialog, 1);
        // The refusal shows only as a toast with video_has_no_sound. The two checks below confirm
        // nothing was handed over and the dialog stays open.
        assertEquals(activity.getString(R.string.video_has_no_sound), ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());
        assertTrue(dialog.isShowing());

        // Position 0 in the same listing is sound.mp4, the newer file.
        TestMediaStore.click(dialog, 0);
        assertEquals(sound, picked.get(0).getFile());
        // The id is the SQLite row id that store.add returned.
        assertEquals(String.valueOf(soundId), picked.get(0).getFileId());
        assertEquals(1000, picked.get(0).getFileDuration());
        assertFalse(dialog.isShowing());
    }
}
