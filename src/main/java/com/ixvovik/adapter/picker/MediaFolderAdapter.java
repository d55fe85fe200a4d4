/*
 * Binds MediaFolderInfo items into item_picker_folder rows. The isVideo flag, fixed at
 * construction, chooses the thumbnail loader, so one adapter serves either video folders or photo
 * folders but never a mix. Taps on the whole row go to the listener set through ListDataAdapter.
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
import com.ixvovik.helper.ThumbnailHelper;
import com.ixvovik.model.picker.MediaFolderInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row per media folder: its newest file as thumbnail, its name and item count. Video folders
 * take the video's first frame, photo folders the picture itself.
 */
public class MediaFolderAdapter extends ListDataAdapter<MediaFolderInfo, MediaFolderAdapter.ViewHolder> {

    /**
     * The edge, in pixels, of the square thumbnail requested from either loader.
     */
    private final int thumbnailSize;
    private final boolean isVideo;

    public MediaFolderAdapter(Activity activity, ArrayList<MediaFolderInfo> listData, int thumbnailSize, boolean isVideo) {
        super(activity, listData);
        this.thumbnailSize = thumbnailSize;
        this.isVideo = isVideo;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ThemeHelper.setBackgroundListItem(activity, viewHolder.itemView);
        ThemeHelper.setTextViewBlack(activity, viewHolder.tvFolderName);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvItemCount);

        MediaFolderInfo folderInfo = listData.get(position);
        // Video folders go through ThumbnailHelper with the first file's id and path. Photo
        // folders have Picasso decode the file, resized to fill a thumbnailSize square and then
        // centre-cropped. With a size of 300, a 4000x3000 photo scales to 400x300 and keeps its
        // middle 300x300.
        if (isVideo) {
            ThumbnailHelper.loadThumbnailVideo(activity, thumbnailSize, folderInfo.getFirstFileId(), folderInfo.getFirstFile().getPath(), viewHolder.iv);
        } else {
            // Tagging the request with the activity lets Picasso pause or cancel all of this
            // screen's requests together by that tag.
            Picasso.get().load(folderInfo.getFirstFile()).resize(thumbnailSize, thumbnailSize).centerCrop().tag(activity).into(viewHolder.iv);
        }
        viewHolder.tvFolderName.setText(folderInfo.getFolderNameStr());
        // The count is an int shown as bare digits, with no label.
        viewHolder.tvItemCount.setText(String.valueOf(folderInfo.getItemCount()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflate(viewGroup, R.layout.item_picker_folder));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tvFolderName;
        private final TextView tvItemCount;

        public ViewHolder(View view) {
            super(view);
            setClickListener(view, this, false);
            iv = view.findViewById(R.id.iv);
            tvFolderName = view.findViewById(R.id.tv_folder_name);
            tvItemCount = view.findViewById(R.id.tv_item_count);
        }
    }
}
