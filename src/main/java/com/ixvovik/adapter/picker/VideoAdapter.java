/*
 * Shows a list of VideoInfo entries as rows built from the item_video layout in a RecyclerView.
 * onCreateViewHolder inflates a row, and the ViewHolder caches its views and forwards clicks and
 * long clicks with the holder's position to the optional listener. onBindViewHolder sizes each row
 * from thumbnailSize and padding, recolours it for the current theme, loads a thumbnail, and
 * writes the file name, size and duration. The selected state is shown either as a number or as an
 * icon, depending on showNumOfSelected. The list is kept by reference and read on every bind and
 * count.
 */
package com.ixvovik.adapter.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ThumbnailHelper;
import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.FileSizeUtils;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<VideoInfo> listData;
    private final int thumbnailSize;
    /**
     * Passed to setPadding, so it is in pixels: it becomes the top padding of every row and the
     * bottom padding of the last row only.
     */
    private final int padding;
    private final boolean showNumOfSelected;
    private OnItemClickListener onItemClickListener;

    public VideoAdapter(Activity activity, ArrayList<VideoInfo> listData, int thumbnailSize, int padding, boolean showNumOfSelected) {
        this.activity = activity;
        this.listData = listData;
        this.thumbnailSize = thumbnailSize;
        this.padding = padding;
        this.showNumOfSelected = showNumOfSelected;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // With padding 8 and 10 items, rows 0 to 8 get top 8 and bottom 0, and row 9 gets 8 on
        // both sides. This gives one gap between rows and a gap after the last row; left and right
        // padding are always 0.
        viewHolder.layoutParent.setPadding(0, padding, 0, position == listData.size() - 1 ? padding : 0);
        // The existing LayoutParams width is changed in place, so requestLayout is needed for the
        // new width to be measured.
        viewHolder.layoutChild.getLayoutParams().width = thumbnailSize;
        viewHolder.layoutChild.requestLayout();
        // Replaces the thumbnail container's params with a fresh square
        // RelativeLayout.LayoutParams. Any rules or margins from the layout file are dropped, and
        // the parent is expected to be a RelativeLayout.
        viewHolder.layoutThumbnail.setLayoutParams(new RelativeLayout.LayoutParams(thumbnailSize, thumbnailSize));

        // Only isLightMode picks the light background; every other dark-mode setting, including
        // the unset value 0, gets the dark drawable.
        viewHolder.layoutChild.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_video_info : R.drawable.bg_video_info_dark);
        ThemeHelper.setTextViewBlack(activity, viewHolder.tvFileName);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvFileTime);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvFileSize);

        VideoInfo videoInfo = listData.get(position);

        // The thumbnail is requested at thumbnailSize, the same size just given to the square
        // container.
        ThumbnailHelper.loadThumbnailVideo(activity, thumbnailSize, videoInfo.getFileId(), videoInfo.getFile().getPath(), viewHolder.ivFileIcon);

        viewHolder.tvFileName.setText(videoInfo.getFile().getName());
        viewHolder.tvFileSize.setText(FileSizeUtils.getFileSizeString(videoInfo.getFile()));

        try {
            // The duration is treated as milliseconds and split into h:m:s. For example, 3725000
            // ms is 3725 s, which gives "01:02:05". Hours are not capped, so 100 hours or more
            // prints three digits.
            long seconds = videoInfo.getFileDuration() / 1000;
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            seconds = seconds % 60;
            viewHolder.tvFileTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        } catch (NumberFormatException e) {
            viewHolder.tvFileTime.setText("");
            e.printStackTrace();
        }

        // In numbered mode only tvSelected is updated: a count of 2 shows "2", and a count of 0
        // shows empty text while the badge stays visible for a selected item.
        if (showNumOfSelected) {
            viewHolder.tvSelected.setVisibility((videoInfo.isSelected() ? View.VISIBLE : View.GONE));
            viewHolder.tvSelected.setText(videoInfo.getNumOfSelected() > 0 ? videoInfo.getNumOfSelected() + "" : "");
        } else {
            viewHolder.ivSelected.setVisibility((videoInfo.isSelected() ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the RecyclerView attach the row and
        // resolve its layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An inner (non-static) class, so its handlers read the adapter's listener field at click
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View layoutParent;
        private final View layoutChild;
        private final View layoutThumbnail;

        private final ImageView ivFileIcon;
        private final ImageView ivSelected;
        private final TextView tvFileName;
        private final TextView tvFileTime;
        private final TextView tvFileSize;

        private final TextView tvSelected;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position can be RecyclerView.NO_POSITION (-1) for a row that is
                        // being removed, and it is passed on as is.
                        onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(v, getBindingAdapterPosition());
                    }
                    // Consumes the long press whether or not a listener exists, so no ordinary
                    // click follows it.
                    return true;
                }
            });

            // The views are looked up once per holder; onBindViewHolder only reads these cached
            // fields.
            layoutParent = view.findViewById(R.id.layout_parent);
            layoutChild = view.findViewById(R.id.layout_child);
            layoutThumbnail = view.findViewById(R.id.layout_thumbnail);
            ivFileIcon = (ImageView) view.findViewById(R.id.iv_file_icon);
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
            tvFileTime = (TextView) view.findViewById(R.id.tv_file_time);
            tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
            tvSelected = (TextView) view.findViewById(R.id.tv_selected);
        }
    }
}
