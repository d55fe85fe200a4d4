/*
 * initUI loads the folder list once, filtered by getMimeType, and builds two adapters; the adapter
 * currently set on rv tells which stage is showing. onItemClick and the back button both check it.
 * A tap on the folder adapter calls showPhotos, which queries that folder's pictures into
 * listPhoto and swaps in the grid, and back from the grid returns to showFolders. listPhoto is
 * shared with PhotoAdapter and refilled in place for each folder. setFileFormat must be called
 * before the dialog is shown, because initUI and showPhotos both read it.
 */
package com.ixvovik.dialog.picker;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.picker.MediaFolderAdapter;
import com.ixvovik.adapter.picker.PhotoAdapter;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.model.picker.MediaFolderInfo;
import com.ixvovik.util.MediaStoreUtils;
import com.ixvovik.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one picture from the device's MediaStore: first its folders, then the pictures of the
 * tapped folder. setFileFormat limits both to one format ("gif" gives only GIFs). The picked
 * picture goes to onSuccessful(MediaInfo) and the dialog closes.
 */
public class DialogPhotoPicker extends DialogMediaPicker {

    /**
     * Sets the number of grid columns, and also divides the screen width to size each cell.
     */
    private static final int COLUMNS = 3;

    private final OnPhotoPickerListener onPhotoPickerListener;
    private String fileFormat;
    private RecyclerView rv;
    private TextView tvTitle;
    /**
     * Filled once in initUI and never reloaded.
     */
    private ArrayList<MediaFolderInfo> listFolder;
    private final ArrayList<MediaInfo> listPhoto = new ArrayList<>();
    private MediaFolderAdapter folderAdapter;
    private PhotoAdapter photoAdapter;

    public DialogPhotoPicker(OnPhotoPickerListener onPhotoPickerListener) {
        this.onPhotoPickerListener = onPhotoPickerListener;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    // The MIME type of the format, e.g. image/gif; null without a format (every picture).
    private String getMimeType() {
        // The extension is lowercased, so "GIF" finds the same type as "gif". An extension
        // MimeTypeMap does not know also gives null, and then no format filter applies.
        return fileFormat == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileFormat.toLowerCase());
    }

    private void showFolders() {
        tvTitle.setText(getString(R.string.select_photo));
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(folderAdapter);
        showEmpty(listFolder.isEmpty());
    }

    private void showPhotos(MediaFolderInfo folderInfo) {
        listPhoto.clear();
        // Pictures are matched by bucket id, which is the folder's key. With a format set, the
        // MIME type must match too; for "gif" the arguments become {key, "image/gif"}.
        String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] selectionArgs = {folderInfo.getFolderNameKey()};
        if (getMimeType() != null) {
            selection += " AND " + MediaStore.MediaColumns.MIME_TYPE + " = ?";
            selectionArgs = new String[]{folderInfo.getFolderNameKey(), getMimeType()};
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Only the path column is read, with the newest modification first.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                listPhoto.add(new MediaInfo(new File(cursor.getString(0))));
            }
        }
        tvTitle.setText(folderInfo.getFolderNameStr());
        // Swapping the layout manager and adapter turns the list into a three-column grid.
        rv.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        rv.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    void initUI() {
        rv = dialog.findViewById(R.id.rv);
        // The title view is found inside the header so showFolders and showPhotos can change it
        // after setup.
        tvTitle = dialog.findViewById(R.id.header).findViewById(R.id.tv_title);

        // Back leaves a folder for the folder list, and the folder list for the caller.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            if (rv.getAdapter() == photoAdapter) {
                showFolders();
            } else {
                dismiss();
            }
        }, getString(R.string.select_photo));

        // Folder thumbnails get a fifth of the screen width and photo cells a third. On a 1080 px
        // screen that is 216 px and 360 px.
        int width = ScreenUtils.getScreenWidth(activity);
        // The folder query gets the same MIME filter, so only folders holding that format are
        // listed.
        listFolder = MediaStoreUtils.getFolders(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                getMimeType() == null ? null : MediaStore.MediaColumns.MIME_TYPE + " = ?", getMimeType() == null ? null : new String[]{getMimeType()});
        folderAdapter = new MediaFolderAdapter(activity, listFolder, width / 5, false);
        folderAdapter.setOnItemClickListener(this);
        photoAdapter = new PhotoAdapter(activity, listPhoto, width / COLUMNS);
        photoAdapter.setOnItemClickListener(this);
        showFolders();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (rv.getAdapter() == folderAdapter) {
            showPhotos(listFolder.get(position));
        } else {
            onPhotoPickerListener.onSuccessful(listPhoto.get(position));
            dismiss();
        }
    }
}
