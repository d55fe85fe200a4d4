/*
 * Shows a list of TemplateInfo items as square video thumbnails in a RecyclerView, loading each
 * one from an app resource named by the item's resource id. Binding builds an android.resource URI
 * from the activity's package name. It then hands the URI, a Base64 form of the URI's path and the
 * cell width to ThumbnailHelper. Clicks and long presses go to the optional OnItemClickListener
 * with the adapter position.
 */
package com.quadevio.cliplizer.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.model.TemplateInfo;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.helper.ThumbnailHelper;
import com.ixvovik.util.EncodeUtils;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    private final Activity activity;
    private final List<TemplateInfo> listData;
    private OnItemClickListener onItemClickListener;
    private final int imageWidth, padding;

    public TemplateAdapter(Activity activity, List<TemplateInfo> listData, int imageWidth, int padding) {
        this.activity = activity;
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
        // Top padding goes on all cells and bottom padding only on the last, the same spacing rule
        // as the center photo list.
        holder.layoutParent.setPadding(0, padding, 0, position == listData.size() - 1 ? padding : 0);
        holder.layoutChild.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageWidth));

        TemplateInfo info = listData.get(position);
        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + info.resourceId());

        // The Base64 string is built from the URI path only, so two items with the same resource
        // id produce the same string.
        ThumbnailHelper.loadThumbnailVideo(activity, imageWidth, EncodeUtils.encodeToBase64(uri.getPath()), uri, holder.iv);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View layoutParent, layoutChild;
        private final ImageView iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition can be RecyclerView.NO_POSITION when the holder is
                    // no longer bound, and that value is passed on unchanged.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemLongClick(v, getBindingAdapterPosition());

                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire for it.
                    return true;
                }
            });

            layoutParent = itemView.findViewById(R.id.layout_parent);
            layoutChild  = itemView.findViewById(R.id.layout_child);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
