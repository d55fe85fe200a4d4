/*
 * initUI queries the music library once into listMusic, which the adapter shows; after that only
 * the preview state changes. stopPreview frees the MediaPlayer and clears every playing flag. Each
 * tap and long press goes through stopPreview before anything else, and onDestroy releases the
 * player directly, so at most one song plays at a time.
 */
package com.ixvovik.dialog.picker;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.picker.MusicAdapter;
import com.ixvovik.callback.picker.OnMusicPickerListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.picker.MusicInfo;
import com.ixvovik.util.DPIUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one song of the device's music library (MediaStore audio marked as music), listed by
 * title. A tap picks the song for onSuccessful(MusicInfo) and closes the dialog; a long press
 * plays it as a preview, and a second long press on it stops.
 */
public class DialogMusicPicker extends DialogMediaPicker {

    private final OnMusicPickerListener onMusicPickerListener;
    private final ArrayList<MusicInfo> listMusic = new ArrayList<>();
    private MusicAdapter musicAdapter;
    /**
     * Non-null only while a preview is playing.
     */
    private MediaPlayer mediaPlayer;

    public DialogMusicPicker(OnMusicPickerListener onMusicPickerListener) {
        this.onMusicPickerListener = onMusicPickerListener;
    }

    @Override
    void initUI() {
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, getString(R.string.select_music));

        // Columns are read by index in this order: 0 id, 1 path, 2 duration, 3 title, 4 artist.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST};
        // Keeps only rows whose IS_MUSIC is non-zero, sorted by title. try-with-resources closes
        // the cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0", null, MediaStore.Audio.AudioColumns.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                listMusic.add(new MusicInfo(new File(cursor.getString(1)), cursor.getString(0), cursor.getLong(2), cursor.getString(3), cursor.getString(4), false, false, 0));
            }
        }
        // 48dp is converted to pixels for this screen's density before it reaches the adapter.
        musicAdapter = new MusicAdapter(activity, listMusic, DPIUtils.dpToPx(activity, 48), false);
        musicAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(musicAdapter);
        showEmpty(listMusic.isEmpty());
    }

    private void stopPreview() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only rows marked as playing are reset and redrawn, rather than the whole list.
        for (int i = 0; i < listMusic.size(); i++) {
            if (listMusic.get(i).isNowPlay()) {
                listMusic.get(i).setNowPlay(false);
                musicAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The preview stops before the song is handed over, so nothing keeps playing after the
        // dialog closes.
        stopPreview();
        onMusicPickerListener.onSuccessful(listMusic.get(position));
        dismiss();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        MusicInfo musicInfo = listMusic.get(position);
        // play is read before stopPreview clears the flag. A long press on the playing row gives
        // false and only stops it. On any other row it stops the old song and starts this one.
        boolean play = !musicInfo.isNowPlay();
        stopPreview();
        if (play) {
            // create returns null for a file the player cannot open: then nothing plays.
            mediaPlayer = MediaPlayer.create(activity, Uri.fromFile(musicInfo.getFile()));
            if (mediaPlayer != null) {
                mediaPlayer.start();
                musicInfo.setNowPlay(true);
                musicAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Covers the dialog closing while a preview still plays, without any tap.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
