/*
 * Binds MediaInfo files into item_picker_photo cells. Each cell is forced to a thumbnailSize
 * square, and Picasso loads the file into it. Taps go to the listener set through ListDataAdapter
 * with the cell's position, and long presses are not enabled.
 */
package com.ixvovik.adapter.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.ListDataAdapter;
import com.ixvovik.model.MediaInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Square photo thumbnails of thumbnailSize for a grid. The list is the caller's and is held by
 * reference.
 */
public class PhotoAdapter extends ListDataAdapter<MediaInfo, PhotoAdapter.ViewHolder> {

    private final int thumbnailSize;

    public PhotoAdapter(Activity activity, ArrayList<MediaInfo> listData, int thumbnailSize) {
        super(activity, listData);
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The size is written into the existing layout params, and requestLayout applies it. The
        // load below is resized to the same edge and centre-cropped, so the bitmap fills the cell
        // exactly.
        viewHolder.iv.getLayoutParams().width = thumbnailSize;
        viewHolder.iv.getLayoutParams().height = thumbnailSize;
        viewHolder.iv.requestLayout();
        Picasso.get().load(listData.get(position).getFile()).resize(thumbnailSize, thumbnailSize).centerCrop().tag(activity).into(viewHolder.iv);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflate(viewGroup, R.layout.item_picker_photo));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;

        public ViewHolder(View view) {
            super(view);
            setClickListener(view, this, false);
            iv = view.findViewById(R.id.iv);
        }
    }
}
