/*
 * Lets the user pick one of eight photo effects, each shown as a tappable preview built from the
 * same thumbnail. onCreateDialog builds the dialog and binding. initData then renders the filtered
 * previews on a background thread and hands them to the UI thread, which adds one item per effect
 * to the binding's effect container. A tap updates the shared photoEffect index, moves the
 * highlighted border and reports the index to the listener at once. Tapping outside dismisses, and
 * dismissal also reaches the listener.
 */
package com.quadevio.cliplizer.dialog.setting.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.setup.OnSetPhotoEffectListener;
import com.quadevio.cliplizer.databinding.DialogSetPhotoEffectBinding;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.BitmapEffectUtils;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;

public class DialogSetPhotoEffectPhotoInsert extends DialogFragment implements View.OnClickListener {

    private final Bitmap bitmapThumbnail;
    private final OnSetPhotoEffectListener onSetPhotoEffectListener;
    private Dialog dialog;
    private Activity activity;

    private DialogSetPhotoEffectBinding binding;

    /**
     * Index of the chosen effect, matching the position of its preview in the effects container;
     * it is read to pick the starting highlight and rewritten on the UI thread at each tap.
     */
    private int photoEffect = 0;

    /**
     * The starting effect is taken as given; a value outside 0 to 7 leaves every preview
     * unhighlighted until the first tap.
     */
    public DialogSetPhotoEffectPhotoInsert(Bitmap bitmapThumbnail, int photoEffect, OnSetPhotoEffectListener onSetPhotoEffectlistener) {
        this.bitmapThumbnail = bitmapThumbnail;
        this.photoEffect = photoEffect;
        this.onSetPhotoEffectListener = onSetPhotoEffectlistener;
    }

    /**
     * Needs activity and dialog set and binding inflated first, which onCreateDialog does before
     * calling it. The seven filters run one after another on a new thread so the UI thread is not
     * held while each filtered bitmap is produced.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //Black and white filter
                final Bitmap BwThumbnail = BitmapEffectUtils.toBlackWhite(bitmapThumbnail);
                //Sepia filter
                final Bitmap sepiaThumbnail = BitmapEffectUtils.toSepia(bitmapThumbnail);
                //Nostalgic filter
                final Bitmap nostalgicThumbnail = BitmapEffectUtils.toNostalgic(bitmapThumbnail);
                //Blur filter
                final Bitmap blurThumbnail = BitmapEffectUtils.toBlur(activity, bitmapThumbnail, 10);
                //Sunshine filter
                final Bitmap sunshineThumbnail = BitmapEffectUtils.toSunshine(bitmapThumbnail);
                //Sharpen filter
                final Bitmap sharpenThumbnail = BitmapEffectUtils.toSharpen(bitmapThumbnail);
                //Negative filter
                final Bitmap negativeThumbnail = BitmapEffectUtils.toNegative(bitmapThumbnail);

                // Views may only be touched on the UI thread, so building the items is posted
                // there once every filtered bitmap exists.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The sheet may have closed while the previews were made.
                        if (!isAdded()) {
                            return;
                        }

                        // mutate gives each of these two drawables its own state, so setting a
                        // stroke does not alter other users of bg_effect_child; all unselected
                        // items share selectBackground and the selected one uses
                        // selectedBackground.
                        final GradientDrawable selectBackground = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null).mutate();
                        selectBackground.setStroke(DPIUtils.dpToPx(activity, 1), AppController.isLightMode(activity) ? ColorUtils.getColor(activity, R.color.border) : ColorUtils.getColor(activity, R.color.border_dark));

                        final GradientDrawable selectedBackground = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null).mutate();
                        selectedBackground.setStroke(DPIUtils.dpToPx(activity, 1), AppController.isLightMode(activity) ? AppController.getAppMainColor(activity) : ColorUtils.getColor(activity, R.color.white));

                        // The three arrays are parallel: position i holds the effect index, its
                        // preview and its label, so effect 2 shows the blur bitmap with the blur
                        // label. This order, not the order the filters were computed in, fixes
                        // which number each effect gets.
                        int[] listEffects = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
                        final Bitmap[] listEffectsThumbnail = new Bitmap[]{bitmapThumbnail, BwThumbnail, blurThumbnail, sunshineThumbnail, sharpenThumbnail, sepiaThumbnail, nostalgicThumbnail, negativeThumbnail};
                        String[] listEffectsName = new String[]{getString(R.string.original), getString(R.string.black_white), getString(R.string.blur), "Sunshine", "Sharpen", "Sepia", "Nostalgic", "Negative"};

                        for (int i = 0; i < listEffects.length; i++) {

                            //layout parent effect child
                            final int effect = listEffects[i];

                            final View layoutEffect = dialog.getLayoutInflater().inflate(R.layout.item_effect_child, null);
                            layoutEffect.setBackground(selectBackground);
                            if (i == photoEffect) {
                                layoutEffect.setBackground(selectedBackground);
                            }
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            // Every item gets a left margin of margin_normal and only the last
                            // also gets one on its right, so with eight items only position 7 has
                            // both and the row ends with the same spacing it starts with.
                            params.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_normal), 0, i < listEffects.length - 1 ? 0 : getResources().getDimensionPixelSize(R.dimen.margin_normal), 0);
                            layoutEffect.setLayoutParams(params);

                            //image effect
                            ImageView iv = layoutEffect.findViewById(R.id.iv);
                            iv.setImageBitmap(listEffectsThumbnail[i]);

                            //text effect
                            TextView tv = layoutEffect.findViewById(R.id.tv);
                            tv.setText(listEffectsName[i]);

                            layoutEffect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the effect that is already selected does nothing, so
                                    // the listener hears only real changes.
                                    if (photoEffect != effect) {
                                        photoEffect = effect;

                                        // Resets each child by position, which relies on
                                        // layoutEffects holding exactly these eight items in
                                        // order; then only the tapped view takes the selected
                                        // border.
                                        for (int i = 0; i < listEffectsThumbnail.length; i++) {
                                            binding.layoutEffects.getChildAt(i).setBackground(selectBackground);
                                        }
                                        v.setBackground(selectedBackground);

                                        onSetPhotoEffectListener.onChangeEffect(photoEffect);
                                    }
                                }
                            });
                            binding.layoutEffects.addView(layoutEffect);
                        }
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
    }

    private void initTheme() {
        ThemeHelper.setBackgroundShadow(activity, (LayerDrawable) binding.scrollView.getBackground());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Stored in fields because initData's background thread and its posted runnable read them
        // later.
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetPhotoEffectBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        initTheme();
        initData();
        initListener();
        AnimationHelper.startAnimation(activity, binding.scrollView, R.anim.slide_up_in);

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is told the sheet closed before the fragment's own dismissal handling runs.
        onSetPhotoEffectListener.onDismiss();
        super.onDismiss(dialog);
    }
}
