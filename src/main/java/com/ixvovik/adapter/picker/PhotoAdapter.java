package com.ixvovik.adapter.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.model.MediaInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Square photo thumbnails of thumbnailSize for a grid. The list is the caller's and is held by
 * reference.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<MediaInfo> listData;
    private final int thumbnailSize;
    private OnItemClickListener onItemClickListener;

    public PhotoAdapter(Activity activity, ArrayList<MediaInfo> listData, int thumbnailSize) {
        this.activity = activity;
        this.listData = listData;
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.iv.getLayoutParams().width = thumbnailSize;
        viewHolder.iv.getLayoutParams().height = thumbnailSize;
        viewHolder.iv.requestLayout();
        Picasso.get().load(listData.get(position).getFile()).resize(thumbnailSize, thumbnailSize).centerCrop().tag(activity).into(viewHolder.iv);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picker_photo, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            iv = view.findViewById(R.id.iv);
        }
    }
}
