/*
 * Builds a square design canvas (layoutCenter) inside a full-screen dialog. On it the user sets a
 * background color, a background photo or transparency, and inserts text or photos through helper
 * classes. The composed canvas is either saved to a public pictures subfolder or scaled and handed
 * back to the listener. onCreateDialog sets binding and activity and then runs initUI, initTheme
 * and initListener, and every other method relies on those fields. Footer clicks go through
 * onClick to setupBackground, insert, reset or save, all of which share the color field and the
 * views inside layoutCenter.
 */
package com.quadevio.cliplizer.dialog.centerphoto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnCenterPhotoDesignListener;
import com.quadevio.cliplizer.databinding.DialogCenterPhotoDesignBinding;
import com.quadevio.cliplizer.helper.PhotoHelper;
import com.quadevio.cliplizer.helper.TextHelper;
import com.quadevio.cliplizer.util.CliplizerUtils;
import com.quadevio.cliplizer.util.PermissionUtils;
import com.ixvovik.IxvoVik;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.callback.OnRequestPermissionsListener;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.dialog.browser.DialogPhotoBrowser;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.photo.PhotoSaveHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;
import com.ixvovik.view.popup.PopupMenu;
import com.ixvovik.view.popup.PopupView;

import java.io.File;
import java.util.ArrayList;

public class DialogCenterPhotoDesign extends DialogFragment implements View.OnClickListener {
    private DialogCenterPhotoDesignBinding binding;
    private Activity activity;
    /**
     * Background color currently applied to layoutCenter. It is the color picker's starting value,
     * is set to TRANSPARENT by the transparent action, and reset sets it back to black.
     */
    private int color = Color.BLACK;
    /**
     * Right-hand icon of the header, looked up in initUI and passed to PhotoHelper when a photo is
     * inserted, so insert depends on initUI having run.
     */
    private ImageView ivRight;
    /**
     * Receives the scaled canvas bitmap, and only from the header's done button.
     */
    private final OnCenterPhotoDesignListener onCenterPhotoDesignListener;

    public DialogCenterPhotoDesign(OnCenterPhotoDesignListener onCenterPhotoDesignListener) {
        this.onCenterPhotoDesignListener = onCenterPhotoDesignListener;
    }

