// Stand-in for Google Play Billing, a service not served here: it connects, finds no purchases, and a purchase flow answers unpaid.
package com.android.billingclient.api;

import java.util.List;

/** A purchase as the store signs it; none is ever made here, as the store is not served. */
public abstract class Purchase {
    public abstract List<String> getProducts();

    public abstract int getPurchaseState();

    public abstract String getOriginalJson();

    public abstract String getSignature();

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
