/*
 * Lets the user recolour a TextView's background and text with a colour picker, applying each
 * colour to the view as it changes. It reuses a shared colour layout: two rows are labelled and
 * shown, and the third, fourth and shadow rows are hidden. Tapping a row opens an
 * ActionSheetColorPicker, whose callbacks update both the TextView and that row's colour swatch.
 * onCreateDialog builds, fills, styles and wires the view in that order.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSetColorBinding;
import com.quadevio.cliplizer.helper.TextHelper;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

public class DialogSetTextColor extends DialogFragment implements View.OnClickListener {
    /**
     * The TextView being edited. The dialog changes it directly and never copies or saves its
     * colours.
     */
    private final TextView tv;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private DialogSetColorBinding binding;
    private Activity activity;

    /**
     * The listener may be null, and onDismiss checks for that.
     */
    public DialogSetTextColor(TextView tv, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.tv = tv;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Unlike the spectrum size dialog, this one allows no listener at all.
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialogInterface);
    }

    private void initUI() {
        // Row 1 is the background row and row 2 the text row. Their labels are set in code because
        // the shared layout serves other colour dialogs too.
        binding.tvColor1.setText(getString(R.string.background));
        binding.tvColor2.setText(getString(R.string.text));

        binding.viewColor1.setBackgroundColor(tv.getId());
        binding.viewColor2.setBackgroundColor(tv.getCurrentTextColor());

        // Only the header and the first two rows stay visible. Rows 3 and 4 and the shadow row
        // belong to other uses of this layout.
        binding.tvColor.setVisibility(View.VISIBLE);
        binding.layoutColor3.setVisibility(View.GONE);
        binding.layoutColor4.setVisibility(View.GONE);
        binding.layoutColorShadow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A single click handler serves the outer layout and both colour rows, and picks the
        // action by view id. initListener registers exactly these three views.
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_color_1) {
            ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
            actionSheetColorPicker.setTitle(activity.getString(R.string.background_color));
            actionSheetColorPicker.setDefaultColor(tv.getId());
            // setTransparent is called on the picker before it is shown.
            actionSheetColorPicker.setTransparent();
            actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // Each colour change is applied at once through TextHelper, and the swatch is
                    // updated to match, so the user sees the result while picking.
                    TextHelper.setBackgroundColor(activity, tv, color);
                    binding.viewColor1.setBackgroundColor(color);
                }
            });
            actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickCancel(int color) {
                    // On cancel, the colour the picker hands back is applied the same way as a
                    // live change.
                    TextHelper.setBackgroundColor(activity, tv, color);
                    binding.viewColor1.setBackgroundColor(color);
                }

                @Override
                public void onPickSuccess(int color) {
                }
            });
            actionSheetColorPicker.show();
        } else if (v.getId() == R.id.layout_color_2) {
            // Text-colour picker. It starts from the TextView's current text colour and, unlike
            // the background picker, has no title.
            ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
            actionSheetColorPicker.setDefaultColor(tv.getCurrentTextColor());
            actionSheetColorPicker.setTransparent();
            actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // Changes the TextView directly and keeps the row-2 swatch in step.
                    tv.setTextColor(color);
                    binding.viewColor2.setBackgroundColor(color);
                }
            });
            actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickCancel(int color) {
                    tv.setTextColor(color);
                    binding.viewColor2.setBackgroundColor(color);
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
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.tvColor);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor1);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor2);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor1);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor2);
        // The swatch border drawable follows the light or dark mode reported by AppController. It
        // is set here because ThemeHelper styles only the rows and text.
        binding.layoutBorderColor1.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColor2.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutColor1.setOnClickListener(this);
        binding.layoutColor2.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity must be saved before initTheme and the picker handlers use it.
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetColorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Views are filled and styled after show, and click handlers are attached last.
        dialog.show();
        initUI();
        initTheme();
        initListener();
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
        return dialog;
    }
}
