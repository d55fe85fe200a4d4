package com.ixvovik.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixvovik.R;
import com.ixvovik.ad.callback.OnInterstitialAdLoaded;
import com.ixvovik.ad.callback.OnLoadAdListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.ThemeHelper;

/**
 * Loads AdMob ads into the screens' ad containers. Nothing is requested for a purchased user. A
 * container shows only a loaded ad: when the load fails, or nothing is loaded, it is emptied and
 * hidden, and the listener (may be null) hears onAdRemoved so the screen can use the space.
 */
public class AdmobAd {

    /**
     * An adaptive banner as wide as the screen.
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density));
    }

    public static void loadAdmobBanner(Activity activity, FrameLayout container, String adUnitId) {
        loadAdmobBanner(activity, container, AdSize.BANNER, adUnitId, false, null);
    }

    /**
     * darkBackground puts the banner on black (over a video) instead of the theme's background.
     */
    public static void loadAdmobBanner(Activity activity, FrameLayout container, AdSize adSize, String adUnitId,
                                       boolean darkBackground, OnLoadAdListener listener) {
        if (!AppController.enableShowAds(activity)) {
            removeAd(container, listener);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (darkBackground) {
                    container.setBackgroundColor(Color.BLACK);
                } else {
                    ThemeHelper.setBackground(activity, container);
                }
                container.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                failed(container, listener);
            }
        });
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadAdmobNative(Activity activity, FrameLayout container, String adUnitId, boolean noSideMargin, int margin) {
        loadAdmobNative(activity, container, adUnitId, noSideMargin, false, margin, null);
    }

    /**
     * The ad is set in the container with margin (px) around it, less the sides or the top and
     * bottom where the flags say the screen already spaces it.
     */
    public static void loadAdmobNative(Activity activity, FrameLayout container, String adUnitId, boolean noSideMargin,
                                       boolean noVerticalMargin, int margin, OnLoadAdListener listener) {
        if (!AppController.enableShowAds(activity)) {
            removeAd(container, listener);
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    // The screen may be gone by the time the ad arrives.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    NativeAdView adView = new NativeAdView(activity);
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    ThemeHelper.setTextViewBlack(activity, headline);
                    adView.addView(headline);
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(nativeAd);

                    int side = noSideMargin ? 0 : margin;
                    int vertical = noVerticalMargin ? 0 : margin;
                    container.setPadding(side, vertical, side, vertical);
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        failed(container, listener);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Nothing is handed over when the load fails or the user has purchased.
     */
    public static void loadAdmobInterstitial(Context context, OnInterstitialAdLoaded listener) {
        if (!AppController.enableShowAds(context)) {
            return;
        }
        InterstitialAd.load(context, context.getString(R.string.ad_id_interstitial), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }
                });
    }

    private static void failed(FrameLayout container, OnLoadAdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
        removeAd(container, listener);
    }

    private static void removeAd(FrameLayout container, OnLoadAdListener listener) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onAdRemoved();
        }
    }
}
