/*
 * Runs MyApplication's app-open ad and consent calls against a plain Robolectric activity and
 * records each callback in a string, so the final assertion checks both which callbacks fired and
 * their order.
 */
package com.quadevio.cliplizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * The splash's path: the app-open ad fails to load, showing then completes at once (the splash
     * closes there) without a dismissed ad, and consent is gathered with no error.
     */
    @Test
    public void appOpenAdFailsAndShowingCompletesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast holds because Robolectric builds the application class the manifest names.
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        StringBuilder events = new StringBuilder();

        application.loadAppOpenAd(activity, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                events.append("failed ");
            }
        });
        // Runs the posted load so its failure is recorded before showing is requested.
        shadowOf(Looper.getMainLooper()).idle();
        application.showAdIfAvailable(activity, new MyApplication.OnShowAdCompleteListener() {
            @Override
            public void onAdDismissedFullScreenContent() {
                events.append("dismissed ");
            }

            @Override
            public void onShowAdComplete() {
                events.append("complete ");
            }
        });
        // The consent callback appends its error, which is null when gathering succeeds.
        GoogleMobileAdsConsentManager.getInstance(activity).gatherConsent(activity, e -> events.append("consent:").append(e));
        shadowOf(Looper.getMainLooper()).idle();
        // There is no dismissed event because no ad was ever shown, and showing completes before
        // consent reports.
        assertEquals("failed complete consent:null", events.toString());
        assertTrue(activity.getApplication() instanceof MyApplication);
    }
}
