package com.ixvovik.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

/**
 * Plays view animations. An animation started here replaces any other running on the view.
 */
public class AnimationHelper {

    /**
     * Tap feedback: the view shrinks to 90 % and springs back, 80 ms each way.
     */
    public static void setAnimationClick(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(80);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * animRes is an anim resource, the app's (R.anim) or the framework's (android.R.anim).
     */
    public static void startAnimation(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /**
     * Ends an endless animation such as rotate_spinner; the view returns to its resting state.
     */
    public static void stopAnimation(View view) {
        view.clearAnimation();
    }
}
