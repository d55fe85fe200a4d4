package com.ixvovik.view.roundedhorizontalprogress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar whose track and progress are pills with fully rounded ends. The progress
 * drawable is a LayerDrawable (background, progress), so setTint on it colours the track and
 * setProgressTintList the progress.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    private final GradientDrawable track = new GradientDrawable();
    private final GradientDrawable bar = new GradientDrawable();

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        track.setColor(Color.LTGRAY);
        bar.setColor(Color.DKGRAY);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, new ScaleDrawable(bar, Gravity.START, 1f, -1f)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setProgressDrawable(layers);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        track.setCornerRadius(h / 2f);
        bar.setCornerRadius(h / 2f);
    }
}
