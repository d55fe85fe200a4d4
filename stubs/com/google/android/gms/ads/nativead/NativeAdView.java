// Stand-in for Google Mobile Ads (AdMob), a service not served here: every load reports a failed load, no ad ever shows.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The frame a native ad is drawn in by the app's own views; never filled here, as no native ad loads. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
