/*
 * Holds the editor's settings as mutable static fields shared across the app. reset restores the
 * starting values, ties the four premium flags to the subscription state, and finishes by
 * resetting PhotoVariable.
 */
package com.quadevio.cliplizer.variable;

import android.content.Context;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.util.VideoFrameRetriever;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.ixvovik.util.ScreenUtils;

public class CliplizerVariable {

    public static int progressBarWidth;
    public static int progressBarWidthBackground;
    public static boolean isExporting;
    public static boolean activityRunning;
    public static boolean enableBackgroundExport;
    public static boolean backgroundExport;
    public static boolean removeAppLogo;
    public static int spectrumPosition;
    public static boolean flipHorizontal;
    public static boolean flipVertical;
    public static float spectrumBarWidthPreview;
    public static int videoRatio;
    public static int videoFPS;
    public static int resolution;
    public static int videoBitrate;
    public static int spectrumDiscIcon;
    public static int currentTimerStyle;
    public static boolean firstPageSpectrum;
    public static boolean enableBitrate;
    public static float audioSpeed;
    public static float audioPitch;
    public static int photoEffect;
    public static int photoEffectColor;
    public static float contrast;
    public static float brightness;

    public static void reset(Context context) {
        videoRatio = 11;
        // Reads PrepareVariables.videoPath, so that field must already hold the chosen video when
        // reset runs.
        videoFPS = VideoFrameRetriever.Companion.getVideoFrameRate(PrepareVariables.videoPath);
        videoBitrate = 5000000;
        firstPageSpectrum = true;
        audioSpeed = 1f;
        audioPitch = 1f;
        photoEffect = 0;
        photoEffectColor = 0;
        contrast = 0.8f;
        brightness = 0f;
        flipHorizontal = false;
        flipVertical = false;
        spectrumDiscIcon = R.drawable.disc_spectrum;
        spectrumBarWidthPreview = ScreenUtils.getScreenWidth(context) / 400;
        currentTimerStyle = 1;
        progressBarWidth = 10;
        // The background track is twice the bar width, 20 against 10.
        progressBarWidthBackground = 10 * 2;
        activityRunning = true;
        resolution = 3;
        // The four premium flags all follow isPurchased. Without a purchase, the app logo stays,
        // background export is off and bitrate control is off.
        removeAppLogo = SubscriptionController.isPurchased(context);
        enableBackgroundExport = SubscriptionController.isPurchased(context);
        backgroundExport = SubscriptionController.isPurchased(context);
        enableBitrate = SubscriptionController.isPurchased(context);
        isExporting = false;

        // Photo keys get new timestamps in the same call, so a settings reset also starts a fresh
        // photo key set.
        PhotoVariable.reset();
    }
}
