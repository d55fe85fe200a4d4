/*
 * Exercises DialogSubscription under Robolectric. open() builds the dialog with a listener whose
 * onDismiss counts into dismissed, shows it through SubscriptionHelper and drains the main looper
 * so the sheet is on screen before any view is touched. The tests drive it three ways: plan and
 * buy taps, a billing callback handed a purchase with a signature the test expects to be rejected,
 * and an offline start. Each time they check that SubscriptionController.isPurchased stays false
 * or that a popup replaces the sheet.
 */
package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.helper.SubscriptionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogSubscriptionTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and a dismissed
     * count starting at 0.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private int dismissed;

    private DialogSubscription open() {
        DialogSubscription dialog = new DialogSubscription(activity, new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {
            }

            @Override
            public void onDismiss() {
                dismissed++;
            }
        });
        SubscriptionHelper.showDialogSubscription(activity, activity.getSupportFragmentManager(), dialog);
        // Runs the queued fragment work so the dialog exists before requireDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aPlanTappedIsNotPaidAndNothingUnlocks() {
        DialogSubscription dialog = open();
        assertTrue(dialog.requireDialog().isShowing());

        dialog.requireDialog().findViewById(R.id.layout_monthly).performClick();
        dialog.requireDialog().findViewById(R.id.layout_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy attempt ends in the general error toast, with nothing bought and the sheet left
        // open.
        assertEquals(activity.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionController.isPurchased(activity));
        assertTrue(dialog.requireDialog().isShowing());

        dialog.requireDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with iv_close reaches the listener's onDismiss exactly once.
        assertEquals(1, dismissed);
        assertFalse(SubscriptionController.isPurchased(activity));
    }

    @Test
    public void aPurchaseWithAForgedSignatureUnlocksNothing() throws Exception {
        DialogSubscription dialog = open();
        // BillingResult is built through its declared int constructor, made accessible by
        // reflection, so the callback receives response code OK.
        Constructor<BillingResult> ok = BillingResult.class.getDeclaredConstructor(int.class);
        ok.setAccessible(true);
        // Everything but the signature describes a completed lifetime purchase: the product id,
        // the PURCHASED state and JSON that matches them.
        Purchase forged = new Purchase() {
            @Override
            public List<String> getProducts() {
                return Collections.singletonList("premium_lifetime_cliplizer");
            }

            @Override
            public int getPurchaseState() {
                return PurchaseState.PURCHASED;
            }

            @Override
            public String getOriginalJson() {
                return "{\"productIds\":[\"premium_lifetime_cliplizer\"],\"purchaseState\":0}";
            }

            @Override
            public String getSignature() {
                return "Zm9yZ2Vk";
            }
        };
        // Calls the dialog's billing callback directly, as the billing client would after a
        // purchase flow.
        dialog.onPurchasesUpdated(ok.newInstance(BillingClient.BillingResponseCode.OK), Collections.singletonList(forged));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SubscriptionController.isPurchased(activity));
        assertTrue(dialog.requireDialog().isShowing());
        // Nothing unlocks and nothing dismisses: the sheet stays up and onDismiss was never
        // called.
        assertEquals(0, dismissed);
    }

    @Test
    public void offlineOffersTheInternetSettingsInstead() {
        // With no active network the device reads as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        // Offline, no DialogSubscription fragment is added; the latest dialog is instead a popup
        // whose action button opens the wireless settings screen.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogSubscription"));
        ShadowDialog.getLatestDialog().findViewById(com.ixvovik.R.id.bt_action).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
