/*
 * Lets the user pick a start and end time in a media file with the video trimmer view and returns
 * the range through OnVideoSelectListener. onCreateDialog inflates the view and loads an ad, then
 * initUI wires the header's back and done buttons. initData configures the trimmer and registers
 * this dialog as its trim and K4L listener. The trimmer answers through onResult, onCancel and
 * onError. onResult enforces a minimum length unless isSetTextTime is set, and in that mode a
 * previous left and right range is also preloaded.
 */
package com.quadevio.cliplizer.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnK4LVideoListener;
import com.quadevio.cliplizer.callback.OnTrimVideoListener;
import com.quadevio.cliplizer.callback.OnVideoSelectListener;
import com.quadevio.cliplizer.controller.CliplizerController;
import com.quadevio.cliplizer.databinding.DialogTimePickerAudioBinding;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.DialogUtils;

public class DialogTimePickerAudio extends DialogFragment implements OnTrimVideoListener, OnK4LVideoListener {

    private Activity activity;
    private DialogTimePickerAudioBinding binding;
    private Dialog dialog;

    private final String filePath;
    private final boolean isSetTextTime;
    /**
     * Preset range for the trimmer; used only when isSetTextTime is true, and left at 0 by the
     * short constructor.
     */
    private int left, right;

    private final OnVideoSelectListener onVideoSelectListener;

    public DialogTimePickerAudio(boolean isSetTextTime, String filePath, OnVideoSelectListener onVideoSelectListener) {
        this.filePath = filePath;
        this.isSetTextTime = isSetTextTime;
        this.onVideoSelectListener = onVideoSelectListener;
    }

    public DialogTimePickerAudio(boolean isSetTextTime, String filePath, int left, int right, OnVideoSelectListener onVideoSelectListener) {
        this.filePath = filePath;
        this.isSetTextTime = isSetTextTime;
        this.onVideoSelectListener = onVideoSelectListener;
        this.left = left;
        this.right = right;
    }

    private void initData() {
        // The maximum duration is the controller's value multiplied by 60, e.g. 3 becomes 180.
        binding.videoTrimmer.setMaxDuration(CliplizerController.getMaxVideoLength(activity) * 60);
        binding.videoTrimmer.setOnTrimVideoListener(this);
        binding.videoTrimmer.setOnK4LVideoListener(this);
        binding.videoTrimmer.setVideoURI(Uri.parse(filePath));
        binding.videoTrimmer.setVideoInformationVisibility(true);
        binding.videoTrimmer.setTextTimeOrSong(isSetTextTime);

        // Preloads the earlier range only in text-time mode; otherwise the trimmer keeps its own
        // values.
        if (isSetTextTime) {
            binding.videoTrimmer.left = left;
            binding.videoTrimmer.right = right;
        }
    }

    private void initTheme() {
        // Looks views up through the dialog, so it must run after setContentView.
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_size));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time_selection));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time));
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.setAnimationClick(v);
                        // Back cancels the trimmer before closing, while done only calls
                        // onSaveClicked and does not dismiss here; the dialog closes in onResult.
                        binding.videoTrimmer.onCancelClicked();
                        dismiss();
                    }
                }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.setAnimationClick(v);
                        binding.videoTrimmer.onSaveClicked();
                    }
                }
                , getString(R.string.select_time));
    }

    @Override
    public void onCancel() {
        // Releases the trimmer before closing.
        binding.videoTrimmer.destroy();
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);

        binding = DialogTimePickerAudioBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, false,
                getResources().getDimensionPixelSize(R.dimen.padding_normal), null);

        initUI();
        initTheme();
        initData();

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after every dismissal, including those from onResult, so the trimmer is told to
        // cancel each time.
        binding.videoTrimmer.onCancelClicked();
    }

    @Override
    public void onError(String message) {
        // Posted to the UI thread so that a call from a worker thread can still show the toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.toastShort(activity, message);
            }
        });
    }

    @Override
    public void onPause() {
        // Pauses playback whenever the fragment is paused.
        binding.videoTrimmer.pausePlayer();
        super.onPause();
    }

    @Override
    public void onResult(String uri, int startTime, int endTime) {
        if (isSetTextTime) {
            binding.videoTrimmer.stopPlayBack();

            onVideoSelectListener.onSuccessful(uri, startTime, endTime);

            dismiss();
        } else {
            // Outside text-time mode the range must be longer than 1000, e.g. 2000 to 2900 gives
            // 900, which is rejected with a toast while the dialog stays open.
            if (endTime - startTime > 1000) {
                binding.videoTrimmer.stopPlayBack();

                onVideoSelectListener.onSuccessful(uri, startTime, endTime);

                dismiss();
            } else {
                ToastHelper.toastShort(activity, getString(R.string.time_is_too_short));
            }
        }
    }

    @Override
    public void onVideoPrepared() {

    }
}
