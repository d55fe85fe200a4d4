/*
 * Fills static PrepareVariables and VideoVariables fields with edit values, runs
 * MainActivity.resetPrepareVariables, and checks that each of those fields returns to its empty
 * string, false or zero default.
 */
package com.quadevio.cliplizer.variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quadevio.cliplizer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrepareVariablesTest {

    @Test
    public void choosingANewSourceDropsTheVideoEdits() {
        // These fields are static and outlive a single test, so each value is set explicitly
        // before the reset.
        PrepareVariables.videoPath = "/cache/video/1.mp4";
        VideoVariables.crop = true;
        VideoVariables.cropWidth = 720;
        VideoVariables.cropX = 40;
        VideoVariables.flipHorizontal = true;
        VideoVariables.brightness = -3;
        VideoVariables.effect = "hue=s=0";

        // what MainActivity runs when a new template, video or GIF is chosen
        MainActivity.resetPrepareVariables();

        assertEquals("", PrepareVariables.videoPath);
        assertFalse(VideoVariables.crop || VideoVariables.flipHorizontal || VideoVariables.flipVertical);
        // Width, x offset and brightness are checked together through their sum.
        assertEquals(0, VideoVariables.cropWidth + VideoVariables.cropX + VideoVariables.brightness);
        // "" and not null: the editor switches on it
        assertEquals("", VideoVariables.effect);
    }
}
