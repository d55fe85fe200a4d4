/*
 * Shows a progress popup over an Activity: a rotating spinner with a message and an optional
 * progress bar, which later becomes a result message with a close button and an optional action
 * button. Options such as message, cancelability, keep-screen-on and the dismiss callback are
 * stored in fields and read only when show() builds a fresh Dialog and binds its views to fields.
 * updateMessage and updateProgressBar change the running dialog. The setDone overloads switch it
 * to the finished state and need show() to have run first.
 */
package com.ixvovik.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ColorHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;

public class PopupView {

    /**
     * Null until the first show(), which is what dismiss and iShowing check before touching it.
     */
    private Dialog dialog;
    private Button btClose;
    private Button btAction;

    private TextView tvMessage;
    private ImageView ivSpinner;
    private ProgressBar progressBar;
    /**
     * Once set there is no way back to false; the dismiss listener clears the window flag that
     * show() added.
     */
    private boolean keepScreenOn = false;

    /**
     * If StringUtils.isStringNull reports it as null when show() runs, the processing string
     * resource is stored here and displayed instead.
     */
    private String message;
    /**
     * Read only by show(), so changing it while a dialog is showing has no effect on that dialog.
     */
    private boolean isCancelable = true;

    private final Activity activity;
    private OnAnyScreenActionListener onAnyScreenActionListener;

    public PopupView(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Returns false both before the first show() and after a dismissal.
     */
    public boolean iShowing() {
        if (dialog != null)
            return dialog.isShowing();

        return false;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    /**
     * Uses the view fields without null checks, so it throws if called before show(); afterwards
     * only the close button remains, and it dismisses on tap.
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

        // The action button is hidden here, and the overloads that take an action listener call
        // this method first and then make it visible again.
        if (btAction.getVisibility() == View.VISIBLE)
            btAction.setVisibility(View.GONE);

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
     * Builds on setDone(String): the action button it hid gets a label and listener and is shown
     * again, while the close button keeps its dismiss handler.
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
     * The dismiss handler installed by setDone(message, nameClose) is replaced, so the close
     * button only dismisses if onClickCloseListener calls dismiss() itself.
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

    public void show() {
        // Each call creates a new Dialog and rebinds every view field to it; a dialog from an
        // earlier call is not dismissed here.
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (keepScreenOn)
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.setContentView(R.layout.popup_view);
        // A transparent window background means only the layout's own backgrounds are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(isCancelable);
        // Runs on every kind of dismissal, including dismiss(), the back key and the root-layout
        // tap; it reads the outer field, which holds the most recent dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Check screen on
                if (keepScreenOn)
                    PopupView.this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // Check callback
                if (onAnyScreenActionListener != null)
                    onAnyScreenActionListener.onDismiss();
            }
        });

        // Setup Dismiss if isCancelable = true
        if (isCancelable) {
            // The tap goes through dismiss(), so the dismiss listener and its callback still run.
            dialog.findViewById(R.id.layout_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        ivSpinner = dialog.findViewById(R.id.iv_spinner);
        tvMessage = dialog.findViewById(R.id.tv_message);
        progressBar = dialog.findViewById(R.id.progress_bar);

        btClose = dialog.findViewById(R.id.bt_close);
        btAction = dialog.findViewById(R.id.bt_action);

        if (StringUtils.isStringNull(message))
            message = activity.getString(R.string.processing);
        tvMessage.setText(message);
        tvMessage.setLinkTextColor(AppController.getAppMainColor(activity));

        // View's themes
        ColorHelper.setTintColor(activity, ivSpinner);
        ThemeHelper.setProgressBarLight(activity, progressBar);
        ThemeHelper.setButtonStroke(activity, btClose);
        ThemeHelper.setButton(activity, btAction);

        // 10 dp is converted to pixels so button padding scales with density; it is applied after
        // the theme helpers.
        int paddingSmall = DPIUtils.dpToPx(activity, 10);
        btClose.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
        btAction.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);

        // The spinner keeps rotating until a setDone overload stops and hides it.
        AnimationHelper.startAnimation(activity, ivSpinner, R.anim.rotate_spinner);

        // Show
        dialog.show();
    }

    /**
     * Unlike setMessage, this changes the text of a running dialog; before show() it does nothing.
     */
    public void updateMessage(String message) {
        if (tvMessage != null) {
            if (tvMessage.getVisibility() == View.GONE)
                tvMessage.setVisibility(View.VISIBLE);

            tvMessage.setText(message);
        }
    }

    /**
     * Values above 100 are ignored, and any other value reaches the bar, which is made visible on
     * the first update; before show() nothing happens.
     */
    public void updateProgressBar(int percent) {
        if (progressBar != null && percent <= 100) {
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);

            progressBar.setProgress(percent);
        }
    }
}
