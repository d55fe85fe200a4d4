/*
 * Builds and shows a dialog whose actions appear as a grid of icon-and-title cells inside a
 * FlowLayout, plus full-width text buttons and optional title or message rows stacked in a
 * vertical content layout. The constructor creates the dialog, binds its views, themes them and
 * wires tap-outside dismissal. Callers then set column count, padding and flags, add actions, and
 * finally call show(). Cell width and padding are read when each cell is added, so those setters
 * must run before the matching addAction calls. show() appends the Cancel button, applies the
 * cancelable flag, displays the dialog and starts a slide-up animation.
 */
package com.ixvovik.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.photo.PhotoLoadHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.SizeUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.FlowLayout;

public class ActionSheetGrid {
    private final Activity activity;
    private final Dialog dialog;
    /**
     * Full-window backdrop behind the sheet: tapping it dismisses the dialog when cancelable, and
     * show() paints it unless transparent mode is set.
     */
    private View layoutParent;
    /**
     * Vertical container holding the text buttons in the order they are added; setTitle and
     * setMessage insert their rows at index 0 of it.
     */
    private LinearLayout layoutContent;
    /**
     * Its background is cast to LayerDrawable in initTheme and show, so the layout must give this
     * view a layer-list background.
     */
    private ScrollView scrollView;
    /**
     * Holds only the grid cells, in the order they are added; setEnableAtIndex indexes into these
     * children.
     */
    private FlowLayout flowLayout;

    /**
     * Divisor of each cell's width, so zero would throw ArithmeticException. For example, with a
     * 1080 px screen and a 16 px padding_normal, each cell is (1080 - 32) / 4 = 262 px wide.
     */
    private int columnCount = 4;
    /**
     * Applied to all four sides of each cell as it is added; changing it later does not touch
     * cells already created.
     */
    private int padding = 0;
    /**
     * Gates both the backdrop tap in initListener and dialog.setCancelable in show().
     */
    private boolean isCancelable = true;
    /**
     * Read only by addActionCancel during show(), so hideActionCancel() must be called before
     * show().
     */
    private boolean hideActionCancel = false;
    private boolean isTransparent = false;
    /**
     * Notified from the dismiss listener, whatever caused the dismissal.
     */
    private OnAnyScreenActionListener onAnyScreenActionListener;

