/*
 * Drives an export-progress overlay through its phases using views the caller supplies. The caller
 * first sets the message and cancel listener, then calls show() to start the busy state with a
 * spinning icon and an optional cancel button. While work runs, updateMessage and
 * updateProgressBar change the text and the bar. One of the setDone overloads then swaps the busy
 * views for a result message and buttons, and the close button calls dismiss().
 */
package com.quadevio.cliplizer.view.helper;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadevio.cliplizer.R;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.util.StringUtils;

public class UIExportVideoHelper {

    private final Activity activity;
    private final View layoutExportVideo;
    private final View layoutExportAction;
    private final ImageView ivExportSpinner;
    private final TextView tvExportMessage;
    private final ProgressBar pbExportProgress;
    private final Button btExportClose;
    private final Button btExportAction;
    private final Button btExportCancel;

    /**
     * Message used only by show(). If it is null or empty when show() runs, it is replaced with
     * the processing string, and that text stays stored for later calls to show().
     */
    private String message;

    /**
     * Read only by show(), so it must be set before show() to take effect. If it is null, the
     * cancel button stays hidden.
     */
    private View.OnClickListener onClickCancelListener;

    public UIExportVideoHelper(
            Activity activity,
            View layoutExportVideo,
            View layoutExportAction,
            ImageView ivExportSpinner,
            TextView tvExportMessage,
            ProgressBar pbExportProgress,
            Button btExportClose,
            Button btExportAction,
            Button btExportCancel
    ) {
        this.activity = activity;
        this.layoutExportVideo = layoutExportVideo;
        this.layoutExportAction = layoutExportAction;
        this.ivExportSpinner = ivExportSpinner;
        this.tvExportMessage = tvExportMessage;
        this.pbExportProgress = pbExportProgress;
        this.btExportClose = btExportClose;
        this.btExportAction = btExportAction;
        this.btExportCancel = btExportCancel;
    }

    /**
     * Hides the overlay straight after starting its fade-out, then stops the spinner animation
     * that show() started.
     */
    public void dismiss() {
        AnimationHelper.startAnimation(this.activity, this.layoutExportVideo, android.R.anim.fade_out);
        this.layoutExportVideo.setVisibility(View.GONE);

        AnimationHelper.stopAnimation(this.ivExportSpinner);
    }

    public void hideButtonCancel() {
        if (this.btExportCancel.getVisibility() == View.VISIBLE) {
            this.btExportCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the localized close string as the close button's label.
     */
    public void setDone(String message) {
        this.setDone(message, this.activity.getString(R.string.close));
    }

    /**
     * Switches to the finished state. It hides the spinner, progress bar, action button and cancel
     * button, and shows the message, the action row and the close button. The close button is
     * rebound so that each click runs dismiss().
     */
    public void setDone(String message, String btnCloseText) {
        AnimationHelper.stopAnimation(this.ivExportSpinner);
        this.ivExportSpinner.setVisibility(View.GONE);

        if (this.tvExportMessage.getVisibility() == View.GONE) {
            this.tvExportMessage.setVisibility(View.VISIBLE);
        }

        this.tvExportMessage.setText(message);

        if (this.pbExportProgress.getVisibility() == View.VISIBLE) {
            this.pbExportProgress.setVisibility(View.GONE);
        }

        if (this.layoutExportAction.getVisibility() == View.GONE) {
            this.layoutExportAction.setVisibility(View.VISIBLE);
        }

        if (this.btExportClose.getVisibility() == View.GONE) {
            this.btExportClose.setVisibility(View.VISIBLE);
        }

        if (this.btExportAction.getVisibility() == View.VISIBLE) {
            this.btExportAction.setVisibility(View.GONE);
        }

        this.hideButtonCancel();

        this.btExportClose.setText(btnCloseText);
        this.btExportClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);

                dismiss();
            }
        });
    }

    /**
     * The action button is shown only after the base overload runs, because that overload hides
     * it. Doing it in the other order would leave the button hidden.
     */
    public void setDone(String message, String btnActionText, View.OnClickListener onClickActionListener) {
        this.setDone(message);

        this.btExportAction.setText(btnActionText);
        this.btExportAction.setOnClickListener(onClickActionListener);
        this.btExportAction.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the overload above, but with a custom close label.
     */
    public void setDone(String message, String btnCloseText, String btnActionText, View.OnClickListener onClickActionListener) {
        this.setDone(message, btnCloseText);

        this.btExportAction.setText(btnActionText);
        this.btExportAction.setOnClickListener(onClickActionListener);
        this.btExportAction.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnClickCancelListener(View.OnClickListener listener) {
        this.onClickCancelListener = listener;
    }

    /**
     * Resets every view to the busy state, whatever state the overlay was left in. The progress
     * bar stays hidden until updateProgressBar is called.
     */
    public void show() {
        this.ivExportSpinner.setVisibility(View.VISIBLE);
        this.tvExportMessage.setVisibility(View.VISIBLE);
        this.pbExportProgress.setVisibility(View.GONE);
        this.layoutExportAction.setVisibility(View.GONE);
        this.btExportCancel.setVisibility(View.GONE);

        if (StringUtils.isStringNull(this.message)) {
            this.message = activity.getString(R.string.processing);
        }

        this.tvExportMessage.setText(this.message);

        // Without a listener the cancel button stays hidden, since it was set to GONE above.
        if (onClickCancelListener != null) {
            this.btExportCancel.setVisibility(View.VISIBLE);
            this.btExportCancel.setOnClickListener(this.onClickCancelListener);
        }

        this.layoutExportVideo.setVisibility(View.VISIBLE);
        AnimationHelper.startAnimation(activity, this.layoutExportVideo, android.R.anim.fade_in);

        AnimationHelper.startAnimation(activity, this.ivExportSpinner, R.anim.rotate_spinner);
    }

    /**
     * Changes only the visible text. The stored message field is left as it is, so a later show()
     * still uses the earlier text.
     */
    public void updateMessage(String message) {
        if (this.tvExportMessage.getVisibility() == View.GONE) {
            this.tvExportMessage.setVisibility(View.VISIBLE);
        }

        this.tvExportMessage.setText(message);
    }

    /**
     * The bar first becomes visible on the first accepted value. Values above 100 are ignored: 101
     * leaves the bar unchanged, while 100 is applied. Values below zero are not filtered here and
     * go straight to the ProgressBar.
     */
    public void updateProgressBar(int progress) {
        if (progress <= 100) {
            if (this.pbExportProgress.getVisibility() == View.GONE) {
                this.pbExportProgress.setVisibility(View.VISIBLE);
            }

            this.pbExportProgress.setProgress(progress);
        }
    }
}
