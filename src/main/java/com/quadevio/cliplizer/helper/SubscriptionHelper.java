/*
 * Shows the subscription dialog only when the device is online, and otherwise shows a popup that
 * offers to open the internet settings. It also checks purchase signatures by passing a fixed key
 * string, the signed data and the signature to Security.verifyPurchase.
 */
package com.quadevio.cliplizer.helper;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.DialogSubscription;
import com.ixvovik.helper.IntentHelper;
import com.ixvovik.subscription.Security;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.NetworkUtils;
import com.ixvovik.view.popup.PopupView;

import java.io.IOException;

public class SubscriptionHelper {

    public static void showDialogSubscription(final Activity activity, FragmentManager fragmentManager, DialogSubscription dialog) {
        if (NetworkUtils.isInternetConnected(activity)) {
            // The check and the show call use the same tag, so keep them in step if the tag
            // changes.
            if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogSubscription")) {
                dialog.show(fragmentManager, "DialogSubscription");
            }
        } else {
            final PopupView popupView = new PopupView(activity);
            popupView.show();
            // The popup is given its message, cancel and ok labels, and one click listener.
            popupView.setDone(activity.getString(R.string.error_internet),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses the popup before leaving for the settings screen.
                            popupView.dismiss();
                            IntentHelper.openInternetSettings(activity);
                        }
                    }
            );
        }
    }

    /**
     * Checks the purchase data and its signature against the app's billing public key.
     */
    public static boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtyb5uhStlyBLSCVamJLqVRwnaHzKAnZpEN6w9Tw44HQ1atq0BnbKPGan+RFngBWCvyB3yj9uWqWqvHHF3wmVWfYE3xV2vhyLqIEFgs+kSvH0cML7kiHrhy4Dikc2AtNRJLDhPrAeXijOswmdKZYWJ7Ihw58w7pgRvUK0Jv649DHXJQHMfnzQKjInNWZ/rNUp2ASnB8dBXaYHAA+kha2zHj/y3L2FQSwzdtL3lrMQoV8vRg6yn0Q5FIj+FA1wbANiGq//3L0xnlGsCZTv1CstVtLHhb2+mMPK/eTcA2+waSS8ybIhmulrYgepf60aAkW/0qhOx05axpsPWSrtp6QS8wIDAQAB",
                    signedData, signature);
        } catch (IOException e) {
            // A read failure counts as an invalid purchase, so callers get false instead of an
            // exception.
            return false;
        }
    }
}
