/*
 * Static accessors for app-wide settings, each stored under its own key through DataController,
 * plus values derived from them. The dark-mode setting is an int that isDarkMode and isLightMode
 * combine with the system night flag, and getAppBackgroundColor builds on isLightMode. Whether ads
 * show comes from SubscriptionController rather than from a stored key. Setters write at once
 * through DataController.setData.
 */
package com.ixvovik.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.ixvovik.R;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.ixvovik.util.ColorUtils;

public class AppController {

    public static boolean enableShowAds(Context context) {
        // Ads are enabled whenever the subscription is not reported as purchased.
        return !SubscriptionController.isPurchased(context);
    }

    public static String getAppLanguageId(Context context) {
        return DataController.getData(context, "APP_LANGUAGE_ID", "");
    }

    public static void setAppLanguageId(Context context, String appLanguageId) {
        DataController.setData(context, "APP_LANGUAGE_ID", appLanguageId);
    }

    /**
     * Returns 0 when the setting was never stored.
     */
    public static int getAppDarkMode(Context context) {
        return DataController.getData(context, "APP_DARK_MODE", 0);
    }

    public static void setAppDarkMode(Context context, int appDarkMode) {
        DataController.setData(context, "APP_DARK_MODE", appDarkMode);
    }

    /**
     * Mode 1 forces dark, and mode 3 follows the system. With mode 3 and the system night flag
     * set, the result is true; modes 0 and 2 always give false.
     */
    public static boolean isDarkMode(Context context) {
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return getAppDarkMode(context) == 1 || (getAppDarkMode(context) == 3 && currentNightMode == Configuration.UI_MODE_NIGHT_YES);
    }

    /**
     * Mode 2 forces light, and mode 3 follows the system when its night flag is explicitly off.
     * With mode 0, or with mode 3 and an undefined night flag, both this method and isDarkMode
     * return false.
     */
    public static boolean isLightMode(Context context) {
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return getAppDarkMode(context) == 2 || (getAppDarkMode(context) == 3 && currentNightMode == Configuration.UI_MODE_NIGHT_NO);
    }

    public static int getAppBackgroundColor(Context context) {
        // White only when isLightMode is true; otherwise, including the unset mode 0, R.color.dark
        // is used.
        return isLightMode(context) ? Color.WHITE : ColorUtils.getColor(context, R.color.dark);
    }

    public static String getAppPassword(Context context) {
        return DataController.getData(context, "APP_PASSWORD", "");
    }

    public static void setAppPassword(Context context, String appPassword) {
        DataController.setData(context, "APP_PASSWORD", appPassword);
    }

    public static int getAppMainColorDefault(Context context) {
        // Stored under a key separate from APP_MAIN_COLOR, but both fall back to R.color.link
        // until they are written.
        return DataController.getData(context, "APP_MAIN_COLOR_DEFAULT", ColorUtils.getColor(context, R.color.link));
    }

    public static int getAppMainColor(Context context) {
        return DataController.getData(context, "APP_MAIN_COLOR", ColorUtils.getColor(context, R.color.link));
    }

    public static void setAppMainColor(Context context, int appMainColor) {
        DataController.setData(context, "APP_MAIN_COLOR", appMainColor);
    }

    public static void setAppMainColorDefault(Context context, int appMainColor) {
        DataController.setData(context, "APP_MAIN_COLOR_DEFAULT", appMainColor);
    }

    public static boolean isConfirmExit(Context context) {
        // Defaults to true when the setting was never stored.
        return DataController.getData(context, "CONFIRM_EXIT", true);
    }

    public static void setConfirmExit(Context context, boolean confirmExit) {
        DataController.setData(context, "CONFIRM_EXIT", confirmExit);
    }

    public static boolean isRatedApp(Context context) {
        return DataController.getData(context, "RATED_APP", false);
    }

    public static void setRatedApp(Context context) {
        // Can only store true; no method here clears the flag again.
        DataController.setData(context, "RATED_APP", true);
    }

    public static boolean getSetAppLanguage(Context context) {
        // Stays true until setSetAppLanguage is called, and that setter takes no argument and
        // always stores false.
        return DataController.getData(context, "SET_APP_LANGUAGE", true);
    }

    public static void setSetAppLanguage(Context context) {
        DataController.setData(context, "SET_APP_LANGUAGE", false);
    }
}
