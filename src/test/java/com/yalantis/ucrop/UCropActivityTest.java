/*
 * Runs the uCrop flow under Robolectric. UCrop.of builds the start request on a host activity, and
 * the test replays that intent into UCropActivity and drains the main looper until the activity
 * finishes. One test crops a red and green image 1:1 into a 50x50 JPEG and checks the result code,
 * the output URI and sample pixels. The other feeds a text file and expects RESULT_ERROR.
 */
package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the crop as the app does and returns the finished crop activity's shadow. */
    private ShadowActivity crop(File source, File destination) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UCrop.of(Uri.fromFile(source), Uri.fromFile(destination)).withAspectRatio(1f, 1f).withMaxResultSize(50, 50).start(host);
        // Robolectric does not launch the started activity, so the intent is taken from the host's
        // shadow and used to build UCropActivity directly.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        Activity activity = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        // Each pass sleeps 10 ms and drains the main looper, giving work on other threads time to
        // post back; after 500 passes, about 5 s, the shadow is returned even if the activity has
        // not finished.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity);
    }

    @Test
    public void cropsTheCentreToTheRatioAndScalesItIntoTheMaxSize() throws Exception {
        // 200x100: red sides, the green 100x100 square in the middle is what a centred 1:1 crop keeps
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        Canvas canvas = new Canvas(image);
        // Clipping to x 50..150 paints only the central 100x100 square green.
        canvas.clipRect(50, 0, 150, 100);
        canvas.drawColor(Color.GREEN);
        File source = folder.newFile("source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The destination is named .jpg, and the assertions below check that the decoded output
        // really is JPEG data.
        File destination = new File(folder.getRoot(), "cropped.jpg");

        ShadowActivity result = crop(source, destination);

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(destination.getPath(), UCrop.getOutput(result.getResultIntent()).getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap cropped = BitmapFactory.decodeFile(destination.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The 100x100 centre is scaled down to the 50x50 maximum passed to withMaxResultSize.
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        // Two corners and the centre of the result all lie in the green area; the thresholds leave
        // room for JPEG colour error.
        for (int[] p : new int[][]{{1, 1}, {48, 48}, {25, 25}}) {
            int pixel = cropped.getPixel(p[0], p[1]);
            assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60);
        }
    }

    @Test
    public void anUndecodableSourceAnswersResultError() throws Exception {
        File source = folder.newFile("not-an-image.png");
        // Four bytes of text under a .png name cannot be decoded as an image.
        Files.write(source.toPath(), "text".getBytes());

        ShadowActivity result = crop(source, new File(folder.getRoot(), "cropped.png"));

        assertEquals(UCrop.RESULT_ERROR, result.getResultCode());
    }
}
