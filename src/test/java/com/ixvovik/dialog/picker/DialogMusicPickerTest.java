/*
 * Checks the music picker against TestMediaStore's SQLite audio table. Each row added through
 * store.add points at a file made with ffmpeg, and song supplies the title, artist, duration and
 * is_music columns. The first picker sees only a row with is_music 0 and shows its empty label.
 * After a row with is_music 1 is added, a second picker lists it, and one tap delivers a MusicInfo
 * whose fields are compared with the inserted values.
 */
package com.ixvovik.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.R;
import com.ixvovik.callback.picker.OnMusicPickerListener;
import com.ixvovik.model.picker.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogMusicPickerTest {

    /**
     * isMusic is stored as given. The two pickers below show that a row with 0 is not listed and a
     * row with 1 is. The artist is always Tester and the duration always 1000, which the
     * assertions read back.
     */
    private static ContentValues song(String title, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.AudioColumns.TITLE, title);
        values.put(MediaStore.Audio.AudioColumns.ARTIST, "Tester");
        values.put(MediaStore.Audio.AudioColumns.DURATION, 1000);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, isMusic);
        return values;
    }

    @Test
    public void aLibraryWithoutMusicIsEmptyAndASongIsPicked() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Must run before any picker is shown, so that their queries on the media authority reach
        // this SQLite provider.
        TestMediaStore store = TestMediaStore.register();
        File ringtone = TestMediaStore.make("Ringtones/ring.mp3", "-f", "lavfi", "-i", "sine=d=1");
        // The ringtone row has is_music 0, so the library holds audio but no music.
        store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ringtone, "audio/mpeg", song("Ring", 0));
        ArrayList<MusicInfo> picked = new ArrayList<>();
        // Only the single-item callback records anything; this test never uses the list form.
        OnMusicPickerListener listener = new OnMusicPickerListener() {
            @Override
            public void onSuccessful(MusicInfo musicInfo) {
                picked.add(musicInfo);
            }

            @Override
            public void onSuccessful(ArrayList<MusicInfo> musicInfoList) {
            }
        };

        Dialog empty = TestMediaStore.show(activity, new DialogMusicPicker(listener));
        // VISIBLE here shows the ringtone row was left out of the list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
        // Closed before the music row is added; the next picker is a new instance that queries
        // again.
        empty.dismiss();

        File track = TestMediaStore.make("Music/tone.mp3", "-f", "lavfi", "-i", "sine=f=440:d=1");
        // The returned id is the SQLite row id from insert, which getFileId must match as a
        // string.
        long trackId = store.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track, "audio/mpeg", song("Tone", 1));
        Dialog dialog = TestMediaStore.show(activity, new DialogMusicPicker(listener));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_empty).getVisibility());
        // Position 0 is the tone row, because the ringtone row is not listed.
        TestMediaStore.click(dialog, 0);
        assertEquals(track, picked.get(0).getFile());
        assertEquals(String.valueOf(trackId), picked.get(0).getFileId());
        assertEquals("Tone", picked.get(0).getTitle());
        assertEquals("Tester", picked.get(0).getArtist());
        assertEquals(1000, picked.get(0).getFileDuration());
        assertFalse(dialog.isShowing());
    }
}
