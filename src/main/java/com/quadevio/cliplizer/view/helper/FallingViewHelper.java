package com.quadevio.cliplizer.view.helper;

import android.app.Activity;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.model.ParticleInfo;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.view.actionsheet.ActionSheetGrid;

/**
 * The falling-object picker of the particle menu.
 */
public class FallingViewHelper {
    // decoded as bitmaps for the particle painter, so all PNG
    private static final int[] FALLING_OBJECTS = {R.drawable.shape_line, R.drawable.particle_snow,
            R.drawable.particle_heart, R.drawable.particle_star, R.drawable.particle_leaf};

    /**
     * A grid of the particle images in their own colours, the current one disabled. A pick stores
     * the image in particleInfo and redraws the background; closing the grid reaches
     * onAnyScreenActionListener.onDismiss.
     */
    public static void setFallingObjects(Activity activity, ParticleInfo particleInfo, OnSetSpectrumListener onSetSpectrumListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
        actionSheetGrid.setColumnCount(4);
        for (int res : FALLING_OBJECTS) {
            actionSheetGrid.addAction(res, "", true, true, particleInfo.resourceId() != res, v -> {
                particleInfo.resourceId(res);
                onSetSpectrumListener.onUpdateBackground();
            });
        }
        actionSheetGrid.setOnAnyScreenActionListener(onAnyScreenActionListener);
        actionSheetGrid.show();
    }
}
