/*
 * Bottom sheet that shows photo effects as a row of preview thumbnails and records the chosen one.
 * initData renders every preview from the given bitmap on a background thread, then builds and
 * adds one item view per effect on the UI thread. The choice is stored in the class-level fields
 * CliplizerVariable.photoEffect and, for the color effect, CliplizerVariable.photoEffectColor.
 * Each committed change is reported to the host through anyAction. The color effect opens a color
 * picker and commits only once a color is chosen.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSetPhotoEffectBinding;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.BitmapEffectUtils;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;

public class DialogSetPhotoEffect extends DialogFragment implements View.OnClickListener {
    private DialogSetPhotoEffectBinding binding;
    /**
     * Source image for every preview; the background thread downsizes it before applying any
     * effect.
     */
    private final Bitmap bitmapBackgroundThumbnail;
    /**
     * Used without a null check in the click handlers and in onDismiss, so callers must pass a
     * non-null listener.
     */
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private Activity activity;
    /**
     * Kept so that the UI callback posted from the background thread can inflate item views with
     * this dialog's inflater.
     */
    private Dialog dialog;

    public DialogSetPhotoEffect(Bitmap bitmapBackgroundThumbnail, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.bitmapBackgroundThumbnail = bitmapBackgroundThumbnail;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();

        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogSetPhotoEffectBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // initData starts a thread and returns at once, so the effect items appear later, possibly
        // while the slide-up animation is already running.
        initTheme();
        initData();
        initListener();

        AnimationHelper.startAnimation(activity, this.binding.scrollView, R.anim.slide_up_in);

        return dialog;
    }

    private void initData() {
        // Effects are rendered off the UI thread; the view work is posted back with runOnUiThread
        // once all nine previews exist.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Downscale the thumbnail to a sixth of the screen width
                Bitmap bitmapThumbnail = BitmapUtils.resizeBitmap(
                        bitmapBackgroundThumbnail,
                        ScreenUtils.getScreenWidth(activity) / 6,
                        ScreenUtils.getScreenWidth(activity) / 6
                );

                // For a screen 1080 px wide, the resize above targets 180 by 180, and each effect
                // below works on that small copy rather than the full bitmap.
                Bitmap thumbnailBW = BitmapEffectUtils.toBlackWhite(bitmapThumbnail);
                Bitmap thumbnailSepia = BitmapEffectUtils.toSepia(bitmapThumbnail);
                Bitmap thumbnailNostalgic = BitmapEffectUtils.toNostalgic(bitmapThumbnail);
                Bitmap thumbnailBlur = BitmapEffectUtils.toBlur(activity, bitmapThumbnail, 10);
                Bitmap thumbnailSunshine = BitmapEffectUtils.toSunshine(bitmapThumbnail);
                Bitmap thumbnailSharpen = BitmapEffectUtils.toSharpen(bitmapThumbnail);
                Bitmap thumbnailNegative = BitmapEffectUtils.toNegative(bitmapThumbnail);
                // The color preview uses the color stored from the last pick, so it matches the
                // current setting when the sheet opens.
                Bitmap thumbnailColor = BitmapEffectUtils.toColor(bitmapThumbnail, CliplizerVariable.photoEffectColor);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The sheet may have closed while the previews were made.
                        if (!isAdded()) {
                            return;
                        }

                        // mutate gives this drawable its own state, so changing its stroke does
                        // not alter other drawables loaded from bg_effect_child.
                        GradientDrawable bgNormal = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null).mutate();
                        bgNormal.setStroke(
                                DPIUtils.dpToPx(activity, 1.0F),
                                ColorUtils.getColor(
                                        activity,
                                        AppController.isLightMode(activity) ? R.color.border : R.color.border_dark
                                )
                        );
                        // A second copy for the selected item, with a 1 dp stroke in the app's
                        // main color in light mode or in white in dark mode.
                        GradientDrawable bgSelected = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null).mutate();
                        bgSelected.setStroke(
                                DPIUtils.dpToPx(activity, 1.0F),
                                AppController.isLightMode(activity) ? AppController.getAppMainColor(activity) : ColorUtils.getColor(activity, R.color.white)
                        );

                        // Used as the gap between items: every item gets it on the left, and only
                        // the last also gets it on the right.
                        int padding = getResources().getDimensionPixelSize(R.dimen.margin_normal);

                        // Effect ids; 8 is the color effect, which opens a color picker
                        int[] effects = new int[]{
                                0,
                                1,
                                2,
                                3,
                                4,
                                5,
                                6,
                                7,
                                8,
                        };
                        // Thumbnails and labels line up by index with effects, so their order
                        // matters; for example, index 2 is blur even though blur is computed
                        // fourth above.
                        Bitmap[] listEffectsThumbnail = new Bitmap[]{
                                bitmapThumbnail,
                                thumbnailBW,
                                thumbnailBlur,
                                thumbnailSunshine,
                                thumbnailSharpen,
                                thumbnailSepia,
                                thumbnailNostalgic,
                                thumbnailNegative,
                                thumbnailColor
                        };
                        // Two labels are literal strings rather than string resources, so they
                        // stay the same in every locale.
                        String[] labels = new String[]{
                                getString(R.string.original),
                                getString(R.string.black_white),
                                getString(R.string.blur),
                                "Sunshine",
                                "Sharpen",
                                getString(R.string.sepia),
                                getString(R.string.nostalgic),
                                getString(R.string.negative),
                                getString(R.string.color)
                        };
                        for (int index = 0; index < effects.length; index++) {
                            int effect = effects[index];

                            View view = dialog.getLayoutInflater().inflate(R.layout.item_effect_child, null);
                            ((ImageView) view.findViewById(R.id.iv)).setImageBitmap(listEffectsThumbnail[index]);
                            ((TextView) view.findViewById(R.id.tv)).setText(labels[index]);
                            view.setBackground(bgNormal);
                            // Each effect id equals its index, so comparing the index with the
                            // stored effect marks the saved choice; for example, photoEffect 5
                            // highlights the sepia item.
                            if (index == CliplizerVariable.photoEffect) {
                                view.setBackground(bgSelected);
                            }

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            // With nine items, indices 0 to 7 get margins (padding, 0, 0, 0) and
                            // index 8 gets (padding, 0, padding, 0), so the row ends with the same
                            // gap it starts with.
                            layoutParams.setMargins(padding, 0, index < effects.length - 1 ? 0 : padding, 0);
                            view.setLayoutParams(layoutParams);

                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View viewEffectChild) {
                                    // Clicking the effect that is already chosen does nothing,
                                    // except for the color effect, which reopens the picker every
                                    // time so a new color can be chosen.
                                    if (CliplizerVariable.photoEffect != effect || effect == 8) {
                                        if (effect != 8) {
                                            // A plain effect commits at once: it is stored, every
                                            // item is reset to the normal border, and then the
                                            // clicked item is highlighted.
                                            CliplizerVariable.photoEffect = effect;

                                            for (int i = 0; i < listEffectsThumbnail.length; i++) {
                                                // This loop relies on layoutEffects holding exactly
                                                // these nine items at positions 0 to 8, as added
                                                // below.
                                                binding.layoutEffects.getChildAt(i).setBackground(bgNormal);
                                            }
                                            viewEffectChild.setBackground(bgSelected);

                                            // Tells the host that the selection changed; the sheet
                                            // stays open.
                                            onAnyScreenActionListener.anyAction();
                                        } else {
                                            ActionSheetColorPicker actionSheetColor = new ActionSheetColorPicker(activity);
                                            // The picker starts from the last stored color;
                                            // cancelling leaves both the effect and the color
                                            // unchanged.
                                            actionSheetColor.setDefaultColor(CliplizerVariable.photoEffectColor);
                                            actionSheetColor.setOpacity(100);
                                            actionSheetColor.setOnColorPickedListener(new OnColorPickedListener() {
                                                @Override
                                                public void onPickCancel(int defaultColor) {

                                                }

                                                @Override
                                                public void onPickSuccess(int color) {
                                                    // The color effect is committed only here, after a
                                                    // color has been chosen.
                                                    CliplizerVariable.photoEffect = effect;

                                                    for (int i = 0; i < listEffectsThumbnail.length; i++) {
                                                        binding.layoutEffects.getChildAt(i).setBackground(bgNormal);
                                                    }
                                                    viewEffectChild.setBackground(bgSelected);

                                                    CliplizerVariable.photoEffectColor = color;

                                                    onAnyScreenActionListener.anyAction();

                                                    // Only the color item's preview depends on the
                                                    // chosen color, so just that preview is re-rendered
                                                    // on its own thread and set into the same item view
                                                    // captured by this listener.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Bitmap bitmap = BitmapEffectUtils.toColor(bitmapThumbnail, CliplizerVariable.photoEffectColor);

                                                            activity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ((ImageView) view.findViewById(R.id.iv)).setImageBitmap(bitmap);
                                                                }
                                                            });
                                                        }
                                                    }).start();
                                                }
                                            });
                                            actionSheetColor.show();
                                        }
                                    }
                                }
                            };
                            // Each listener captures its own effect id and item view, so a click
                            // always acts on the item that was tapped.
                            view.setOnClickListener(onClickListener);

                            // Items are added in index order, which gives the child positions that
                            // the reset loops above depend on.
                            binding.layoutEffects.addView(view);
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
        // A touch on the parent layout closes the sheet.
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached on every dismissal, including the parent-layout touch handled in onClick.
        onAnyScreenActionListener.onDismiss();

        super.onDismiss(dialog);
    }
}
