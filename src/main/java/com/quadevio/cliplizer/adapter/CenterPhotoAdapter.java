/*
 * Binds a caller-owned list of CenterPhotoInfo items to square image cells in a RecyclerView. Each
 * cell shows the item's bitmap and shows a selection marker only when the item reports selected.
 * The adapter only reads the list, so changes to it need the usual RecyclerView notify calls. Taps
 * and long presses reach the optional OnItemClickListener with the item's adapter position.
 */
package com.quadevio.cliplizer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.model.CenterPhotoInfo;
import com.ixvovik.callback.OnItemClickListener;

import java.util.ArrayList;

public class CenterPhotoAdapter extends RecyclerView.Adapter<CenterPhotoAdapter.ViewHolder> {

    private final ArrayList<CenterPhotoInfo> listData;
    private OnItemClickListener onItemClickListener;
    private final int imageWidth, padding;

    public CenterPhotoAdapter(ArrayList<CenterPhotoInfo> listData, int imageWidth, int padding) {
        this.listData = listData;
        this.imageWidth = imageWidth;
        this.padding = padding;
    }

    @Override
    public int getItemCount() {
        return this.listData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every cell gets top padding, but only the last also gets bottom padding, so the gap
        // appears once between cells and once at the end. With 3 items and padding 8, positions 0
        // and 1 get bottom 0 and position 2 gets bottom 8.
        holder.layoutParent.setPadding(0, padding, 0, position == listData.size() - 1 ? padding : 0);
        // Makes the image area a square of imageWidth per side on every bind.
        holder.layoutChild.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth));

        CenterPhotoInfo info = listData.get(position);

        holder.iv.setImageBitmap(info.getBitmap());
        holder.ivSelected.setVisibility(info.selected() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_center_photo, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View layoutParent, layoutChild;
        private final ImageView iv, ivSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The holder is an inner class, so it reads the adapter's current listener at click
            // time and a listener set after binding still applies.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemLongClick(v, getBindingAdapterPosition());

                    // Returning true consumes the long press, so no plain click follows it, even
                    // when no listener is set.
                    return true;
                }
            });

            layoutParent = itemView.findViewById(R.id.layout_parent);
            layoutChild  = itemView.findViewById(R.id.layout_child);
            iv = itemView.findViewById(R.id.iv);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
