// Stand-in for Google Mobile Ads (AdMob), a service not served here: every load reports a failed load, no ad ever shows.
package com.google.android.gms.ads;

/** The one answer to every load here. */
public class LoadAdError extends AdError {
}
