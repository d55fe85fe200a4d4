package com.ixvovik.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.picker.MusicAdapter;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.callback.picker.OnMusicPickerListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.picker.MusicInfo;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one song of the device's music library (MediaStore audio marked as music), listed by
 * title. A tap picks the song for onSuccessful(MusicInfo) and closes the dialog; a long press
 * plays it as a preview, and a second long press on it stops.
 */
public class DialogMusicPicker extends DialogFragment implements OnItemClickListener {

    private final OnMusicPickerListener onMusicPickerListener;
    private Activity activity;
    private Dialog dialog;
    private final ArrayList<MusicInfo> listMusic = new ArrayList<>();
    private MusicAdapter musicAdapter;
    private MediaPlayer mediaPlayer;

    public DialogMusicPicker(OnMusicPickerListener onMusicPickerListener) {
        this.onMusicPickerListener = onMusicPickerListener;
    }

    private void initData() {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0", null, MediaStore.Audio.AudioColumns.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                listMusic.add(new MusicInfo(new File(cursor.getString(1)), cursor.getString(0), cursor.getLong(2), cursor.getString(3), cursor.getString(4), false, false, 0));
            }
        }
        musicAdapter = new MusicAdapter(activity, listMusic, DPIUtils.dpToPx(activity, 48), false);
        musicAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(musicAdapter);
        dialog.findViewById(R.id.tv_empty).setVisibility(listMusic.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, getString(R.string.select_music));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewGray(activity, dialog.findViewById(R.id.tv_empty));
    }

    private void stopPreview() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        for (int i = 0; i < listMusic.size(); i++) {
            if (listMusic.get(i).isNowPlay()) {
                listMusic.get(i).setNowPlay(false);
                musicAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        stopPreview();
        onMusicPickerListener.onSuccessful(listMusic.get(position));
        dismiss();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        MusicInfo musicInfo = listMusic.get(position);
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_media_picker);
        dialog.show();
        initUI();
        initTheme();
        initData();
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
