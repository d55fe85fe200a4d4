/*
 * Shows a dialog that offers two sources for a GIF and passes the user's choice to the listener
 * given at construction. onCreateDialog builds a dialog with a transparent window, inflates the
 * binding, sets the label, wires the three tap targets and slides the content in. onClick then
 * dismisses the dialog and, for either source row, calls onGiphy or onDevice. The binding is
 * assigned only inside onCreateDialog, so initUI and initListener must run after inflation.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnSelectGifListener;
import com.quadevio.cliplizer.databinding.DialogSelectGifBinding;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.util.DialogUtils;

public class DialogSelectGif extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the choice, and is called after dismiss(), so the callback runs while the dialog is
     * already closing.
     */
    private final OnSelectGifListener onSelectGifListener;
    private DialogSelectGifBinding binding;

    public DialogSelectGif(OnSelectGifListener onSelectGifListener) {
        this.onSelectGifListener = onSelectGifListener;
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutGiphy.setOnClickListener(this);
        binding.layoutDevice.setOnClickListener(this);
    }

    private void initUI() {
        // Joins the localized "select" string with a literal "GIF", so the label reads, for
        // example, "Select GIF".
        binding.tvGiphy.setText(getString(R.string.select) + " " + "GIF");
    }

    @Override
    public void onClick(View view) {
        // Tapping the outer parent layout closes the dialog without reporting a choice, which acts
        // like a tap-outside cancel.
        if (view.getId() == R.id.layout_parent) {
            dismiss();
        } else if (view.getId() == R.id.layout_giphy) {
            dismiss();
            onSelectGifListener.onGiphy();
        } else if (view.getId() == R.id.layout_device) {
            dismiss();
            onSelectGifListener.onDevice();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            // A transparent window background means only the inflated layout's own drawables are
            // visible around the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        binding = DialogSelectGifBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        initUI();
        initListener();
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);
        return dialog;
    }

}
