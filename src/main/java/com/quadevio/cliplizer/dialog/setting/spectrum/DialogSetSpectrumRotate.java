/*
 * Edits how the audio spectrum rotates, using two toggles for rotating the spectrum and the centre
 * photo, an auto toggle, and a seek bar for rotatePM from 1 to 30. Each change is written straight
 * into the shared SpectrumInfo and followed by onUpdateSpectrum so the preview redraws. The two
 * rotation toggles can be locked by rotateSpectrumChangeEnable and rotateIconChangeEnable. initUI,
 * initTheme and initListener each check those flags, so a locked row is dimmed, gets the
 * non-clickable background and has no click handler. onCreateDialog runs initUI before
 * initListener, so filling the bar from the model does not fire the listener.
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
import com.quadevio.cliplizer.databinding.DialogSetSpectrumRotateBinding;
import com.quadevio.cliplizer.model.SpectrumInfo;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;

public class DialogSetSpectrumRotate extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private DialogSetSpectrumRotateBinding binding;
    private final SpectrumInfo spectrumInfo;
    private final OnSetSpectrumListener onSetSpectrumListener;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    /**
     * Bounds of the rotatePM bar, applied by initUI through setMin and setMax.
     */
    private final int minProgress = 1;
    private final int maxProgress = 30;

    public DialogSetSpectrumRotate(SpectrumInfo spectrumInfo, OnSetSpectrumListener onSetSpectrumListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.spectrumInfo = spectrumInfo;
        this.onSetSpectrumListener = onSetSpectrumListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        // A null listener leaves a locked row without click handling, so onClick never sees it and
        // its flag cannot be flipped here.
        binding.layoutEnableAudioSpectrum.setOnClickListener(spectrumInfo.rotateSpectrumChangeEnable() ? this : null);
        binding.layoutEnableCenterPhoto.setOnClickListener(spectrumInfo.rotateIconChangeEnable() ? this : null);
        binding.layoutAuto.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 1 is ignored, so this listener never stores 0 in rotatePM.
                if (progress >= 1) {
                    spectrumInfo.rotatePM(progress);
                    onSetSpectrumListener.onUpdateSpectrum();
                    binding.tvSeekBarValue.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A thumb released below 1 is pushed back to 1. That setProgress fires
                // onProgressChanged again, which then stores 1.
                if (seekBar.getProgress() < 1)
                    seekBar.setProgress(1);
            }
        });
    }

    private void initTheme() {
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvTitle);
        // The choice between clickable and plain background uses the same flag that decides in
        // initListener whether a click listener is attached.
        if (spectrumInfo.rotateSpectrumChangeEnable())
            ThemeHelper.setBackgroundListItem(activity, binding.layoutEnableAudioSpectrum);
        else
            ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutEnableAudioSpectrum);
        if (spectrumInfo.rotateIconChangeEnable())
            ThemeHelper.setBackgroundListItem(activity, binding.layoutEnableCenterPhoto);
        else
            ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutEnableCenterPhoto);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutSeekBar);
        ThemeHelper.setTextViewBlack(activity, binding.tvTitle);
        ThemeHelper.setTextViewBlack(activity, binding.tvEnableAudioSpectrum);
        ThemeHelper.setTextViewBlack(activity, binding.tvEnableCenterPhoto);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBar);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValue);
        ThemeHelper.setTextViewBlack(activity, binding.tvAuto);
        ThemeHelper.setImageViewBlack(activity, binding.ivEnableAudioSpectrum);
        ThemeHelper.setImageViewBlack(activity, binding.ivEnableCenterPhoto);
        ThemeHelper.setImageViewBlack(activity, binding.ivEnableAuto);
        ThemeHelper.setSeekBar(activity, binding.seekBar);
        ThemeHelper.setBackgroundLine(activity, binding.viewLine);
    }

    private void initUI() {
        // Radio-style icon, dotted when the option is on and empty when off; onClick makes the
        // same choice again after each toggle.
        binding.ivEnableAudioSpectrum.setImageResource(spectrumInfo.rotateSpectrum() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        binding.ivEnableCenterPhoto.setImageResource(spectrumInfo.rotateIcon() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        // The text and icon of a locked row are disabled and then passed to AlphaHelper.setAlpha;
        // the centre photo row below repeats the same pair of calls.
        binding.tvEnableAudioSpectrum.setEnabled(spectrumInfo.rotateSpectrumChangeEnable());
        binding.ivEnableAudioSpectrum.setEnabled(spectrumInfo.rotateSpectrumChangeEnable());
        AlphaHelper.setAlpha(binding.tvEnableAudioSpectrum);
        AlphaHelper.setAlpha(binding.ivEnableAudioSpectrum);
        binding.tvEnableCenterPhoto.setEnabled(spectrumInfo.rotateIconChangeEnable());
        binding.ivEnableCenterPhoto.setEnabled(spectrumInfo.rotateIconChangeEnable());
        AlphaHelper.setAlpha(binding.tvEnableCenterPhoto);
        AlphaHelper.setAlpha(binding.ivEnableCenterPhoto);

        // Min and max are set before setProgress, so the stored value lands inside 1..30: rotatePM
        // 12.7 truncates to 12 and 45 shows as 30.
        binding.seekBar.setMin(minProgress);
        binding.seekBar.setMax(maxProgress);
        binding.seekBar.setProgress((int) spectrumInfo.rotatePM());
        binding.seekBar.setEnabled(!spectrumInfo.rotateAuto());
        // The label is read back from the bar, so it shows the clamped value and not the raw
        // stored one.
        binding.tvSeekBarValue.setText(String.valueOf(binding.seekBar.getProgress()));
        // While auto is on, the manual bar and its row are disabled; onClick updates both again
        // whenever auto is toggled.
        binding.layoutSeekBarAdjust.setEnabled(!spectrumInfo.rotateAuto());
        AlphaHelper.setAlpha(binding.layoutSeekBarAdjust);
        binding.ivEnableAuto.setImageResource(spectrumInfo.rotateAuto() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable row, told apart by view id, so the ids must match the
        // layout.
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_enable_audio_spectrum) {
            // Each toggle follows the same order: flip the flag, notify the listener, then refresh
            // the icon from the new value.
            spectrumInfo.rotateSpectrum(!spectrumInfo.rotateSpectrum());
            onSetSpectrumListener.onUpdateSpectrum();
            binding.ivEnableAudioSpectrum.setImageResource(spectrumInfo.rotateSpectrum() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        } else if (v.getId() == R.id.layout_enable_center_photo) {
            spectrumInfo.rotateIcon(!spectrumInfo.rotateIcon());
            onSetSpectrumListener.onUpdateSpectrum();
            binding.ivEnableCenterPhoto.setImageResource(spectrumInfo.rotateIcon() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        } else if (v.getId() == R.id.layout_auto) {
            // Turning auto on disables the bar and its row, and turning it off enables both;
            // AlphaHelper then refreshes the row's look.
            spectrumInfo.rotateAuto(!spectrumInfo.rotateAuto());
            onSetSpectrumListener.onUpdateSpectrum();
            binding.seekBar.setEnabled(!spectrumInfo.rotateAuto());
            binding.layoutSeekBarAdjust.setEnabled(!spectrumInfo.rotateAuto());
            AlphaHelper.setAlpha(binding.layoutSeekBarAdjust);
            binding.ivEnableAuto.setImageResource(spectrumInfo.rotateAuto() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DialogSetSpectrumRotateBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // initUI runs before initListener so that setProgress does not call the listener during
        // setup.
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
