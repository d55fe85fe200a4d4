package com.ixvovik.callback;

import android.view.View;

/**
 * Clicks on a list row; position is the adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
