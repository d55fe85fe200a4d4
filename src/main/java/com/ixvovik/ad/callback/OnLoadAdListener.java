package com.ixvovik.ad.callback;

/**
 * Load events of a banner or native ad; onAdRemoved when the ad view is taken out and frees its space.
 */
public interface OnLoadAdListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdRemoved();
}
