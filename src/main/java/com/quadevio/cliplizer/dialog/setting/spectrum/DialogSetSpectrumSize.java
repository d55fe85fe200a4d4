/*
 * Shows a dialog with three sliders that resize a spectrum and its centre photo, and writes each
 * change straight into the shared SpectrumInfo. The spectrum and centre-photo sliders store their
 * value divided by 100 as a radius and call onUpdateSpectrum so the caller can redraw. The third
 * slider moves both of them, so their own listeners do the writing. onCreateDialog builds the
 * view, fills it from SpectrumInfo, styles it, and only then attaches listeners.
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
import com.quadevio.cliplizer.databinding.DialogSetSpectrumSizeBinding;
import com.quadevio.cliplizer.model.SpectrumInfo;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;

public class DialogSetSpectrumSize extends DialogFragment {
    private final OnSetSpectrumListener onSetSpectrumListener;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private final SpectrumInfo spectrumInfo;
    private DialogSetSpectrumSizeBinding binding;
    private Activity activity;
    /**
     * Lowest slider value, used as each slider's minimum and as a floor inside the listeners, so a
     * radius never goes below 0.10.
     */
    private int minProgress = 10;

    /**
     * The SpectrumInfo passed in is changed in place by the sliders rather than returned, so the
     * caller sees every change as it happens.
     */
    public DialogSetSpectrumSize(SpectrumInfo spectrumInfo,
                                 OnSetSpectrumListener onSetSpectrumListener,
                                 OnAnyScreenActionListener onAnyScreenActionListener) {
        this.spectrumInfo = spectrumInfo;
        this.onSetSpectrumListener = onSetSpectrumListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Tells the host screen about the dismissal before the fragment's own dismiss handling
        // runs.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialogInterface);
    }

    /**
     * Must run before initListener, so these setProgress calls do not fire listeners that would
     * write back to SpectrumInfo and call onUpdateSpectrum while the dialog opens.
     */
    private void initUI() {
        binding.seekBarCenterPhoto.setMin(minProgress);
        binding.seekBarCenterPhoto.setMax(100);

        binding.seekBarSpectrum.setMin(minProgress);
        binding.seekBarSpectrum.setMax(100);

        binding.seekBarBoth.setMin(minProgress);
        binding.seekBarBoth.setMax(100);

        // Radii are fractions shown as whole percents, and the cast truncates: a radius of 0.357
        // becomes progress 35.
        int radiusSpectrum = (int) (spectrumInfo.radiusSpectrum() * 100);
        int radiusCenterPhoto = (int) (spectrumInfo.radiusCenterPhoto() * 100);

        binding.seekBarSpectrum.setProgress(radiusSpectrum);
        binding.seekBarCenterPhoto.setProgress(radiusCenterPhoto);
        // With an icon, the combined slider starts at the spectrum value. Without one it is given
        // 0, which lies below the slider's minimum of 10.
        binding.seekBarBoth.setProgress(spectrumInfo.hasIcon() ? radiusSpectrum : 0);
        binding.tvSeekBarValueSpectrum.setText(String.valueOf(radiusSpectrum));
        binding.tvSeekBarValueCenterPhoto.setText(String.valueOf(radiusCenterPhoto));

        // Without an icon, the centre-photo and combined rows are disabled and faded through
        // AlphaHelper, leaving only the spectrum slider usable.
        if (!spectrumInfo.hasIcon()) {
            binding.layoutCenterPhoto.setEnabled(false);
            binding.layoutBoth.setEnabled(false);
            AlphaHelper.setAlpha(binding.layoutCenterPhoto);
            AlphaHelper.setAlpha(binding.layoutBoth);
            binding.seekBarCenterPhoto.setEnabled(false);
            binding.seekBarBoth.setEnabled(false);
        }
    }

    private void initListener() {
        // Tapping the outer layout dismisses the dialog.
        binding.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.seekBarSpectrum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Floors the value at minProgress before it is stored, so the radius stays at 0.10
                // or more.
                if (progress < minProgress) {
                    progress = minProgress;
                }
                // Converts back to a fraction, for example progress 45 becomes radius 0.45, and
                // calls the listener on every change, including during a drag.
                spectrumInfo.radiusSpectrum(progress / 100f);
                binding.tvSeekBarValueSpectrum.setText(String.valueOf(progress));
                onSetSpectrumListener.onUpdateSpectrum();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.seekBarCenterPhoto.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < minProgress) {
                    progress = minProgress;
                }
                spectrumInfo.radiusCenterPhoto(progress / 100f);
                binding.tvSeekBarValueCenterPhoto.setText(String.valueOf(progress));
                onSetSpectrumListener.onUpdateSpectrum();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.seekBarBoth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < minProgress) {
                    progress = minProgress;
                }
                // Does not touch SpectrumInfo itself. Setting the two other sliders fires their
                // listeners, which store both radii and each call onUpdateSpectrum.
                binding.seekBarSpectrum.setProgress(progress);
                binding.seekBarCenterPhoto.setProgress(progress);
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
        // The cast needs the scroll view's background to be a LayerDrawable, or it throws
        // ClassCastException.
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvTitle);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutCenterPhoto);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutSpectrum);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutBoth);
        ThemeHelper.setTextViewBlack(activity, binding.tvTitle);
        ThemeHelper.setTextViewBlack(activity, binding.tvCenterPhoto);
        ThemeHelper.setTextViewBlack(activity, binding.tvSpectrum);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValueCenterPhoto);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValueSpectrum);
        ThemeHelper.setSeekBar(activity, binding.seekBarCenterPhoto);
        ThemeHelper.setSeekBar(activity, binding.seekBarSpectrum);
        ThemeHelper.setSeekBar(activity, binding.seekBarBoth);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is saved first because initTheme and the animation use it.
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the styled scroll view visible as the
            // dialog's surface.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetSpectrumSizeBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // The dialog is shown before the views are filled and styled. After that, initUI,
        // initTheme and initListener run in that order for the reason given at initUI.
        dialog.show();
        initUI();
        initTheme();
        initListener();
        // Slides the content panel up into view once everything is set.
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
        return dialog;
    }
}
