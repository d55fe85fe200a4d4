/*
 * Bottom sheet that edits the background of one ImageView: its color and its padding. Values are
 * written and read through ImageController for the given activity and view.
 * PhotoHelper.applyBackground is called after each write so that the view reflects the change. The
 * color comes from a color picker sheet that updates live, and the padding from a seek bar running
 * from 0 to 200. Closing the sheet tells the optional OnAnyScreenActionListener through onDismiss.
 */
package com.quadevio.cliplizer.dialog.setting.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.ImageController;
import com.quadevio.cliplizer.databinding.DialogSetPhotoBackgroundBinding;
import com.quadevio.cliplizer.helper.PhotoHelper;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

public class DialogSetPhotoBackground extends DialogFragment implements View.OnClickListener {
    private DialogSetPhotoBackgroundBinding binding;
    /**
     * The target view; it is passed to ImageController and PhotoHelper on every read, write and
     * redraw.
     */
    private final ImageView iv;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    /**
     * Lower bound of the padding seek bar, used both as its minimum and when clamping after a
     * drag.
     */
    private final int minProgress = 0;
    private Activity activity;

    public DialogSetPhotoBackground(ImageView iv, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.iv = iv;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();

        // The fade style animates the window, and the transparent window background means only the
        // layout's own background shows.
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetPhotoBackgroundBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        initUI();
        initTheme();
        initListener();

        // Slides the sheet content up only after setup, once the views already hold their initial
        // values.
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);

        return dialog;
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutColor.setOnClickListener(this);
        binding.seekBarPadding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step writes the padding first and then reads it back for the label, so the
                // label shows the stored value; for example, dragging to 40 shows 40 if the
                // controller keeps it unchanged.
                if (progress >= minProgress) {
                    ImageController.setBackgroundPadding(activity, iv, progress);
                    binding.tvPaddingValue.setText(String.valueOf(ImageController.getBackgroundPadding(activity, iv)));

                    // Apply Photo Background
                    PhotoHelper.applyBackground(activity, iv);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clamps once the drag ends, in case the bar reports a value below the minimum.
                if (seekBar.getProgress() < minProgress) {
                    seekBar.setProgress(minProgress);
                }
            }
        });
    }

    private void initTheme() {
        // The scroll view's background must be a LayerDrawable, or this cast throws a
        // ClassCastException.
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvTitle);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutPadding);
        ThemeHelper.setTextViewBlack(activity, binding.tvTitle);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor);
        ThemeHelper.setTextViewBlack(activity, binding.tvPadding);
        ThemeHelper.setTextViewBlack(activity, binding.tvPaddingValue);
        ThemeHelper.setSeekBar(activity, binding.seekBarPadding);
        // Chooses the frame drawable around the color swatch by light or dark mode.
        binding.layoutBorderColor.setBackgroundResource(
                AppController.isLightMode(activity) ?
                        R.drawable.bg_color : R.drawable.bg_color_dark
        );
    }

    /**
     * The controls are filled from stored values before initListener attaches the seek bar
     * listener, so setting the progress here does not trigger a write or a redraw.
     */
    private void initUI() {
        // Color
        binding.viewColor.setBackgroundColor(
                ImageController.getBackgroundColor(activity, iv)
        );
        // Padding
        binding.seekBarPadding.setMin(minProgress);
        binding.seekBarPadding.setMax(200);
        binding.seekBarPadding.setProgress(
                ImageController.getBackgroundPadding(activity, iv)
        );
        binding.tvPaddingValue.setText(
                String.valueOf(ImageController.getBackgroundPadding(activity, iv))
        );
    }

    @Override
    public void onClick(View v) {
        // A touch on the parent layout closes the sheet.
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_color) {
            ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
            // The current color seeds the picker; onPickCancel below writes back whatever color it
            // receives.
            actionSheetColorPicker.setDefaultColor(
                    ImageController.getBackgroundColor(activity, iv)
            );
            actionSheetColorPicker.setTransparent();
            // Each color change is stored and applied at once, so the image previews the color
            // while the picker is still open.
            actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    ImageController.setBackgroundColor(activity, iv, color);

                    // Apply Photo Background
                    PhotoHelper.applyBackground(activity, iv);

                    binding.viewColor.setBackgroundColor(color);
                }
            });
            actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickCancel(int defaultColor) {
                    // Cancelling writes back the color passed to this callback and applies it,
                    // replacing the live preview.
                    ImageController.setBackgroundColor(activity, iv, defaultColor);

                    // Apply Photo Background
                    PhotoHelper.applyBackground(activity, iv);

                    binding.viewColor.setBackgroundColor(defaultColor);
                }

                @Override
                public void onPickSuccess(int color) {

                }
            });
            actionSheetColorPicker.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is optional here; when it is null, the notification is simply skipped.
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }

        super.onDismiss(dialog);
    }
}
