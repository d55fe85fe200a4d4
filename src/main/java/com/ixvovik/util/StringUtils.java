/*
 * String helpers for UI text and input checks: count labels pick a singular or plural resource,
 * permission messages fill the app name into a format resource, and validators apply simple
 * pattern tests to raw text or widget contents.
 */
package com.ixvovik.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvovik.R;

public class StringUtils {
    /**
     * Singular unless minutes is above 1, so 0 and negative values also take R.string.minute; 5
     * gives "5 " plus the plural string.
     */
    public static String getMinFormat(Context context, int minutes) {
        return Integer.toString(minutes) + " " + context.getString(minutes > 1 ? R.string.minutes : R.string.minute);
    }

    public static String getPermissionInfoCamera(Context context) {
        // Each permission helper passes AppUtils.getAppName as the single format argument to its
        // resource string.
        return String.format(context.getString(R.string.permission_info_camera), AppUtils.getAppName(context));
    }

    public static String getPermissionInfoLocation(Context context) {
        return String.format(context.getString(R.string.permission_info_location), AppUtils.getAppName(context));
    }

    public static String getPermissionInfoMicro(Context context) {
        return String.format(context.getString(R.string.permission_info_micro), AppUtils.getAppName(context));
    }

    public static String getPermissionInfoNotification(Context context) {
        return String.format(context.getString(R.string.permission_info_notification), AppUtils.getAppName(context));
    }

    public static String getPermissionInfoNotificationExportVideo(Context context) {
        return String.format(context.getString(R.string.permission_info_notification_export_video), AppUtils.getAppName(context));
    }

    public static String getPermissionInfoStorage(Context context) {
        return String.format(context.getString(R.string.permission_info_storage), AppUtils.getAppName(context));
    }

    public static String getPermissionInfoStorageCopyMove(Context context) {
        return String.format(context.getString(R.string.permission_info_storage_copy_move), AppUtils.getAppName(context));
    }

    public static String getSecFormat(Context context, int seconds) {
        return Integer.toString(seconds) + " " + context.getString(seconds > 1 ? R.string.seconds : R.string.second);
    }

    public static boolean isEmail(String text) {
        return !text.contains(" ") && text.contains(".") && text.contains("@") && text.length() > 4;
    }

    /**
     * Anything parseInt rejects, including values outside int range such as "3000000000", returns
     * false.
     */
    public static boolean isInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Lowercase letters, digits and underscore only; uppercase letters or spaces fail.
     */
    public static boolean isNicknameOk(String text) {
        return text.matches("[a-z0-9_]*");
    }

    public static boolean isStringNull(EditText editText) {
        return isStringNull(editText.getText().toString());
    }

    public static boolean isStringNull(TextView textView) {
        return isStringNull(textView.getText().toString());
    }

    /**
     * True for null, empty or whitespace-only text; the null test comes first so a null never
     * reaches equals or trim.
     */
    public static boolean isStringNull(String text) {
        return text == null || text.equals("") || text.trim().length() == 0;
    }
}
