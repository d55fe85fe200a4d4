/*
 * Shows a color picker sheet for an ImageView and applies each color as a LIGHTEN color filter
 * while the user drags. If the pick is dropped, it reapplies the color the sheet reports on
 * cancel. The committed color is kept in the view's id, and that id is read back as the picker's
 * starting color, so the next call opens on the last pick.
 */
package com.ixvovik.helper.photo;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;
import com.ixvovik.view.colorpicker.callback.OnColorChangedListener;

public class PhotoHelper {

    public static void changeColorFilter(final Activity activity, final ImageView iv, OnAnyScreenActionListener onAnyScreenActionListener) {

        ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
        // Reads the color that onPickSuccess below stored; before any pick this is whatever id the
        // view already has.
        actionSheetColorPicker.setDefaultColor(iv.getId());
        actionSheetColorPicker.setOpacity(128);
        actionSheetColorPicker.setTransparent();

        actionSheetColorPicker.setOnColorChangeListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                iv.setColorFilter(color, PorterDuff.Mode.LIGHTEN);
            }
        });
        actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
            @Override
            public void onPickCancel(int color) {
                iv.setColorFilter(color, PorterDuff.Mode.LIGHTEN);
            }

            @Override
            public void onPickSuccess(int color) {
                iv.setId(color);
            }
        });
        actionSheetColorPicker.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetColorPicker.show();
    }


}
