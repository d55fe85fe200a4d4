/*
 * Builds a bottom-anchored dialog for picking an integer with a seek bar. The layout stacks an
 * optional title, the bar with its "progress/max" label, then OK and Cancel. The min, max and
 * default setters only store values that addSeekBar() applies when show() runs, so they must be
 * called before show(). OK reports the bar's current value, while Cancel and an outside tap both
 * report defaultProgress. Live changes and drag ends are forwarded only at or above minProgress,
 * and every dismissal reaches the screen listener's onDismiss().
 */
package com.ixvovik.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;

public class ActionSheetSeekBar {
    /**
     * Lower bound passed to setMin() and enforced again when a drag ends.
     */
    private int minProgress = 0;
    private int maxProgress = 100;
    /**
     * Sets the starting position and is the value that both cancel paths report.
     */
    private int defaultProgress = 0;

    private boolean isTransparent = false;

    private Activity activity;
    private Dialog dialog;
    private View layoutParent;
    private ScrollView scrollView;
    private LinearLayout layoutContent;
    private SeekBar seekBar;
    private OnAnyScreenActionListener onAnyScreenActionListener;
    private OnSeekBarActionListener onSeekBarActionListener;

    public ActionSheetSeekBar(Activity activity) {
        this.activity = activity;

        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        dialog.setContentView(R.layout.action_sheet_parent_bottom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fires after any dismissal, including OK, so it comes on top of whichever pick callback
        // ran.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onAnyScreenActionListener != null)
                    onAnyScreenActionListener.onDismiss();
            }
        });

        initUI();
        initTheme();
        initListener();
    }


    private void initUI() {
        layoutParent = dialog.findViewById(R.id.layout_parent);

        scrollView = dialog.findViewById(R.id.scroll_view);

        layoutContent = dialog.findViewById(R.id.layout_content);
    }

    private void initTheme() {
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) scrollView.getBackground());
    }

    private void initListener() {
        // An outside tap dismisses and reports defaultProgress; with a default of 30 and the bar
        // dragged to 70, the listener still gets 30.
        layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onSeekBarActionListener != null)
                    onSeekBarActionListener.onPickCancel(defaultProgress);
            }
        });
    }

    private void addSeekBar() {
        ViewGroup seekBarLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_seekbar, null);

        seekBar = seekBarLayout.findViewById(R.id.seek_bar);
        final TextView tvProgress = seekBarLayout.findViewById(R.id.tv_progress);

        ThemeHelper.setBackgroundListItemNoClick(activity, seekBarLayout);
        ThemeHelper.setSeekBar(activity, seekBar);
        ThemeHelper.setTextViewBlack(activity, tvProgress);

        // The bounds are set before setProgress() so the default is clamped into the final range.
        seekBar.setMin(minProgress);
        seekBar.setMax(maxProgress);
        seekBar.setProgress(defaultProgress);
        // The label shows current over max, for example "30/100" with the defaults changed to 30
        // and 100.
        tvProgress.setText(defaultProgress + "/" + maxProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates on every change, whether from the user or from code.
                tvProgress.setText(progress + "/" + maxProgress);
                if (onSeekBarActionListener != null) {
                    // Values below minProgress update the label but are not forwarded to the
                    // listener.
                    if (progress >= minProgress) {
                        onSeekBarActionListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag ending below the minimum snaps back; with min 10, max 100 and progress 4,
                // the bar moves to 10 and the label reads "10/100".
                if (seekBar.getProgress() < minProgress) {
                    tvProgress.setText(minProgress + "/" + maxProgress);
                    seekBar.setProgress(minProgress);
                }
                if (onSeekBarActionListener != null) {
                    // Progress is read after the snap, so the reported value is never below
                    // minProgress.
                    int progress = seekBar.getProgress();
                    if (progress >= minProgress) {
                        onSeekBarActionListener.onStopTrackingTouch(progress);
                    }
                }
            }
        });

        layoutContent.addView(seekBarLayout);
    }

    private void addActionCancel() {
        TextView tvActionSheet = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        tvActionSheet.setText(activity.getString(R.string.cancel));
        tvActionSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports defaultProgress, not the bar's current value, so the caller can
                // restore the original.
                dialog.dismiss();
                if (onSeekBarActionListener != null)
                    onSeekBarActionListener.onPickCancel(defaultProgress);
            }
        });
        ThemeHelper.setTextActionSheet(activity, tvActionSheet, true);

        layoutContent.addView(tvActionSheet);
    }

    private void addActionOK() {
        TextView tvActionSheet = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_button, null);
        tvActionSheet.setText(activity.getString(R.string.ok));
        tvActionSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the listener gets the bar's current
                // progress.
                dialog.dismiss();
                if (onSeekBarActionListener != null)
                    onSeekBarActionListener.onPickSuccess(seekBar.getProgress());
            }
        });
        ThemeHelper.setTextActionSheet(activity, tvActionSheet, true);

        layoutContent.addView(tvActionSheet);
    }

    /**
     * Closes the sheet without any pick callback; only onDismiss() fires.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void setDefaultProgress(int defaultProgress) {
        this.defaultProgress = defaultProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setOnAnyScreenActionListener(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    public void setOnSeekBarActionListener(OnSeekBarActionListener onSeekBarActionListener) {
        this.onSeekBarActionListener = onSeekBarActionListener;
    }

    /**
     * Added at once, so the title appears above the bar only when it is set before show().
     */
    public void setTitle(String title) {
        if (!StringUtils.isStringNull(title)) {
            TextView txtTitle = (TextView) LayoutInflater.from(activity).inflate(R.layout.action_sheet_child_title, null);
            ThemeHelper.setBackgroundListItemNoClick(activity, txtTitle);
            ThemeHelper.setTextViewBlack(activity, txtTitle);
            txtTitle.setText(title);

            layoutContent.addView(txtTitle);
        }
    }

    public void setTransparent() {
        this.isTransparent = true;
    }

    public void show() {
        if (!isTransparent) {
            layoutParent.setBackgroundColor(ColorUtils.getColor(activity, R.color.crystal));

            LayerDrawable layerDrawableScrollView = (LayerDrawable) scrollView.getBackground();
            // Tints layers 0 to 4 of the scroll view's background with transparent in SRC_IN mode.
            for (int i = 0; i < 5; i++) {
                layerDrawableScrollView.getDrawable(i).setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN));
            }
        }

        // Adds the seek bar, then OK, then Cancel, below any title already added.
        addSeekBar();
        addActionOK();
        addActionCancel();

        dialog.show();
        // The slide-in animation starts after dialog.show(), once the scroll view is on screen.
        AnimationHelper.startAnimation(activity, scrollView, R.anim.slide_up_in);
    }
}
