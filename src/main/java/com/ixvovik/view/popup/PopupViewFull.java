/*
 * Shows a larger progress popup over an Activity with a spinner, a message, an optional progress
 * bar, an optional cancel link and a native ad, and later switches it to a finished state with
 * close and optional action buttons. The message, cancel listener and label, typeface,
 * cancelability, keep-screen-on and dismiss callback are read only when show() builds a fresh
 * Dialog and binds its views to fields. After that, updateMessage, updateProgressBar and the
 * cancel show/hide methods adjust the running dialog. The setDone overloads, which need show() to
 * have run, replace the spinner with the result and hide the cancel link. Every dismissal clears
 * keep-screen-on and notifies the dismiss callback.
 */
package com.ixvovik.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.StringUtils;

public class PopupViewFull {

    private String message;
    /**
     * Used as the cancel link's text only when a cancel listener is also set and
     * StringUtils.isStringNull does not report this label as null.
     */
    private String actionCancelName;

    /**
     * When this is non-null at show() time, the cancel link is made visible and wired to it;
     * setting it later does not affect a dialog that is already showing.
     */
    private View.OnClickListener onClickCancelListener;
    /**
     * The message and the cancel link get this font as it is, while both buttons get its bold
     * style.
     */
    private Typeface typeface = null;

    private TextView tvCancel;
    private TextView tvMessage;
    private ImageView ivSpinner;
    private ProgressBar progressBar;
    private boolean keepScreenOn = false;

    private Button btClose;
    private Button btAction;

    private Dialog dialog;
    private boolean isCancelable = true;
    private final Activity activity;
    private OnAnyScreenActionListener onAnyScreenActionListener;

    public PopupViewFull(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Before show() the link is null and nothing happens; afterwards it is hidden only if it is
     * currently visible.
     */
    public void hideButtonCancel() {
        if (tvCancel != null && tvCancel.getVisibility() == View.VISIBLE)
            tvCancel.setVisibility(View.GONE);
    }

    public boolean iShowing() {
        if (dialog != null)
            return dialog.isShowing();

        return false;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    /**
     * Same finished-state switch as in the smaller popup, plus hiding the cancel link; it throws
     * if called before show() because the view fields are still null.
     */
    public void setDone(String message) {
        AnimationHelper.stopAnimation(ivSpinner);
        ivSpinner.setVisibility(View.GONE);

        if (tvMessage.getVisibility() == View.GONE)
            tvMessage.setVisibility(View.VISIBLE);

        tvMessage.setText(message);

        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        if (dialog.findViewById(R.id.layout_action).getVisibility() == View.GONE)
            dialog.findViewById(R.id.layout_action).setVisibility(View.VISIBLE);

        if (btClose.getVisibility() == View.GONE)
            btClose.setVisibility(View.VISIBLE);

        if (btAction.getVisibility() == View.VISIBLE)
            btAction.setVisibility(View.GONE);

        // With the cancel link removed, the finished state offers only the close button and, in
        // the action overloads, the action button.
        hideButtonCancel();

        btClose.setText(activity.getString(R.string.close));

        // Close button event
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        });
    }

