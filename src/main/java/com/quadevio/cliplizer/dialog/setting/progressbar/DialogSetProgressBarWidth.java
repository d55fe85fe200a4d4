/*
 * Sets the stroke widths of a CircularProgressBar's background track and progress arc with two
 * seek bars limited to 2 to 50. Starting values come from static fields in CliplizerVariable. Each
 * move at or above the minimum writes the new width to that field, to the bar and to the label
 * beside the seek bar. The change is therefore both visible at once and kept for the next time the
 * sheet opens. Tapping outside dismisses, and dismissal notifies the listener.
 */
package com.quadevio.cliplizer.dialog.setting.progressbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSetProgressBarWidthBinding;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.view.CircularProgressBar;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;

public class DialogSetProgressBarWidth extends DialogFragment implements View.OnClickListener {

    private final CircularProgressBar circularProgressBar;

    private final OnAnyScreenActionListener onAnyScreenActionListener;

    /**
     * Inclusive width range shared by both seek bars; initUI applies it through setMin and setMax.
     */
    private final int minProgress = 2, maxProgress = 50;

    private Activity activity;
    private DialogSetProgressBarWidthBinding binding;

    public DialogSetProgressBarWidth(CircularProgressBar circularProgressBar, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.circularProgressBar = circularProgressBar;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.seekBarBackground.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below the minimum are ignored, so this listener never writes a width
                // under 2 to the stored field, the bar or the label.
                if (progress >= minProgress) {
                    CliplizerVariable.progressBarWidthBackground = progress;

                    circularProgressBar.setBackgroundProgressBarWidth(progress);
                    binding.tvSeekBarBackground.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // If the user lets go below the minimum, the bar is snapped back to it; that
                // setProgress call fires onProgressChanged with 2, which then stores and applies
                // it.
                if (seekBar.getProgress() < minProgress) {
                    seekBar.setProgress(minProgress);
                }
            }
        });
        // Same rules as the background seek bar, applied to the progress arc and
        // CliplizerVariable.progressBarWidth.
        binding.seekBarProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= minProgress) {
                    CliplizerVariable.progressBarWidth = progress;

                    circularProgressBar.setProgressBarWidth(progress);
                    binding.tvSeekBarProgressBar.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < minProgress) {
                    seekBar.setProgress(minProgress);
                }
            }
        });
    }

    private void initTheme() {
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvTitle);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutBackground);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutProgressBar);
        ThemeHelper.setTextViewBlack(activity, binding.tvTitle);
        ThemeHelper.setTextViewBlack(activity, binding.tvBackground);
        ThemeHelper.setTextViewBlack(activity, binding.tvProgressBar);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarBackground);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarProgressBar);
        ThemeHelper.setSeekBar(activity, binding.seekBarBackground);
        ThemeHelper.setSeekBar(activity, binding.seekBarProgressBar);
    }

    /**
     * Runs before initListener, so setting the starting progress writes nothing back to
     * CliplizerVariable or the bar. The label reads getProgress rather than the field, so a stored
     * 60 shows as the clamped 50 while the field keeps 60 until the user moves the seek bar.
     */
    private void initUI() {
        binding.seekBarBackground.setMin(minProgress);
        binding.seekBarBackground.setMax(maxProgress);
        binding.seekBarBackground.setProgress(CliplizerVariable.progressBarWidthBackground);
        binding.tvSeekBarBackground.setText(String.valueOf(binding.seekBarBackground.getProgress()));

        binding.seekBarProgressBar.setMin(minProgress);
        binding.seekBarProgressBar.setMax(maxProgress);
        binding.seekBarProgressBar.setProgress(CliplizerVariable.progressBarWidth);
        binding.tvSeekBarProgressBar.setText(String.valueOf(binding.seekBarProgressBar.getProgress()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetProgressBarWidthBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // The starting values are set before listeners are attached, which keeps that setup from
        // triggering any writes; the slide-up animation starts last.
        initUI();
        initTheme();
        initListener();
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is told the sheet closed before the fragment's own dismissal handling runs.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }
}
