package com.quadevio.cliplizer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.subscription.controller.SubscriptionController;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** The maker's watermark, a premium option, opens DialogBuyWatchAd for a free user. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuyWatchAdTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;
    private DialogVideoMaker maker;

    @Before
    public void openMaker() throws Exception {
        PrepareVariables.reset();
        PrepareVariables.videoPath = PrepareVariables.videoPathOriginal = ffmpeg("clip.mp4", "color=c=blue:s=64x64:r=10:d=1");
        ShadowMediaMetadataRetriever.addMetadata(PrepareVariables.videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(PrepareVariables.videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        PrepareVariables.audioPath = PrepareVariables.audioPathOriginal = ffmpeg("music.mp3", "sine=frequency=440:duration=1");
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric starts no manifest provider
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        new DialogPrepare().show(activity.getSupportFragmentManager(), "DialogPrepare");
        idle(10);
        click(((DialogPrepare) find(activity.getSupportFragmentManager(), "DialogPrepare")).requireDialog(), R.id.bt_next_step);
        maker = (DialogVideoMaker) find(activity.getSupportFragmentManager(), "DialogVideoMaker");
    }

    @Test
    public void buyAnswersUnpaidThenAFailedRewardedLoadRemovesTheWatermark() {
        View logo = maker.requireDialog().findViewById(R.id.layout_app_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        click(maker.requireDialog(), R.id.layout_app_logo);
        DialogBuyWatchAd buyWatchAd = (DialogBuyWatchAd) find(maker.getChildFragmentManager(), "DialogBuyWatchAd");

        // Buy: the subscription screen opens, a plan answers unpaid, closing it leaves the offer open
        click(buyWatchAd.requireDialog(), R.id.layout_premium_buy);
        DialogSubscription subscription = (DialogSubscription) find(buyWatchAd.getChildFragmentManager(), "DialogSubscription");
        click(subscription.requireDialog(), R.id.layout_yearly);
        click(subscription.requireDialog(), R.id.layout_buy);
        click(subscription.requireDialog(), R.id.iv_close);
        assertFalse(SubscriptionController.isPurchased(activity));
        assertTrue(buyWatchAd.requireDialog().isShowing());
        assertEquals(View.VISIBLE, logo.getVisibility());

        // Watch ad: the loading view shows, the rewarded ad fails to load and the code grants the feature
        buyWatchAd.requireDialog().findViewById(R.id.layout_premium_free).performClick();
        assertEquals(View.VISIBLE, buyWatchAd.requireDialog().findViewById(R.id.layout_loading_ad).getVisibility());
        idle(10);
        assertNull(maker.getChildFragmentManager().findFragmentByTag("DialogBuyWatchAd"));
        assertTrue(CliplizerVariable.removeAppLogo);
        assertEquals(View.GONE, logo.getVisibility());
        assertFalse(SubscriptionController.isPurchased(activity));
    }

    @Test
    public void aToolTapAttemptsAnInterstitialAndTheScreenOpensWithNoAd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PrepareVariables.audioPath), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity.showInterAds = false; // every attempt sets it back
        click(maker.requireDialog(), R.id.ib_music);
        DialogAudioEditor editor = (DialogAudioEditor) find(maker.getChildFragmentManager(), "DialogAudioEditor");
        assertTrue(editor.requireDialog().isShowing());
        View ad = editor.requireDialog().findViewById(R.id.layout_ad);
        assertEquals(View.GONE, ad.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(MainActivity.showInterAds);
    }

    private static DialogFragment find(androidx.fragment.app.FragmentManager manager, String tag) {
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(10);
    }

    private static void idle(int steps) {
        for (int i = 0; i < steps; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private String ffmpeg(String name, String source) throws Exception {
        File out = new File(tmp.getRoot(), name);
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", source, out.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return out.getPath();
    }
}
