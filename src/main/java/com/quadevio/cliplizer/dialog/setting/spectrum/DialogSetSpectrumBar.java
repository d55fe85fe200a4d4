/*
 * Shows a dialog that edits a shared SpectrumInfo in place. Two seek bars set the bar count and
 * bar width, and four tappable rows toggle the discrete, round and fill flags or cycle the side
 * value. onCreateDialog builds the view binding, then runs initUI to load the current values and
 * enabled states, initTheme to style the views, and initListener to attach handlers, in that
 * order. Every change is written straight into spectrumInfo and followed by onUpdateSpectrum so
 * the caller can redraw. Dismissal, including a tap on the parent layout, is reported through
 * onAnyScreenActionListener.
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
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.databinding.DialogSetSpectrumBarBinding;
import com.quadevio.cliplizer.model.SpectrumInfo;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.DialogUtils;

public class DialogSetSpectrumBar extends DialogFragment implements View.OnClickListener {

    /**
     * Notified after every edit so the caller can redraw from the shared spectrumInfo.
     */
    private final OnSetSpectrumListener onSetSpectrumListener;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    /**
     * Shared, mutable settings object: the dialog writes through its setters directly, so changes
     * take effect live rather than on confirm.
     */
    private final SpectrumInfo spectrumInfo;
    /**
     * Upper bound of the quantity seek bar; its lower bound comes from spectrumInfo.barNumMin().
     */
    private final int maxProgressQuantity = 250;
    /**
     * Bounds of the width seek bar, used both as its range and as the guard in its listener.
     */
    private final int minProgressSize = 1;
    private final int maxProgressSize = 30;
    /**
     * Null until onCreateDialog inflates it, so every init method and onClick depends on that call
     * having run first.
     */
    private DialogSetSpectrumBarBinding binding;
    private Activity activity;

    public DialogSetSpectrumBar(SpectrumInfo spectrumInfo, OnSetSpectrumListener onSetSpectrumListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.spectrumInfo = spectrumInfo;
        this.onSetSpectrumListener = onSetSpectrumListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Attaches handlers only after initUI has set initial progress, so those setup calls do not
     * trigger onUpdateSpectrum.
     */
    private void initListener() {
        // A tap on the outer layout reaches onClick and closes the dialog.
        binding.layoutParent.setOnClickListener(this);

        binding.seekBarQuantity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below the minimum is ignored rather than stored; e.g. with barNumMin 8,
                // dragging to 5 leaves barNum and the label unchanged.
                if (progress >= spectrumInfo.barNumMin()) {
                    spectrumInfo.barNum(progress);
                    onSetSpectrumListener.onUpdateSpectrum();
                    binding.tvSeekBarQuantity.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, a bar left below the minimum is snapped back, and that setProgress
                // call re-enters onProgressChanged with the minimum, which then passes the guard
                // and is stored.
                if (seekBar.getProgress() < spectrumInfo.barNumMin()) {
                    seekBar.setProgress(spectrumInfo.barNumMin());
                }
            }
        });
        binding.seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard as the quantity bar but with the fixed minimum of 1 instead of a
                // value from spectrumInfo.
                if (progress >= minProgressSize) {
                    spectrumInfo.barWidth(progress);
                    onSetSpectrumListener.onUpdateSpectrum();
                    binding.tvSeekBarSize.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < minProgressSize) {
                    seekBar.setProgress(minProgressSize);
                }
            }
        });
        binding.layoutDiscrete.setOnClickListener(this);
        binding.layoutRoundness.setOnClickListener(this);
        binding.layoutFill.setOnClickListener(this);
        binding.layoutSide.setOnClickListener(this);
    }

    /**
     * Requires activity to be set, which onCreateDialog does before calling it.
     */
    private void initTheme() {
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutQuantity);
        ThemeHelper.setBackgroundListItemNoClick(activity, binding.layoutSize);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutDiscrete);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutRoundness);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutFill);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutSide);
        ThemeHelper.setTextViewBlack(activity, binding.tvQuantity);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarQuantity);
        ThemeHelper.setTextViewBlack(activity, binding.tvSize);
        ThemeHelper.setTextViewBlack(activity, binding.tvSeekBarSize);
        ThemeHelper.setTextViewBlack(activity, binding.tvDiscrete);
        ThemeHelper.setTextViewBlack(activity, binding.tvRoundness);
        ThemeHelper.setTextViewBlack(activity, binding.tvFill);
        ThemeHelper.setTextViewBlack(activity, binding.tvSide);
        ThemeHelper.setSeekBar(activity, binding.seekBarQuantity);
        ThemeHelper.setSeekBar(activity, binding.seekBarSize);
        ThemeHelper.setImageViewBlack(activity, binding.ivEnableDiscrete);
        ThemeHelper.setImageViewBlack(activity, binding.ivEnableRoundness);
        ThemeHelper.setImageViewBlack(activity, binding.ivEnableFill);
        ThemeHelper.setImageViewBlack(activity, binding.ivSide);
    }

    private void initUI() {

        // quantity
        binding.seekBarQuantity.setMin(spectrumInfo.barNumMin());
        binding.seekBarQuantity.setMax(maxProgressQuantity);
        // SeekBar clamps to its range, so a stored barNum above 250 shows as 250 without changing
        // spectrumInfo.
        binding.seekBarQuantity.setProgress(spectrumInfo.barNum());
        // The label is read back from the seek bar rather than spectrumInfo, so it shows the
        // clamped value.
        binding.tvSeekBarQuantity.setText(String.valueOf(binding.seekBarQuantity.getProgress()));
        // When changing is disabled, both the bar and its row are disabled, and AlphaHelper then
        // receives the row in that final state.
        binding.seekBarQuantity.setEnabled(spectrumInfo.barNumChangeEnable());
        binding.layoutQuantity.setEnabled(spectrumInfo.barNumChangeEnable());
        AlphaHelper.setAlpha(binding.layoutQuantity);

        // size
        binding.seekBarSize.setMin(minProgressSize);
        binding.seekBarSize.setMax(maxProgressSize);
        // The width is cast to int, so a fractional width such as 4.7 starts the bar at 4.
        binding.seekBarSize.setProgress((int) spectrumInfo.barWidth());
        binding.tvSeekBarSize.setText(String.valueOf(binding.seekBarSize.getProgress()));
        binding.seekBarSize.setEnabled(spectrumInfo.barWidthChangeEnable());
        binding.layoutSize.setEnabled(spectrumInfo.barWidthChangeEnable());
        AlphaHelper.setAlpha(binding.layoutSize);

        // discrete
        binding.ivEnableDiscrete.setImageResource(spectrumInfo.barDiscrete() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        binding.layoutDiscrete.setEnabled(spectrumInfo.barDiscreteChangeEnable());
        AlphaHelper.setAlpha(binding.layoutDiscrete);

        // roundness
        binding.ivEnableRoundness.setImageResource(spectrumInfo.barRound() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        binding.layoutRoundness.setEnabled(spectrumInfo.barRoundChangeEnable());
        AlphaHelper.setAlpha(binding.layoutRoundness);

        // fill
        binding.ivEnableFill.setImageResource(spectrumInfo.barFill() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
        binding.layoutFill.setEnabled(spectrumInfo.barFillChangeEnable());
        AlphaHelper.setAlpha(binding.layoutFill);

        // align
        if (spectrumInfo.side().equals("ab"))
            binding.ivSide.setImageResource(R.drawable.ic_sound_bar);
        else
            binding.ivSide.setImageResource(spectrumInfo.side().equals("a") ? R.drawable.ic_sound_bar_align_bottom : R.drawable.ic_sound_bar_align_top);
        binding.layoutSide.setEnabled(spectrumInfo.sideChangeEnable());
        AlphaHelper.setAlpha(binding.layoutSide);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_discrete) {
            spectrumInfo.barDiscrete(!spectrumInfo.barDiscrete());
            binding.ivEnableDiscrete.setImageResource(spectrumInfo.barDiscrete() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
            onSetSpectrumListener.onUpdateSpectrum();
        } else if (v.getId() == R.id.layout_roundness) {
            spectrumInfo.barRound(!spectrumInfo.barRound());
            binding.ivEnableRoundness.setImageResource(spectrumInfo.barRound() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
            onSetSpectrumListener.onUpdateSpectrum();
        } else if (v.getId() == R.id.layout_fill) {
            spectrumInfo.barFill(!spectrumInfo.barFill());
            binding.ivEnableFill.setImageResource(spectrumInfo.barFill() ? R.drawable.ic_circle_dot : R.drawable.ic_circle);
            onSetSpectrumListener.onUpdateSpectrum();
        } else if (v.getId() == R.id.layout_side) {
            // Cycles a → b → ab → a; any value other than "a" or "b" resets to "a", matching the
            // icon choices made in initUI.
            if (spectrumInfo.side().equals("a")) {
                spectrumInfo.side("b");
                binding.ivSide.setImageResource(R.drawable.ic_sound_bar_align_top);
            } else if (spectrumInfo.side().equals("b")) {
                spectrumInfo.side("ab");
                binding.ivSide.setImageResource(R.drawable.ic_sound_bar);
            } else {
                spectrumInfo.side("a");
                binding.ivSide.setImageResource(R.drawable.ic_sound_bar_align_bottom);
            }
            onSetSpectrumListener.onUpdateSpectrum();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored for the theme and animation helpers, which run later in this method.
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own drawable define the visible
            // shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetSpectrumBarBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // The order matters: values are loaded before listeners exist, and theme runs after the
        // enabled states are set.
        initUI();
        initTheme();
        initListener();

        // animation
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The outer listener is told first, then the fragment performs its normal dismissal.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }
}
