package com.ixvovik.subscription.controller;

import android.content.Context;

import com.ixvovik.controller.DataController;

/**
 * The purchase flags, stored through DataController. They are set only after the billing query
 * has confirmed (or withdrawn) a purchase.
 */
public class SubscriptionController {

    /**
     * True when any of the yearly, monthly or lifetime purchases is held.
     */
    public static boolean isPurchased(Context context) {
        return DataController.getData(context, "PURCHASED_YEARLY", false)
                || DataController.getData(context, "PURCHASED_MONTHLY", false)
                || DataController.getData(context, "PURCHASED_LIFETIME", false);
    }

    public static void setPurchasedYearly(Context context, boolean purchased) {
        DataController.setData(context, "PURCHASED_YEARLY", purchased);
    }

    public static void setPurchasedMonthly(Context context, boolean purchased) {
        DataController.setData(context, "PURCHASED_MONTHLY", purchased);
    }

    public static void setPurchasedLifetime(Context context, boolean purchased) {
        DataController.setData(context, "PURCHASED_LIFETIME", purchased);
    }
}
