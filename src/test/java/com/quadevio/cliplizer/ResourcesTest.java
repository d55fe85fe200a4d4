/*
 * Loads every font, raw file and app drawable the way the app code uses them, and checks that the
 * formatted strings take the number of arguments the code passes. Fonts and raw files are found by
 * reflection over the generated R classes. Drawables are listed from the source res folders, so
 * library drawables in R.drawable are left out. Native graphics mode gives decoded bitmaps real
 * pixels, which the spectrum disc comparison depends on.
 */
package com.quadevio.cliplizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyFontRawAndDrawableLoadsAsTheCodeUsesIt() throws Exception {
        for (Field f : R.font.class.getFields()) {
            // Reflection reads each static id, and a null font fails with the field name as its
            // message.
            assertNotNull(f.getName(), ResourcesCompat.getFont(context, f.getInt(null)));
        }
        // templates are MP4 (copied to .mp4), the demo music MP3 (copied to .mp3)
        for (Field f : R.raw.class.getFields()) {
            try (InputStream in = res.openRawResource(f.getInt(null))) {
                byte[] head = in.readNBytes(8);
                // An MP4 file carries the box type ftyp in bytes 4 to 7, after a 4-byte box size,
                // and an MP3 file with an ID3v2 tag starts with the bytes ID3. A name starting
                // with loop_ is checked as MP4, and every other raw file as MP3.
                String kind = f.getName().startsWith("loop_") ? new String(head, 4, 4) : new String(head, 0, 3);
                assertEquals(f.getName(), f.getName().startsWith("loop_") ? "ftyp" : "ID3", kind);
            }
        }
        // Sixteen raw files in all, so an added or removed one shows up here.
        assertEquals(16, R.raw.class.getFields().length);
        // the app's own drawables (R.drawable also holds the libraries'): PNGs are decoded, the rest inflated
        for (File dir : new File("src/main/res").listFiles((d, n) -> n.startsWith("drawable"))) {
            for (String file : dir.list()) {
                // The name ends at the first dot, so bg_text.xml gives bg_text and a nine-patch
                // x.9.png gives x; getField throws when no drawable has that name.
                String name = file.substring(0, file.indexOf('.'));
                int id = R.drawable.class.getField(name).getInt(null);
                if (file.endsWith(".png")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(res, id);
                    assertTrue(name, bitmap.getWidth() > 0);
                } else {
                    assertNotNull(name, ResourcesCompat.getDrawable(res, id, null));
                }
            }
        }
        // These four shapes must inflate to GradientDrawable.
        for (int id : new int[]{R.drawable.bg_effect_child, R.drawable.bg_photo_circle, R.drawable.bg_photo_square, R.drawable.bg_text}) {
            assertTrue(ResourcesCompat.getDrawable(res, id, null) instanceof GradientDrawable);
        }
        // action sheets tint the first five layers of their scroll view background
        assertTrue(((LayerDrawable) ResourcesCompat.getDrawable(res, R.drawable.bg_shadow, null)).getNumberOfLayers() > 5);
        // spectrum discs tell apart by colour
        assertFalse(BitmapFactory.decodeResource(res, R.drawable.disc_spectrum).getPixel(64, 64)
                == BitmapFactory.decodeResource(res, R.drawable.disc_spectrum_2).getPixel(64, 64));
    }

    @Test
    public void formattedStringsTakeTheCodesArguments() {
        // Maps each string id to the number of %s placeholders it must hold: one for most strings
        // and two for the low-space message.
        Map<Integer, Integer> args = Map.ofEntries(Map.entry(R.string.compressing_video_keep_app_open, 1),
                Map.entry(R.string.cutting_video_keep_app_open, 1), Map.entry(R.string.exporting_video, 1),
                Map.entry(R.string.exporting_video_keep_app_open, 1), Map.entry(R.string.processing_audio_keep_app_open, 1),
                Map.entry(R.string.processing_video, 1), Map.entry(R.string.processing_video_keep_app_open, 1),
                Map.entry(R.string.space_is_too_low_s, 2), Map.entry(R.string.set_passcode_info_s, 1),
                Map.entry(com.ixvovik.R.string.permission_info_camera, 1), Map.entry(com.ixvovik.R.string.permission_info_location, 1),
                Map.entry(com.ixvovik.R.string.permission_info_micro, 1), Map.entry(com.ixvovik.R.string.permission_info_notification, 1),
                Map.entry(com.ixvovik.R.string.permission_info_notification_export_video, 1),
                Map.entry(com.ixvovik.R.string.permission_info_storage, 1), Map.entry(com.ixvovik.R.string.permission_info_storage_copy_move, 1));
        args.forEach((id, n) -> {
            String text = context.getString(id);
            // the code passes texts such as "42%"; each placeholder shows its own argument once
            String out = String.format(text, n == 1 ? new Object[]{"42%"} : new Object[]{"1 GB", "2 GB"});
            // Splitting on %s or %1$s-style placeholders with limit -1 keeps a trailing empty
            // piece, so the piece count minus one counts the placeholders: text like "a %1$s b
            // %2$s" splits into three pieces, giving 2.
            assertEquals(text, (int) n, text.split("%[0-9$]*s", -1).length - 1);
            // With two arguments both values must appear, so a string that repeats one placeholder
            // and drops the other fails here.
            assertTrue(out, out.contains(n == 1 ? "42%" : "1 GB") && (n == 1 || out.contains("2 GB")));
        });
    }
}
