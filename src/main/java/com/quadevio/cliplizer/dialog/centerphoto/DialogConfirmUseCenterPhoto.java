/*
 * Previews a chosen photo file before it is used as the center photo. It shows a large thumbnail,
 * a small preview of the original when the photo is not square, and two actions, use or crop, each
 * reported to the listener before the dialog dismisses. onCreateDialog stores activity and dialog
 * and then runs initUI, initTheme, initData and initListener in that order. initData decodes both
 * bitmaps on a worker thread and applies them on the UI thread. Tapping the thumbnail opens a
 * photo browser for the same file.
 */
package com.quadevio.cliplizer.dialog.centerphoto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnConfirmUseCenterPhotoListener;
import com.quadevio.cliplizer.databinding.DialogConfirmUseCenterPhotoBinding;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.dialog.browser.DialogPhotoBrowser;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;

import java.io.File;

public class DialogConfirmUseCenterPhoto extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private DialogConfirmUseCenterPhotoBinding binding;
    /**
     * Kept so that initUI can find the header through dialog.findViewById.
     */
    private Dialog dialog;
    private final File file;
    private final OnConfirmUseCenterPhotoListener onConfirmUseCenterPhotoListener;

    public DialogConfirmUseCenterPhoto(File file, OnConfirmUseCenterPhotoListener onConfirmUseCenterPhotoListener) {
        this.file = file;
        this.onConfirmUseCenterPhotoListener = onConfirmUseCenterPhotoListener;
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackground(activity, binding.ivThumbnailOrigin);
        ThemeHelper.setImageViewColor(activity, binding.ivDone);
        ThemeHelper.setImageViewColor(activity, binding.ivCropPhoto);
        ThemeHelper.setTextViewBlack(activity, binding.tvDone);
        ThemeHelper.setTextViewBlack(activity, binding.tvCropPhoto);
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, getString(R.string.center_photo));

        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // The thumbnail area is the screen width minus two large margins. For example, a 1080 px
        // screen with a 48 px margin gives 984.
        binding.layoutThumbnail.getLayoutParams().height = screenWidth - getResources().getDimensionPixelSize(R.dimen.margin_large) * 2;
        binding.layoutThumbnail.requestLayout();

        // The original preview is a square a quarter of the screen wide, for example 270 px on a
        // 1080 px screen.
        binding.ivThumbnailOrigin.getLayoutParams().width = screenWidth / 4;
        binding.ivThumbnailOrigin.getLayoutParams().height = screenWidth / 4;
        binding.ivThumbnailOrigin.requestLayout();
    }

    private void initData() {
        // A placeholder image is shown until the decoded thumbnail arrives.
        binding.ivThumbnail.setImageResource(R.drawable.ic_100_clock_padding_20);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decodes the same file twice: at half the screen width for the main thumbnail and
                // at a quarter for the original preview.
                Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(file.getPath(), ScreenUtils.getScreenWidth(activity) / 2);
                Bitmap ivThumbnailOrigin = BitmapUtils.createBitmapRightOrientation(file.getPath(), ScreenUtils.getScreenWidth(activity) / 4);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivThumbnail.setImageBitmap(bitmap);

                        // The original preview appears only when it decoded and is not square. For
                        // example, 400x300 is shown, while 300x300 or a failed decode hides the
                        // view.
                        if (ivThumbnailOrigin != null && ivThumbnailOrigin.getWidth() != ivThumbnailOrigin.getHeight()) {
                            binding.ivThumbnailOrigin.setImageBitmap(ivThumbnailOrigin);
                        } else {
                            binding.ivThumbnailOrigin.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        binding.ivThumbnail.setOnClickListener(this);
        binding.layoutDone.setOnClickListener(this);
        binding.layoutCropPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.setAnimationClick(v);

        if (v.getId() == R.id.iv_thumbnail) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogPhotoBrowser.class.getSimpleName())) {
                new DialogPhotoBrowser(file, true).show(getChildFragmentManager(), DialogPhotoBrowser.class.getSimpleName());
            }
        } else if (v.getId() == R.id.layout_done) {
            // The listener is told the choice before the dialog dismisses itself.
            onConfirmUseCenterPhotoListener.onUsePhoto();
            dismiss();
        } else if (v.getId() == R.id.layout_crop_photo) {
            onConfirmUseCenterPhotoListener.onCropPhoto();
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        binding = DialogConfirmUseCenterPhotoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, false, getResources().getDimensionPixelSize(R.dimen.padding_large), null);
        initUI();
        initTheme();
        initData();
        initListener();
        return dialog;
    }
}
