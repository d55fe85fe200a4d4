/*
 * Checks ThumbnailHelper.loadThumbnailVideo on a frame registered with the shadow retriever. The
 * image view gets a square of the requested size cut from the centre of the first frame, and a jpg
 * is written to the cache under the key and size. A second load whose view is re-tagged before the
 * result arrives leaves that view empty.
 */
package com.ixvovik.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * Native graphics mode makes bitmaps hold real pixels, so getPixel reads back the colours set
 * here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailHelperTest {

    @Test
    public void videoThumbnailIsTheCentredSquareOfTheFirstFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a 120x60 first frame: a red square in the middle, blue bands left and right
        Bitmap frame = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // Columns 30 to 89 are red: a 60-wide centre square, with 30 blue columns on each side.
        for (int x = 30; x < 90; x++) {
            for (int y = 0; y < 60; y++) {
                frame.setPixel(x, y, Color.RED);
            }
        }
        // The frame is registered at time 0 for the path passed to the helper.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/clip.mp4", 0, frame);
        ImageView imageView = new ImageView(activity);

        // Size 30 is asked for; the cache file below is named from the key, an underscore, the
        // size and .jpg.
        ThumbnailHelper.loadThumbnailVideo(activity, 30, "Y2xpcA", "/sdcard/clip.mp4", imageView);
        // Polls at most 100 times at 20 ms, about two seconds, because the bitmap reaches the view
        // through the main looper.
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap thumbnail = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(30, thumbnail.getWidth());
        assertEquals(30, thumbnail.getHeight());
        // The 60x60 centre square is scaled to 30, so x 2 maps to source column 34, inside the red
        // part; an uncentred crop would read blue there.
        assertEquals(Color.RED, thumbnail.getPixel(2, 15));
        assertTrue(new File(activity.getCacheDir(), "thumbnail/Y2xpcA_30.jpg").exists());

        // a row recycled for another file meanwhile keeps that file's image
        ImageView recycled = new ImageView(activity);
        ThumbnailHelper.loadThumbnailVideo(activity, 30, "Y2xpcA", "/sdcard/clip.mp4", recycled);
        // Re-tagged right after the load starts, so the finished image for the first key is not
        // set on this view.
        recycled.setTag("b3RoZXI");
        // Waits for the load to finish and then runs what it posted, so the null check below does
        // not pass only because of timing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recycled.getDrawable());
    }
}
