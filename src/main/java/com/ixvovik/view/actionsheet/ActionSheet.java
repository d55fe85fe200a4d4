/*
 * Builds a bottom-anchored dialog whose content column is filled with title, message and tappable
 * action rows, then shows it with a slide-up animation. The constructor inflates the layout, looks
 * up the parent, scroll and content views, shades the scroll background and wires the outside tap.
 * Rows are appended to layoutContent in call order, so titles and messages must be added before
 * the actions meant to follow them. show() reads the stored flags, so setTransparent,
 * hideActionCancel and setCancelable belong before it. Every dismissal is reported through the
 * OnAnyScreenActionListener.
 */
package com.ixvovik.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;

public class ActionSheet {

    /**
     * Owns the window; every row added by this class lives inside its content column.
     */
    private final Dialog dialog;

    private final Activity activity;
    /**
     * Read at tap time by the outside-tap listener, but copied into the dialog itself only when
     * show() runs.
     */
    private boolean isCancelable = true;
    private boolean hideActionCancel = false;
    /**
     * When false, show() paints the crystal backdrop and clears the background layers.
     */
    private boolean isTransparent = false;
    private View layoutParent;
    private ScrollView scrollView;
    private LinearLayout layoutContent;
    /**
     * Points at the row added by the most recent setMessage call, so updateMessage can change its
     * text; null until such a row exists.
     */
    private TextView tvMessage;
    private OnAnyScreenActionListener onAnyScreenActionListener;

