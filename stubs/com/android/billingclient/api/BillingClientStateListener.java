// Stand-in for Google Play Billing, a service not served here: it connects, finds no purchases, and a purchase flow answers unpaid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