    public void setDone(String message, String nameClose) {
        AnimationHelper.stopAnimation(ivSpinner);
        ivSpinner.setVisibility(View.GONE);

        if (tvMessage.getVisibility() == View.GONE)
            tvMessage.setVisibility(View.VISIBLE);

        tvMessage.setText(message);

        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        if (dialog.findViewById(R.id.layout_action).getVisibility() == View.GONE)
            dialog.findViewById(R.id.layout_action).setVisibility(View.VISIBLE);

        if (btClose.getVisibility() == View.GONE)
            btClose.setVisibility(View.VISIBLE);

        if (btAction.getVisibility() == View.VISIBLE)
            btAction.setVisibility(View.GONE);

        hideButtonCancel();

        btClose.setText(nameClose);

        // Close button event
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        });
    }

    /**
     * The action button hidden by setDone(String) is given a label and listener and shown again.
     */
    public void setDone(String message, String nameAction, View.OnClickListener onClickActionListener) {
        setDone(message);
        btAction.setText(nameAction);
        btAction.setOnClickListener(onClickActionListener);
        btAction.setVisibility(View.VISIBLE);
    }

    public void setDone(String message, String nameClose, String nameAction, View.OnClickListener onClickActionListener) {
        setDone(message, nameClose);
        btAction.setText(nameAction);
        btAction.setOnClickListener(onClickActionListener);
        btAction.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the dismiss handler that setDone(message, nameClose) installed, so the close button
     * dismisses only if onClickCloseListener calls dismiss() itself.
     */
    public void setDone(String message, String nameClose, String nameAction, View.OnClickListener onClickCloseListener, View.OnClickListener onClickActionListener) {
        setDone(message, nameClose);
        btClose.setOnClickListener(onClickCloseListener);
        btAction.setText(nameAction);
        btAction.setOnClickListener(onClickActionListener);
        btAction.setVisibility(View.VISIBLE);
    }

    public void setKeepScreenOn() {
        keepScreenOn = true;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnAnyScreenActionListener(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    public void setOnClickCancelListener(View.OnClickListener onClickCancelListener) {
        this.onClickCancelListener = onClickCancelListener;
    }

    /**
     * Must be called before show(); the label is ignored when StringUtils.isStringNull reports it
     * as null.
     */
    public void setOnClickCancelListener(View.OnClickListener onClickCancelListener, String actionCancelName) {
        this.onClickCancelListener = onClickCancelListener;
        this.actionCancelName = actionCancelName;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Each call builds a new Dialog, binds every view field to it and, once the dialog is visible,
     * requests a native ad into the layout_ad frame with the large padding dimension, so each call
     * makes a new ad request.
     */
    public void show() {
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (keepScreenOn)
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.setContentView(R.layout.popup_view_full);
        // No tap handler is placed on the root layout here, so cancelability only governs the
        // Dialog's own cancel behavior, such as the back key.
        dialog.setCancelable(isCancelable);
        // Runs on every dismissal and reads the outer field, which points to the dialog from the
        // most recent show().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Check screen on
                if (keepScreenOn)
                    PopupViewFull.this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // Check callback
                if (onAnyScreenActionListener != null)
                    onAnyScreenActionListener.onDismiss();
            }
        });

        final View layoutContent = dialog.findViewById(R.id.layout_content);
        final View layoutContentMain = dialog.findViewById(R.id.layout_content_main);
        ivSpinner = dialog.findViewById(R.id.iv_spinner);
        tvMessage = dialog.findViewById(R.id.tv_message);
        progressBar = dialog.findViewById(R.id.progress_bar);

        btClose = dialog.findViewById(R.id.bt_close);
        btAction = dialog.findViewById(R.id.bt_action);
        tvCancel = dialog.findViewById(R.id.tv_cancel);

        if (StringUtils.isStringNull(message))
            message = activity.getString(R.string.processing);
        tvMessage.setText(message);
        tvMessage.setLinkTextColor(AppController.getAppMainColor(activity));

        // The label is set only inside this branch, so without a cancel listener the link stays as
        // the layout defines it.
        if (onClickCancelListener != null) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(onClickCancelListener);

            if (!StringUtils.isStringNull(actionCancelName))
                tvCancel.setText(actionCancelName);
        }

        // The content height is two fifths of the value ScreenUtils returns, with the integer
        // division done first: 1920 gives 384 * 2 = 768, and 1921 also gives 768 because the
        // remainder is dropped before doubling.
        ViewGroup.LayoutParams params = layoutContent.getLayoutParams();
        params.height = (ScreenUtils.getScreenHeight(activity) / 5) * 2;
        // The params object was edited in place, so requestLayout is what makes the new height
        // take effect.
        layoutContent.requestLayout();

        // View's themes
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setBackgroundFooter(activity, dialog.findViewById(R.id.layout_action));
        ThemeHelper.setImageViewColor(activity, ivSpinner);
        ThemeHelper.setTextViewBlack(activity, tvMessage);
        ThemeHelper.setProgressBar(activity, progressBar);
        ThemeHelper.setButtonStroke(activity, btClose);
        ThemeHelper.setButton(activity, btAction);
        ThemeHelper.setTextViewColor(activity, tvCancel);
        // The popup background drawable is chosen from AppController.isLightMode, picking bg_popup
        // in light mode and bg_popup_dark otherwise.
        layoutContentMain.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_popup : R.drawable.bg_popup_dark);

        // View's modify
        if (typeface != null) {
            tvMessage.setTypeface(typeface);
            btClose.setTypeface(typeface, Typeface.BOLD);
            btAction.setTypeface(typeface, Typeface.BOLD);
            tvCancel.setTypeface(typeface);
        }

        // 10 dp is converted to pixels so button padding scales with screen density; it is applied
        // after the theme helpers have run.
        int paddingSmall = DPIUtils.dpToPx(activity, 10);
        btClose.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
        btAction.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);

        // The spinner keeps rotating until a setDone overload stops and hides it.
        AnimationHelper.startAnimation(activity, ivSpinner, R.anim.rotate_spinner);

        // Show
        dialog.show();

        // Show native ad
        AdmobAd.loadAdmobNative(
                activity,
                (FrameLayout) dialog.findViewById(R.id.layout_ad),
                activity.getString(R.string.ad_id_native),
                false,
                false,
                activity.getResources().getDimensionPixelSize(R.dimen.padding_large),
                null);
    }

    /**
     * This can reveal the link even when no cancel listener was set before show(), and in that
     * case this class gives it no click handler or custom label.
     */
    public void showButtonCancel() {
        if (tvCancel != null && tvCancel.getVisibility() == View.GONE)
            tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setMessage, this updates a running dialog; before show() the view is null and nothing
     * happens.
     */
    public void updateMessage(String message) {
        if (tvMessage != null) {
            if (tvMessage.getVisibility() == View.GONE)
                tvMessage.setVisibility(View.VISIBLE);

            tvMessage.setText(message);
        }
    }

    /**
     * Percentages above 100 are dropped, and any other value, including a negative one, is passed
     * to the bar, which becomes visible on first use; before show() nothing happens.
     */
    public void updateProgressBar(int percent) {
        if (progressBar != null && percent <= 100) {
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);

            progressBar.setProgress(percent);
        }
    }

}
