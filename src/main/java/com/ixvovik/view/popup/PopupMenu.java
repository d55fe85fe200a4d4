package com.ixvovik.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;

/**
 * Menu in a full-screen dialog: title and action rows stacked in call order, at the bottom of the
 * screen (position 2, the default) or in its centre (position 1). Each row is a FrameLayout whose
 * child 0 is a RelativeLayout holding the icon ImageView (child 0), the state ImageView of a
 * toggle title (child 1) and the text (child 2); callers swap those icons in place.
 */
public class PopupMenu {

    private static final int POSITION_CENTER = 1;
    private static final int POSITION_BOTTOM = 2;

    private final Activity activity;
    private final Dialog dialog;
    private final FrameLayout layoutParent;
    private final ScrollView scrollView;
    private final LinearLayout layoutContent;
    private int position = POSITION_BOTTOM;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int paddingBottom = 0;
    private boolean isTransparent = false;
    private OnAnyScreenActionListener onAnyScreenActionListener;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        layoutParent = new FrameLayout(activity);
        scrollView = new ScrollView(activity);
        layoutContent = new LinearLayout(activity);
        layoutContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layoutContent);
        layoutParent.addView(scrollView);
        ThemeHelper.setBackground(activity, scrollView);

        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        dialog.setContentView(layoutParent);
        // The dialog theme floats; the menu places itself inside a full-screen window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only a real dismissal reaches the listener; hide() does not dismiss.
        dialog.setOnDismissListener(dialogInterface -> {
            if (onAnyScreenActionListener != null)
                onAnyScreenActionListener.onDismiss();
        });
        layoutParent.setOnClickListener(view -> dialog.dismiss());
    }

    private ViewGroup addRow(int iconRes, int stateIconRes, String title, boolean isHeading, boolean isEnable, final boolean autoDismiss, final View.OnClickListener onClickListener) {
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding_normal);
        FrameLayout row = new FrameLayout(activity);
        row.setPadding(padding, padding, padding, padding);
        RelativeLayout layout = new RelativeLayout(activity);
        ImageView ivIcon = new ImageView(activity);
        ImageView ivState = new ImageView(activity);
        TextView tvTitle = new TextView(activity);
        ivIcon.setId(View.generateViewId());
        ivState.setId(View.generateViewId());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMarginEnd(padding);
        layout.addView(ivIcon, params);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        layout.addView(ivState, params);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.END_OF, ivIcon.getId());
        params.addRule(RelativeLayout.START_OF, ivState.getId());
        layout.addView(tvTitle, params);
        row.addView(layout);

        if (iconRes != 0) ivIcon.setImageResource(iconRes);
        else ivIcon.setVisibility(View.GONE);
        if (stateIconRes != 0) ivState.setImageResource(stateIconRes);
        else ivState.setVisibility(View.GONE);
        ThemeHelper.setImageViewColor(activity, ivIcon);
        ThemeHelper.setImageViewColor(activity, ivState);
        tvTitle.setText(title);

        row.setEnabled(isEnable);
        AlphaHelper.setAlpha(row);
        if (isHeading) {
            ThemeHelper.setBackgroundListItemNoClick(activity, row);
            ThemeHelper.setTextViewGray(activity, tvTitle);
            tvTitle.setTypeface(null, Typeface.BOLD);
        } else {
            ThemeHelper.setBackgroundListItem(activity, row);
            ThemeHelper.setTextViewBlack(activity, tvTitle);
            row.setOnClickListener(view -> {
                AnimationHelper.setAnimationClick(view);
                if (onClickListener != null)
                    onClickListener.onClick(view);
                if (autoDismiss)
                    dialog.dismiss();
            });
        }
        layoutContent.addView(row);
        return row;
    }

    /**
     * A heading row; it takes no clicks.
     */
    public void addTitle(String title) {
        addRow(0, 0, title, true, true, false, null);
    }

    /**
     * A toggle heading: iconRes is its state icon at the row's end, and a click does not close the
     * menu.
     */
    public void addTitle(int iconRes, String title, View.OnClickListener onClickListener) {
        ViewGroup row = addRow(0, iconRes, title, false, true, false, onClickListener);
        ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(2)).setTypeface(null, Typeface.BOLD);
    }

    public void addAction(int iconRes, String title, View.OnClickListener onClickListener) {
        addAction(iconRes, title, true, true, onClickListener);
    }

    public void addAction(int iconRes, String title, boolean isEnable, boolean autoDismiss, View.OnClickListener onClickListener) {
        addRow(iconRes, 0, title, false, isEnable, autoDismiss, onClickListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Takes the menu off the screen without dismissing it, while a sheet opened from it is up.
     */
    public void hide() {
        dialog.hide();
    }

    /**
     * index counts every row, title rows included.
     */
    public void setEnableAtIndex(int index, boolean isEnable) {
        View row = layoutContent.getChildAt(index);
        row.setEnabled(isEnable);
        AlphaHelper.setAlpha(row);
    }

    public void setOnAnyScreenActionListener(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Space kept free under the menu, e.g. for an ad.
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Without a dimmed backdrop.
     */
    public void setTransparent() {
        isTransparent = true;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The size and position setters take effect here.
     */
    public void show() {
        if (!isTransparent)
            layoutParent.setBackgroundColor(ColorUtils.getColor(activity, R.color.crystal));
        layoutParent.setPadding(0, 0, 0, paddingBottom);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                position == POSITION_CENTER ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.show();
        AnimationHelper.startAnimation(activity, scrollView, position == POSITION_CENTER ? android.R.anim.fade_in : R.anim.slide_up_in);
    }

    public void showAfterHide() {
        dialog.show();
    }
}
