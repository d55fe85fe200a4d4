/*
 * Builds and shows the editing menu for one audio spectrum and routes each menu action to a
 * seek-bar sheet, a settings dialog, an in-place toggle or the center-photo flow. adjust picks the
 * SpectrumInfo at the shared index CliplizerVariable.spectrumPosition, and every action changes
 * that same object in place and then calls onUpdateSpectrum so the caller redraws. Actions that
 * open another screen first hide the popup, and the new screen's onDismiss calls showAfterHide so
 * the popup comes back. Center-photo work decodes and reshapes bitmaps on a plain background
 * thread, then returns to the UI thread to hide the progress bar and hand the four shaped bitmaps
 * to onChangeCenterPhoto.
 */
package com.quadevio.cliplizer.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnCenterPhotoDesignListener;
import com.quadevio.cliplizer.callback.OnConfirmUseCenterPhotoListener;
import com.quadevio.cliplizer.callback.OnProgressBarListener;
import com.quadevio.cliplizer.callback.setup.OnSetPhotoListener;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.dialog.centerphoto.DialogCenterPhotoDesign;
import com.quadevio.cliplizer.dialog.centerphoto.DialogConfirmUseCenterPhoto;
import com.quadevio.cliplizer.dialog.setting.spectrum.DialogSetSpectrumBar;
import com.quadevio.cliplizer.dialog.setting.spectrum.DialogSetSpectrumColor;
import com.quadevio.cliplizer.dialog.setting.spectrum.DialogSetSpectrumPosition;
import com.quadevio.cliplizer.dialog.setting.spectrum.DialogSetSpectrumRotate;
import com.quadevio.cliplizer.dialog.setting.spectrum.DialogSetSpectrumShadow;
import com.quadevio.cliplizer.dialog.setting.spectrum.DialogSetSpectrumSize;
import com.quadevio.cliplizer.model.SpectrumInfo;
import com.quadevio.cliplizer.util.CliplizerUtils;
import androidx.core.graphics.PathParser;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PhotoVariable;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheet;
import com.ixvovik.view.actionsheet.ActionSheetGrid;
import com.ixvovik.view.actionsheet.ActionSheetSeekBar;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;
import com.ixvovik.view.popup.PopupMenu;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * Stateless holder of static methods; all state lives in the SpectrumInfo passed in, the static
 * CliplizerVariable and PhotoVariable fields, and the listeners supplied by the caller.
 */
