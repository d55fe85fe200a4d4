/*
 * Checks FileHelper against real files in the app cache. The first test creates, copies, deletes
 * and recreates a nested folder. The second sets a stored name format and checks that new names
 * follow it and get a numeric suffix when a name is taken.
 */
package com.ixvovik.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvovik.controller.FileController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void folderIsDeletedWithItsContentAndRecreated() throws Exception {
        File folder = new File(context.getCacheDir(), "video");
        // createFolder makes every missing level, here both a and b.
        FileHelper.createFolder(new File(folder, "a/b"));
        Files.write(new File(folder, "a/b/clip.mp4").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(folder, "top.mp3").toPath(), new byte[]{4});
        // copyFile returns true, and the copy has all three bytes.
        assertTrue(FileHelper.copyFile(new File(folder, "a/b/clip.mp4"), new File(folder, "copy.mp4")));
        assertEquals(3, new File(folder, "copy.mp4").length());

        // deleteFile removes the folder with its subfolders and files.
        FileHelper.deleteFile(folder);
        assertFalse(folder.exists());
        // The source is gone with the folder, so copyFile returns false.
        assertFalse(FileHelper.copyFile(new File(folder, "top.mp3"), new File(context.getCacheDir(), "x.mp3")));

        FileHelper.createFolder(folder);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void newFileNamesFollowTheStoredFormatAndNeverRepeat() {
        File folder = context.getCacheDir();
        // With this stored format every new name is clip plus an extension, as the assertions
        // show.
        FileController.setFileNameFormat(context, "'clip'");
        // createFileName only returns a name; the jpg files below are unaffected by it.
        assertEquals("clip.mp4", FileHelper.createFileName(context, folder.getPath(), "mp4"));
        File first = FileHelper.createFile(context, folder.getPath(), "jpg");
        File second = FileHelper.createFile(context, folder.getPath(), "jpg");
        assertEquals("clip.jpg", first.getName());
        // clip.jpg already exists from the first call, so the second call appends _1.
        assertEquals("clip_1.jpg", second.getName());
        assertTrue(second.exists());
    }
}
