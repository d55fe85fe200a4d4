/*
 * Builds pre-styled Dialog objects for an Activity and checks fragment tags before showing dialog
 * fragments. Most builders run one sequence on the window (flag, status bar color, optional system
 * UI visibility value, animation, soft input mode), and the overloads differ only in which values
 * the caller supplies; AppController provides the default color and the light-mode test.
 */
package com.ixvovik.util;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentManager;

import com.ixvovik.controller.AppController;

public class DialogUtils {
    /**
     * Returns true only when the manager holds no fragment under this tag, letting a caller skip
     * adding a second copy under the same tag.
     */
    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) == null;
    }

    /**
     * Default builder: app background color for the status bar, the visibility value only when
     * AppController reports light mode, the shared animation id and soft input mode 2.
     */
    public static Dialog getNewDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, 16974129);
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setStatusBarColor(AppController.getAppBackgroundColor(activity));
        if (AppController.isLightMode(activity)) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        dialog.getWindow().getAttributes().windowAnimations = 16973827;
        dialog.getWindow().setSoftInputMode(2);
        return dialog;
    }

    /**
     * Same as the default builder except the window animation comes from animationId.
     */
    public static Dialog getNewDialog(Activity activity, int animationId) {
        Dialog dialog = new Dialog(activity, 16974129);
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setStatusBarColor(AppController.getAppBackgroundColor(activity));
        if (AppController.isLightMode(activity)) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        dialog.getWindow().getAttributes().windowAnimations = animationId;
        dialog.getWindow().setSoftInputMode(2);
        return dialog;
    }

    /**
     * Soft input mode is 2 when showKeyboard is false and 4 when it is true; everything else
     * matches the default builder.
     */
    public static Dialog getNewDialog(Activity activity, boolean showKeyboard) {
        Dialog dialog = new Dialog(activity, 16974129);
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setStatusBarColor(AppController.getAppBackgroundColor(activity));
        if (AppController.isLightMode(activity)) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        dialog.getWindow().getAttributes().windowAnimations = 16973827;
        dialog.getWindow().setSoftInputMode(!showKeyboard ? 2 : 4);
        return dialog;
    }

    /**
     * The caller's statusBarColor replaces the app background color; the light-mode check still
     * comes from AppController.
     */
    public static Dialog getNewDialog(Activity activity, boolean showKeyboard, int statusBarColor) {
        Dialog dialog = new Dialog(activity, 16974129);
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setStatusBarColor(statusBarColor);
        if (AppController.isLightMode(activity)) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        dialog.getWindow().getAttributes().windowAnimations = 16973827;
        dialog.getWindow().setSoftInputMode(!showKeyboard ? 2 : 4);
        return dialog;
    }

    /**
     * Here the caller's lightStatusBar flag, not AppController's light-mode check, decides whether
     * the visibility value is set.
     */
    public static Dialog getNewDialog(Activity activity, boolean showKeyboard, boolean lightStatusBar) {
        Dialog dialog = new Dialog(activity, 16974129);
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setStatusBarColor(AppController.getAppBackgroundColor(activity));
        if (lightStatusBar) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        dialog.getWindow().getAttributes().windowAnimations = 16973827;
        dialog.getWindow().setSoftInputMode(!showKeyboard ? 2 : 4);
        return dialog;
    }

    /**
     * Uses a different theme id from the other builders and never sets the visibility value,
     * whatever the light mode.
     */
    public static Dialog getNewDialogFullScreenDark(Activity activity, int statusBarColor) {
        Dialog dialog = new Dialog(activity, 16974130);
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setStatusBarColor(statusBarColor);
        dialog.getWindow().getAttributes().windowAnimations = 16973827;
        dialog.getWindow().setSoftInputMode(2);
        return dialog;
    }

    /**
     * Only sets soft input mode 2; no window flag, status bar color or animation is applied.
     */
    public static Dialog getNewDialogHideKeyboard(Activity activity) {
        Dialog dialog = new Dialog(activity, 16974129);
        dialog.getWindow().setSoftInputMode(2);
        return dialog;
    }

    /**
     * Fixed status bar color instead of the app background, and no light-mode visibility value.
     */
    public static Dialog getNewDialogPhotoVideoBrowser(Activity activity) {
        Dialog dialog = new Dialog(activity, 16974129);
        dialog.getWindow().addFlags(Integer.MIN_VALUE);
        dialog.getWindow().setStatusBarColor(-16777216);
        dialog.getWindow().getAttributes().windowAnimations = 16973827;
        dialog.getWindow().setSoftInputMode(2);
        return dialog;
    }
}
