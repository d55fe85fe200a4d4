/*
 * Checks that DialogMediaBrowser's play button calls a registered listener. Without a listener, it
 * opens a DialogMediaPlayer whose player holds the same file. Both browsers share the played
 * counter, so its staying at 1 shows that the second click reaches no listener.
 */
package com.ixvovik.dialog.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixvovik.R;
import com.ixvovik.dialog.DialogMediaPlayer;
import com.ixvovik.dialog.DialogMyFilesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialogMediaBrowserTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void playGoesToTheListenerOrElseToTheLibrarysPlayer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Uses a generated one-second clip in the temporary folder as the media for both browsers.
        File video = DialogMyFilesTest.makeVideo(temp.getRoot(), "clip.mp4");
        int[] played = {0};
        DialogMediaBrowser browser = new DialogMediaBrowser(video);
        browser.setOnClickPlayVideo(v -> played[0]++);
        browser.show(activity.getSupportFragmentManager(), "browser");
        // Idling shows the dialog so that its views can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        browser.getDialog().findViewById(R.id.iv_play).performClick();
        assertEquals(1, played[0]);

        DialogMediaBrowser plain = new DialogMediaBrowser(video);
        plain.show(activity.getSupportFragmentManager(), "plain");
        shadowOf(Looper.getMainLooper()).idle();
        plain.getDialog().findViewById(R.id.iv_play).performClick();
        // A second idle lets the child player dialog's show transaction commit before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogMediaPlayer player = (DialogMediaPlayer) plain.getChildFragmentManager().findFragmentByTag(DialogMediaPlayer.class.getSimpleName());
        StyledPlayerView playerView = player.getDialog().findViewById(R.id.player_view);
        // The player's current item must point at the file's URI.
        assertEquals(Uri.fromFile(video), playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertEquals(1, played[0]);
    }
}
