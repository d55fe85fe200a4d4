/*
 * Checks the defaults that CliplizerController, GestureController and CenterPhotoController return
 * on a fresh Robolectric application, then reads back each value after it is set. The setters that
 * take no value flip the stored boolean, so calling each once inverts its default.
 */
package com.quadevio.cliplizer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quadevio.cliplizer.constant.SettingsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsThenStoredValuesAndTogglesComeBack() {
        // Nothing is stored yet, so these are the controllers' defaults: 30 for maximum length, 10
        // for skip period, auto play, double tap and swipe on, and single tap off.
        assertEquals(30, CliplizerController.getMaxVideoLength(context));
        assertTrue(CliplizerController.isAutoPlay(context));
        assertEquals(10, GestureController.getSkipPeriodLength(context));
        assertTrue(GestureController.isDoubleTap(context) && GestureController.isSwipeEvent(context));
        assertFalse(GestureController.isSingleTap(context));
        assertEquals(SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE_CLIPLIZER, CenterPhotoController.getDefaultCenterPhotoType(context));

        // setMaxVideoLength and setSkipPeriodLength store the number they are given; the setters
        // with no value argument toggle.
        CliplizerController.setMaxVideoLength(context, 5);
        CliplizerController.setAutoPlay(context);
        GestureController.setSkipPeriodLength(context, 15);
        GestureController.setDoubleTap(context);
        GestureController.setSingleTap(context);
        GestureController.setSwipeEvent(context);
        CenterPhotoController.setDefaultCenterPhotoType(context, SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE_FILE_PATH);
        CenterPhotoController.setDefaultCenterPhotoFilePath(context, "/pictures/.centerPhoto/1.png");

        // Each toggle now reads opposite to its default: auto play, double tap and swipe off, and
        // single tap on.
        assertEquals(5, CliplizerController.getMaxVideoLength(context));
        assertFalse(CliplizerController.isAutoPlay(context));
        assertEquals(15, GestureController.getSkipPeriodLength(context));
        assertFalse(GestureController.isDoubleTap(context) || GestureController.isSwipeEvent(context));
        assertTrue(GestureController.isSingleTap(context));
        assertEquals(SettingsConstants.DEFAULT_CENTER_PHOTO_TYPE_FILE_PATH, CenterPhotoController.getDefaultCenterPhotoType(context));
        // The path string comes back exactly as it was stored.
        assertEquals("/pictures/.centerPhoto/1.png", CenterPhotoController.getDefaultCenterPhotoFilePath(context));

        // a toggle twice gives the value back
        CliplizerController.setAutoPlay(context);
        assertTrue(CliplizerController.isAutoPlay(context));
    }
}
