/*
 * Checks that PhotoSaveHelper writes a bitmap as a PNG into the requested subfolder under
 * FileUtils' root directory and returns the file's path. It also checks that a save returns null,
 * without throwing, when a plain file already takes the folder's name. Native graphics mode makes
 * the written file decodable.
 */
package com.ixvovik.helper.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvovik.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSaveHelperTest {

    @Test
    public void savesUnderTheRootOrReturnsNull() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);

        String path = PhotoSaveHelper.savePhotoPNGToFolder(activity, "Pictures/Clips/CenterPhoto", bitmap);
        assertTrue(path.startsWith(FileUtils.getRootDirectory() + "/Pictures/Clips/CenterPhoto/") && path.endsWith(".png"));
        // Decoding the file again shows that real image bytes were written, not just a path: its
        // width 8 matches the bitmap that was saved.
        assertEquals(8, BitmapFactory.decodeFile(path).getWidth());

        // a file where the folder should be: nothing can be written
        assertTrue(new File(FileUtils.getRootDirectory(), "Blocked").createNewFile());
        assertNull(PhotoSaveHelper.savePhotoToFolder(activity, "Blocked", bitmap, 83));
    }
}
