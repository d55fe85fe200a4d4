/*
 * Shows a dialog for editing the colors of a SpectrumInfo: up to four solid colors, a shadow color
 * and, when the model allows it, a three-stop left-to-right gradient with an on/off toggle.
 * onCreateDialog inflates the layout, then runs initTheme, initData and initListener in that
 * order. Clicks on a color row reach onClick or setGradientColor, which open an
 * ActionSheetColorPicker seeded with that row's current color and hide the dialog's scroll view
 * until the picker's onDismiss brings it back. Each color the picker reports is written into the
 * shared spectrumInfo, painted onto the row's swatch and announced through
 * onSetSpectrumListener.onUpdateSpectrum, so the caller can redraw at once.
 */
package com.quadevio.cliplizer.dialog.setting.spectrum;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.databinding.DialogSetColorBinding;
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

/**
 * Acts as its own click listener, so every clickable row registered in initListener is routed
 * through the single onClick dispatch below.
 */
public class DialogSetSpectrumColor extends DialogFragment implements View.OnClickListener {
    /**
     * Set from requireActivity() at the start of onCreateDialog; every theme, animation and picker
     * call uses it, so none of them may run before that assignment.
     */
    private Activity activity;

    /**
     * Inflated in onCreateDialog; all view access in this class goes through it and assumes
     * onCreateDialog has already run.
     */
    private DialogSetColorBinding binding;

    /**
     * The model being edited, passed in by the caller and changed in place: picker callbacks write
     * through its one-argument methods and then read the getters back, for example to rebuild the
     * gradient.
     */
    private final SpectrumInfo spectrumInfo;
    /**
     * Notified after every color write and after the gradient toggle, so the caller can refresh
     * whatever draws this spectrum.
     */
    private final OnSetSpectrumListener onSetSpectrumListener;
    /**
     * Receives onDismiss when this dialog closes. The pickers opened here get their own separate
     * listeners instead of this one.
     */
    private final OnAnyScreenActionListener onAnyScreenActionListener;

