/*
 * Edits a TextView's shadow: the colour comes from a colour picker and the blur radius from a
 * slider from 0 to 25. Every change calls setShadowLayer with offsets 0, 0, so the shadow is a
 * glow centred behind the text. Each change keeps the other shadow property, reading the radius or
 * colour back from the TextView. The slider is set from the current radius before its listener is
 * attached.
 */
package com.quadevio.cliplizer.dialog.setting.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSetShadowBinding;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

public class DialogSetTextShadow extends DialogFragment implements View.OnClickListener {
    private final TextView tvInput;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private DialogSetShadowBinding binding;
    private Activity activity;
    /**
     * Slider range for the shadow radius in whole pixels. The minimum is also checked in the
     * listener.
     */
    private final int minProgress = 0, maxProgress = 25;

    /**
     * The listener may be null, and onDismiss checks for that.
     */
    public DialogSetTextShadow(TextView tvInput, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.tvInput = tvInput;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialogInterface);
    }

    private void initUI() {
        binding.viewColor.setBackgroundColor((tvInput.getShadowColor()));
        binding.seekBar.setMin(minProgress);
        binding.seekBar.setMax(maxProgress);
        // The cast truncates a fractional radius, so 3.7 becomes 3. A radius above 25 is shown as
        // 25, because SeekBar clamps to its maximum.
        binding.seekBar.setProgress((int) tvInput.getShadowRadius());
        // The label reads the value back from the slider, so it shows the clamped, whole number
        // rather than the raw radius.
        binding.tvSeekBarValue.setText(String.valueOf(binding.seekBar.getProgress()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_color) {
            ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
            // The picker starts from the current shadow colour.
            actionSheetColorPicker.setDefaultColor(tvInput.getShadowColor());
            actionSheetColorPicker.setTransparent();
            actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    binding.viewColor.setBackgroundColor(color);
                    // Keeps the current radius and replaces only the colour. Offsets are fixed at
                    // 0, 0.
                    tvInput.setShadowLayer(tvInput.getShadowRadius(), 0, 0, color);
                }
            });
            actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickCancel(int color) {
                    // On cancel, the colour handed back by the picker is applied the same way as a
                    // live change.
                    binding.viewColor.setBackgroundColor(color);
                    tvInput.setShadowLayer(tvInput.getShadowRadius(), 0, 0, color);
                }

                @Override
                public void onPickSuccess(int color) {

                }
            });
            actionSheetColorPicker.show();
        }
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
        // The swatch border drawable follows AppController's light or dark mode.
        binding.layoutBorderColor.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutColor.setOnClickListener(this);
        // Attached after initUI, so the initial setProgress does not re-apply the radius.
        // Otherwise a radius of 3.7 would be rewritten as 3.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= minProgress) {
                    // Applies the slider value as the new radius and keeps the current shadow
                    // colour.
                    tvInput.setShadowLayer(progress, 0, 0, tvInput.getShadowColor());
                    binding.tvSeekBarValue.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a drag ends, resets any value below minProgress back to it.
                if (seekBar.getProgress() < minProgress) {
                    seekBar.setProgress(minProgress);
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity must be saved before initTheme, the picker and the animation use it.
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetShadowBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // The dialog is shown first, then filled, styled and wired in that order, for the reason
        // given at the slider listener.
        dialog.show();
        initUI();
        initTheme();
        initListener();
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
        return dialog;
    }
}
