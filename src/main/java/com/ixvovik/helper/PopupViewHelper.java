package com.ixvovik.helper;

import android.app.Activity;

import com.ixvovik.R;
import com.ixvovik.view.popup.PopupView;

/**
 * One-line messages on a PopupView in its done state, with only the close button.
 */
public class PopupViewHelper {

    public static void showMessage(Activity activity, String message) {
        PopupView popupView = new PopupView(activity);
        popupView.show();
        popupView.setDone(message);
    }

    public static void showMessageErrorGeneral(Activity activity) {
        showMessage(activity, activity.getString(R.string.error_general));
    }

    public static void showMessageErrorInternet(Activity activity) {
        showMessage(activity, activity.getString(R.string.error_internet));
    }
}
