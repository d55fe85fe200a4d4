// Stand-in for Google Mobile Ads (AdMob), a service not served here: every load reports a failed load, no ad ever shows.
package com.google.android.gms.ads;

/** The one answer to every load here: no fill (code 3). */
public class LoadAdError extends AdError {
    public LoadAdError() {
        super(3, "Ads are not served here");
    }
}
