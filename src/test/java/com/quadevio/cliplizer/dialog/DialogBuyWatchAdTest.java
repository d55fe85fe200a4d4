/*
 * Checks the buy-or-watch-ad offer that the video maker shows a free user. Buying through the
 * subscription screen without paying changes nothing. A rewarded-ad load that fails while the
 * activity is in the background grants watermark removal. A tool tap with interstitials switched
 * off opens the tool without an ad. openMaker builds a maker with one item and keeps its activity
 * and dialog in fields. click performs a view click and then calls MakerFixture.idle, so the
 * fragments and views that click brings up can be looked up by find.
 */
package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.subscription.controller.SubscriptionController;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The maker's watermark, a premium option, opens DialogBuyWatchAd for a free user. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuyWatchAdTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MakerFixture fixture;
    private MainActivity activity;
    private DialogVideoMaker maker;

    @Before
    public void openMaker() throws Exception {
        // openMaker returns the fixture itself, and the activity and maker it built are copied
        // into fields for the tests.
        fixture = new MakerFixture(tmp.getRoot()).openMaker(1);
        activity = fixture.activity;
        maker = fixture.maker;
    }

    @Test
    public void buyAnswersUnpaidThenAFailedRewardedLoadRemovesTheWatermark() {
        View logo = maker.requireDialog().findViewById(R.id.layout_app_logo);
        // The watermark starts visible because no purchase exists yet.
        assertEquals(View.VISIBLE, logo.getVisibility());
        click(maker.requireDialog(), R.id.layout_app_logo);
        DialogBuyWatchAd buyWatchAd = (DialogBuyWatchAd) find(maker.getChildFragmentManager(), "DialogBuyWatchAd");

        // Buy: the subscription screen opens, a plan answers unpaid, closing it leaves the offer open
        click(buyWatchAd.requireDialog(), R.id.layout_premium_buy);
        DialogSubscription subscription = (DialogSubscription) find(buyWatchAd.getChildFragmentManager(), "DialogSubscription");
        // Choosing the yearly plan and pressing buy records no purchase, as the isPurchased check
        // below confirms.
        click(subscription.requireDialog(), R.id.layout_yearly);
        click(subscription.requireDialog(), R.id.layout_buy);
        click(subscription.requireDialog(), R.id.iv_close);
        assertFalse(SubscriptionController.isPurchased(activity));
        assertTrue(buyWatchAd.requireDialog().isShowing());
        assertEquals(View.VISIBLE, logo.getVisibility());

        // Watch ad: the loading view shows; while the app is in the background the rewarded ad fails
        // to load and the code grants the feature
        buyWatchAd.requireDialog().findViewById(R.id.layout_premium_free).performClick();
        assertEquals(View.VISIBLE, buyWatchAd.requireDialog().findViewById(R.id.layout_loading_ad).getVisibility());
        // Pausing and stopping the activity, idling, and then bringing it back gives the
        // background spell in which the rewarded load fails. Afterwards the offer is gone and
        // removeAppLogo is set, though no subscription was bought.
        fixture.controller.pause().stop();
        MakerFixture.idle(100);
        fixture.controller.restart().start().resume();
        assertNull(maker.getChildFragmentManager().findFragmentByTag("DialogBuyWatchAd"));
        assertTrue(CliplizerVariable.removeAppLogo);
        assertEquals(View.GONE, logo.getVisibility());
        assertFalse(SubscriptionController.isPurchased(activity));
    }

    @Test
    public void aToolTapAttemptsAnInterstitialAndTheScreenOpensWithNoAd() {
        // With the flag false the tap starts no activity and the editor opens with its ad layout
        // hidden; the flag ends true.
        MainActivity.showInterAds = false; // every attempt sets it back
        click(maker.requireDialog(), R.id.ib_music);
        DialogAudioEditor editor = (DialogAudioEditor) find(maker.getChildFragmentManager(), "DialogAudioEditor");
        assertTrue(editor.requireDialog().isShowing());
        View ad = editor.requireDialog().findViewById(R.id.layout_ad);
        assertEquals(View.GONE, ad.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(MainActivity.showInterAds);
    }

    /**
     * Looks up a dialog fragment by tag and fails with the tag as the message when it is absent,
     * so a missing screen is named in the failure.
     */
    private static DialogFragment find(androidx.fragment.app.FragmentManager manager, String tag) {
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /**
     * Each click is followed by MakerFixture.idle(100), so work the click queued has run before
     * the next lookup or assertion.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        MakerFixture.idle(100);
    }
}
