/*
 * Checks that each of the monthly, yearly and lifetime purchase flags alone turns ads off. With
 * all of them cleared, enableShowAds is true again.
 */
package com.ixvovik.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvovik.subscription.controller.SubscriptionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void anyPurchaseFlagTurnsAdsOff() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application context has no purchase stored, so ads start enabled.
        assertTrue(AppController.enableShowAds(context));
        SubscriptionController.setPurchasedMonthly(context, true);
        assertFalse(AppController.enableShowAds(context));
        // Each flag is cleared before the next is set, so every assertion tests one flag by
        // itself.
        SubscriptionController.setPurchasedMonthly(context, false);
        SubscriptionController.setPurchasedYearly(context, true);
        assertFalse(AppController.enableShowAds(context));
        SubscriptionController.setPurchasedYearly(context, false);
        SubscriptionController.setPurchasedLifetime(context, true);
        assertFalse(AppController.enableShowAds(context));
        // a withdrawn purchase brings the ads back
        SubscriptionController.setPurchasedLifetime(context, false);
        assertTrue(AppController.enableShowAds(context));
    }
}
