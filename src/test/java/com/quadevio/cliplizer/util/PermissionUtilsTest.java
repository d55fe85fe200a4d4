/*
 * Checks which runtime permissions MainActivity and PermissionUtils request on API 33, 30 and 29,
 * by overwriting Build.VERSION.SDK_INT through reflection. The real value is captured when the
 * test instance is built and is written back after each test, so later tests see the runner's own
 * SDK level.
 */
package com.quadevio.cliplizer.util;

import static org.junit.Assert.assertArrayEquals;

import android.Manifest;
import android.os.Build;

import com.quadevio.cliplizer.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * This is read at construction, before the test body changes the field.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void mediaPermissionsFromAndroid13StoragePermissionsBefore() {
        // the home tiles ask for MainActivity's list
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        // From API 33 the per-type media permissions replace storage access, and the home list
        // also asks for notification permission.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, MainActivity.getPermissionList());
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PermissionUtils.getListPermissionImages());
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, PermissionUtils.getListPermissionVideo());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        // On API 30 a single read permission covers both the home list and videos.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MainActivity.getPermissionList());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils.getListPermissionVideo());

        // up to Android 10 the export writes to the public folder by path
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        // API 29 adds the write permission to the home list, while images still need only read
        // access.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MainActivity.getPermissionList());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionUtils.getListPermissionImages());
    }
}
