/*
 * Opens bottom action sheets that let the user edit a view in place: opacity and rotation through
 * a seek bar, and horizontal or vertical mirroring through a two-column grid. Seek bar sheets
 * write every progress change to the view at once and reapply the reported progress on cancel, so
 * success needs no extra work. Mirroring either toggles scaleX or scaleY between 1 and -1, or
 * replaces an ImageView's bitmap with a flipped copy from BitmapUtils. setViewFitParent separately
 * resizes a view's layout params to the parent's aspect ratio.
 */
package com.ixvovik.helper.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.ixvovik.R;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheetGrid;
import com.ixvovik.view.actionsheet.ActionSheetSeekBar;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;

import java.util.ArrayList;

public class ViewHelper {

    public static void changeOpacity(final Activity activity, final View view, OnAnyScreenActionListener onAnyScreenActionListener) {

        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
        actionSheetSeekBar.setMinProgress(0);
        // Progress 0..9 maps to alpha 1.0 down to 0.1, so the view cannot be made fully
        // transparent here.
        actionSheetSeekBar.setMaxProgress(9);
        // This is the inverse of the alpha mapping below, so the slider opens at the current
        // opacity: alpha 1.0 gives progress 0, and alpha 0.5 gives 10 - 5 = 5.
        actionSheetSeekBar.setDefaultProgress((int) (10 - 10 * view.getAlpha()));
        actionSheetSeekBar.setTransparent();

        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
            // Left empty because onProgressChanged has already written each value to the view.
            @Override
            public void onPickSuccess(int progress) {

            }

            // On cancel the sheet passes a progress back, which is applied with the same mapping;
            // for example, progress 3 gives alpha 1 - 0.3 = 0.7.
            @Override
            public void onPickCancel(int progress) {
                view.setAlpha(1.0f - progress / 10f);
            }

            @Override
            public void onProgressChanged(int progress) {
                view.setAlpha(1.0f - progress / 10f);
            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }
        });
        actionSheetSeekBar.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetSeekBar.show();
    }

    /**
     * Transform-based flip for any View; the pixels are untouched, so toggling again restores the
     * view exactly.
     */
    public static void flip(final Activity activity, final View view, int iconFlipHorizontal, int iconFlipVertical, OnAnyScreenActionListener onAnyScreenActionListener) {

        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(2);
        actionSheetGrid.hideActionCancel();
        actionSheetGrid.addActionClose();
        actionSheetGrid.setTransparent();

        actionSheetGrid.addAction(iconFlipHorizontal, activity.getString(R.string.flip_horizontal), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipHorizontal(view);
            }
        });
        actionSheetGrid.addAction(iconFlipVertical, activity.getString(R.string.flip_vertical), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipVertical(view);
            }
        });
        actionSheetGrid.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetGrid.show();
    }

    /**
     * For an ImageView argument Java picks this overload over the View one, so the bitmap pixels
     * are flipped instead of the scale.
     */
    public static void flip(final Activity activity, final ImageView imageView, int iconFlipHorizontal, int iconFlipVertical, OnAnyScreenActionListener onAnyScreenActionListener) {

        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(2);
        actionSheetGrid.hideActionCancel();
        actionSheetGrid.addActionClose();
        actionSheetGrid.setTransparent();

        actionSheetGrid.addAction(iconFlipHorizontal, activity.getString(R.string.flip_horizontal), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads the bitmap currently shown, so repeated taps alternate between
                // mirrored and original; true goes with the horizontal label and false with the
                // vertical one.
                imageView.setImageBitmap(BitmapUtils.flipBitmap(BitmapUtils.getBitmapFromImageView(imageView), true));
            }
        });
        actionSheetGrid.addAction(iconFlipVertical, activity.getString(R.string.flip_vertical), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageBitmap(BitmapUtils.flipBitmap(BitmapUtils.getBitmapFromImageView(imageView), false));
            }
        });
        actionSheetGrid.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetGrid.show();
    }

    public static void flip(final Activity activity, final ImageView imageView, OnAnyScreenActionListener onAnyScreenActionListener) {

        // Builds the preview icons: the current bitmap is requested as a square a quarter of the
        // screen width on each side, so a 1080 px wide screen gives 270 x 270, and it is then
        // mirrored per action.
        final Bitmap bitmapFlipHorizontal = BitmapUtils.resizeBitmap(BitmapUtils.getBitmapFromImageView(imageView), (int) (ScreenUtils.getScreenWidth(activity) / 4),
                (int) (ScreenUtils.getScreenWidth(activity) / 4));

        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(2);
        actionSheetGrid.hideActionCancel();
        actionSheetGrid.addActionClose();
        actionSheetGrid.setTransparent();

        // The grid shows the flipped previews in place of icon resources, while the click still
        // flips the full-size bitmap taken from imageView.
        actionSheetGrid.addAction(BitmapUtils.flipBitmap(bitmapFlipHorizontal, true), activity.getString(R.string.flip_horizontal), true, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageBitmap(BitmapUtils.flipBitmap(BitmapUtils.getBitmapFromImageView(imageView), true));
            }
        });
        actionSheetGrid.addAction(BitmapUtils.flipBitmap(bitmapFlipHorizontal, false), activity.getString(R.string.flip_vertical), true, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageBitmap(BitmapUtils.flipBitmap(BitmapUtils.getBitmapFromImageView(imageView), false));
            }
        });
        actionSheetGrid.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetGrid.show();
    }

    public static void flip(final Activity activity, final ArrayList<View> listView, int iconFlipHorizontal, int iconFlipVertical, OnAnyScreenActionListener onAnyScreenActionListener) {

        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(2);
        actionSheetGrid.hideActionCancel();
        actionSheetGrid.addActionClose();
        actionSheetGrid.setTransparent();

        actionSheetGrid.addAction(iconFlipHorizontal, activity.getString(R.string.flip_horizontal), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each view is toggled on its own, so views that started in different states stay
                // different after the tap.
                for (int i = 0; i < listView.size(); i++) {
                    flipHorizontal(listView.get(i));
                }
            }
        });
        actionSheetGrid.addAction(iconFlipVertical, activity.getString(R.string.flip_vertical), false, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < listView.size(); i++) {
                    flipVertical(listView.get(i));
                }
            }
        });
        actionSheetGrid.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetGrid.show();
    }

    public static void flipHorizontal(View view) {
        // Toggles only between -1 and 1: any scale other than -1, such as 2 or 0.5, becomes -1 and
        // its magnitude is lost.
        view.setScaleX(view.getScaleX() == -1 ? 1 : -1);
    }

    public static void flipVertical(View view) {
        view.setScaleY(view.getScaleY() == -1 ? 1 : -1);
    }

    /**
     * Shows bitmap previews like flip(Activity, ImageView, listener) but applies the flip through
     * scaleX or scaleY, so the ImageView's bitmap stays unchanged.
     */
    public static void flipScale(final Activity activity, final ImageView imageView, OnAnyScreenActionListener onAnyScreenActionListener) {

        final Bitmap bitmapFlipHorizontal = BitmapUtils.resizeBitmap(BitmapUtils.getBitmapFromImageView(imageView), (int) (ScreenUtils.getScreenWidth(activity) / 4),
                (int) (ScreenUtils.getScreenWidth(activity) / 4));

        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(2);
        actionSheetGrid.hideActionCancel();
        actionSheetGrid.addActionClose();
        actionSheetGrid.setTransparent();

        actionSheetGrid.addAction(BitmapUtils.flipBitmap(bitmapFlipHorizontal, true), activity.getString(R.string.flip_horizontal), true, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipHorizontal(imageView);
            }
        });
        actionSheetGrid.addAction(BitmapUtils.flipBitmap(bitmapFlipHorizontal, false), activity.getString(R.string.flip_vertical), true, false, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipVertical(imageView);
            }
        });
        actionSheetGrid.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetGrid.show();
    }

    public static void setAngle(final Activity activity, final View view, OnAnyScreenActionListener onAnyScreenActionListener) {

        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
        actionSheetSeekBar.setMinProgress(0);
        actionSheetSeekBar.setMaxProgress(360);
        // View rotation is a float in degrees and may be negative; it is truncated before being
        // mapped into the slider's range.
        int angle = (int) view.getRotation();

        // Negative angles are moved into 0..360; for example, rotation -90 opens the slider at 360
        // - 90 = 270, which draws the same orientation.
        actionSheetSeekBar.setDefaultProgress(angle < 0 ? 360 - Math.abs(angle) : angle);
        actionSheetSeekBar.setTransparent();

        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
            @Override
            public void onPickSuccess(int progress) {

            }

            @Override
            public void onPickCancel(int progress) {
                // Progress is used directly as degrees, so cancelling restores whatever value the
                // sheet reports.
                view.setRotation(progress);
            }

            @Override
            public void onProgressChanged(int progress) {
                view.setRotation(progress);
            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }
        });
        actionSheetSeekBar.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetSeekBar.show();
    }


    /**
     * Sizes vContent to the parent's aspect ratio while keeping one of the content's own
     * dimensions, chosen by which ratio is narrower.
     */
    public static void setViewFitParent(Size sizeContent, Size sizeParent, View vContent) {

        // Content and parent dimensions as floats for the aspect ratio comparison.
        float scaleFactorWidth = sizeContent.getWidth();
        float scaleFactorHeight = sizeContent.getHeight();
        float scaleFactorWidthParent = sizeParent.getWidth();
        float scaleFactorHeightParent = sizeParent.getHeight();

        // Content narrower than the parent keeps its width: content 1000x2000 (0.5) in parent
        // 1080x1920 (0.5625) gets height 1920 * 1000 / 1080 = 1777 after truncation.
        if (scaleFactorWidth / scaleFactorHeight < scaleFactorWidthParent / scaleFactorHeightParent) {

            vContent.getLayoutParams().width = (int) scaleFactorWidth;
            vContent.getLayoutParams().height = (int) (scaleFactorHeightParent * (scaleFactorWidth / scaleFactorWidthParent));

        } else {

            // Otherwise the height is kept: content 2000x1000 in the same parent gets width 1080 *
            // 1000 / 1920 = 562.
            vContent.getLayoutParams().width = (int) (scaleFactorWidthParent * (scaleFactorHeight / scaleFactorHeightParent));
            vContent.getLayoutParams().height = (int) scaleFactorHeight;
        }

        // Writing the LayoutParams fields directly does not trigger a layout pass, so
        // requestLayout is needed for the new size to take effect.
        vContent.requestLayout();
    }
}
