/*
 * Static accessors for gesture settings: the double tap, single tap and swipe flags plus the skip
 * period length, each kept through DataController under a SettingsConstants key. The three boolean
 * setters are toggles that read the current value and store its opposite. They cannot set a
 * specific state directly, so a caller must check the current value first.
 */
package com.quadevio.cliplizer.controller;

import android.content.Context;

import com.quadevio.cliplizer.constant.SettingsConstants;
import com.ixvovik.controller.DataController;

public class GestureController {

    public static int getSkipPeriodLength(Context context) {
        return DataController.getData(context, SettingsConstants.SKIP_PERIOD_LENGTH, 10);
    }

    public static boolean isDoubleTap(Context context) {
        return DataController.getData(context, SettingsConstants.DOUBLE_TAP, true);
    }

    public static boolean isSingleTap(Context context) {
        // Single tap defaults to false while double tap and swipe default to true, so the first
        // setSingleTap call turns it on.
        return DataController.getData(context, SettingsConstants.SINGLE_TAP, false);
    }

    public static boolean isSwipeEvent(Context context) {
        return DataController.getData(context, SettingsConstants.SWIPE_EVENT, true);
    }

    public static void setDoubleTap(Context context) {
        DataController.setData(context, SettingsConstants.DOUBLE_TAP, !isDoubleTap(context));
    }

    public static void setSingleTap(Context context) {
        DataController.setData(context, SettingsConstants.SINGLE_TAP, !isSingleTap(context));
    }

    public static void setSkipPeriodLength(Context context, int skipPeriodLength) {
        DataController.setData(context, SettingsConstants.SKIP_PERIOD_LENGTH, skipPeriodLength);
    }

    public static void setSwipeEvent(Context context) {
        DataController.setData(context, SettingsConstants.SWIPE_EVENT, !isSwipeEvent(context));
    }

}
