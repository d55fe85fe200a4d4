/*
 * Shows toast messages. The first two methods show a given text for the short or long duration.
 * The error helpers look up a fixed string resource through the context and show it for the short
 * duration.
 */
package com.ixvovik.helper;

import android.content.Context;
import android.widget.Toast;

import com.ixvovik.R;

public class ToastHelper {

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void toastErrorGeneral(Context context) {
        toastShort(context, context.getString(R.string.error_general));
    }

    public static void toastErrorStorage(Context context) {
        toastShort(context, context.getString(R.string.error_storage));
    }
}