    /**
     * Dependencies arrive through the constructor rather than through fragment arguments, so an
     * instance only works when built by this constructor.
     */
    public DialogSetSpectrumColor(SpectrumInfo spectrumInfo, OnSetSpectrumListener onSetSpectrumListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.spectrumInfo = spectrumInfo;
        this.onSetSpectrumListener = onSetSpectrumListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Copies the model's current colors onto the swatches and hides what the model does not use.
     * Must run after initTheme and before any click can arrive.
     */
    private void initData() {
        // The first label gets a " 1" suffix only when a second color is in use. For example, if
        // color2() returns 1000 the label is just the color string, and if color2() returns any
        // other value the label reads as that string plus " 1".
        binding.tvColor1.setText(getString(R.string.color) + (spectrumInfo.color2() != 1000 ? " 1" : ""));
        binding.tvColor2.setText(getString(R.string.color) + " 2");
        binding.tvColor3.setText(getString(R.string.color) + " 3");
        binding.tvColor4.setText(getString(R.string.color) + " 4");

        // A color value of 1000 marks an unused color slot, whose row is hidden
        if (spectrumInfo.color() != 1000) binding.viewColor1.setBackgroundColor(spectrumInfo.color());
        else binding.layoutColor1.setVisibility(View.GONE);
        if (spectrumInfo.color2() != 1000) binding.viewColor2.setBackgroundColor(spectrumInfo.color2());
        else binding.layoutColor2.setVisibility(View.GONE);
        if (spectrumInfo.color3() != 1000) binding.viewColor3.setBackgroundColor(spectrumInfo.color3());
        else binding.layoutColor3.setVisibility(View.GONE);
        if (spectrumInfo.color4() != 1000) binding.viewColor4.setBackgroundColor(spectrumInfo.color4());
        else binding.layoutColor4.setVisibility(View.GONE);

        // The shadow row has no 1000 check, so it is always shown with whatever value
        // shadowColor() holds.
        binding.viewColorShadow.setBackgroundColor(spectrumInfo.shadowColor());

        // When gradientChangeEnable() is false, the whole gradient section is hidden and
        // setLayoutColorStatus is never called, so the solid rows keep their default enabled
        // state.
        if (spectrumInfo.gradientChangeEnable()) {
            setLayoutColorStatus();

            binding.ivColorGradientEnable.setImageResource(spectrumInfo.gradient() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
            // GradientDrawable takes its colors at construction, so the preview is built from all
            // three stops here and rebuilt after every later stop change. With LEFT_RIGHT,
            // gradientColor sits at the left edge, gradientColor2 in the middle and gradientColor3
            // at the right.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3()});
            binding.viewColorGradient.setBackground(gradient);

            // Each stop also gets its own small swatch, next to the combined preview.
            binding.viewColorGradientStart.setBackgroundColor(spectrumInfo.gradientColor());
            binding.viewColorGradientCenter.setBackgroundColor(spectrumInfo.gradientColor2());
            binding.viewColorGradientEnd.setBackgroundColor(spectrumInfo.gradientColor3());

        } else binding.layoutColorGradient.setVisibility(View.GONE);
    }

    /**
     * Registers this fragment for every interactive row. The ids checked in onClick must match
     * these views.
     */
    private void initListener() {
        // The parent layout is clickable too; onClick treats a tap on it as a request to close the
        // dialog.
        binding.layoutParent.setOnClickListener(this);
        binding.layoutColor1.setOnClickListener(this);
        binding.layoutColor2.setOnClickListener(this);
        binding.layoutColor3.setOnClickListener(this);
        binding.layoutColor4.setOnClickListener(this);
        binding.layoutColorShadow.setOnClickListener(this);
        binding.layoutColorGradientEnable.setOnClickListener(this);
        binding.layoutBorderColorGradientStart.setOnClickListener(this);
        binding.layoutBorderColorGradientCenter.setOnClickListener(this);
        binding.layoutBorderColorGradientEnd.setOnClickListener(this);
    }

    /**
     * Applies light or dark styling to the dialog surfaces, row backgrounds, labels and the toggle
     * icon.
     */
    private void initTheme() {
        // The cast requires the scroll view's background in the layout to be a LayerDrawable; any
        // other drawable type would throw ClassCastException here.
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor1);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor2);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor3);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColor4);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutColorShadow);
        // The gradient container gets the no-click variant because only its inner stop rows and
        // toggle are clickable.
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutColorGradient);

        ThemeHelper.setTextViewBlack(activity, binding.tvColor1);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor2);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor3);
        ThemeHelper.setTextViewBlack(activity, binding.tvColor4);
        ThemeHelper.setTextViewBlack(activity, binding.tvColorShadow);
        ThemeHelper.setTextViewBlack(activity, binding.tvColorGradientEnable);
        ThemeHelper.setImageViewBlack(activity, binding.ivColorGradientEnable);

        // Each swatch border uses bg_color when AppController reports light mode, and
        // bg_color_dark otherwise.
        binding.layoutBorderColor1.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColor2.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColor3.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColor4.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColorShadow.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColorGradient.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColorGradientStart.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColorGradientCenter.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
        binding.layoutBorderColorGradientEnd.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_color : R.drawable.bg_color_dark);
    }

    /**
     * Opens a picker for one gradient stop chosen by the two flags: (true, false) edits the start,
     * (false, true) the center, and (false, false) the end. setStart is tested first, so (true,
     * true) also edits the start.
     */
    private void setGradientColor(boolean setStart, boolean setCenter) {
        // The dialog content fades out and is set to GONE so only the picker is visible; the
        // onDismiss callback below reverses both steps.
        AnimationHelper.startAnimation(activity, binding.scrollView, android.R.anim.fade_out);
        binding.scrollView.setVisibility(View.GONE);

        ActionSheetColorPicker colorPicker = new ActionSheetColorPicker(activity);
        // The picker opens on the stop's current value, so the same flag order must be used here
        // and in both write callbacks.
        if (setStart) colorPicker.setDefaultColor(spectrumInfo.gradientColor());
        else if (setCenter) colorPicker.setDefaultColor(spectrumInfo.gradientColor2());
        else colorPicker.setDefaultColor(spectrumInfo.gradientColor3());
        // The picker is switched to its transparent mode in every branch of this class before it
        // is shown.
        colorPicker.setTransparent();

        // Fires as the user moves through colors, so the model, the stop swatch, the gradient
        // preview and the caller are all updated live.
        colorPicker.setOnColorChangeListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                if (setStart) {
                    spectrumInfo.gradientColor(selectedColor);
                    binding.viewColorGradientStart.setBackgroundColor(selectedColor);
                } else if (setCenter) {
                    spectrumInfo.gradientColor2(selectedColor);
                    binding.viewColorGradientCenter.setBackgroundColor(selectedColor);
                } else {
                    spectrumInfo.gradientColor3(selectedColor);
                    binding.viewColorGradientEnd.setBackgroundColor(selectedColor);
                }
                // The preview is rebuilt from all three getters rather than only the changed one,
                // so it reflects the value just stored together with the two untouched stops.
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3()});
                binding.viewColorGradient.setBackground(gradient);

                // Called after the model write, so the listener sees the new stop value.
                onSetSpectrumListener.onUpdateSpectrum();
            }
        });

        // onPickSuccess does nothing; only the change and cancel callbacks write to spectrumInfo.
        colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
            @Override
            public void onPickSuccess(int selectedColor) {
            }

            // On cancel, the color the picker hands back goes through the same write, swatch,
            // preview and notify steps as a live change.
            @Override
            public void onPickCancel(int selectedColor) {
                if (setStart) {
                    spectrumInfo.gradientColor(selectedColor);
                    binding.viewColorGradientStart.setBackgroundColor(selectedColor);
                } else if (setCenter) {
                    spectrumInfo.gradientColor2(selectedColor);
                    binding.viewColorGradientCenter.setBackgroundColor(selectedColor);
                } else {
                    spectrumInfo.gradientColor3(selectedColor);
                    binding.viewColorGradientEnd.setBackgroundColor(selectedColor);
                }
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{spectrumInfo.gradientColor(), spectrumInfo.gradientColor2(), spectrumInfo.gradientColor3()});
                binding.viewColorGradient.setBackground(gradient);

                onSetSpectrumListener.onUpdateSpectrum();
            }
        });

        // This listener belongs to the picker, not to the dialog; it is how the hidden scroll view
        // learns that the picker has closed.
        colorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {
            }

            @Override
            public void onDismiss() {
                // Made visible before the slide-in starts, because an animation on a GONE view
                // would not be seen.
                binding.scrollView.setVisibility(View.VISIBLE);
                AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
            }
        });

        // Shown only after all three listeners are attached, so no callback from the picker can be
        // missed.
        colorPicker.show();
    }

    /**
     * Makes the solid-color rows and the gradient rows mutually exclusive. With gradient() true,
     * color 1 to 4 and shadow are disabled and the gradient preview and its three stops are
     * enabled; with false, the reverse.
     */
    private void setLayoutColorStatus() {
        // The shadow row follows the same rule as the solid colors, so it cannot be edited while
        // the gradient is on.
        binding.layoutColor1.setEnabled(!spectrumInfo.gradient());
        binding.layoutColor2.setEnabled(!spectrumInfo.gradient());
        binding.layoutColor3.setEnabled(!spectrumInfo.gradient());
        binding.layoutColor4.setEnabled(!spectrumInfo.gradient());
        binding.layoutColorShadow.setEnabled(!spectrumInfo.gradient());

        // Disabled views ignore clicks, so the gradient stop pickers are reachable only while
        // gradient() is true.
        binding.layoutBorderColorGradient.setEnabled(spectrumInfo.gradient());
        binding.layoutBorderColorGradientStart.setEnabled(spectrumInfo.gradient());
        binding.layoutBorderColorGradientCenter.setEnabled(spectrumInfo.gradient());
        binding.layoutBorderColorGradientEnd.setEnabled(spectrumInfo.gradient());

        // AlphaHelper runs only after every setEnabled call above, so it acts on each row's final
        // enabled state.
        AlphaHelper.setAlpha(binding.layoutColor1);
        AlphaHelper.setAlpha(binding.layoutColor2);
        AlphaHelper.setAlpha(binding.layoutColor3);
        AlphaHelper.setAlpha(binding.layoutColor4);
        AlphaHelper.setAlpha(binding.layoutColorShadow);
        AlphaHelper.setAlpha(binding.layoutBorderColorGradient);
        AlphaHelper.setAlpha(binding.layoutBorderColorGradientStart);
        AlphaHelper.setAlpha(binding.layoutBorderColorGradientCenter);
        AlphaHelper.setAlpha(binding.layoutBorderColorGradientEnd);
    }

    /**
     * Dispatches by view id. Each color-row branch hides the content, opens a picker seeded with
     * that slot's value, and writes changes back into the matching spectrumInfo slot and swatch.
     */
    @Override
    public void onClick(View v) {
        // Tapping the parent layout closes the dialog, which leads to onDismiss below and the
        // caller's callback.
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_color_1) {
            // The same hide, pick and restore sequence as setGradientColor, here for color slot 1.
            AnimationHelper.startAnimation(activity, binding.scrollView, android.R.anim.fade_out);
            binding.scrollView.setVisibility(View.GONE);

            // A new picker is built on each click, so no picker state carries over between rows or
            // between openings.
            ActionSheetColorPicker colorPicker = new ActionSheetColorPicker(activity);
            colorPicker.setDefaultColor(spectrumInfo.color());
            colorPicker.setTransparent();

            // Writes each live color into slot 1, repaints its swatch and notifies the caller, in
            // that order.
            colorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                    spectrumInfo.color(selectedColor);
                    binding.viewColor1.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            // As with the gradient stops, a successful pick adds nothing here; cancel repeats the
            // live-change write with the color it receives.
            colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int selectedColor) {
                }

                @Override
                public void onPickCancel(int selectedColor) {
                    spectrumInfo.color(selectedColor);
                    binding.viewColor1.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            // Restores and re-animates the dialog content once this picker closes.
            colorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {
                }

                @Override
                public void onDismiss() {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
                }
            });

            colorPicker.show();

        } else if (v.getId() == R.id.layout_color_2) {
            AnimationHelper.startAnimation(activity, binding.scrollView, android.R.anim.fade_out);
            binding.scrollView.setVisibility(View.GONE);

            ActionSheetColorPicker colorPicker = new ActionSheetColorPicker(activity);
            colorPicker.setDefaultColor(spectrumInfo.color2());
            colorPicker.setTransparent();

            colorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                    spectrumInfo.color2(selectedColor);
                    binding.viewColor2.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int selectedColor) {
                }

                @Override
                public void onPickCancel(int selectedColor) {
                    spectrumInfo.color2(selectedColor);
                    binding.viewColor2.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {
                }

                @Override
                public void onDismiss() {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
                }
            });

            colorPicker.show();

        } else if (v.getId() == R.id.layout_color_3) {
            // Slot 3 follows the slot 1 pattern, reading color3() and writing color3(int) along
            // with its swatch.
            AnimationHelper.startAnimation(activity, binding.scrollView, android.R.anim.fade_out);
            binding.scrollView.setVisibility(View.GONE);

            ActionSheetColorPicker colorPicker = new ActionSheetColorPicker(activity);
            colorPicker.setDefaultColor(spectrumInfo.color3());
            colorPicker.setTransparent();

            colorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                    spectrumInfo.color3(selectedColor);
                    binding.viewColor3.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int selectedColor) {
                }

                @Override
                public void onPickCancel(int selectedColor) {
                    spectrumInfo.color3(selectedColor);
                    binding.viewColor3.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {
                }

                @Override
                public void onDismiss() {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
                }
            });

            colorPicker.show();
        } else if (v.getId() == R.id.layout_color_4) {
            // Slot 4 follows the same pattern through color4() and color4(int).
            AnimationHelper.startAnimation(activity, binding.scrollView, android.R.anim.fade_out);
            binding.scrollView.setVisibility(View.GONE);

            ActionSheetColorPicker colorPicker = new ActionSheetColorPicker(activity);
            colorPicker.setDefaultColor(spectrumInfo.color4());
            colorPicker.setTransparent();

            colorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                    spectrumInfo.color4(selectedColor);
                    binding.viewColor4.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int selectedColor) {
                }

                @Override
                public void onPickCancel(int selectedColor) {
                    spectrumInfo.color4(selectedColor);
                    binding.viewColor4.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {
                }

                @Override
                public void onDismiss() {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
                }
            });

            colorPicker.show();
        } else if (v.getId() == R.id.layout_color_shadow) {
            // The shadow row follows the same pattern through shadowColor() and shadowColor(int);
            // because of setLayoutColorStatus it is enabled only while the gradient is off.
            AnimationHelper.startAnimation(activity, binding.scrollView, android.R.anim.fade_out);
            binding.scrollView.setVisibility(View.GONE);

            ActionSheetColorPicker colorPicker = new ActionSheetColorPicker(activity);
            colorPicker.setDefaultColor(spectrumInfo.shadowColor());
            colorPicker.setTransparent();

            colorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int selectedColor) {
                    spectrumInfo.shadowColor(selectedColor);
                    binding.viewColorShadow.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                @Override
                public void onPickSuccess(int selectedColor) {
                }

                @Override
                public void onPickCancel(int selectedColor) {
                    spectrumInfo.shadowColor(selectedColor);
                    binding.viewColorShadow.setBackgroundColor(selectedColor);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });

            colorPicker.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {
                }

                @Override
                public void onDismiss() {
                    binding.scrollView.setVisibility(View.VISIBLE);
                    AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
                }
            });

            colorPicker.show();
        } else if (v.getId() == R.id.layout_color_gradient_enable) {
            // Flips the gradient flag, updates the dot or empty-circle icon, tells the caller,
            // then re-runs setLayoutColorStatus so the enabled rows swap sides.
            spectrumInfo.gradient(!spectrumInfo.gradient());
            binding.ivColorGradientEnable.setImageResource(spectrumInfo.gradient() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
            onSetSpectrumListener.onUpdateSpectrum();

            // Clicks on the three gradient stop rows after this branch go to setGradientColor with
            // the start, center or end flag pair.
            setLayoutColorStatus();

        } else if (v.getId() == R.id.layout_border_color_gradient_start) setGradientColor(true, false);
        else if (v.getId() == R.id.layout_border_color_gradient_center) setGradientColor(false, true);
        else if (v.getId() == R.id.layout_border_color_gradient_end) setGradientColor(false, false);
    }

    /**
     * Builds and returns the dialog. The activity field, the binding, and the initTheme, initData,
     * initListener order must all be in place before any click can arrive.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Assigned first because every helper call below reads this field.
        activity = requireActivity();
        // The dialog comes from DialogUtils with a fade-in/out animation style rather than from
        // the fragment's default.
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);

        // getWindow() can return null, so the transparent background is set only when a window
        // exists; it lets the layout's own background be seen.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The binding is inflated with the dialog's own inflater and its root becomes the dialog
        // content.
        binding = DialogSetColorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // The dialog is shown here, before the views are filled in by the init calls that follow.
        dialog.show();

        // Theme goes first so that initData's visibility and swatch colors are applied to rows
        // that are already styled.
        initTheme();
        initData();
        initListener();

        // Plays the same slide-in that is used after a picker closes, so opening the dialog and
        // returning from a picker look alike.
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);

        return dialog;
    }

    /**
     * Runs on every dismissal, whether from a tap on the parent layout or from any other close of
     * the dialog.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller is notified before the framework's own dismissal handling runs.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }
}