    /**
     * initUI must run first, because initTheme and initListener dereference the views it finds.
     */
    public ActionSheet(Activity activity) {
        this.activity = activity;
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        dialog.setContentView(R.layout.action_sheet_parent_bottom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs for any dismissal: an auto-dismissing action, an outside tap, dismiss(), or back
        // when cancelable. The null check covers sheets where no listener was set.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onAnyScreenActionListener != null) {
                    onAnyScreenActionListener.onDismiss();
                }
            }
        });
        initUI();
        initTheme();
        initListener();
    }

    /**
     * The Cancel row's handler is empty; autoDismiss true means tapping it only closes the dialog.
     */
    private void addActionCancel() {
        if (!hideActionCancel) {
            addAction(activity.getString(R.string.cancel), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    private void initListener() {
        // A tap on the area around the sheet closes it only while isCancelable is true at the
        // moment of the tap.
        layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initTheme() {
        // Assumes the scroll view background is a LayerDrawable; show() further relies on it
        // having at least five layers.
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) scrollView.getBackground());
    }

    private void initUI() {
        layoutParent = dialog.findViewById(R.id.layout_parent);
        scrollView = (ScrollView) dialog.findViewById(R.id.scroll_view);
        layoutContent = (LinearLayout) dialog.findViewById(R.id.layout_content);
    }

    /**
     * The caller's listener runs before the dismiss, so it still sees the sheet showing.
     * onClickListener is called without a null check and must not be null.
     */
    public void addAction(Context context, String title, String fontPath, boolean autoDismiss, final View.OnClickListener onClickListener) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        textView.setText(title);

        final boolean isAutoDismiss = autoDismiss;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                if (isAutoDismiss) {
                    dialog.dismiss();
                }
            }
        });

        // The typeface is loaded from the given context's assets on every call, and only when
        // StringUtils.isStringNull rejects the path.
        if (!StringUtils.isStringNull(fontPath)) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
            textView.setTypeface(tf);
        }

        // Always styled as enabled, because this overload never disables the row.
        ThemeHelper.setTextActionSheet(activity, textView, true);
        layoutContent.addView(textView);
    }

    /**
     * A disabled TextView does not deliver clicks, and the enabled state is also passed to the
     * styling so the row looks disabled.
     */
    public void addAction(Context context, String title, String fontPath, boolean autoDismiss, boolean isEnable, final View.OnClickListener onClickListener) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        textView.setText(title);
        textView.setEnabled(isEnable);

        final boolean isAutoDismiss = autoDismiss;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                if (isAutoDismiss) {
                    dialog.dismiss();
                }
            }
        });

        if (!StringUtils.isStringNull(fontPath)) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
            textView.setTypeface(tf);
        }

        ThemeHelper.setTextActionSheet(activity, textView, isEnable);
        layoutContent.addView(textView);
    }

    /**
     * Same as the three-argument form with autoDismiss set to true.
     */
    public void addAction(String title, View.OnClickListener onClickListener) {
        addAction(title, true, onClickListener);
    }

    public void addAction(String title, View.OnClickListener onClickListener, boolean isEnable) {
        addAction(title, true, isEnable, onClickListener);
    }

    /**
     * Same row as the font overloads, but keeps the layout's default typeface.
     */
    public void addAction(String title, boolean autoDismiss, final View.OnClickListener onClickListener) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        textView.setText(title);

        final boolean isAutoDismiss = autoDismiss;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                if (isAutoDismiss) {
                    dialog.dismiss();
                }
            }
        });

        ThemeHelper.setTextActionSheet(activity, textView, true);
        layoutContent.addView(textView);
    }

    public void addAction(String title, boolean autoDismiss, boolean isEnable, final View.OnClickListener onClickListener) {
        TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        textView.setText(title);
        textView.setEnabled(isEnable);

        final boolean isAutoDismiss = autoDismiss;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                if (isAutoDismiss) {
                    dialog.dismiss();
                }
            }
        });

        ThemeHelper.setTextActionSheet(activity, textView, isEnable);
        layoutContent.addView(textView);
    }

    /**
     * A Close row that only dismisses the sheet.
     */
    public void addActionClose() {
        addAction(activity.getString(R.string.close), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Runs the caller's listener, then dismisses.
     */
    public void addActionOk(View.OnClickListener onClickListener) {
        addAction(activity.getString(R.string.ok), true, onClickListener);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only takes effect if called before show(), which is when the Cancel row is added.
     */
    public void hideActionCancel() {
        this.hideActionCancel = true;
    }

    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    /**
     * The index counts every child of layoutContent, including title and message rows. After
     * setTitle plus two actions, the first action is at index 1. The index must be in range and
     * the child must be a TextView.
     */
    public void setEnableAtIndex(Context context, int index, boolean isEnable) {
        TextView childAt = (TextView) layoutContent.getChildAt(index);
        childAt.setEnabled(isEnable);
        ThemeHelper.setTextActionSheet(context, childAt, isEnable);
    }

    /**
     * Each non-empty message adds a new row and moves tvMessage to it. Earlier message rows stay
     * visible, but updateMessage reaches only the latest.
     */
    public void setMessage(String message) {
        if (!StringUtils.isStringNull(message)) {
            tvMessage = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_title, null);
            ThemeHelper.setBackgroundListItemNoClick(activity, tvMessage);
            ThemeHelper.setTextViewBlack(activity, tvMessage);
            tvMessage.setText(message);
            layoutContent.addView(tvMessage);
        }
    }

    public void setOnAnyScreenActionListener(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Appended where the content currently ends, so call it before addAction to place the title on
     * top.
     */
    public void setTitle(String title) {
        if (!StringUtils.isStringNull(title)) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_title, null);
            ThemeHelper.setBackgroundListItemNoClick(activity, textView);
            ThemeHelper.setTextViewBlack(activity, textView);
            textView.setText(title);
            layoutContent.addView(textView);
        }
    }

    public void setTransparent() {
        this.isTransparent = true;
    }

    public void show() {
        if (!isTransparent) {
            // The parent area gets the crystal color, and the layered scroll background is
            // altered. setTransparent skips both steps.
            layoutParent.setBackgroundColor(ColorUtils.getColor(activity, R.color.crystal));

            // tint the first five background layers fully transparent
            LayerDrawable sprite = (LayerDrawable) scrollView.getBackground();
            for (int i = 0; i < 5; i++) {
                Drawable drawable = sprite.getDrawable(i);
                drawable.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_IN));
            }
        }
        // Added here, so Cancel is always the last row, below every action added earlier.
        addActionCancel();

        // Controls whether the back key can close the dialog; outside taps are handled separately
        // by layoutParent.
        dialog.setCancelable(isCancelable);
        dialog.show();

        // Started after show() so the scroll view is attached when it slides up.
        AnimationHelper.startAnimation(activity, scrollView, R.anim.slide_up_in);
    }

    /**
     * Does nothing if setMessage never added a row.
     */
    public void updateMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
