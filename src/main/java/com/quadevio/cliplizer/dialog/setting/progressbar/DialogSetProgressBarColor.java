/*
 * Edits two colors of a CircularProgressBar, its background track and its progress arc, using a
 * shared color layout whose third, fourth and shadow rows are hidden. Each visible row opens a
 * color picker seeded with the bar's current color. Every live change is written straight into the
 * passed-in bar and into that row's swatch, so the bar updates while the user drags. Closing saves
 * nothing further and only notifies the listener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSetColorBinding;
import com.quadevio.cliplizer.view.CircularProgressBar;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

public class DialogSetProgressBarColor extends DialogFragment implements View.OnClickListener {

    /**
     * The bar is changed in place and no copy of its colors is kept here, so the swatches read
     * from it and every edit shows on the caller's bar at once.
     */
    private final CircularProgressBar circularProgressBar;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private Activity activity;
    private DialogSetColorBinding binding;

    public DialogSetProgressBarColor(CircularProgressBar circularProgressBar, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.circularProgressBar = circularProgressBar;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutColor1.setOnClickListener(this);
        binding.layoutColor2.setOnClickListener(this);
    }

    private void initTheme() {
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvColor);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor1);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor2);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor1);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor2);
        binding.layoutBorderColor1.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColor2.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
    }

    /**
     * Swatches start from the bar's current colors, so reopening the sheet shows whatever the last
     * edit left.
     */
    private void initUI() {
        binding.tvColor1.setText(getString(R.string.background));
        binding.tvColor2.setText(getString(R.string.progress_bar));

        binding.viewColor1.setBackgroundColor(circularProgressBar.getBackgroundProgressBarColor());
        binding.viewColor2.setBackgroundColor(circularProgressBar.getProgressBarColor());

        //hide color others
        binding.tvColor.setVisibility(View.VISIBLE);
        // Rows 3, 4 and the shadow row are hidden and get no click listener, leaving the header
        // and rows 1 and 2.
        binding.layoutColor3.setVisibility(View.GONE);
        binding.layoutColor4.setVisibility(View.GONE);
        binding.layoutColorShadow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_color_1) {
            // A new picker is made on each tap, seeded with the track color. The bar and swatch
            // change on each onColorChanged, onPickCancel writes the color it receives to both,
            // and onPickSuccess makes no further change.
            ActionSheetColorPicker bottomColorPicker = new ActionSheetColorPicker(activity);
            bottomColorPicker.setDefaultColor(circularProgressBar.getBackgroundProgressBarColor());
            bottomColorPicker.setTransparent();
            bottomColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    circularProgressBar.setBackgroundProgressBarColor(color);
                    binding.viewColor1.setBackgroundColor(color);
                }
            });
            bottomColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int color) {

                }

                @Override
                public void onPickCancel(int color) {
                    circularProgressBar.setBackgroundProgressBarColor(color);
                    binding.viewColor1.setBackgroundColor(color);
                }
            });
            bottomColorPicker.show();
        } else if (v.getId() == R.id.layout_color_2) {
            // Same flow as row 1, but for the progress arc color and the second swatch.
            ActionSheetColorPicker bottomColorPicker = new ActionSheetColorPicker(activity);
            bottomColorPicker.setDefaultColor(circularProgressBar.getProgressBarColor());
            bottomColorPicker.setTransparent();
            bottomColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    circularProgressBar.setProgressBarColor(color);
                    binding.viewColor2.setBackgroundColor(color);
                }
            });
            bottomColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int color) {

                }

                @Override
                public void onPickCancel(int color) {
                    circularProgressBar.setProgressBarColor(color);
                    binding.viewColor2.setBackgroundColor(color);
                }
            });
            bottomColorPicker.show();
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
        binding = DialogSetColorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // Labels and swatches are filled before theming and listeners; all of this runs after
        // show, and the slide-up animation starts last.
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
