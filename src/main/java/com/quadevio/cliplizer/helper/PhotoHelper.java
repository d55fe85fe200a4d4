/*
 * Builds and edits photo layers placed over a preview inside a RelativeLayout. The two insert
 * methods pick an image with DialogPhotoPicker, decode it on a worker thread, then on the UI
 * thread add a centered draggable ImageView whose tap opens a PopupMenu of edits: onClickPhoto for
 * layers from insertPhotoDialogVideoMaker and duplicatePhoto, onClickPhotoCenterPhotoDesign for
 * center-photo layers. Per-view values (file paths, shape code, effect, background, times) are
 * kept through ImageController, and PhotoVariable holds the shared counter and crop target. Slow
 * decodes return through runOnUiThread, with ivRight shown as a disabled spinner meanwhile;
 * sub-editors hide the menu and restore it when they close.
 */
package com.quadevio.cliplizer.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnClickTextTimeListener;
import com.quadevio.cliplizer.callback.OnProgressBarListener;
import com.quadevio.cliplizer.callback.OnVideoSelectListener;
import com.quadevio.cliplizer.callback.setup.OnSetPhotoEffectListener;
import com.quadevio.cliplizer.callback.setup.OnSetPhotoListener;
import com.quadevio.cliplizer.controller.ImageController;
import com.quadevio.cliplizer.dialog.picker.DialogTimePickerAudio;
import com.quadevio.cliplizer.dialog.setting.photo.DialogSetPhotoBackground;
import com.quadevio.cliplizer.dialog.setting.photo.DialogSetPhotoEffectPhotoInsert;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PhotoVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.view.helper.MultiTouchListener;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.PopupViewHelper;
import com.ixvovik.helper.view.ViewHelper;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.util.BitmapEffectUtils;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheetGrid;
import com.ixvovik.view.actionsheet.ActionSheetSeekBar;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;
import com.ixvovik.view.popup.PopupMenu;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * Has no fields of its own; every method works on the views it is given plus the static state in
 * ImageController, PhotoVariable and CliplizerVariable. The click handlers it builds capture those
 * arguments, so a layer keeps using the guide views, ivRight and listener it was created with for
 * as long as it exists.
 */
public class PhotoHelper {

    /**
     * Adds one thumbnail action to the given sheet. On tap it stores spectrumDiscIconLocal as the
     * global CliplizerVariable.spectrumDiscIcon, decodes that drawable resource off the UI thread
     * and hands the bitmap to onSetPhotoListener.onChangeCenterPhotoDisc. The progress bar
     * brackets the work: shown before the thread starts, hidden on the UI thread just before the
     * callback.
     */
    public static void addSpectrumDiscIcon(Activity activity, ActionSheetGrid actionSheetPhotoSequencePlain, Bitmap bitmapIconThumb, int spectrumDiscIconLocal, OnProgressBarListener listener, OnSetPhotoListener onSetPhotoListener) {
        // The comparison passed as the fifth argument is evaluated once, when the action is added,
        // against the icon selected at that moment; later selections do not recompute it for this
        // action.
        actionSheetPhotoSequencePlain.addAction(bitmapIconThumb, "", false, true, CliplizerVariable.spectrumDiscIcon != spectrumDiscIconLocal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShowProgressBar();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The global is written on the worker thread before decoding, so code
                        // reading CliplizerVariable.spectrumDiscIcon sees the new value even
                        // before the bitmap reaches the listener.
                        CliplizerVariable.spectrumDiscIcon = spectrumDiscIconLocal;
                        Bitmap bitmapCircleDisc = BitmapUtils.decodeResource(activity, CliplizerVariable.spectrumDiscIcon);
                        // The progress bar and onChangeCenterPhotoDisc touch views, so both calls
                        // are posted back to the UI thread rather than made from the worker.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onHideProgressBar();
                                onSetPhotoListener.onChangeCenterPhotoDisc(bitmapCircleDisc);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Gives ivLocal a plain background drawable colored and padded from its ImageController
     * values: the circle drawable when its shape code is 3 (the code loadPhoto cuts with
     * createBitmapCircle) and the square drawable for every other code. It reads shape, color and
     * padding from the view, so those values must be stored before calling it, as duplicatePhoto
     * does.
     */
    public static void applyBackground(Context context, ImageView ivLocal) {
        int drawableResId = R.drawable.bg_photo_square;
        if (ImageController.getShape(context, ivLocal) == 3) {
            drawableResId = R.drawable.bg_photo_circle;
        }

        // mutate() gives this view its own drawable state; drawables loaded from the same resource
        // share constant state, so without it setColor could recolor other views using the same
        // background resource. The cast requires both resources to inflate to a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), drawableResId, null).mutate();
        drawable.setColor(ImageController.getBackgroundColor(context, ivLocal));
        ivLocal.setBackground(drawable);

        // The same padding goes on all four sides, so the colored background shows as an even
        // frame around the image, e.g. padding 20 leaves 20 pixels of color on each edge.
        int padding = ImageController.getBackgroundPadding(context, ivLocal);
        ivLocal.setPadding(padding, padding, padding, padding);
    }

    /**
     * Replaces the open menu with a four-column grid of seven shape choices whose tiles are drawn
     * in the app main color. Tapping one stores a shape code on ivLocal and reruns loadPhoto on
     * the current file path with isChangeShape set, so the bitmap is recut and the background
     * redrawn for the new shape. Closing the grid brings the hidden menu back.
     */
    private static void changeShape(Activity activity, PopupMenu popupMenu, ImageView ivLocal, ImageView ivRight) {
        popupMenu.hide();
        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(4);
        actionSheetGrid.setTransparent();
        actionSheetGrid.hideActionCancel();
        actionSheetGrid.addActionClose();

        // Each tile is a square one eighth of the screen width, e.g. 1080 / 8 = 135 pixels on a
        // 1080-pixel screen; every shape tile below is cut from this one filled square.
        Bitmap bitmapThumb = Bitmap.createBitmap(ScreenUtils.getScreenWidth(activity) / 8, ScreenUtils.getScreenWidth(activity) / 8, Bitmap.Config.ARGB_8888);
        bitmapThumb.eraseColor(AppController.getAppMainColor(activity));

        Path pathTriangle = androidx.core.graphics.PathParser.createPathFromPathData("M1,21H23L12,2");
        // resizePath scales the path to the tile's width and height before cutting, so the same
        // path data can serve this small tile here and the full-size bitmap in loadPhoto.
        Bitmap bitmapPathTriangle = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(bitmapThumb, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathTriangle, bitmapThumb.getWidth(), bitmapThumb.getHeight()));

        Path pathRoundTriangle = androidx.core.graphics.PathParser.createPathFromPathData("m723,314c-60,103.9 -120,207.8 -180,311.8 -120,0 -240,0 -360,0C123,521.8 63,417.9 3,314 63,210.1 123,106.2 183,2.2c120,0 240,0 360,0C603,106.2 663,210.1 723,314Z");
        Bitmap bitmapPathRoundTriangle = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(bitmapThumb, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathRoundTriangle, bitmapThumb.getWidth(), bitmapThumb.getHeight()));


        Path pathStar = androidx.core.graphics.PathParser.createPathFromPathData("M 48,54 L 31,42 15,54 21,35 6,23 25,23 32,4 40,23 58,23 42,35 z");
        Bitmap bitmapPathStar = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(bitmapThumb, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathStar, bitmapThumb.getWidth(), bitmapThumb.getHeight()));

