/*
 * Binds SimpleMenuInfo items into item_simple_menu rows. Each bind sets the theme colours and all
 * three contents again, and taps and long presses on the whole row go to the listener set through
 * ListDataAdapter.
 */
package com.ixvovik.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.model.SimpleMenuInfo;
import com.ixvovik.util.StringUtils;

import java.util.ArrayList;

/**
 * Rows of an icon, a title and a description (hidden when empty). The click position is the list
 * index.
 */
public class SimpleMenuAdapter extends ListDataAdapter<SimpleMenuInfo, SimpleMenuAdapter.ViewHolder> {

    public SimpleMenuAdapter(Activity activity, ArrayList<SimpleMenuInfo> listData) {
        super(activity, listData);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SimpleMenuInfo simpleMenuInfo = listData.get(position);

        // Colours are applied on each bind rather than once per holder, so rebinding rows picks up
        // the colours current at that moment.
        ThemeHelper.setBackgroundListItem(activity, viewHolder.itemView);
        ThemeHelper.setImageViewColor(activity, viewHolder.ivIcon);
        ThemeHelper.setTextViewBlack(activity, viewHolder.tvTitle);
        ThemeHelper.setTextViewGray(activity, viewHolder.tvDescription);

        viewHolder.ivIcon.setImageResource(simpleMenuInfo.getIcon());
        viewHolder.tvTitle.setText(simpleMenuInfo.getTitle());
        viewHolder.tvDescription.setText(simpleMenuInfo.getDescription());
        // The text is set first. The line is then hidden when StringUtils.isStringNull holds for
        // the description.
        viewHolder.tvDescription.setVisibility(StringUtils.isStringNull(simpleMenuInfo.getDescription()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflate(viewGroup, R.layout.item_simple_menu));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvDescription;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDescription = view.findViewById(R.id.tv_description);
            // The whole item takes the listener, long presses included. The position passed is
            // getBindingAdapterPosition, which can be NO_POSITION (-1) while a row is being
            // removed.
            setClickListener(view, this, true);
        }
    }
}
