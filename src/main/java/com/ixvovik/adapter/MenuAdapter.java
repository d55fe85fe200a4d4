/*
 * Binds each MenuInfo into one recycled item_menu view that holds both a header text and a full
 * row, showing only one of them. Every bind sets the visibility, colour and content of all the
 * parts it uses, because a holder that last showed a checked, highlighted row may next show a
 * plain row or a header. Taps and long presses come from layoutRow only and reach the listener set
 * through ListDataAdapter with the binding position.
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
import com.ixvovik.model.MenuInfo;
import com.ixvovik.util.StringUtils;

import java.util.ArrayList;

/**
 * Settings rows from MenuInfo: a header, or a row with icon, title, description, right icon and
 * check mark. The list is the caller's and is held by reference, so callers change a MenuInfo and
 * notify the row. Header rows take no clicks.
 */
public class MenuAdapter extends ListDataAdapter<MenuInfo, MenuAdapter.ViewHolder> {

    public MenuAdapter(Activity activity, ArrayList<MenuInfo> listData) {
        super(activity, listData);
    }

    /**
     * Header rows return right after setting their title, so nothing below is touched for them.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MenuInfo menuInfo = listData.get(position);

        // Both visibilities are set on every bind because a recycled holder may have shown the
        // other kind of row.
        viewHolder.tvHeader.setVisibility(menuInfo.isHeader() ? View.VISIBLE : View.GONE);
        viewHolder.layoutRow.setVisibility(menuInfo.isHeader() ? View.GONE : View.VISIBLE);
        if (menuInfo.isHeader()) {
            ThemeHelper.setTextViewGray(activity, viewHolder.tvHeader);
            viewHolder.tvHeader.setText(menuInfo.getTitle());
            return;
        }

        ThemeHelper.setBackgroundListItem(activity, viewHolder.layoutRow);
        // Both branches are needed: without the else, a holder reused from a highlighted row would
        // keep the colour text on a normal title.
        if (menuInfo.isHighlight()) {
            ThemeHelper.setTextViewColor(activity, viewHolder.tvTitle);
        } else {
            ThemeHelper.setTextViewBlack(activity, viewHolder.tvTitle);
        }
        ThemeHelper.setTextViewGray(activity, viewHolder.tvDescription);

        viewHolder.tvTitle.setText(menuInfo.getTitle());
        viewHolder.tvDescription.setText(menuInfo.getDescription());
        // The description line is hidden whenever StringUtils.isStringNull holds for it, so the
        // title stands alone.
        viewHolder.tvDescription.setVisibility(StringUtils.isStringNull(menuInfo.getDescription()) ? View.GONE : View.VISIBLE);

        // Icon 0 means none, so the row starts with its title.
        viewHolder.ivIcon.setVisibility(menuInfo.getIcon() != 0 ? View.VISIBLE : View.GONE);
        if (menuInfo.getIcon() != 0) {
            viewHolder.ivIcon.setImageResource(menuInfo.getIcon());
            ThemeHelper.setImageViewColor(activity, viewHolder.ivIcon);
        }
        // The right icon (a crown on a locked row) keeps its own colours.
        viewHolder.ivIconRight.setVisibility(menuInfo.getIconRight() != 0 ? View.VISIBLE : View.GONE);
        if (menuInfo.getIconRight() != 0) {
            viewHolder.ivIconRight.setImageResource(menuInfo.getIconRight());
        }

        // The check image is set even for rows without a checkbox, where it stays hidden. A
        // checked row gets the filled circle in the colour tint, and an unchecked one gets the
        // plain circle in gray.
        viewHolder.ivCheck.setVisibility(menuInfo.isCheckbox() ? View.VISIBLE : View.GONE);
        viewHolder.ivCheck.setImageResource(menuInfo.isChecked() ? R.drawable.ic_circle_done_fill : R.drawable.ic_circle);
        if (menuInfo.isChecked()) {
            ThemeHelper.setImageViewColor(activity, viewHolder.ivCheck);
        } else {
            ThemeHelper.setImageViewGray(activity, viewHolder.ivCheck);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflate(viewGroup, R.layout.item_menu));
    }

    /**
     * Inner rather than static, so its constructor can call the adapter's instance method
     * setClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View layoutRow;
        private final TextView tvHeader;
        private final TextView tvTitle;
        private final TextView tvDescription;
        private final ImageView ivIcon;
        private final ImageView ivIconRight;
        private final ImageView ivCheck;

        public ViewHolder(View view) {
            super(view);
            layoutRow = view.findViewById(R.id.layout_row);
            tvHeader = view.findViewById(R.id.tv_header);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDescription = view.findViewById(R.id.tv_description);
            ivIcon = view.findViewById(R.id.iv_icon);
            ivIconRight = view.findViewById(R.id.iv_icon_right);
            ivCheck = view.findViewById(R.id.iv_check);
            // The listener goes on layoutRow rather than the whole item, so a header, whose
            // layoutRow is GONE, gets no taps. Long presses are enabled.
            setClickListener(layoutRow, this, true);
        }
    }
}
