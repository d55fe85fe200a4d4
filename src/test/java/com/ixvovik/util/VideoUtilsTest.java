/*
 * Checks that VideoUtils and MetadataUtils read width, height, duration, audio presence and
 * bitrate through MediaMetadataRetriever. One path has every key registered and the other has only
 * its size. The silent clip shows what missing keys give: no audio, a duration of 0 and an empty
 * bitrate string.
 */
package com.ixvovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Robolectric's MediaMetadataRetriever reads nothing from real files (clips made with ffmpeg give
 * no metadata), so the values a device would read are registered for the paths.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {

    @Test
    public void sizeDurationAndAudioComeFromTheFilesMetadata() {
        String withSound = "/sdcard/Movies/with_sound.mp4";
        // Values are registered as strings, the form the retriever returns, so the helpers must
        // parse them.
        ShadowMediaMetadataRetriever.addMetadata(withSound, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(withSound, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(withSound, MediaMetadataRetriever.METADATA_KEY_DURATION, "1020");
        // The retriever gives "yes" when a file has an audio track; videoHasAudio reports true for
        // it and false when the key is missing.
        ShadowMediaMetadataRetriever.addMetadata(withSound, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(withSound, MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
        String silent = "/sdcard/Movies/silent.mp4";
        ShadowMediaMetadataRetriever.addMetadata(silent, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "48");
        ShadowMediaMetadataRetriever.addMetadata(silent, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");

        assertEquals(new Size(64, 48), VideoUtils.getVideoSize(RuntimeEnvironment.getApplication(), withSound));
        assertEquals(1020, MetadataUtils.getDuration(withSound));
        // 128000 bits per second divided by 1000 gives the text "128 kbps".
        assertEquals("128 kbps", MetadataUtils.getBitRateKbps(withSound));
        assertTrue(VideoUtils.videoHasAudio(withSound));

        // The size comes back as 48x64, not swapped, so it follows the stored width and height
        // keys.
        assertEquals(new Size(48, 64), VideoUtils.getVideoSize(RuntimeEnvironment.getApplication(), silent));
        assertFalse(VideoUtils.videoHasAudio(silent));
        assertEquals(0, MetadataUtils.getDuration(silent));
        assertEquals("", MetadataUtils.getBitRateKbps(silent));
    }
}