public class SpectrumHelper {
    /**
     * Entry point. The lambdas below capture spectrumInfo, not the index, so a dialog opened from
     * this menu keeps editing the spectrum that was current when the menu was built, even if
     * spectrumPosition changes later.
     */
    public static void adjust(final Activity activity, final FragmentManager fragmentManager, int paddingBottom, ArrayList<SpectrumInfo> spectrumInfoArrayList, final OnSetPhotoListener onSetPhotoListener, final OnProgressBarListener onProgressBarListener, final OnSetSpectrumListener onSetSpectrumListener) {
        // spectrumPosition must be a valid index into the list, or ArrayList.get throws
        // IndexOutOfBoundsException before any menu is built.
        final SpectrumInfo spectrumInfo = spectrumInfoArrayList.get(CliplizerVariable.spectrumPosition);

        final PopupMenu popupMenu = new PopupMenu(activity);
        popupMenu.setPosition(2);
        popupMenu.setPaddingBottom(paddingBottom);
        popupMenu.setTransparent();
        // The title shows a 1-based number, so spectrumPosition 0 is labelled with the spectrum
        // string followed by "1".
        popupMenu.addTitle(activity.getString(R.string.spectrum) + " " + (CliplizerVariable.spectrumPosition + 1));
        // The third argument of each addAction is a per-action boolean from SpectrumInfo or from
        // the index test. This action is the only one built with true as the fourth argument, and
        // it leaves the popup showing while the center-photo sheet opens.
        popupMenu.addAction(R.drawable.ic_image, activity.getString(R.string.center_photo), spectrumInfo.hasIcon(), true, view -> setCenterPhoto(activity, fragmentManager, spectrumInfo, onSetPhotoListener, onProgressBarListener));
        // Amplification is edited through the shared seek-bar pattern in setAmplification, which
        // receives the popup so it can hide it and bring it back.
        popupMenu.addAction(R.drawable.ic_amplification, activity.getString(R.string.amplification), spectrumInfo.amplificationChangeEnable(), false, view -> setAmplification(activity, popupMenu, spectrumInfo, onSetSpectrumListener));
        // The icon reflects the current state: ic_done means mirror is on. The click flips the
        // flag, redraws, and then updates the icon so it matches the new value without rebuilding
        // the menu.
        popupMenu.addAction(spectrumInfo.mirror() ? R.drawable.ic_done : R.drawable.ic_flip_horizontal, activity.getString(R.string.mirror), spectrumInfo.mirrorChangeEnable(), false, view -> {
            spectrumInfo.mirror(!spectrumInfo.mirror());
            onSetSpectrumListener.onUpdateSpectrum();

            // The icon is reached by position: the clicked view's first child must be a
            // RelativeLayout whose first child is the ImageView. If PopupMenu's action layout
            // changes, these casts throw ClassCastException.
            RelativeLayout relativeLayout = (RelativeLayout) ((ViewGroup) view).getChildAt(0);
            ImageView imageAction = (ImageView) relativeLayout.getChildAt(0);
            imageAction.setImageResource(spectrumInfo.mirror() ? R.drawable.ic_done : R.drawable.ic_flip_horizontal);
        });
        // This action and the rotate, color, shadow, position and size actions pass the same
        // spectrumPosition != 40 test as their third argument.
        popupMenu.addAction(R.drawable.ic_shake, activity.getString(R.string.shake), CliplizerVariable.spectrumPosition != 40, false, view -> {
            popupMenu.hide();

            ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
            actionSheetSeekBar.setTransparent();
            actionSheetSeekBar.setTitle(activity.getString(R.string.shake));
            actionSheetSeekBar.setMinProgress(0);
            actionSheetSeekBar.setMaxProgress(8);
            // Shake is stored as a number but the bar works in whole steps from 0 to 8. The cast
            // truncates, so a stored 3.7 starts the bar at 3.
            actionSheetSeekBar.setDefaultProgress((int) spectrumInfo.shakeSpectrum());
            actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                @Override
                public void onProgressChanged(int progress) {
                    // Every drag step writes straight into the live SpectrumInfo and redraws, so
                    // the preview follows the thumb with no separate apply step.
                    spectrumInfo.shakeSpectrum(progress);
                    onSetSpectrumListener.onUpdateSpectrum();
                }

                @Override
                public void onStopTrackingTouch(int progress) {

                }

                @Override
                public void onPickSuccess(int progress) {

                }

                // On cancel the bar's starting value is written back, which undoes the live edits
                // made while dragging.
                @Override
                public void onPickCancel(int defaultProgress) {
                    spectrumInfo.shakeSpectrum(defaultProgress);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });
            actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {

                }

                // Restores the popup that was hidden at the start of this action, so the user
                // returns to the menu after the sheet closes.
                @Override
                public void onDismiss() {
                    popupMenu.showAfterHide();
                }
            });
            actionSheetSeekBar.show();
        });
        popupMenu.addAction(R.drawable.ic_loud_speaker, activity.getString(R.string.beat), CliplizerVariable.spectrumPosition != 40, false, view -> {
            popupMenu.hide();

            ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
            actionSheetSeekBar.setTransparent();
            actionSheetSeekBar.setTitle(activity.getString(R.string.beat));
            actionSheetSeekBar.setMinProgress(0);
            // Beat uses tenths: progress 0 to 50 maps to 0.0 to 5.0.
            actionSheetSeekBar.setMaxProgress(50);
            // The stored value is scaled by 10 and truncated for the bar. For example, beat 2.5
            // becomes progress 25, and progress 25 is written back as 25 / 10f = 2.5.
            actionSheetSeekBar.setDefaultProgress((int) (spectrumInfo.beatSpectrum() * 10));
            actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                @Override
                public void onProgressChanged(int progress) {
                    spectrumInfo.beatSpectrum(progress / 10f);
                    onSetSpectrumListener.onUpdateSpectrum();
                }

                @Override
                public void onStopTrackingTouch(int progress) {

                }

                @Override
                public void onPickSuccess(int progress) {

                }

                @Override
                public void onPickCancel(int defaultProgress) {
                    spectrumInfo.beatSpectrum(defaultProgress / 10f);
                    onSetSpectrumListener.onUpdateSpectrum();
                }
            });
            actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {

                }

                @Override
                public void onDismiss() {
                    popupMenu.showAfterHide();
                }
            });
            actionSheetSeekBar.show();
        });
        // Glitch is a plain toggle like mirror, with the same ic_done icon convention. Its third
        // argument is a constant true rather than a flag or the index test.
        popupMenu.addAction(spectrumInfo.glitchSpectrum() ? R.drawable.ic_done : R.drawable.ic_glitch, activity.getString(R.string.glitch), true, false, view -> {
            spectrumInfo.glitchSpectrum(!spectrumInfo.glitchSpectrum());
            onSetSpectrumListener.onUpdateSpectrum();

            // Same child-index lookup as the mirror action; it depends on the PopupMenu action
            // view holding a RelativeLayout with the ImageView as its first child.
            RelativeLayout relativeLayout = (RelativeLayout) ((ViewGroup) view).getChildAt(0);
            ImageView imageAction = (ImageView) relativeLayout.getChildAt(0);
            imageAction.setImageResource(spectrumInfo.glitchSpectrum() ? R.drawable.ic_done : R.drawable.ic_glitch);
        });
        // The remaining dialog actions share one pattern: hide the popup, check with DialogUtils
        // using a tag, show the dialog under the same tag, and call showAfterHide from onDismiss.
        popupMenu.addAction(R.drawable.ic_compact_disc, activity.getString(R.string.rotate), CliplizerVariable.spectrumPosition != 40, false, view -> {
            popupMenu.hide();

            // The tag passed to the check and the tag passed to show() must stay identical. If the
            // check fails, no dialog is created and the popup stays hidden, because only the
            // dialog's onDismiss brings it back.
            if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetSpectrumRotate")) {
                new DialogSetSpectrumRotate(spectrumInfo, onSetSpectrumListener, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                }).show(fragmentManager, "DialogSetSpectrumRotate");
            }
        });
        popupMenu.addAction(R.drawable.ic_color, activity.getString(R.string.color), CliplizerVariable.spectrumPosition != 40, false, view -> {
            popupMenu.hide();

            if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetSpectrumColor")) {
                new DialogSetSpectrumColor(spectrumInfo, onSetSpectrumListener, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                }).show(fragmentManager, "DialogSetSpectrumColor");
            }
        });
        popupMenu.addAction(R.drawable.ic_shadow, activity.getString(R.string.shadow), CliplizerVariable.spectrumPosition != 40, false, view -> {
            popupMenu.hide();

            if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetSpectrumShadow")) {
                new DialogSetSpectrumShadow(spectrumInfo, onSetSpectrumListener, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                }).show(fragmentManager, "DialogSetSpectrumShadow");
            }
        });
        // The bar action is governed by barChangeEnable rather than the index test, unlike its
        // neighbours.
        popupMenu.addAction(R.drawable.ic_sound_bar_align_bottom, activity.getString(R.string.bar), spectrumInfo.barChangeEnable(), false, view -> {
            popupMenu.hide();

            if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetSpectrumBar")) {
                new DialogSetSpectrumBar(spectrumInfo, onSetSpectrumListener, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                }).show(fragmentManager, "DialogSetSpectrumBar");
            }
        });
        // Position editing goes through DialogSetSpectrumPosition, which receives the shared
        // SpectrumInfo and the update listener directly.
        popupMenu.addAction(R.drawable.ic_placeholder, activity.getString(R.string.position), CliplizerVariable.spectrumPosition != 40, false, view -> {
            popupMenu.hide();

            if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetSpectrumPosition")) {
                new DialogSetSpectrumPosition(spectrumInfo, onSetSpectrumListener, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        popupMenu.showAfterHide();
                    }
                }).show(fragmentManager, "DialogSetSpectrumPosition");
            }
        });
        // Size has two editors. When radiusChangeEnable is true the size dialog is opened;
        // otherwise setSize shows a scale seek bar, and setSize hides the popup itself.
        popupMenu.addAction(R.drawable.ic_resize, activity.getString(R.string.size), CliplizerVariable.spectrumPosition != 40, false, view -> {
            // Only this branch hides the popup here, because the else branch delegates to setSize,
            // which calls hide as its first step.
            if (spectrumInfo.radiusChangeEnable()) {
                popupMenu.hide();

                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSetSpectrumSize")) {
                    new DialogSetSpectrumSize(spectrumInfo, onSetSpectrumListener, new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            popupMenu.showAfterHide();
                        }
                    }).show(fragmentManager, "DialogSetSpectrumSize");
                }
            } else setSize(activity, popupMenu, spectrumInfo, onSetSpectrumListener);
        });
        // Nothing is shown until every action has been added.
        popupMenu.show();
    }

    /**
     * Seek-bar editor for the amplification factor. It follows the same hide, edit live, restore
     * on cancel, and reshow on dismiss pattern as the shake and beat sheets.
     */
    private static void setAmplification(final Activity activity, final PopupMenu popupMenu, final SpectrumInfo spectrumInfo, final OnSetSpectrumListener onSetSpectrumListener) {
        popupMenu.hide();

        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
        actionSheetSeekBar.setTitle(activity.getString(R.string.amplification));
        actionSheetSeekBar.setMinProgress(0);
        // Progress 0 to 20 in tenths gives an amplification range of 0.0 to 2.0.
        actionSheetSeekBar.setMaxProgress(20);
        // For example, amplification 1.5 starts the bar at 15. Values are truncated, so 1.57
        // starts at 15.
        actionSheetSeekBar.setDefaultProgress((int) (spectrumInfo.amplification() * 10));
        actionSheetSeekBar.setTransparent();
        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Each step applies progress / 10f immediately, so progress 7 sets amplification
                // 0.7 and triggers a redraw.
                spectrumInfo.amplification(progress / 10f);
                onSetSpectrumListener.onUpdateSpectrum();
            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }

            @Override
            public void onPickSuccess(int progress) {

            }

            // Cancel restores the factor from the bar's starting progress, undoing the live
            // preview.
            @Override
            public void onPickCancel(int defaultProgress) {
                spectrumInfo.amplification(defaultProgress / 10f);
                onSetSpectrumListener.onUpdateSpectrum();
            }
        });
        actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {

            }

            // Brings back the popup hidden at the start of this method.
            @Override
            public void onDismiss() {
                popupMenu.showAfterHide();
            }
        });
        actionSheetSeekBar.show();
    }

    /**
     * Offers three ways to set the spectrum's center image: pick a disc icon or a photo, design a
     * new one, or use the default audio image. The photo, design and default paths all finish by
     * producing four variants (square, circle, triangle, reversed triangle) off the main thread
     * and delivering them together through onChangeCenterPhoto.
     */
    private static void setCenterPhoto(final Activity activity, final FragmentManager fragmentManager, final SpectrumInfo spectrumInfo, final OnSetPhotoListener onSetPhotoListener, final OnProgressBarListener onProgressBarListener) {
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setTitle(activity.getString(R.string.center_photo));
        // discIcon decides the branch: disc-style spectra choose from bundled disc images, and the
        // others pick a photo from the device.
        actionSheet.addAction(activity.getString(R.string.select_photo), view -> {
            if (spectrumInfo.discIcon()) {
                // The progress bar is shown before the thread starts and hidden only inside the
                // runOnUiThread block, so the two calls stay paired even though the work is
                // asynchronous.
                onProgressBarListener.onShowProgressBar();
                // Ten resources are decoded and scaled on a background thread, keeping that work
                // off the UI thread.
                new Thread(() -> {
                    // Each disc image is scaled to 128 by 128 for the grid thumbnail. The resource
                    // id is passed alongside it later, so the full image can be loaded again when
                    // one is chosen.
                    Bitmap bitmap1 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum), 128, 128);
                    Bitmap bitmap2 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_2), 128, 128);
                    Bitmap bitmap3 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_3), 128, 128);
                    Bitmap bitmap4 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_4), 128, 128);
                    Bitmap bitmap5 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_5), 128, 128);
                    Bitmap bitmap6 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_6), 128, 128);
                    Bitmap bitmap7 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_7), 128, 128);
                    Bitmap bitmap8 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_8), 128, 128);
                    Bitmap bitmap9 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_9), 128, 128);
                    Bitmap bitmap10 = BitmapUtils.resizeBitmap(BitmapUtils.decodeResource(activity, R.drawable.disc_spectrum_10), 128, 128);

                    // Views may only be built and shown on the UI thread, so the grid is created
                    // here after decoding finishes.
                    activity.runOnUiThread(() -> {
                        onProgressBarListener.onHideProgressBar();

                        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
                        // Five columns for ten thumbnails gives two full rows.
                        actionSheetGrid.setColumnCount(5);
                        actionSheetGrid.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_normal_half));
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap1, R.drawable.disc_spectrum, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap2, R.drawable.disc_spectrum_2, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap3, R.drawable.disc_spectrum_3, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap4, R.drawable.disc_spectrum_4, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap5, R.drawable.disc_spectrum_5, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap6, R.drawable.disc_spectrum_6, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap7, R.drawable.disc_spectrum_7, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap8, R.drawable.disc_spectrum_8, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap9, R.drawable.disc_spectrum_9, onProgressBarListener, onSetPhotoListener);
                        PhotoHelper.addSpectrumDiscIcon(activity, actionSheetGrid, bitmap10, R.drawable.disc_spectrum_10, onProgressBarListener, onSetPhotoListener);
                        actionSheetGrid.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
                            @Override
                            public void anyAction() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        actionSheetGrid.show();
                    });
                }).start();
            } else if (DialogUtils.enableShowDialogFragment(fragmentManager, DialogPhotoPicker.class.getSimpleName())) {
                // The multi-item onSuccessful is empty, so only the single-item callback continues
                // the flow.
                new DialogPhotoPicker(new OnPhotoPickerListener() {
                    @Override
                    public void onSuccessful(MediaInfo mediaInfo) {
                        // The confirm dialog lets the user crop the picked file first or use it as
                        // it is.
                        if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogConfirmUseCenterPhoto")) {
                            new DialogConfirmUseCenterPhoto(mediaInfo.getFile(), new OnConfirmUseCenterPhotoListener() {
                                @Override
                                public void onCropPhoto() {
                                    File file = mediaInfo.getFile();

                                    // This static field is set before the crop activity starts, so
                                    // code that handles the crop result later can read which kind
                                    // of crop was requested.
                                    PhotoVariable.cropPhotoType = 3;

                                    // inJustDecodeBounds makes decodeFile read only the image
                                    // header and fill outWidth and outHeight without allocating
                                    // pixels. The returned bitmap is therefore null and is
                                    // ignored.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    options.inInputShareable = true;
                                    options.inPurgeable = true;
                                    BitmapFactory.decodeFile(file.getPath(), options);

                                    UCrop.Options opt = new UCrop.Options();
                                    // The crop screen's widget colour follows the app's main
                                    // colour in light mode and uses the blue colour resource
                                    // otherwise.
                                    int color = AppController.isLightMode(activity) ? AppController.getAppMainColor(activity) : ColorUtils.getColor(activity, R.color.blue);
                                    opt.setToolbarWidgetColor(color);
                                    opt.setActiveControlsWidgetColor(color);
                                    // The crop is forced to a 1:1 aspect ratio and capped at the
                                    // source's own dimensions, so it never upscales past the
                                    // original. UCrop writes to a new file in the cache directory
                                    // and reports back to this activity when it finishes.
                                    UCrop.of(Uri.fromFile(file), Uri.fromFile(new File(CacheDirUtils.getPathPhotoMultiName(activity))))
                                            .withOptions(opt)
                                            .withAspectRatio(1f, 1f)
                                            .withMaxResultSize(options.outWidth, options.outHeight)
                                            .start(activity);
                                }

                                @Override
                                public void onUsePhoto() {
                                    onProgressBarListener.onShowProgressBar();
                                    new Thread(() -> {
                                        // Decodes the file with orientation applied at screen
                                        // width, crops it to a square, then scales it to
                                        // getCenterPhotoSize on both sides. The same square bitmap
                                        // is the source for all three shaped variants below.
                                        Bitmap centerPhoto = BitmapUtils.resizeBitmap(BitmapUtils.createBitmapSquare(BitmapUtils.createBitmapRightOrientation(mediaInfo.getFile().getPath(), ScreenUtils.getScreenWidth(activity))), CliplizerUtils.getCenterPhotoSize(), CliplizerUtils.getCenterPhotoSize());
                                        // Circle variant of the square photo.
                                        Bitmap centerPhotoCircle = BitmapUtils.createBitmapCircle(centerPhoto);
                                        // The triangle is cut with an SVG path defined in a
                                        // 24-unit box. resizePath scales that path to the bitmap's
                                        // width and height, so the shape fits any center photo
                                        // size.
                                        Bitmap centerPhotoTriangle = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(centerPhoto, com.quadevio.cliplizer.util.BitmapUtils.resizePath(PathParser.createPathFromPathData("M1,21H23L12,2"), centerPhoto.getWidth(), centerPhoto.getHeight()));
                                        // The reversed triangle comes from a separate helper
                                        // rather than the path above.
                                        Bitmap centerPhotoTriangleReverse = com.quadevio.cliplizer.util.BitmapUtils.getTriangleBitmap(centerPhoto);

                                        // The listener is called on the UI thread because it
                                        // receives bitmaps meant for views.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onProgressBarListener.onHideProgressBar();
                                                onSetPhotoListener.onChangeCenterPhoto(centerPhoto, centerPhotoCircle, centerPhotoTriangle, centerPhotoTriangleReverse);
                                            }
                                        });
                                    }).start();
                                }
                            }).show(fragmentManager, "DialogConfirmUseCenterPhoto");
                        }
                    }

                    // Multi-select results are ignored here.
                    @Override
                    public void onSuccessful(ArrayList<MediaInfo> arrayList) {

                    }
                }).show(fragmentManager, DialogPhotoPicker.class.getSimpleName());
            }

            // This runs as soon as the action is tapped, right after the branch above starts its
            // thread or dialog. It does not wait for the user to pick anything, and it runs even
            // when the DialogUtils check blocks the picker.
            onSetPhotoListener.onShowFullAds();
        });
        actionSheet.addAction(activity.getString(R.string.create_new), view -> {
            if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogCenterPhotoDesign")) {
                new DialogCenterPhotoDesign(new OnCenterPhotoDesignListener() {
                    @Override
                    public void onSuccessful(Bitmap bitmap) {
                        // The designed bitmap arrives from the dialog. Deriving the shapes still
                        // happens on a background thread with the progress bar shown around it.
                        onProgressBarListener.onShowProgressBar();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The designed bitmap is used as it comes, without the square crop
                                // or size scaling applied to picked photos.
                                Bitmap centerPhoto = bitmap;
                                Bitmap centerPhotoCircle = BitmapUtils.createBitmapCircle(centerPhoto);
                                Bitmap centerPhotoTriangle = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(centerPhoto, com.quadevio.cliplizer.util.BitmapUtils.resizePath(PathParser.createPathFromPathData("M1,21H23L12,2"), centerPhoto.getWidth(), centerPhoto.getHeight()));
                                Bitmap centerPhotoTriangleReverse = com.quadevio.cliplizer.util.BitmapUtils.getTriangleBitmap(centerPhoto);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onProgressBarListener.onHideProgressBar();
                                        onSetPhotoListener.onChangeCenterPhoto(centerPhoto, centerPhotoCircle, centerPhotoTriangle, centerPhotoTriangleReverse);
                                    }
                                });
                            }
                        }).start();
                    }
                }).show(fragmentManager, "DialogCenterPhotoDesign");
            }

            // As with select_photo, this is called right after the dialog is requested, not after
            // a design is finished.
            onSetPhotoListener.onShowFullAds();
        });
        // Restores the default center image. Unlike the other two actions, it shows no dialog and
        // makes no onShowFullAds call.
        actionSheet.addAction(activity.getString(R.string.default_string), view -> {
            onProgressBarListener.onShowProgressBar();
            new Thread(() -> {
                // The default audio image is made square first, so the circle and triangle cuts
                // work on equal sides.
                Bitmap centerPhoto = BitmapUtils.createBitmapSquare(com.quadevio.cliplizer.util.BitmapUtils.getAudioImage(activity));
                Bitmap centerPhotoCircle = BitmapUtils.createBitmapCircle(centerPhoto);
                Bitmap centerPhotoTriangle = com.quadevio.cliplizer.util.BitmapUtils.getCroppedBitmap(centerPhoto, com.quadevio.cliplizer.util.BitmapUtils.resizePath(PathParser.createPathFromPathData("M1,21H23L12,2"), centerPhoto.getWidth(), centerPhoto.getHeight()));
                Bitmap centerPhotoTriangleReverse = com.quadevio.cliplizer.util.BitmapUtils.getTriangleBitmap(centerPhoto);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onProgressBarListener.onHideProgressBar();
                        onSetPhotoListener.onChangeCenterPhoto(centerPhoto, centerPhotoCircle, centerPhotoTriangle, centerPhotoTriangleReverse);
                    }
                });
            }).start();
        });
        // The action sheet is shown once all three actions are added. Selecting photos does not
        // hide or reshow the spectrum popup.
        actionSheet.show();
    }

    /**
     * Scale editor used when radiusChangeEnable is false. It has the same live-edit,
     * cancel-restore and reshow-on-dismiss behaviour as the other seek-bar sheets.
     */
    private static void setSize(final Activity activity, final PopupMenu popupMenu, final SpectrumInfo spectrumInfo, final OnSetSpectrumListener onSetSpectrumListener) {
        popupMenu.hide();

        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
        actionSheetSeekBar.setTitle(activity.getString(R.string.size));
        // Progress is in hundredths, so the bar spans scale 0.5 to 2.0.
        actionSheetSeekBar.setMinProgress(50);
        actionSheetSeekBar.setMaxProgress(200);
        // For example, scale 1.0 starts the bar at 100 and scale 1.25 at 125. A stored scale below
        // 0.5 or above 2.0 falls outside the bar's range.
        actionSheetSeekBar.setDefaultProgress((int) (spectrumInfo.scale() * 100));
        actionSheetSeekBar.setTransparent();
        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Each move writes progress / 100f live. Progress 150 sets scale 1.5.
                spectrumInfo.scale(progress / 100f);
                onSetSpectrumListener.onUpdateSpectrum();
            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }

            @Override
            public void onPickSuccess(int progress) {

            }

            // Cancel writes back the starting progress converted to a scale, undoing the preview.
            @Override
            public void onPickCancel(int defaultProgress) {
                spectrumInfo.scale(defaultProgress / 100f);
                onSetSpectrumListener.onUpdateSpectrum();
            }
        });
        actionSheetSeekBar.setOnAnyScreenActionListener(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {

            }

            @Override
            public void onDismiss() {
                // Brings back the popup hidden at the top of setSize.
                popupMenu.showAfterHide();
            }
        });
        actionSheetSeekBar.show();
    }
}
