// Stand-in for Google Mobile Ads (AdMob), a service not served here: every load reports a failed load, no ad ever shows.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

    /** A banner as wide as asked (dp), its height chosen by the SDK. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
