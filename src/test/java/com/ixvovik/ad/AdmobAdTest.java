/*
 * Checks that AdmobAd reports a failed load through the listener and leaves its container empty
 * and GONE, for native and banner ads alike. It also checks that a purchased subscription skips
 * the request. events records listener calls in order, each followed by a space. A single string
 * comparison therefore checks both which callbacks ran and their order.
 */
package com.ixvovik.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvovik.R;
import com.ixvovik.ad.callback.OnLoadAdListener;
import com.ixvovik.subscription.controller.SubscriptionController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final StringBuilder events = new StringBuilder();
    private final OnLoadAdListener listener = new OnLoadAdListener() {
        @Override
        public void onAdLoaded() {
            events.append("loaded ");
        }

        @Override
        public void onAdFailedToLoad() {
            events.append("failed ");
        }

        @Override
        public void onAdRemoved() {
            events.append("removed ");
        }
    };

    @Test
    public void nativeAndBannerLoadsFailAndLeaveTheContainerEmptyAndHidden() {
        AdmobAd.loadAdmobNative(activity, container, activity.getString(R.string.ad_id_native), false, false, 16, listener);
        // Idling the main looper lets the load outcome reach the listener.
        shadowOf(Looper.getMainLooper()).idle();
        // A failure reports failed first and then removed.
        assertEquals("failed removed ", events.toString());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        // Made visible again so that a hide by the banner load is seen, not one left over from the
        // native load.
        container.setVisibility(View.VISIBLE);
        // The banner load takes a null listener, so only the container's state is checked.
        AdmobAd.loadAdmobBanner(activity, container, AdmobAd.getAdSize(activity), activity.getString(R.string.ad_id_banner), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aPurchasedUserGetsNoAdRequest() {
        SubscriptionController.setPurchasedYearly(activity, true);
        AdmobAd.loadAdmobNative(activity, container, activity.getString(R.string.ad_id_native), false, false, 16, listener);
        // Without any looper idling, the removal is already reported and failed never appears.
        assertEquals("removed ", events.toString());
        assertEquals(View.GONE, container.getVisibility());
    }
}
