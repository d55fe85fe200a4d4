/*
 * Lets the user move and tilt the audio spectrum with three seek bars, for X, Y and angle. Each
 * change is written straight into the shared SpectrumInfo and followed by onUpdateSpectrum, so the
 * preview redraws while the thumb moves. onCreateDialog inflates the layout and then runs initUI,
 * initTheme and initListener in that order. The bars get their positions before any change
 * listener exists, so setup never writes back to the model or triggers an update. X and Y are
 * stored as fractions from -0.5 to 0.5 and the angle as whole degrees from -180 to 180, each
 * centred on the bar's midpoint.
 */
package com.quadevio.cliplizer.dialog.setting.spectrum;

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
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.databinding.DialogSetSpectrumPositionBinding;
import com.quadevio.cliplizer.model.SpectrumInfo;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;

public class DialogSetSpectrumPosition extends DialogFragment {
    private Activity activity;
    private DialogSetSpectrumPositionBinding binding;
    /**
     * Held by reference and edited in place, so every change made here stays in the caller's
     * object after the dialog closes.
     */
    private final SpectrumInfo spectrumInfo;
    private final OnSetSpectrumListener onSetSpectrumListener;
    private final OnAnyScreenActionListener onAnyScreenActionListener;

    public DialogSetSpectrumPosition(SpectrumInfo spectrumInfo, OnSetSpectrumListener onSetSpectrumListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.spectrumInfo = spectrumInfo;
        this.onSetSpectrumListener = onSetSpectrumListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initListener() {
        // A tap on the parent layout closes the dialog, and onDismiss then tells the caller.
        binding.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // All three branches give progress - 50 (for progress 80: 50 - (100 - 80) = 30 =
                // 80 - 50), so the 0..100 bar maps to -50..50 with 50 as the centre.
                int progressX;
                if (progress < 50) {
                    progressX = progress - 50;
                } else if (progress > 50) {
                    progressX = 50 - (100 - progress);
                } else {
                    progressX = 0;
                }
                // Dividing by 100 stores a fraction: progress 80 gives 0.3 and progress 0 gives
                // -0.5.
                spectrumInfo.xR(progressX / 100f);
                binding.tvSeekBarValueX.setText(String.valueOf(progressX / 100f));
                onSetSpectrumListener.onUpdateSpectrum();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int progressY;
                if (progress < 50) {
                    progressY = progress - 50;
                } else if (progress > 50) {
                    progressY = 50 - (100 - progress);
                } else {
                    progressY = 0;
                }
                spectrumInfo.yR(progressY / 100f);
                binding.tvSeekBarValueY.setText(String.valueOf(progressY / 100f));
                onSetSpectrumListener.onUpdateSpectrum();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.seekBarAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same centring as X and Y but around 180: progress 0 gives -180 and 270 gives 90.
                // The value stays in whole degrees and is not divided.
                int progressAngle;
                if (progress < 180) {
                    progressAngle = progress - 180;
                } else if (progress > 180) {
                    progressAngle = progress - 180;
                } else {
                    progressAngle = 0;
                }
                spectrumInfo.angle(progressAngle);
                binding.tvSeekBarValueAngle.setText(String.valueOf(progressAngle));
                onSetSpectrumListener.onUpdateSpectrum();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initTheme() {
        // The scroll view's background in the layout must be a LayerDrawable, or this cast throws
        // ClassCastException.
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvTitle);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutX);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutY);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutAngle);
        ThemeHelper.setTextViewBlack(activity, binding.tvTitle);
        ThemeHelper.setTextViewBlack(activity, binding.tvX);
        ThemeHelper.setTextViewBlack(activity, binding.tvY);
        ThemeHelper.setTextViewBlack(activity, binding.tvAngle);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValueX);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValueY);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValueAngle);
        ThemeHelper.setSeekBar(activity, binding.seekBarX);
        ThemeHelper.setSeekBar(activity, binding.seekBarY);
        ThemeHelper.setSeekBar(activity, binding.seekBarAngle);
    }

    private void initUI() {
        // These maxima must match the offsets the listeners use and the formulas below: 100 is
        // centred on 50 and 360 on 180.
        binding.seekBarX.setMax(100);
        binding.seekBarY.setMax(100);
        binding.seekBarAngle.setMax(360);

        // Inverse of the listener mapping: xR 0.25 gives 50 + 25 = 75. The cast truncates toward
        // zero, and SeekBar clamps anything outside 0..100, so an xR beyond ±0.5 shows at the end
        // of the bar.
        binding.seekBarX.setProgress(spectrumInfo.xR() == 0 ? 50 : (int) (50 + spectrumInfo.xR() * 100));
        binding.seekBarY.setProgress(spectrumInfo.yR() == 0 ? 50 : (int) (50 + spectrumInfo.yR() * 100));
        // An angle of 0 puts the thumb at 180, the same result the general formula would give.
        binding.seekBarAngle.setProgress(spectrumInfo.angle() == 0 ? 180 : (int) (180 + spectrumInfo.angle()));

        // Shows the stored value unchanged; after the first move the label shows progress / 100f
        // instead.
        binding.tvSeekBarValueX.setText(String.valueOf(spectrumInfo.xR()));
        binding.tvSeekBarValueY.setText(String.valueOf(spectrumInfo.yR()));
        // Cast to int so the first text matches the whole-degree text the listener writes.
        binding.tvSeekBarValueAngle.setText(String.valueOf((int) spectrumInfo.angle()));
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        // A transparent window background leaves only the layout's own drawn background visible.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DialogSetSpectrumPositionBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // initUI must run before initListener. Otherwise setProgress here would fire the
        // listeners, rewrite the model from the truncated bar position and call onUpdateSpectrum
        // during setup.
        initUI();
        initTheme();
        initListener();
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller is notified before the fragment's own dismiss handling runs.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }

}