    /**
     * The init calls must follow setContentView: initTheme and initListener use the views that
     * initUI looks up in the dialog's content.
     */
    public ActionSheetGrid(Activity activity) {
        this.activity = activity;
        this.dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        this.dialog.setContentView(R.layout.action_sheet_parent_grid);
        // A transparent window background leaves the layout's own backdrop as the only visible
        // fill.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires for every dismissal path: backdrop tap, auto-dismissing actions,
                // dismiss(), or the system cancelling the dialog.
                if (onAnyScreenActionListener != null) onAnyScreenActionListener.onDismiss();
            }
        });

        this.initUI();
        this.initTheme();
        this.initListener();
    }

    /**
     * Appends a Cancel text button with an empty callback; it closes the dialog only through the
     * auto-dismiss flag. Because show() calls this, the button lands after every text button added
     * earlier.
     */
    private void addActionCancel() {
        if (!this.hideActionCancel) {
            this.addAction(activity.getString(R.string.cancel), true, new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
        }
    }

    private void initListener() {
        layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable) dialog.dismiss();
            }
        });
    }

    private void initTheme() {
        // The cast fails with ClassCastException if the scroll view's background is not a
        // LayerDrawable.
        ThemeHelper.setBackgroundShadow(this.activity, (LayerDrawable) scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(this.activity, flowLayout);
    }

    private void initUI() {
        this.layoutParent = dialog.findViewById(R.id.layout_parent);
        this.scrollView = dialog.findViewById(R.id.scroll_view);
        this.layoutContent = dialog.findViewById(R.id.layout_content);
        this.flowLayout = dialog.findViewById(R.id.flow_layout);
    }

    /**
     * Adds a grid cell with a drawable resource icon, sized from dimension resources. With a small
     * text size of 14 px, padding_normal of 16 px, a 48 px icon and 5 dp equal to 10 px, the
     * height is 14 + 32 + 48 + 10 = 104 px. An iconRes of 0 loads no image and leaves only 14 + 32
     * = 46 px.
     */
    public void addAction(int iconRes, String title, boolean isOriginalColor, final boolean isAutoDismiss, final View.OnClickListener onClickListener) {
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.action_sheet_child_grid, null);
        View view = viewItem.findViewById(R.id.layout_parent);
        ImageView imageView = viewItem.findViewById(R.id.iv);
        TextView textView = viewItem.findViewById(R.id.tv);

        int h;
        ThemeHelper.setBackgroundClick(activity, view);

        if (iconRes != 0) {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2 + SizeUtils.getSizeIconResource(activity, iconRes).getHeight() + DPIUtils.dpToPx(activity, 5.0F);

            PhotoLoadHelper.loadPhoto(activity, iconRes, imageView, true);
            // Unless the caller asks for the icon's original colors, the theme tint replaces them.
            if (!isOriginalColor) ThemeHelper.setImageViewColor(activity, imageView);
        } else {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2;
        }

        // Splits the screen width, minus padding_normal on both sides, evenly among columnCount
        // cells; the integer division drops any remainder.
        view.getLayoutParams().width = (ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / columnCount;
        view.getLayoutParams().height = h;
        // Asks for a new layout pass so the edited width and height take effect.
        view.requestLayout();

        view.setPadding(padding, padding, padding, padding);

        // A title that StringUtils.isStringNull rejects hides the text view, so the cell shows the
        // icon alone.
        if (!StringUtils.isStringNull(title)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
            ThemeHelper.setTextViewBlack(activity, textView);
        } else {
            textView.setVisibility(View.GONE);
        }

        // The listener goes on the inflated root, not the inner view. It plays the click
        // animation, runs the caller's callback, and only then dismisses when isAutoDismiss is
        // set.
        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                onClickListener.onClick(v);
                if (isAutoDismiss) dialog.dismiss();
            }
        });
        this.flowLayout.addView(viewItem);
    }

    /**
     * Same as the icon-resource overload, but it also sets the enabled state and always applies
     * the black text theme, whether or not a title is shown.
     */
    public void addAction(int iconRes, String title, boolean isOriginalColor, final boolean isAutoDismiss, boolean enable, final View.OnClickListener onClickListener) {
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.action_sheet_child_grid, null);
        View view = viewItem.findViewById(R.id.layout_parent);
        ImageView imageView = viewItem.findViewById(R.id.iv);
        TextView textView = viewItem.findViewById(R.id.tv);

        ThemeHelper.setBackgroundClick(activity, view);
        ThemeHelper.setTextViewBlack(activity, textView);
        // A disabled view does not turn touches into clicks, so a disabled cell's listener stays
        // silent. setEnabled runs before AlphaHelper.setAlpha, the same pairing setEnableAtIndex
        // uses.
        viewItem.setEnabled(enable);
        AlphaHelper.setAlpha(viewItem);

        int h;
        if (iconRes != 0) {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2 + SizeUtils.getSizeIconResource(activity, iconRes).getHeight() + DPIUtils.dpToPx(activity, 5.0F);

            PhotoLoadHelper.loadPhoto(activity, iconRes, imageView, true);
            if (!isOriginalColor) ThemeHelper.setImageViewColor(activity, imageView);
        } else {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2;
        }

        view.getLayoutParams().width = (ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / columnCount;
        view.getLayoutParams().height = h;
        view.requestLayout();

        view.setPadding(padding, padding, padding, padding);

        if (!StringUtils.isStringNull(title)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }

        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                onClickListener.onClick(v);
                if (isAutoDismiss) dialog.dismiss();
            }
        });
        this.flowLayout.addView(viewItem);
    }

    /**
     * Adds a text-only grid cell with no icon, its height fixed at the small text size plus twice
     * padding_normal. The context argument is used only to reach assets for the font file.
     */
    public void addAction(Context context, String title, String fontPath, final boolean isAutoDismiss, boolean enable, final View.OnClickListener onClickListener) {
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.action_sheet_child_grid, null);
        View view = viewItem.findViewById(R.id.layout_parent);
        TextView textView = viewItem.findViewById(R.id.tv);

        ThemeHelper.setBackgroundClick(activity, view);
        ThemeHelper.setTextViewBlack(activity, textView);
        viewItem.setEnabled(enable);
        AlphaHelper.setAlpha(viewItem);

        view.getLayoutParams().width = (ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / columnCount;
        view.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2;
        view.requestLayout();

        view.setPadding(padding, padding, padding, padding);

        // The title is set without the visibility switch the icon overloads use, so an empty title
        // leaves an empty but visible text view.
        textView.setText(title);
        if (!StringUtils.isStringNull(fontPath)) {
            // A typeface is loaded from the asset path only when fontPath is non-empty; otherwise
            // the layout's default typeface stays.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            textView.setTypeface(typeface);
        }

        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                onClickListener.onClick(v);
                if (isAutoDismiss) dialog.dismiss();
            }
        });
        this.flowLayout.addView(viewItem);
    }

    /**
     * Bitmap variant of the icon cell. Height adds the bitmap's raw pixel height plus 5 dp; a null
     * bitmap falls back to the text-only height.
     */
    public void addAction(Bitmap bitmap, String title, boolean isOriginalColor, final boolean isAutoDismiss, final View.OnClickListener onClickListener) {
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.action_sheet_child_grid, null);
        View view = viewItem.findViewById(R.id.layout_parent);
        ImageView imageView = viewItem.findViewById(R.id.iv);
        TextView textView = viewItem.findViewById(R.id.tv);

        ThemeHelper.setBackgroundClick(activity, view);
        ThemeHelper.setTextViewBlack(activity, textView);

        int h;
        if (bitmap != null) {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2 + bitmap.getHeight() + DPIUtils.dpToPx(activity, 5.0F);

            imageView.setImageBitmap(bitmap);
            if (!isOriginalColor) ThemeHelper.setImageViewColor(activity, imageView);
        } else {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2;
        }

        view.getLayoutParams().width = (ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / columnCount;
        view.getLayoutParams().height = h;
        view.requestLayout();

        view.setPadding(padding, padding, padding, padding);

        if (!StringUtils.isStringNull(title)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }

        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                onClickListener.onClick(v);
                if (isAutoDismiss) dialog.dismiss();
            }
        });
        this.flowLayout.addView(viewItem);
    }

    /**
     * Bitmap variant that also sets the enabled state, with its alpha applied the same way as in
     * the enable overloads.
     */
    public void addAction(Bitmap bitmap, String title, boolean isOriginalColor, final boolean isAutoDismiss, boolean enable, final View.OnClickListener onClickListener) {
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.action_sheet_child_grid, null);
        View view = viewItem.findViewById(R.id.layout_parent);
        ImageView imageView = viewItem.findViewById(R.id.iv);
        TextView textView = viewItem.findViewById(R.id.tv);

        ThemeHelper.setBackgroundClick(activity, view);
        ThemeHelper.setTextViewBlack(activity, textView);
        viewItem.setEnabled(enable);
        AlphaHelper.setAlpha(viewItem);

        int h;
        if (bitmap != null) {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2 + bitmap.getHeight() + DPIUtils.dpToPx(activity, 5.0F);

            imageView.setImageBitmap(bitmap);
            if (!isOriginalColor) ThemeHelper.setImageViewColor(activity, imageView);
        } else {
            h = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2;
        }

        view.getLayoutParams().width = (ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / columnCount;
        view.getLayoutParams().height = h;
        view.requestLayout();

        view.setPadding(padding, padding, padding, padding);

        if (!StringUtils.isStringNull(title)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }

        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                onClickListener.onClick(v);
                if (isAutoDismiss) dialog.dismiss();
            }
        });
        this.flowLayout.addView(viewItem);
    }

    /**
     * Adds a text-only grid cell whose font comes from a font resource. A fontRes of 0 resets the
     * text view to the default normal typeface instead of keeping the layout's font.
     */
    public void addAction(String title, int fontRes, final boolean isAutoDismiss, boolean enable, final View.OnClickListener onClickListener) {
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.action_sheet_child_grid, null);
        View view = viewItem.findViewById(R.id.layout_parent);
        TextView textView = viewItem.findViewById(R.id.tv);

        ThemeHelper.setBackgroundClick(activity, view);
        ThemeHelper.setTextViewBlack(activity, textView);
        viewItem.setEnabled(enable);
        AlphaHelper.setAlpha(viewItem);

        view.getLayoutParams().width = (ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2) / columnCount;
        view.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.text_size_small) + activity.getResources().getDimensionPixelSize(R.dimen.padding_normal) * 2;
        view.requestLayout();

        view.setPadding(padding, padding, padding, padding);

        textView.setText(title);
        if (fontRes != 0) {
            Typeface typeface = ResourcesCompat.getFont(activity, fontRes);
            textView.setTypeface(typeface);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }

        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                onClickListener.onClick(v);
                if (isAutoDismiss) dialog.dismiss();
            }
        });
        this.flowLayout.addView(viewItem);
    }

    /**
     * Convenience form that adds a text button which dismisses the dialog after its callback.
     */
    public void addAction(final String title, final View.OnClickListener listener) {
        this.addAction(title, true, listener);
    }

    /**
     * Adds a full-width text button to layoutContent below earlier buttons, not to the grid.
     * Unlike grid cells it plays no click animation.
     */
    public void addAction(final String title, final boolean isAutoDismiss, final View.OnClickListener onClickListener) {
        TextView textView = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.action_sheet_child_button, null);
        textView.setText(title);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                if (isAutoDismiss) dialog.dismiss();
            }
        });
        ThemeHelper.setTextActionSheet(activity, textView, true);
        layoutContent.addView(textView);
    }

    /**
     * Adds a Close button whose callback does nothing; closing relies entirely on the auto-dismiss
     * flag.
     */
    public void addActionClose() {
        String text = this.activity.getString(R.string.close);

        addAction(text, true, new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
    }

    /**
     * Adds an OK button that runs the given listener and then dismisses the dialog.
     */
    public void addActionOk(final View.OnClickListener listener) {
        String text = this.activity.getString(R.string.ok);

        addAction(text, true, listener);
    }

    public void dismiss() {
        // dialog is final and assigned in the constructor, so this check only guards the call.
        if (dialog != null) dialog.dismiss();
    }

    public void hideActionCancel() {
        this.hideActionCancel = true;
    }

    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    /**
     * Only cells added after this call use the new count; existing cells keep their width.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * The index counts grid cells in the order they were added; text buttons and title rows are
     * not part of this sequence.
     */
    public void setEnableAtIndex(int index, boolean enable) {
        View view = flowLayout.getChildAt(index);
        view.setEnabled(enable);
        AlphaHelper.setAlpha(view);
    }

    /**
     * Inserts the message at the top of layoutContent. Whichever of setTitle or setMessage runs
     * last ends up first, so calling setTitle and then setMessage puts the message above the
     * title. A message that StringUtils.isStringNull rejects adds nothing.
     */
    public void setMessage(String message) {
        if (!StringUtils.isStringNull(message)) {
            TextView tvMessage = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_title, null);
            ThemeHelper.setBackgroundListItemNoClick(activity, tvMessage);
            ThemeHelper.setTextViewBlack(activity, tvMessage);
            tvMessage.setText(message);

            layoutContent.addView(tvMessage, 0);
        }
    }

    public void setOnAnyScreenActionListener(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Inserts the title row at index 0, the same way setMessage does, so call order decides which
     * row sits on top.
     */
    public void setTitle(String title) {
        if (!StringUtils.isStringNull(title)) {
            TextView tvTitle = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_title, null);
            ThemeHelper.setBackgroundListItemNoClick(activity, tvTitle);
            ThemeHelper.setTextViewBlack(activity, tvTitle);
            tvTitle.setText(title);

            layoutContent.addView(tvTitle, 0);
        }
    }

    /**
     * Makes show() skip painting the backdrop and recoloring the scroll view's background layers.
     */
    public void setTransparent() {
        isTransparent = true;
    }

    /**
     * Each call appends another Cancel button through addActionCancel before showing the dialog.
     */
    public void show() {
        if (!isTransparent) {
            layoutParent.setBackgroundColor(ColorUtils.getColor(activity, R.color.crystal));
            LayerDrawable layerDrawable = (LayerDrawable) scrollView.getBackground();
            // Applies a transparent SRC_IN filter to layers 0 through 4, making those five layers
            // invisible; the background must therefore have at least five layers.
            for (int i = 0; i < 5; i++) {
                layerDrawable.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
            }
        }

        addActionCancel();
        // Mirrors the flag onto the dialog, so back-press cancellation follows the same rule as
        // the backdrop tap.
        dialog.setCancelable(isCancelable);
        dialog.show();
        // Starts the slide-up animation after the dialog is shown, so the scroll view is attached
        // when it runs.
        AnimationHelper.startAnimation(activity, scrollView, R.anim.slide_up_in);
    }
}
