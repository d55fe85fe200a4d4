/*
 * Checks FileUtils' extension, MIME type and file-name helpers on sample names.
 */
package com.ixvovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void extensionMimeTypeAndFileNameRules() {
        // The dot in the folder name is not read as an extension, and the extension keeps its
        // case.
        assertEquals("MP4", FileUtils.getFileExtension(new File("/a.b/clip.MP4")));
        assertEquals("", FileUtils.getFileExtension(new File("/a.b/clip")));
        assertEquals("audio/mpeg", FileUtils.getFileMimeType(new File("song.mp3")));
        // The upper-case extension still maps to a type.
        assertEquals("video/mp4", FileUtils.getFileMimeType(new File("clip.MP4")));
        // A name with no extension falls back to the wildcard type.
        assertEquals("*/*", FileUtils.getFileMimeType(new File("notes")));
        assertTrue(FileUtils.isValidFileNameAZ09("20240131_235959"));
        assertFalse(FileUtils.isValidFileNameAZ09("my clip"));
        assertFalse(FileUtils.isValidFileNameAZ09(""));
    }
}
