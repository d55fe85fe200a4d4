package com.quadevio.cliplizer.model;

import android.graphics.Bitmap;

/**
 * One cell of the default centre photo grid: its bitmap and whether it is the chosen one.
 */
public class CenterPhotoInfo {
    private Bitmap bitmap;
    private boolean selected;

    public CenterPhotoInfo(Bitmap bitmap, boolean selected) {
        this.bitmap = bitmap;
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean selected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
