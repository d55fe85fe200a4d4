package com.ixvovik.ad.callback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * A loaded interstitial, handed over for the caller to keep and show later.
 */
public interface OnInterstitialAdLoaded {
    void onAdLoaded(InterstitialAd ad);
}