        Path pathHeart = androidx.core.graphics.PathParser.createPathFromPathData("M12,21.35l-1.45,-1.32C5.4,15.36 2,12.28 2,8.5 2,5.42 4.42,3 7.5,3c1.74,0 3.41,0.81 4.5,2.09C13.09,3.81 14.76,3 16.5,3 19.58,3 22,5.42 22,8.5c0,3.78 -3.4,6.86 -8.55,11.54L12,21.35z");
        Bitmap bitmapPathHeart = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(bitmapThumb, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathHeart, bitmapThumb.getWidth(), bitmapThumb.getHeight()));

        // Code 1 matches no branch in loadPhoto, so the photo is reloaded uncut; this is the reset
        // choice. The tile order does not follow the code numbers: circle code 3 comes before
        // square code 2.
        actionSheetGrid.addAction(R.drawable.ic_45_reset, "", false, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageController.setShape(activity, ivLocal, 1);
                PhotoHelper.loadPhoto(activity, popupMenu, ivLocal, ivRight, ImageController.getFilePath(activity, ivLocal), false, true, false);
            }
        });

        // Code 3 is the one value both applyBackground and loadPhoto treat as circular.
        actionSheetGrid.addAction(BitmapUtils.createBitmapCircle(bitmapThumb), "", false, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageController.setShape(activity, ivLocal, 3);
                PhotoHelper.loadPhoto(activity, popupMenu, ivLocal, ivRight, ImageController.getFilePath(activity, ivLocal), false, true, false);
            }
        });

        // The uncut filled tile stands for code 2, which loadPhoto handles with createBitmapSquare
        // alone.
        actionSheetGrid.addAction(bitmapThumb, "", false, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageController.setShape(activity, ivLocal, 2);
                PhotoHelper.loadPhoto(activity, popupMenu, ivLocal, ivRight, ImageController.getFilePath(activity, ivLocal), false, true, false);
            }
        });

        // Codes 4 to 7 each square the photo first in loadPhoto and then cut it with the same path
        // data used for the matching tile here.
        actionSheetGrid.addAction(bitmapPathTriangle, "", false, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageController.setShape(activity, ivLocal, 4);
                PhotoHelper.loadPhoto(activity, popupMenu, ivLocal, ivRight, ImageController.getFilePath(activity, ivLocal), false, true, false);
            }
        });

        actionSheetGrid.addAction(bitmapPathRoundTriangle, "", false, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageController.setShape(activity, ivLocal, 5);
                PhotoHelper.loadPhoto(activity, popupMenu, ivLocal, ivRight, ImageController.getFilePath(activity, ivLocal), false, true, false);
            }
        });

        actionSheetGrid.addAction(bitmapPathStar, "", false, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageController.setShape(activity, ivLocal, 6);
                PhotoHelper.loadPhoto(activity, popupMenu, ivLocal, ivRight, ImageController.getFilePath(activity, ivLocal), false, true, false);
            }
        });

        actionSheetGrid.addAction(bitmapPathHeart, "", false, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageController.setShape(activity, ivLocal, 7);
                PhotoHelper.loadPhoto(activity, popupMenu, ivLocal, ivRight, ImageController.getFilePath(activity, ivLocal), false, true, false);
            }
        });

        // anyAction is left empty; only dismissal matters, and it restores the menu hidden at the
        // top of this method whether or not a shape was picked.
        actionSheetGrid.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {

            }

            @Override
            public void onDismiss() {
                popupMenu.showAfterHide();
            }
        });

        actionSheetGrid.show();
    }

    /**
     * Starts the UCrop screen on the layer's original file and returns at once; the cropped image
     * is written to a new cache path and delivered later through the activity's result handling,
     * outside this method. Because of that gap, the crop type and ivLocal's child index are stored
     * in PhotoVariable first; the index stays meaningful only while no child before ivLocal is
     * added to or removed from layoutAddView in between.
     */
    private static void crop(Activity activity, ImageView ivLocal, RelativeLayout layoutAddView) {
        PhotoVariable.cropPhotoType = 2;
        PhotoVariable.currentPhotoIndex = layoutAddView.indexOfChild(ivLocal);
        // The origin path is cropped, not ImageController's current file path, so each crop starts
        // from the image as originally picked.
        File inputFile = new File(ImageController.getFilePathOrigin(activity, ivLocal));

        // cek ukuran gambar
        BitmapFactory.Options optionsImage = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which then cap the crop result so it is never larger than the source image.
        optionsImage.inJustDecodeBounds = true;
        optionsImage.inInputShareable = true;
        optionsImage.inPurgeable = true;
        BitmapFactory.decodeFile(inputFile.getPath(), optionsImage);

        // crop photo
        UCrop.Options options = new UCrop.Options();
        // Controls use the app main color in light mode and the blue color resource otherwise.
        int activeColor = AppController.isLightMode(activity) ? AppController.getAppMainColor(activity) : ColorUtils.getColor(activity, R.color.blue);
        options.setToolbarWidgetColor(activeColor);
        options.setActiveControlsWidgetColor(activeColor);

        // The result goes to the path from getPathPhotoMultiName; UCrop writes to that output URI
        // and leaves the input file in place.
        UCrop.of(Uri.fromFile(inputFile), Uri.fromFile(new File(CacheDirUtils.getPathPhotoMultiName(activity))))
                .withOptions(options)
                .withMaxResultSize(optionsImage.outWidth, optionsImage.outHeight)
                .start(activity);
    }

    /**
     * Adds a copy of ivLocal to layoutAddView: a new centered ImageView showing ivLocal's current
     * bitmap, with every ImageController value copied, the same color filter, id, alpha, scale and
     * rotation, and a position shifted diagonally. It bumps the shared photoCount and wires the
     * copy to onClickPhoto with the same arguments, so the copy gets the full menu too.
     */
    public static void duplicatePhoto(Activity activity, FragmentManager fragmentManager, int paddingBottom, RelativeLayout layoutAddView, View viewCenterHorizontal, View viewCenterVertical, ImageView ivLocal, ImageView ivRight, OnClickTextTimeListener listener) {
        // Incremented before use, so the copy's content description carries the new value, e.g. a
        // count of 3 becomes 4 and "4" is set below.
        PhotoVariable.photoCount++;

        ImageView iv = new ImageView(activity);
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centering in the parent is the layout base; the translation copied below moves the copy
        // from there, so the offset is measured from the center.
        ivParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iv.setLayoutParams(ivParams);
        iv.setAdjustViewBounds(true);
        // The displayed bitmap is taken from ivLocal, so the copy already shows any shape cut and
        // effect without decoding the file again.
        iv.setImageBitmap(BitmapUtils.getBitmapFromImageView(ivLocal));

        iv.setContentDescription(PhotoVariable.photoCount + "");
        ImageController.setFilePath(activity, iv, ImageController.getFilePath(activity, ivLocal));
        ImageController.setFilePathOrigin(activity, iv, ImageController.getFilePathOrigin(activity, ivLocal));
        ImageController.setFilePathEraser(activity, iv, ImageController.getFilePathEraser(activity, ivLocal));
        ImageController.setBackgroundColor(activity, iv, ImageController.getBackgroundColor(activity, ivLocal));
        ImageController.setBackgroundPadding(activity, iv, ImageController.getBackgroundPadding(activity, ivLocal));
        ImageController.setStartTime(activity, iv, ImageController.getStartTime(activity, ivLocal));
        ImageController.setEndTime(activity, iv, ImageController.getEndTime(activity, ivLocal));
        ImageController.setShape(activity, iv, ImageController.getShape(activity, ivLocal));
        ImageController.setEffect(activity, iv, ImageController.getEffect(activity, ivLocal));
        // applyBackground reads the shape, color and padding just copied onto iv, so it must come
        // after those setters.
        applyBackground(activity, iv);

        iv.setColorFilter(ivLocal.getColorFilter());
        // The id and scroll bar fade duration are copied as they are because the code uses them as
        // carriers: insertPhotoDialogVideoMaker sets the id to the transparent color value and the
        // fade duration to -1.
        iv.setId(ivLocal.getId());
        iv.setAlpha(ivLocal.getAlpha());
        iv.setScrollBarFadeDuration(ivLocal.getScrollBarFadeDuration());

        // A fade duration other than -1 is passed to AnimationHelper.startAnimation as an
        // animation resource, so a source layer holding one gets the same animation started on its
        // copy; -1 means none.
        if (iv.getScrollBarFadeDuration() != -1) {
            AnimationHelper.startAnimation(activity, iv, iv.getScrollBarFadeDuration());
        }

        // The offset is one twenty-fourth of the screen width on both axes, e.g. 1080 / 24 = 45
        // pixels right and 45 down from the original's translation.
        int magnitude = ScreenUtils.getScreenWidth(activity) / 24;

        iv.setTranslationX(ivLocal.getTranslationX() + magnitude);
        iv.setTranslationY(ivLocal.getTranslationY() + magnitude);
        iv.setScaleX(ivLocal.getScaleX());
        iv.setScaleY(ivLocal.getScaleY());
        iv.setRotation(ivLocal.getRotation());

        // Same 0.1f and 3.0f arguments as in insertPhotoDialogVideoMaker; the resize seek bar
        // spans the matching 10 to 300 percent.
        MultiTouchListener multiTouchListener = new MultiTouchListener(layoutAddView, new MultiTouchListener.OnActionListener() {
            @Override
            public void onClick() {
                onClickPhoto(activity, fragmentManager, paddingBottom, iv, ivRight, layoutAddView, viewCenterHorizontal, viewCenterVertical, listener);
            }

            @Override
            public void onActionMove(boolean centerX, boolean centerY) {
                // Each guide view shows only while the move reports the layer centered on that
                // axis, and both are hidden on release so no guide stays on screen.
                viewCenterHorizontal.setVisibility(centerX ? View.VISIBLE : View.GONE);
                viewCenterVertical.setVisibility(centerY ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onActionUp() {
                if (viewCenterHorizontal.getVisibility() == View.VISIBLE) {
                    viewCenterHorizontal.setVisibility(View.GONE);
                }
                if (viewCenterVertical.getVisibility() == View.VISIBLE) {
                    viewCenterVertical.setVisibility(View.GONE);
                }
            }
        }, 0.1f, 3.0f);
        iv.setOnTouchListener(multiTouchListener);

        // Added last, the copy is the top child of layoutAddView and is drawn above ivLocal.
        layoutAddView.addView(iv);
    }

    /**
     * Opens the single-photo picker when DialogUtils allows it for this tag, and adds the picked
     * image to layoutAddView as a draggable layer whose tap opens onClickPhotoCenterPhotoDesign.
     * Unlike insertPhotoDialogVideoMaker it stores no ImageController values and leaves photoCount
     * unchanged; its menu accordingly has no action that reads them.
     */
    public static void insertPhotoDialogCenterPhotoDesign(Activity activity, FragmentManager fragmentManager, int paddingBottom, RelativeLayout layoutAddView, View viewCenterHorizontal, View viewCenterVertical, ImageView ivRight) {
        if (DialogUtils.enableShowDialogFragment(fragmentManager, DialogPhotoPicker.class.getSimpleName())) {
            new DialogPhotoPicker(new OnPhotoPickerListener() {
                @Override
                public void onSuccessful(MediaInfo mediaInfo) {
                    // ivRight becomes a disabled spinner while decoding, so it cannot be tapped
                    // until the bitmap is ready or the decode has failed.
                    ivRight.setImageResource(R.drawable.ic_spinner);
                    ivRight.setEnabled(false);
                    AnimationHelper.startAnimation(activity, ivRight, R.anim.rotate_spinner);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The decode is bounded by the screen width and corrects orientation;
                            // it runs on a worker thread so a full photo decode does not block the
                            // UI thread.
                            Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(mediaInfo.getFile().getPath(), ScreenUtils.getScreenWidth(activity));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AnimationHelper.stopAnimation(ivRight);
                                    ivRight.setImageResource(R.drawable.ic_circle_done_fill);
                                    ivRight.setEnabled(true);

                                    // A null bitmap means the file could not be decoded; no layer
                                    // is added and a general error message is shown, after ivRight
                                    // has been restored in either case.
                                    if (bitmap != null) {
                                        ImageView iv = new ImageView(activity);
                                        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        // New layers start centered in layoutAddView with no
                                        // translation.
                                        ivParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                        iv.setLayoutParams(ivParams);

                                        iv.setAdjustViewBounds(true);
                                        iv.setImageBitmap(bitmap);
                                        // The same id value insertPhotoDialogVideoMaker assigns
                                        // when it resets a layer.
                                        iv.setId(ColorUtils.getColor(activity, R.color.transparent));

                                        MultiTouchListener multiTouchListener = new MultiTouchListener(layoutAddView, new MultiTouchListener.OnActionListener() {
                                            @Override
                                            public void onActionMove(boolean centerX, boolean centerY) {
                                                viewCenterHorizontal.setVisibility(centerX ? View.VISIBLE : View.GONE);
                                                viewCenterVertical.setVisibility(centerY ? View.VISIBLE : View.GONE);
                                            }

                                            @Override
                                            public void onActionUp() {
                                                if (viewCenterHorizontal.getVisibility() == View.VISIBLE) {
                                                    viewCenterHorizontal.setVisibility(View.GONE);
                                                }
                                                if (viewCenterVertical.getVisibility() == View.VISIBLE) {
                                                    viewCenterVertical.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onClick() {
                                                onClickPhotoCenterPhotoDesign(activity, fragmentManager, paddingBottom, iv, ivRight, layoutAddView);
                                            }
                                        }, 0.1f, 2.0f);

                                        iv.setOnTouchListener(multiTouchListener);
                                        layoutAddView.addView(iv);
                                    } else {
                                        PopupViewHelper.showMessageErrorGeneral(activity);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                // Only single selection is handled; the list callback is left empty.
                @Override
                public void onSuccessful(ArrayList<MediaInfo> medias) {

                }
            }).show(fragmentManager, DialogPhotoPicker.class.getSimpleName());
        }
    }

    /**
     * Same pick, decode and add flow as insertPhotoDialogCenterPhotoDesign, but the new layer is
     * fully registered: it takes the next photoCount, points its current, origin and eraser paths
     * at the picked file, spans the timeline from 0 to totalTime, gets its default background and
     * opens onClickPhoto on tap.
     */
    public static void insertPhotoDialogVideoMaker(Activity activity, FragmentManager fragmentManager, int paddingBottom, RelativeLayout layoutAddView, View viewCenterHorizontal, View viewCenterVertical, ImageView ivRight, int totalTime, OnClickTextTimeListener listener) {
        if (DialogUtils.enableShowDialogFragment(fragmentManager, DialogPhotoPicker.class.getSimpleName())) {
            new DialogPhotoPicker(new OnPhotoPickerListener() {
                @Override
                public void onSuccessful(MediaInfo mediaInfo) {
                    // The File is taken once before the thread starts, so both the decode and the
                    // later path setters use the same picked file.
                    File file = mediaInfo.getFile();

                    ivRight.setImageResource(R.drawable.ic_spinner);
                    ivRight.setEnabled(false);
                    AnimationHelper.startAnimation(activity, ivRight, R.anim.rotate_spinner);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(file.getPath(), ScreenUtils.getScreenWidth(activity));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AnimationHelper.stopAnimation(ivRight);
                                    ivRight.setImageResource(R.drawable.ic_circle_done_fill);
                                    ivRight.setEnabled(true);

                                    if (bitmap != null) {
                                        // Incremented only after a successful decode, so a failed
                                        // pick does not use up a number.
                                        PhotoVariable.photoCount++;

                                        ImageView iv = new ImageView(activity);
                                        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        ivParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                        iv.setLayoutParams(ivParams);
                                        iv.setAdjustViewBounds(true);
                                        iv.setImageBitmap(bitmap);

                                        iv.setContentDescription(PhotoVariable.photoCount + "");
                                        // All three paths start equal; later edits change only
                                        // some: select photo rewrites all three through loadPhoto,
                                        // while shape and effect reloads leave origin and eraser
                                        // as they are.
                                        ImageController.setFilePath(activity, iv, file.getPath());
                                        ImageController.setFilePathOrigin(activity, iv, file.getPath());
                                        ImageController.setFilePathEraser(activity, iv, file.getPath());
                                        // The new layer covers the whole range from 0 to totalTime
                                        // until changed from the time action.
                                        ImageController.setStartTime(activity, iv, 0);
                                        ImageController.setEndTime(activity, iv, totalTime);
                                        applyBackground(activity, iv);

                                        // reset import from video maker
                                        iv.setId(ColorUtils.getColor(activity, R.color.transparent));
                                        // -1 is the value duplicatePhoto treats as no animation,
                                        // so copies of a layer made here never start one.
                                        iv.setScrollBarFadeDuration(-1);

                                        MultiTouchListener multiTouchListener = new MultiTouchListener(layoutAddView, new MultiTouchListener.OnActionListener() {
                                            @Override
                                            public void onActionMove(boolean centerX, boolean centerY) {
                                                viewCenterHorizontal.setVisibility(centerX ? View.VISIBLE : View.GONE);
                                                viewCenterVertical.setVisibility(centerY ? View.VISIBLE : View.GONE);
                                            }

                                            @Override
                                            public void onActionUp() {
                                                if (viewCenterHorizontal.getVisibility() == View.VISIBLE) {
                                                    viewCenterHorizontal.setVisibility(View.GONE);
                                                }
                                                if (viewCenterVertical.getVisibility() == View.VISIBLE) {
                                                    viewCenterVertical.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onClick() {
                                                onClickPhoto(activity, fragmentManager, paddingBottom, iv, ivRight, layoutAddView, viewCenterHorizontal, viewCenterVertical, listener);
                                            }
                                        }, 0.1f, 3.0f);
                                        iv.setOnTouchListener(multiTouchListener);

                                        layoutAddView.addView(iv);
                                    } else {
                                        PopupViewHelper.showMessageErrorGeneral(activity);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MediaInfo> medias) {

                }
            }).show(fragmentManager, DialogPhotoPicker.class.getSimpleName());
        }
    }

    /**
     * Decodes cropFilePath on a worker thread, cuts it to ivLocal's stored shape, applies its
     * stored effect, then shows the result on the UI thread. The flags pick the side effects:
     * isSelectPhoto also resets origin and eraser paths, isChangeShape redraws the background,
     * isHide dismisses the menu. Callers pass (true, false, true) for select photo, (false, true,
     * false) for shape and (false, false, false) for effect. Shape and effect are read when the
     * thread runs, so they must be stored before calling.
     */
    private static void loadPhoto(Activity activity, PopupMenu popupMenu, ImageView ivLocal, ImageView ivRight, String cropFilePath, boolean isSelectPhoto, boolean isChangeShape, boolean isHide) {
        ivRight.setImageResource(R.drawable.ic_spinner);
        ivRight.setEnabled(false);
        AnimationHelper.startAnimation(activity, ivRight, R.anim.rotate_spinner);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(cropFilePath, ScreenUtils.getScreenWidth(activity));

                if (bitmap == null) {
                    // Nothing to cut; the error is shown on the UI thread below.
                } else if (ImageController.getShape(activity, ivLocal) == 3) {
                    // Code 3 is cut directly; code 2 and codes 4 to 7 first go through
                    // createBitmapSquare, while code 1 or any other value matches no branch and
                    // keeps the full decoded bitmap.
                    bitmap = BitmapUtils.createBitmapCircle(bitmap);
                } else if (ImageController.getShape(activity, ivLocal) == 2) {
                    bitmap = BitmapUtils.createBitmapSquare(bitmap);
                } else if (ImageController.getShape(activity, ivLocal) == 4) {
                    // Squaring first gives resizePath equal width and height to scale the path
                    // data to before the cut.
                    Bitmap squareBitmap = BitmapUtils.createBitmapSquare(bitmap);
                    Path pathTriangle = androidx.core.graphics.PathParser.createPathFromPathData("M1,21H23L12,2");
                    bitmap = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(squareBitmap, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathTriangle, squareBitmap.getWidth(), squareBitmap.getHeight()));
                } else if (ImageController.getShape(activity, ivLocal) == 5) {
                    Bitmap squareBitmap = BitmapUtils.createBitmapSquare(bitmap);
                    Path pathTriangleRound = androidx.core.graphics.PathParser.createPathFromPathData("m723,314c-60,103.9 -120,207.8 -180,311.8 -120,0 -240,0 -360,0C123,521.8 63,417.9 3,314 63,210.1 123,106.2 183,2.2c120,0 240,0 360,0C603,106.2 663,210.1 723,314Z");
                    bitmap = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(squareBitmap, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathTriangleRound, squareBitmap.getWidth(), squareBitmap.getHeight()));
                } else if (ImageController.getShape(activity, ivLocal) == 6) {
                    Bitmap squareBitmap = BitmapUtils.createBitmapSquare(bitmap);
                    Path pathStar = androidx.core.graphics.PathParser.createPathFromPathData("M 48,54 L 31,42 15,54 21,35 6,23 25,23 32,4 40,23 58,23 42,35 z");
                    bitmap = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(squareBitmap, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathStar, squareBitmap.getWidth(), squareBitmap.getHeight()));
                } else if (ImageController.getShape(activity, ivLocal) == 7) {
                    Bitmap squareBitmap = BitmapUtils.createBitmapSquare(bitmap);
                    Path pathHeart = androidx.core.graphics.PathParser.createPathFromPathData("M12,21.35l-1.45,-1.32C5.4,15.36 2,12.28 2,8.5 2,5.42 4.42,3 7.5,3c1.74,0 3.41,0.81 4.5,2.09C13.09,3.81 14.76,3 16.5,3 19.58,3 22,5.42 22,8.5c0,3.78 -3.4,6.86 -8.55,11.54L12,21.35z");
                    bitmap = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(squareBitmap, com.quadevio.cliplizer.util.BitmapUtils.resizePath(pathHeart, squareBitmap.getWidth(), squareBitmap.getHeight()));
                }

                // Effect 0 means none; any other value runs after the shape cut, so the effect
                // works on the already cut bitmap.
                if (bitmap != null && ImageController.getEffect(activity, ivLocal) != 0) {
                    bitmap = BitmapEffectUtils.getBitmapEffect(activity, bitmap, ImageController.getEffect(activity, ivLocal));
                }

                // An anonymous Runnable can capture only effectively final locals, and bitmap was
                // reassigned above, hence this final copy.
                Bitmap finalBitmap = bitmap;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnimationHelper.stopAnimation(ivRight);
                        ivRight.setImageResource(R.drawable.ic_circle_done_fill);
                        ivRight.setEnabled(true);

                        if (finalBitmap != null) {
                            ivLocal.setImageBitmap(finalBitmap);
                            // The stored path changes only on success, so a failed decode leaves
                            // both the view's image and its stored path as they were.
                            ImageController.setFilePath(activity, ivLocal, cropFilePath);

                            if (isSelectPhoto) {
                                ImageController.setFilePathOrigin(activity, ivLocal, cropFilePath);
                                ImageController.setFilePathEraser(activity, ivLocal, cropFilePath);
                            }

                            if (isChangeShape) {
                                applyBackground(activity, ivLocal);
                            }

                            if (isHide) {
                                // Only a successful load with isHide dismisses the menu; on
                                // failure the menu stays open and the error message is shown
                                // instead.
                                popupMenu.dismiss();
                            }
                        } else {
                            PopupViewHelper.showMessageErrorGeneral(activity);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Builds and shows the full edit menu for a layer from insertPhotoDialogVideoMaker or
     * duplicatePhoto, with thirteen actions from duplicate to delete; a new PopupMenu is built on
     * every tap. Background, size, shape, effect, color, opacity, angle and flip hide the menu and
     * call showAfterHide when their editor closes. Duplicate, crop and delete use the shorter
     * addAction overload; the photo and time pickers open over the menu without hiding it.
     */
    private static void onClickPhoto(Activity activity, FragmentManager fragmentManager, int paddingBottom, ImageView ivLocal, ImageView ivRight, RelativeLayout layoutAddView, View viewCenterHorizontal, View viewCenterVertical, OnClickTextTimeListener listener) {
        PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPaddingBottom(paddingBottom);
        popupMenu.setTransparent();

        popupMenu.addAction(R.drawable.ic_copy, activity.getString(R.string.duplicate), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy is wired with these same arguments, so its own menu also duplicates
                // into layoutAddView and reports time taps to listener.
                duplicatePhoto(activity, fragmentManager, paddingBottom, layoutAddView, viewCenterHorizontal, viewCenterVertical, ivLocal, ivRight, listener);
            }
        });

        popupMenu.addAction(R.drawable.ic_upload, activity.getString(R.string.select_photo), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DialogUtils.enableShowDialogFragment(fragmentManager, DialogPhotoPicker.class.getSimpleName())) {
                    new DialogPhotoPicker(new OnPhotoPickerListener() {
                        @Override
                        public void onSuccessful(MediaInfo media) {
                            // Loaded as a new photo: loadPhoto resets origin and eraser to the
                            // picked file and dismisses this menu on success, and the shape and
                            // effect already stored on ivLocal are applied to the new image.
                            loadPhoto(activity, popupMenu, ivLocal, ivRight, media.getFile().getPath(), true, false, true);
                        }

                        @Override
                        public void onSuccessful(ArrayList<MediaInfo> medias) {

                        }
                    }).show(fragmentManager, DialogPhotoPicker.class.getSimpleName());
                }
            }
        });

        // The background dialog receives ivLocal itself and edits it directly.
        popupMenu.addAction(R.drawable.ic_background, activity.getString(R.string.background), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();

                // The same tag string is checked and then used to show the dialog, so the check
                // looks up this exact dialog.
                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetPhotoBackground")) {
                    new DialogSetPhotoBackground(ivLocal,new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    }).show(fragmentManager, "DialogSetPhotoBackground");
                }
            }
        });

        popupMenu.addAction(R.drawable.ic_clock, activity.getString(R.string.time), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is told before the picker opens; this dialog is shown without the
                // DialogUtils check the other actions use.
                listener.onClickTextTime();

                int startTime = ImageController.getStartTime(activity, ivLocal);
                int endTime = ImageController.getEndTime(activity, ivLocal);
                // The picker works against PrepareVariables.audioPath with the layer's current
                // start and end; nothing is written unless onSuccessful returns, so closing it
                // otherwise keeps the old range.
                new DialogTimePickerAudio(true, PrepareVariables.audioPath, startTime, endTime, new OnVideoSelectListener() {
                    @Override
                    public void onSuccessful(String filePath, int startTime, int endTime) {
                        // These startTime and endTime are the callback's parameters, which shadow
                        // the locals above, so the picker's chosen values are stored.
                        ImageController.setStartTime(activity, ivLocal, startTime);
                        ImageController.setEndTime(activity, ivLocal, endTime);
                    }
                }).show(fragmentManager, "DialogTimePickerAudio");
            }
        });

        // Size goes through resize below, whose 10 to 300 percent range matches the 0.1f to 3.0f
        // scaling bounds given to these layers.
        popupMenu.addAction(R.drawable.ic_resize, activity.getString(R.string.size), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                PhotoHelper.resize(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_crop, activity.getString(R.string.crop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // crop leaves the menu open; the cropped file comes back through the activity, not
                // through this menu.
                crop(activity, ivLocal, layoutAddView);
            }
        });

        // changeShape hides this menu itself and restores it when its grid closes.
        popupMenu.addAction(R.drawable.ic_shapes, activity.getString(R.string.shape), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeShape(activity, popupMenu, ivLocal, ivRight);
            }
        });

        popupMenu.addAction(R.drawable.ic_magic_wand, activity.getString(R.string.effect), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();

                // Both the preview and the reload use the current file path, and loadPhoto never
                // writes the effected bitmap back to a file, so effects replace each other rather
                // than stack.
                File file = new File(ImageController.getFilePath(activity, ivLocal));
                // The preview is decoded here on the UI thread, bounded to a quarter of the screen
                // width and then resized to a square of that side, e.g. 270 x 270 on a 1080-pixel
                // screen.
                Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(file.getPath(), ScreenUtils.getScreenWidth(activity) / 4);
                bitmap = BitmapUtils.resizeBitmap(bitmap, ScreenUtils.getScreenWidth(activity) / 4, ScreenUtils.getScreenWidth(activity) / 4);

                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetPhotoEffectPhotoInsert")) {
                    new DialogSetPhotoEffectPhotoInsert(bitmap, ImageController.getEffect(activity, ivLocal), new OnSetPhotoEffectListener() {
                        @Override
                        public void onChangeEffect(int effect) {
                            // apply effect
                            ImageController.setEffect(activity, ivLocal, effect);
                            // The effect is stored before loadPhoto so its worker thread reads the
                            // new value; the stored shape is cut again too, since loadPhoto
                            // applies it on every load.
                            loadPhoto(activity, popupMenu, ivLocal, ivRight, file.getPath(), false, false, false);
                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    }).show(fragmentManager, "DialogSetPhotoEffectPhotoInsert");
                }
            }
        });

        // Color, opacity, angle and flip share one pattern: hide the menu, hand ivLocal to a
        // library editor, show the menu again when that editor is dismissed.
        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                // Calls the library class that shares this class's simple name, so the fully
                // qualified name is needed.
                com.ixvovik.helper.photo.PhotoHelper.changeColorFilter(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_opacity, activity.getString(R.string.opacity), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                ViewHelper.changeOpacity(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_rotate, activity.getString(R.string.angle), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                ViewHelper.setAngle(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_flip_horizontal, activity.getString(R.string.flip), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                ViewHelper.flip(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_trash, activity.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view is removed; no ImageController value or PhotoVariable counter is
                // changed here.
                layoutAddView.removeView(ivLocal);
            }
        });
        popupMenu.show();
    }

    /**
     * Reduced menu for layers from insertPhotoDialogCenterPhotoDesign: select photo, size, color,
     * opacity, angle, flip and delete. margin serves as the bottom padding, as paddingBottom does
     * in onClickPhoto. Select photo swaps the image directly instead of going through loadPhoto,
     * so no shape, effect or stored path is involved.
     */
    private static void onClickPhotoCenterPhotoDesign(Activity activity, FragmentManager fragmentManager, int margin, ImageView ivLocal, ImageView ivRight, RelativeLayout layoutAddView) {
        PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPaddingBottom(margin);
        popupMenu.setTransparent();

        popupMenu.addAction(R.drawable.ic_upload, activity.getString(R.string.select_photo), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DialogUtils.enableShowDialogFragment(fragmentManager, DialogPhotoPicker.class.getSimpleName())) {
                    new DialogPhotoPicker(new OnPhotoPickerListener() {
                        @Override
                        public void onSuccessful(MediaInfo mediaInfo) {
                            // Same spinner and worker-thread decode as
                            // insertPhotoDialogCenterPhotoDesign, with ivRight disabled until the
                            // result arrives.
                            ivRight.setImageResource(R.drawable.ic_spinner);
                            ivRight.setEnabled(false);
                            AnimationHelper.startAnimation(activity, ivRight, R.anim.rotate_spinner);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(mediaInfo.getFile().getPath(), ScreenUtils.getScreenWidth(activity));
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AnimationHelper.stopAnimation(ivRight);
                                            ivRight.setImageResource(R.drawable.ic_circle_done_fill);
                                            ivRight.setEnabled(true);

                                            if (bitmap != null) {
                                                // The decoded bitmap replaces the image as it is;
                                                // the menu is dismissed only on success, and a
                                                // failure shows the error message with the menu
                                                // still open.
                                                ivLocal.setImageBitmap(bitmap);
                                                popupMenu.dismiss();
                                            } else {
                                                PopupViewHelper.showMessageErrorGeneral(activity);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onSuccessful(ArrayList<MediaInfo> medias) {

                        }
                    }).show(fragmentManager, DialogPhotoPicker.class.getSimpleName());
                }
            }
        });

        popupMenu.addAction(R.drawable.ic_resize, activity.getString(R.string.size), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                PhotoHelper.resize(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                com.ixvovik.helper.photo.PhotoHelper.changeColorFilter(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_opacity, activity.getString(R.string.opacity), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                ViewHelper.changeOpacity(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_rotate, activity.getString(R.string.angle), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                ViewHelper.setAngle(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_flip_horizontal, activity.getString(R.string.flip), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.hide();
                ViewHelper.flip(activity, ivLocal, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                });
            }
        });

        popupMenu.addAction(R.drawable.ic_trash, activity.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutAddView.removeView(ivLocal);
            }
        });
        popupMenu.show();
    }

    /**
     * Shows a seek bar from 10 to 300 percent that scales ivLocal uniformly while dragged. The
     * start position is the current horizontal scale times 100, e.g. scaleX 1.5 gives 150, and the
     * cast truncates 1.257 to 125. Both axes get the same value, so a view with different X and Y
     * scale becomes uniform on the first change. onPickCancel applies whatever progress the sheet
     * reports on cancel; success keeps the scale already applied while dragging.
     */
    private static void resize(Activity activity, ImageView ivLocal, OnAnyScreenActionListener listener) {
        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
        actionSheetSeekBar.setTitle(activity.getString(R.string.size));
        actionSheetSeekBar.setMinProgress(10);
        actionSheetSeekBar.setMaxProgress(300);
        actionSheetSeekBar.setDefaultProgress((int) (ivLocal.getScaleX() * 100f));
        actionSheetSeekBar.setTransparent();
        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
            @Override
            public void onProgressChanged(int progress) {
                ivLocal.setScaleX(progress / 100f);
                ivLocal.setScaleY(progress / 100f);
            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }

            @Override
            public void onPickCancel(int progress) {
                ivLocal.setScaleX(progress / 100f);
                ivLocal.setScaleY(progress / 100f);
            }

            @Override
            public void onPickSuccess(int progress) {

            }
        });
        // The caller's listener receives the sheet's screen actions, which is how the menus
        // restore themselves through showAfterHide when the sheet is dismissed.
        actionSheetSeekBar.setOnAnyScreenActionListener(listener);
        actionSheetSeekBar.show();
    }
}
