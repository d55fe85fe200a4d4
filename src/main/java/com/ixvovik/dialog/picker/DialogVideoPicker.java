/*
 * initUI loads every video folder once and builds the folder and video adapters; whichever one rv
 * holds decides what a tap and the back button do. A folder tap runs showVideos, which refills
 * listVideo in place from MediaStore and swaps in the grid. Back from the grid restores the folder
 * list. No format filter applies here. The sound check runs only at pick time on the tapped file,
 * so silent videos still appear in the grid.
 */
package com.ixvovik.dialog.picker;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.picker.MediaFolderAdapter;
import com.ixvovik.adapter.picker.VideoAdapter;
import com.ixvovik.callback.picker.OnVideoPickerListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.picker.MediaFolderInfo;
import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.MediaStoreUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.VideoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one video from the device's MediaStore: first its folders, then the videos of the tapped
 * folder. After setCheckHasSound a video without an audio track is refused with a toast and the
 * dialog stays open. The picked video goes to onSuccessful(VideoInfo) and the dialog closes.
 */
public class DialogVideoPicker extends DialogMediaPicker {

    private static final int COLUMNS = 3;

    private final OnVideoPickerListener onVideoPickerListener;
    /**
     * False unless setCheckHasSound is called, and no method sets it back to false.
     */
    private boolean checkHasSound;
    private RecyclerView rv;
    private TextView tvTitle;
    /**
     * Filled once in initUI and never reloaded.
     */
    private ArrayList<MediaFolderInfo> listFolder;
    /**
     * Shared with VideoAdapter, so it is cleared and refilled in place.
     */
    private final ArrayList<VideoInfo> listVideo = new ArrayList<>();
    private MediaFolderAdapter folderAdapter;
    private VideoAdapter videoAdapter;

    public DialogVideoPicker(OnVideoPickerListener onVideoPickerListener) {
        this.onVideoPickerListener = onVideoPickerListener;
    }

    public void setCheckHasSound() {
        this.checkHasSound = true;
    }

    private void showFolders() {
        tvTitle.setText(getString(R.string.select_video));
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(folderAdapter);
        showEmpty(listFolder.isEmpty());
    }

    private void showVideos(MediaFolderInfo folderInfo) {
        listVideo.clear();
        // Columns are read by index: 0 id, 1 path, 2 duration.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION};
        // Selects the videos in the folder's bucket id, newest modification first. A null cursor
        // leaves the list empty.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.VideoColumns.BUCKET_ID + " = ?", new String[]{folderInfo.getFolderNameKey()},
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                listVideo.add(new VideoInfo(new File(cursor.getString(1)), cursor.getString(0), cursor.getLong(2), false, 0));
            }
        }
        tvTitle.setText(folderInfo.getFolderNameStr());
        // Swapping the layout manager and adapter turns the list into a three-column grid.
        rv.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        rv.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    void initUI() {
        rv = dialog.findViewById(R.id.rv);
        // The title view is found inside the header so showFolders and showVideos can change it
        // after setup.
        tvTitle = dialog.findViewById(R.id.header).findViewById(R.id.tv_title);

        // Back leaves a folder for the folder list, and the folder list for the caller.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            if (rv.getAdapter() == videoAdapter) {
                showFolders();
            } else {
                dismiss();
            }
        }, getString(R.string.select_video));

        int width = ScreenUtils.getScreenWidth(activity);
        // Each grid cell is a third of the screen width minus 4dp, and the same 4dp is also passed
        // as padding. Example: on a 1080 px screen where 4dp comes to 12 px, a cell is 360 - 12 =
        // 348 px.
        int padding = DPIUtils.dpToPx(activity, 4);
        // No selection is given, so every folder holding a video is listed.
        listFolder = MediaStoreUtils.getFolders(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
        // Folder thumbnails get a fifth of the screen width.
        folderAdapter = new MediaFolderAdapter(activity, listFolder, width / 5, true);
        folderAdapter.setOnItemClickListener(this);
        videoAdapter = new VideoAdapter(activity, listVideo, width / COLUMNS - padding, padding, false);
        videoAdapter.setOnItemClickListener(this);
        showFolders();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (rv.getAdapter() == folderAdapter) {
            showVideos(listFolder.get(position));
        } else if (checkHasSound && !VideoUtils.videoHasAudio(listVideo.get(position).getFile().getPath())) {
            ToastHelper.toastShort(activity, getString(R.string.video_has_no_sound));
        } else {
            onVideoPickerListener.onSuccessful(listVideo.get(position));
            dismiss();
        }
    }
}
