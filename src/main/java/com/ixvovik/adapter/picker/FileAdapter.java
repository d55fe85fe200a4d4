/*
 * Binds FileInfo items into item_picker_file rows for a file browser. The icon is worked out from
 * the File itself, while the name, info and time lines come as ready-made text from FileInfo. Taps
 * on the whole row go to the listener set through ListDataAdapter, and long presses are not
 * enabled.
 */
package com.ixvovik.adapter.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.ListDataAdapter;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.model.picker.FileInfo;
import com.ixvovik.util.FileUtils;

import java.util.ArrayList;

/**
 * File browser rows: a folder, audio or file icon, the name, the info line (item count or size)
 * and the time. The list is the caller's and is held by reference.
 */
public class FileAdapter extends ListDataAdapter<FileInfo, FileAdapter.ViewHolder> {

    public FileAdapter(Activity activity, ArrayList<FileInfo> listData) {
        super(activity, listData);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ThemeHelper.setBackgroundListItem(activity, viewHolder.itemView);
        ThemeHelper.setImageViewColor(activity, viewHolder.ivFileIcon);
        ThemeHelper.setTextViewBlack(activity, viewHolder.tvFileName);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvFileInfo);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvFileTime);

        FileInfo fileInfo = listData.get(position);
        // The icon is chosen in order. A directory gets the folder icon. Otherwise, a FileUtils
        // MIME type starting with "audio/", such as "audio/mpeg", gets the music icon, and
        // anything else, such as "video/mp4" or "image/png", gets the plain file icon.
        viewHolder.ivFileIcon.setImageResource(fileInfo.getFile().isDirectory() ? R.drawable.ic_30_folder
                : FileUtils.getFileMimeType(fileInfo.getFile()).startsWith("audio/") ? R.drawable.ic_30_music : R.drawable.ic_30_file);
        viewHolder.tvFileName.setText(fileInfo.getFileName());
        viewHolder.tvFileInfo.setText(fileInfo.getFileInfo());
        viewHolder.tvFileTime.setText(fileInfo.getFileTime());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflate(viewGroup, R.layout.item_picker_file));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivFileIcon;
        private final TextView tvFileName;
        private final TextView tvFileInfo;
        private final TextView tvFileTime;

        public ViewHolder(View view) {
            super(view);
            // The listener is registered before the views are looked up. The order is harmless,
            // because the listener reads the holder's position only when a tap happens.
            setClickListener(view, this, false);
            ivFileIcon = view.findViewById(R.id.iv_file_icon);
            tvFileName = view.findViewById(R.id.tv_file_name);
            tvFileInfo = view.findViewById(R.id.tv_file_info);
            tvFileTime = view.findViewById(R.id.tv_file_time);
        }
    }
}
