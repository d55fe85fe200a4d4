/*
 * Edits the shadow of the audio spectrum, using a seek bar for the shadow radius from 0 to 40 and
 * a row that opens a color picker for the shadow color. Each change is written straight into the
 * shared SpectrumInfo and followed by onUpdateSpectrum, so the preview updates while the user
 * drags or picks. When the spectrum uses a gradient, initUI disables and dims the color row.
 * onCreateDialog runs initUI before initListener, so setting the bar from the stored radius
 * neither writes back nor notifies.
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
import com.quadevio.cliplizer.databinding.DialogSetShadowBinding;
import com.quadevio.cliplizer.model.SpectrumInfo;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

public class DialogSetSpectrumShadow extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private DialogSetShadowBinding binding;
    private final SpectrumInfo spectrumInfo;
    private final OnSetSpectrumListener onSetSpectrumListener;
    private final OnAnyScreenActionListener onAnyScreenActionListener;

    public DialogSetSpectrumShadow(SpectrumInfo spectrumInfo, OnSetSpectrumListener onSetSpectrumListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.spectrumInfo = spectrumInfo;
        this.onSetSpectrumListener = onSetSpectrumListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutColor.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius equals the bar progress, a whole number from 0 to 40, with no offset.
                spectrumInfo.shadowRadius(progress);
                onSetSpectrumListener.onUpdateSpectrum();
                binding.tvSeekBarValue.setText(String.valueOf(progress));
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
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvTitle);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutSeekBar);
        ThemeHelper.setTextViewBlack(activity, binding.tvTitle);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBar);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarValue);
        ThemeHelper.setSeekBar(activity, binding.seekBar);
        // The border around the color swatch switches drawable with the light or dark mode that
        // AppController reports.
        binding.layoutBorderColor.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
    }

    private void initUI() {
        binding.viewColor.setBackgroundColor(spectrumInfo.shadowColor());
        binding.seekBar.setMin(0);
        binding.seekBar.setMax(40);
        // Min and max are set first, so the cast and clamp apply: a stored 12.6 shows as 12 and
        // anything over 40 shows as 40.
        binding.seekBar.setProgress((int) spectrumInfo.shadowRadius());
        // The label is read back from the bar, so it matches the clamped position.
        binding.tvSeekBarValue.setText(String.valueOf(binding.seekBar.getProgress()));
        // Only the gradient case changes the row. A disabled view does not run its click listener,
        // so the picker cannot be opened even though initListener still attaches one.
        if (spectrumInfo.gradient()) {
            binding.layoutColor.setEnabled(false);
            AlphaHelper.setAlpha(binding.layoutColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_color) {
            // A new picker is built on each click and starts at the current shadow color.
            ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
            actionSheetColorPicker.setDefaultColor(spectrumInfo.shadowColor());
            actionSheetColorPicker.setTransparent();
            // Live updates: each color change is stored and shown at once, so the preview follows
            // the picker.
            actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    spectrumInfo.shadowColor(color);
                    binding.viewColor.setBackgroundColor(color);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });
            actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int selectedColor) {

                }

                @Override
                public void onPickCancel(int selectedColor) {
                    // On cancel, the color the picker passes back is stored and shown, replacing
                    // whatever the live updates wrote.
                    spectrumInfo.shadowColor(selectedColor);
                    binding.viewColor.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });
            actionSheetColorPicker.show();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DialogSetShadowBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // initUI runs before initListener so that filling the bar does not call onUpdateSpectrum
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
