package com.quadevio.cliplizer;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Starts the ads SDK and keeps the one app-open ad: the splash loads it, and the splash and the
 * return to the app show it. A shown ad is used up and the next one is loaded.
 */
public class MyApplication extends Application {

    /**
     * An app-open ad older than this is no longer served, so it is not shown.
     */
    private static final long AD_LIFETIME_MS = 4 * 3600 * 1000L;

    private AppOpenAd appOpenAd;
    private long loadTime;
    private boolean isShowingAd;

    public interface OnShowAdCompleteListener {
        void onAdDismissedFullScreenContent();

        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, initializationStatus -> {
        });
    }

    /**
     * The ad is kept here before the callback hears of it (callback may be null), so that
     * showAdIfAvailable called from onAdLoaded finds it. A kept ad that is still fresh is handed
     * over at once.
     */
    public void loadAppOpenAd(Activity activity, AppOpenAd.AppOpenAdLoadCallback callback) {
        if (isAdAvailable()) {
            if (callback != null) {
                callback.onAdLoaded(appOpenAd);
            }
            return;
        }
        AppOpenAd.load(activity, getString(R.string.ad_id_open), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                loadTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (callback != null) {
                    callback.onAdFailedToLoad(loadAdError);
                }
            }
        });
    }

    /**
     * Shows the kept ad. onShowAdComplete comes after it is closed (after
     * onAdDismissedFullScreenContent), or at once when there is no ad or it cannot be shown; the
     * next ad is then loaded. Nothing happens while an ad is on screen.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        if (isShowingAd) {
            return;
        }
        if (!isAdAvailable()) {
            listener.onShowAdComplete();
            loadAppOpenAd(activity, null);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                listener.onAdDismissedFullScreenContent();
                listener.onShowAdComplete();
                loadAppOpenAd(activity, null);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                listener.onShowAdComplete();
                loadAppOpenAd(activity, null);
            }
        });
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    private boolean isAdAvailable() {
        return appOpenAd != null && System.currentTimeMillis() - loadTime < AD_LIFETIME_MS;
    }
}
