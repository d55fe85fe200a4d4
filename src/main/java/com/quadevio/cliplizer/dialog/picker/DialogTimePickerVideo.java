/*
 * Shows a video trimmer in a full dialog, lets the user choose a start and end time, and passes
 * the chosen range to the OnVideoSelectListener given at construction. onCreateDialog inflates the
 * layout and starts a native ad load. It then wires the header buttons, the theme and the trimmer,
 * in that order. The trimmer reports back to this fragment through onResult, onError and onCancel.
 * The type value decides whether the trimmer treats the file as video, whether a minimum range
 * applies, and whether the dialog closes after a result.
 */
package com.quadevio.cliplizer.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnK4LVideoListener;
import com.quadevio.cliplizer.callback.OnTrimVideoListener;
import com.quadevio.cliplizer.callback.OnVideoSelectListener;
import com.quadevio.cliplizer.databinding.DialogTimePickerVideoBinding;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.ad.callback.OnLoadAdListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.PopupViewHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.DialogUtils;

public class DialogTimePickerVideo extends DialogFragment implements OnTrimVideoListener, OnK4LVideoListener {
    private DialogTimePickerVideoBinding binding;
    /**
     * Mode number: 1 and 3 mark the file as video for the trimmer, only 1 enforces a minimum
     * range, and only 1 and 2 close the dialog after a result.
     */
    private final int type;
    private final String filePath;
    private final OnVideoSelectListener onVideoSelectListener;
    private Activity activity;

    /**
     * The values arrive through the constructor rather than a Bundle, so they live only in this
     * instance's fields.
     */
    public DialogTimePickerVideo(int type, String filePath, OnVideoSelectListener onVideoSelectListener) {
        this.type = type;
        this.filePath = filePath;
        this.onVideoSelectListener = onVideoSelectListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored so that code outside this method, such as onError and onResult, can reach the
        // activity.
        activity = requireActivity();

        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogTimePickerVideoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // The dialog is shown before its content is filled, so the ad, header and trimmer setup
        // below all run against an already visible dialog.
        dialog.show();

        // Admob Native
        int adPadding = getResources().getDimensionPixelSize(R.dimen.padding_normal);
        // The ad is requested before the trimmer is set up; if the ad is later removed, the
        // trimmer resizes its preview (see populateNativeAd).
        populateNativeAd(adPadding);

        initUI();
        initTheme();
        initData();

        return dialog;
    }

    private void initData() {
        // 2000 * 1000000 is 2,000,000,000, which still fits in an int (limit 2,147,483,647); the
        // unit is whatever the trimmer expects.
        binding.videoTrimmer.setMaxDuration(2000 * 1000000);
        // This fragment implements both listener interfaces, so every trimmer callback lands in
        // the methods below.
        binding.videoTrimmer.setOnTrimVideoListener(this);
        binding.videoTrimmer.setOnK4LVideoListener(this);

        binding.videoTrimmer.setVideoURI(Uri.parse(filePath));
        binding.videoTrimmer.setVideoInformationVisibility(true);
        // Only types 1 and 3 count as video; any other type, for example 2, passes false.
        binding.videoTrimmer.setIsVideo(type == 1 || type == 3);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        // These ids are looked up inside the trimmer's own layout, so they must exist there or
        // findViewById returns null.
        ThemeHelper.setBackground(activity, binding.videoTrimmer.findViewById(R.id.layout_surface_view));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.text_time));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.text_size));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.text_time_selection));
    }

    private void initUI() {
        HeaderViewHelper.setup(
                activity,
                binding.header,
                R.drawable.ic_arrow_left, view -> {
                    AnimationHelper.setAnimationClick(view);

                    // The back button cancels the trimmer before closing; dismiss then also runs
                    // onDismiss, which calls onCancelClicked again.
                    binding.videoTrimmer.onCancelClicked();

                    dismiss();
                },
                R.drawable.ic_circle_done_fill, view -> {
                    AnimationHelper.setAnimationClick(view);

                    // Done does not dismiss here; whether the dialog closes is decided in onResult
                    // by type.
                    binding.videoTrimmer.onSaveClicked();
                },
                getString(R.string.select_time)
        );
    }

    private void populateNativeAd(int padding) {
        String adId = getString(R.string.ad_id_native);
        AdmobAd.loadAdmobNative(
                activity, binding.layoutAd,
                adId, false,
                false, padding,
                new OnLoadAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad() {

                    }

                    @Override
                    public void onAdRemoved() {
                        // Removing the ad view changes the trimmer's height, so the resize waits
                        // for the next layout pass to read the new height.
                        binding.videoTrimmer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so the resize runs once per
                                // removal rather than on every later layout pass.
                                binding.videoTrimmer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                binding.videoTrimmer.updatePreviewSize(
                                        binding.videoTrimmer.getHeight()
                                );
                            }
                        });
                    }
                });
    }

    @Override
    public void onCancel() {
        // Releases the trimmer before dismissing; dismiss then passes through onDismiss as well.
        binding.videoTrimmer.destroy();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every close path that dismisses the dialog reaches this method, so the trimmer is
        // cancelled on each dismissal.
        binding.videoTrimmer.onCancelClicked();
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        // Forwards the pause to the trimmer before the fragment's own pause handling runs.
        binding.videoTrimmer.onPause();
        super.onPause();
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onError(String message) {
        // Posted to the UI thread because the toast must be shown there, whatever thread delivered
        // the error.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.toastShort(
                        activity,
                        message
                );
            }
        });
    }

    @Override
    public void onResult(String uri, int start, int end) {
        // Type 1 needs end - start above 500. For example, start 1000 and end 1400 give 400, so a
        // message is shown and the dialog stays open. Type 2 always accepts and closes, and every
        // other type accepts but leaves the dialog open.
        if (type == 1) {
            if ((end - start) > 500) {
                onVideoSelectListener.onSuccessful(uri, start, end);

                dismiss();
            } else {
                PopupViewHelper.showMessage(
                        activity,
                        getString(R.string.time_is_too_short)
                );
            }
        } else if (type == 2) {
            onVideoSelectListener.onSuccessful(uri, start, end);

            dismiss();
        } else {
            onVideoSelectListener.onSuccessful(uri, start, end);
        }
    }
}
