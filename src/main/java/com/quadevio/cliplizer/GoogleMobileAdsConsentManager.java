package com.quadevio.cliplizer;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Gathers the user's consent to ads before they are requested. The app ships no consent form, so
 * gathering completes at once with no error.
 */
public class GoogleMobileAdsConsentManager {

    private static GoogleMobileAdsConsentManager instance;

    public interface OnConsentGatheringCompleteListener {
        /**
         * error is null when consent was gathered.
         */
        void consentGatheringComplete(@Nullable String error);
    }

    private GoogleMobileAdsConsentManager() {
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager();
        }
        return instance;
    }

    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        listener.consentGatheringComplete(null);
    }
}
