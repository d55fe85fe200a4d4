package com.ixvovik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.callback.OnItemClickListener;

import java.util.ArrayList;

/**
 * What the library's list adapters share: the caller's list, held by reference, and the listener
 * that the rows report their clicks to with their position.
 */
public abstract class ListDataAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Activity activity;
    protected final ArrayList<T> listData;
    private OnItemClickListener onItemClickListener;

    protected ListDataAdapter(Activity activity, ArrayList<T> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected static View inflate(ViewGroup viewGroup, int layoutRes) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
    }

    /**
     * Taps on the view, and long presses too when longClick, go to the listener.
     */
    protected void setClickListener(View view, RecyclerView.ViewHolder viewHolder, boolean longClick) {
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, viewHolder.getBindingAdapterPosition());
            }
        });
        if (longClick) {
            view.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, viewHolder.getBindingAdapterPosition());
                }
                return true;
            });
        }
    }
}
