/*
 * Shows a list of MusicInfo entries as rows built from the item_music layout in a RecyclerView.
 * onCreateViewHolder inflates a row, and the ViewHolder looks up its child views once and attaches
 * click and long-click handlers. onBindViewHolder then restyles the row for the current theme and
 * fills it from the entry at the given position. Clicks go to the listener given to
 * setOnItemClickListener, along with the holder's current position. The handlers read that field
 * at click time, so it can be set after rows exist. The list given to the constructor is kept by
 * reference, so later changes to it reach the rows only after the adapter is notified.
 */
package com.ixvovik.adapter.picker;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ThumbnailHelper;
import com.ixvovik.model.picker.MusicInfo;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<MusicInfo> listData;
    private final int thumbnailSize;
    /**
     * Chooses which selection marker onBindViewHolder updates: when true, the numbered tvSelected
     * badge; when false, the ivSelected icon.
     */
    private final boolean showNumOfSelected;
    /**
     * Not final and may stay null; in that case the row handlers ignore clicks and long clicks.
     */
    private OnItemClickListener onItemClickListener;

    public MusicAdapter(Activity activity, ArrayList<MusicInfo> listData, int thumbnailSize, boolean showNumOfSelected) {
        this.activity = activity;
        this.listData = listData;
        this.thumbnailSize = thumbnailSize;
        this.showNumOfSelected = showNumOfSelected;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so the count reflects the list's current size.
        return listData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Styling is reapplied on every bind rather than once per holder, so a recycled row is
        // recoloured for the current theme each time it is reused.
        ThemeHelper.setBackgroundListItem(activity, viewHolder.layoutChild);
        ThemeHelper.setTextViewBlack(activity, viewHolder.tvName);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvArtist);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvDuration);
        viewHolder.viewNowPlay.setBackgroundColor(AppController.getAppMainColor(activity));

        MusicInfo musicInfo = listData.get(position);

        ThumbnailHelper.loadThumbnailAudio(activity, thumbnailSize, musicInfo.getFileId(), musicInfo.getFile().getPath(), viewHolder.iv);

        // Visibility is set in both directions because a recycled row still has the state of the
        // item it last showed.
        viewHolder.viewNowPlay.setVisibility(musicInfo.isNowPlay() ? View.VISIBLE : View.GONE);
        viewHolder.tvName.setText(musicInfo.getTitle());
        viewHolder.tvArtist.setText(musicInfo.getArtist());
        // The Chronometer is used as a fixed duration label and is not started here. Its base is
        // now minus the duration in milliseconds, so the elapsed time it shows equals the
        // duration. For example, 185000 ms shows as 03:05.
        viewHolder.tvDuration.setBase(SystemClock.elapsedRealtime() - musicInfo.getFileDuration());

        // In numbered mode only tvSelected is updated, and ivSelected keeps whatever visibility
        // the layout gave it. A count of 3 shows "3", and a count of 0 shows empty text while the
        // badge stays visible if the item is selected.
        if (showNumOfSelected) {
            viewHolder.tvSelected.setVisibility((musicInfo.isSelected() ? View.VISIBLE : View.GONE));
            viewHolder.tvSelected.setText(musicInfo.getNumOfSelected() > 0 ? musicInfo.getNumOfSelected() + "" : "");
        } else {
            viewHolder.ivSelected.setVisibility((musicInfo.isSelected() ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An inner (non-static) class, so the handlers can read the adapter's current
     * onItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View layoutChild;
        private final View viewNowPlay;

        private final ImageView iv;
        private final ImageView ivSelected;
        private final TextView tvName;
        private final TextView tvArtist;
        private final Chronometer tvDuration;

        private final TextView tvSelected;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while a
                        // row is being removed or is not yet bound; that value is passed on to the
                        // listener unchanged.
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
                    // Returns true even when there is no listener, so the long press is consumed
                    // and no ordinary click fires when the finger lifts.
                    return true;
                }
            });

            // The view lookups run once per holder here, not on every bind.
            layoutChild = view.findViewById(R.id.layout_child);
            viewNowPlay = view.findViewById(R.id.view_now_play);
            iv = (ImageView) view.findViewById(R.id.iv);
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvArtist = (TextView) view.findViewById(R.id.tv_artist);
            tvDuration = (Chronometer) view.findViewById(R.id.tv_duration);
            tvSelected = (TextView) view.findViewById(R.id.tv_selected);
        }
    }
}