    /**
     * Asks for confirmation first. On OK it restores the black background, clears every view
     * inserted into the canvas and empties the background photo.
     */
    private void reset() {
        PopupView popupView = new PopupView(activity);
        popupView.show();
        popupView.setDone(getString(R.string.confirm_reset_all), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                color = Color.BLACK;
                binding.layoutCenter.setBackgroundColor(color);
                // removeAllViews also detaches binding.iv, which is itself a child of the canvas.
                // It is added back on the next line so that selectPhoto still has a view inside
                // the canvas to draw into.
                binding.layoutCenter.removeAllViews();
                binding.layoutCenter.addView(binding.iv);
                binding.iv.setImageDrawable(null);
            }
        });
    }

    /**
     * Captures the canvas through its drawing cache. createBitmap copies the cache before
     * destroyDrawingCache frees it, so the copy survives the cleanup. The copy is written on a
     * worker thread while a non-cancelable popup blocks the UI, and the result is handled back on
     * the UI thread.
     */
    private void save() {
        binding.layoutCenter.setDrawingCacheEnabled(true);
        binding.layoutCenter.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(binding.layoutCenter.getDrawingCache());
        binding.layoutCenter.destroyDrawingCache();

        //Save photo
        PopupView popupView = new PopupView(activity);
        popupView.setCancelable(false);
        popupView.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // getName keeps only the last segment of the public Pictures directory. The value
                // passed on is therefore a relative path, for example
                // "Pictures/Cliplizer/CenterPhoto", not an absolute one.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getName() + File.separator + "Cliplizer" + File.separator + "CenterPhoto";
                String photoPath = PhotoSaveHelper.savePhotoToFolder(activity, path, bitmap);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null path means the write failed, so the popup stays open and shows
                        // the storage error. On success the file is media-scanned and shown in a
                        // photo browser, unless a browser with that tag is already showing.
                        if (photoPath != null) {
                            popupView.dismiss();
                            FileHelper.scanAddedFile(activity, new File(photoPath));
                            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogPhotoBrowser.class.getSimpleName())) {
                                new DialogPhotoBrowser(new File(photoPath)).show(getChildFragmentManager(), DialogPhotoBrowser.class.getSimpleName());
                            }
                        } else {
                            popupView.setDone(getString(R.string.error_storage));
                        }
                    }
                });
            }
        }).start();
    }

    private void insert() {
        PopupMenu popupMenu = new PopupMenu(activity);
        // Pads the bottom of the menu by the ad layout's current height.
        popupMenu.setPaddingBottom(binding.layoutAd.getHeight());
        popupMenu.setTransparent();
        popupMenu.addTitle(activity.getString(R.string.insert));
        popupMenu.addAction(R.drawable.ic_text, activity.getString(R.string.text), true, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inserted text is placed into layoutCenter, using the horizontal and vertical
                // centre views as references.
                TextHelper.insertTextToView(activity, getChildFragmentManager(), binding.layoutAd.getHeight(), 2, binding.layoutCenter, binding.viewCenterHorizontal, binding.viewCenterVertical, 0, null);
            }
        });
        popupMenu.addAction(R.drawable.ic_image, activity.getString(R.string.photo), true, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoHelper.insertPhotoDialogCenterPhotoDesign(activity, getChildFragmentManager(), binding.layoutAd.getHeight(), binding.layoutCenter, binding.viewCenterHorizontal, binding.viewCenterVertical, ivRight);
            }
        });
        popupMenu.show();
    }

    /**
     * Only the single-photo callback acts. The chosen file is decoded on a worker thread under a
     * non-cancelable popup, and the result is then applied on the UI thread.
     */
    private void selectPhoto() {
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogPhotoPicker.class.getSimpleName())) {
            new DialogPhotoPicker(new OnPhotoPickerListener() {
                @Override
                public void onSuccessful(MediaInfo mediaInfo) {
                    PopupView popupView = new PopupView(activity);
                    popupView.setCancelable(false);
                    popupView.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Decodes with orientation correction, bounded by the screen width.
                            Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(mediaInfo.getFile().getPath(), ScreenUtils.getScreenWidth(activity));

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    popupView.dismiss();
                                    // A decoded bitmap becomes the canvas background photo and is
                                    // made visible if it had been hidden by a color or transparent
                                    // choice. A failed decode only shows a toast and leaves the
                                    // canvas unchanged.
                                    if (bitmap != null) {
                                        binding.iv.setImageBitmap(bitmap);
                                        if (binding.iv.getVisibility() == View.GONE) {
                                            binding.iv.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ToastHelper.toastErrorGeneral(activity);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MediaInfo> arrMediaInfo) {

                }
            }).show(getChildFragmentManager(), DialogPhotoPicker.class.getSimpleName());
        }
    }

    /**
     * Offers three background sources: a color, a photo or transparency. Choosing a color or
     * transparency hides the background photo, while choosing a photo shows it again.
     */
    private void setupBackground() {
        PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPaddingBottom(binding.layoutAd.getHeight());
        popupMenu.setTransparent();
        popupMenu.addTitle(activity.getString(R.string.background));
        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), true, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records whether the photo was visible when the color action was tapped. This
                // lets the picker hide the photo while previewing colors and show it again on
                // cancel.
                boolean isShowImage = binding.iv.getVisibility() == View.VISIBLE;

                ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
                actionSheetColorPicker.setDefaultColor(color);
                actionSheetColorPicker.setTransparent();
                actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
                    // Every live change is applied to the canvas at once, and a visible photo is
                    // hidden so the color can be seen.
                    @Override
                    public void onColorChanged(int color) {
                        DialogCenterPhotoDesign.this.color = color;
                        binding.layoutCenter.setBackgroundColor(DialogCenterPhotoDesign.this.color);
                        if (isShowImage) {
                            binding.iv.setVisibility(View.GONE);
                        }
                    }
                });
                actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
                    @Override
                    public void onPickSuccess(int color) {

                    }

                    // Cancel applies the color the picker hands back and restores the photo if it
                    // had been visible. Confirming leaves the last previewed color and the hidden
                    // photo as they are, because onPickSuccess does nothing.
                    @Override
                    public void onPickCancel(int color) {
                        DialogCenterPhotoDesign.this.color = color;
                        binding.layoutCenter.setBackgroundColor(DialogCenterPhotoDesign.this.color);
                        if (isShowImage) {
                            binding.iv.setVisibility(View.VISIBLE);
                        }
                    }
                });
                actionSheetColorPicker.show();
            }
        });
        popupMenu.addAction(R.drawable.ic_image, activity.getString(R.string.photo), true, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo picker opens from the permission callback, after the image permissions
                // have been requested.
                IxvoVik.requestPermissions(activity, getChildFragmentManager(), true, PermissionUtils.getListPermissionImages(), new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean granted) {
                        selectPhoto();
                    }
                });
            }
        });
        popupMenu.addAction(R.drawable.ic_opacity, activity.getString(R.string.transparent), true, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the background to transparent and hides any background photo.
                color = Color.TRANSPARENT;
                binding.layoutCenter.setBackgroundColor(color);
                if (binding.iv.getVisibility() == View.VISIBLE) {
                    binding.iv.setVisibility(View.GONE);
                }
            }
        });
        popupMenu.show();
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setImageViewColor(activity, binding.ivBackground);
        ThemeHelper.setTextViewBlack(activity, binding.tvBackground);
        ThemeHelper.setImageViewColor(activity, binding.ivInsert);
        ThemeHelper.setTextViewBlack(activity, binding.tvInsert);
        ThemeHelper.setImageViewColor(activity, binding.ivReset);
        ThemeHelper.setTextViewBlack(activity, binding.tvReset);
        ThemeHelper.setImageViewColor(activity, binding.ivSave);
        ThemeHelper.setTextViewBlack(activity, binding.tvSave);
    }

    /**
     * Wires the header. Back dismisses the dialog; done snapshots the canvas, scales it, passes it
     * to the listener and then dismisses.
     */
    private void initUI() {
        //Header
        ivRight = binding.header.findViewById(R.id.iv_right);
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        dismiss();
                    }
                }, R.drawable.ic_circle_done_fill,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Return center photo to listener
                        binding.layoutCenter.setDrawingCacheEnabled(true);
                        binding.layoutCenter.buildDrawingCache();
                        Bitmap bitmap = Bitmap.createBitmap(binding.layoutCenter.getDrawingCache());
                        binding.layoutCenter.destroyDrawingCache();
                        // Scales to a square of getCenterPhotoSize on both sides. Because the
                        // canvas is made square in onGlobalLayout, the aspect ratio is kept.
                        Bitmap bitmapScale = BitmapUtils.resizeBitmap(bitmap, CliplizerUtils.getCenterPhotoSize(), CliplizerUtils.getCenterPhotoSize());
                        onCenterPhotoDesignListener.onSuccessful(bitmapScale);
                        dismiss();
                    }
                }, getString(R.string.center_photo));

        // The canvas is square: its height is its own width, known once the window is laid out
        binding.layoutCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so that the height changes and requestLayout
                // calls below do not trigger it again on the following layout pass.
                binding.layoutCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //Center
                binding.layoutCenter.getLayoutParams().height = binding.layoutCenter.getWidth();
                binding.layoutCenter.requestLayout();

                //Center
                binding.layoutCenter2.getLayoutParams().height = binding.layoutCenter.getWidth();
                binding.layoutCenter2.requestLayout();

                //Transparent
                binding.ivTransparent.getLayoutParams().height = binding.layoutCenter.getWidth();
                binding.ivTransparent.requestLayout();
            }
        });
    }

    private void initListener() {
        binding.layoutBackground.setOnClickListener(this);
        binding.layoutInsert.setOnClickListener(this);
        binding.layoutReset.setOnClickListener(this);
        binding.layoutSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Plays the click animation, then dispatches on the view id to one of the four footer
        // actions.
        AnimationHelper.setAnimationClick(v);

        if (v.getId() == R.id.layout_background) {
            setupBackground();
        } else if (v.getId() == R.id.layout_insert) {
            insert();
        } else if (v.getId() == R.id.layout_reset) {
            reset();
        } else if (v.getId() == R.id.layout_save) {
            save();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // activity must be set before anything else, because every init method and helper below
        // uses it.
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            // With ADJUST_NOTHING the window is neither resized nor panned when the soft keyboard
            // appears.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        binding = DialogCenterPhotoDesignBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // Loads a native ad into layoutAd. The menus later read layoutAd's height to pad their
        // bottom edge.
        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), null);
        initUI();
        initTheme();
        initListener();
        return dialog;
    }
}
