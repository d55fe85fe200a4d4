/*
 * Derives output frame sizes, time labels, fitted sizes and estimated file sizes from the shared
 * settings in CliplizerVariable. getVideoSizeHDSD scales the size that getVideoSize picks from
 * videoRatio, and getFileSizeInByte combines videoBitrate, resolution and videoFPS. Every method
 * reads those settings at call time, so they must be set before calling.
 */
package com.quadevio.cliplizer.util;

import android.util.Size;

import com.quadevio.cliplizer.variable.CliplizerVariable;

public class CliplizerUtils {

    /**
     * Return video size depends on #videoRatio
     */
    public static Size getVideoSize() {
        // Each ratio code maps to a size with 1080 on its shorter side, for example 169 gives
        // 1920x1080; any unrecognised code falls through to the 1080x1920 default.
        if (CliplizerVariable.videoRatio == 11)
            return new Size(1080, 1080);
        else if (CliplizerVariable.videoRatio == 169)
            return new Size(1920, 1080);
        else if (CliplizerVariable.videoRatio == 43)
            return new Size(1440, 1080);
        else if (CliplizerVariable.videoRatio == 32)
            return new Size(1620, 1080);
        else if (CliplizerVariable.videoRatio == 21)
            return new Size(2160, 1080);
        else if (CliplizerVariable.videoRatio == 12)
            return new Size(1080, 2160);
        else if (CliplizerVariable.videoRatio == 23)
            return new Size(1080, 1620);
        else if (CliplizerVariable.videoRatio == 34)
            return new Size(1080, 1440);
        else
            return new Size(1080, 1920);
    }

    /**
     * Return HDSD video size depends on #resolution
     */
    public static Size getVideoSizeHDSD() {
        Size videoSize = CliplizerUtils.getVideoSize();
        // Resolution 2 scales by 720/1080 and every other value by 480/1080, so 1440x1080 becomes
        // 640x480 with the smaller factor.
        float ratioScale = (CliplizerVariable.resolution == 2) ? 720.0f/1080.0f : 480.0f/1080.0f;
        int width = (int) (videoSize.getWidth() * ratioScale);
        int height = (int) (videoSize.getHeight() * ratioScale);
        // Casting truncates, and odd results are bumped up by one so both dimensions stay even.
        if (height % 2 != 0)
            height++;

        if (width % 2 != 0)
            width++;
        return new Size(width, height);
    }

    /**
     *
     * @param customTime: (ms)
     * @return 00:00:00
     */
    public static String getTimeString(long customTime) {
        String hms = "";
        // Hours appear only once a full hour has passed: 3,725,000 ms gives 01:02:05, while
        // 125,000 ms gives 02:05.
        int hours   = (int) (customTime / (60 * 60 * 1000));

        if (hours > 0) {
            hms = new StringBuffer().append(String.format("%02d", hours)).append(":")
                    .append(String.format("%02d", (int)((customTime % (60 * 60 * 1000)) / (60 * 1000)))).append(":")
                    .append(String.format("%02d", (int)((customTime % (60 * 1000)) / 1000))).toString();
        } else {
            hms = new StringBuffer()
                    .append(String.format("%02d", (int)((customTime % (60 * 60 * 1000)) / (60 * 1000)))).append(":")
                    .append(String.format("%02d", (int)((customTime % (60 * 1000)) / 1000))).toString();
        }

        return hms;
    }


    /**
     * Return size that fit with parent size
     * @param childSize: size of item to find
     * @param parentSize
     *
     * @return size
     */
    public static Size getSizeFitParent(Size childSize, Size parentSize) {
        float childW = childSize.getWidth();
        float childH = childSize.getHeight();
        float parentW = parentSize.getWidth();
        float parentH = parentSize.getHeight();
        float scale = 1.0f;

        // size item tall hon parent size
        if (childW/childH < parentW/parentH) {
            // The result keeps the parent's aspect ratio inside the child; a child narrower than
            // the parent keeps its width, so child 1080x1920 in parent 1920x1080 gives scale
            // 0.5625 and 1080x607.
            scale = childW/parentW;
            return new Size((int)(childW), (int)(parentH*scale));
        }

        // Otherwise the child is at least as wide as the parent, so its height is kept.
        scale = childH / parentH ;
        return new Size((int)(parentW*scale), (int)(childH));
    }

    public static int getCenterPhotoSize() {
        return 810;
    }

    /**
     * @param inputTime
     * @return size file in byte
     */
    public static long getFileSizeInByte(int inputTime) {
        // Resolution 3 keeps the full bitrate, while 2 and every other value scale it like the
        // frame size; the compound assignments cast back to int, and dividing by 8 gives bytes per
        // second.
        int bitrate = CliplizerVariable.videoBitrate;

        if (CliplizerVariable.resolution == 2)
            bitrate *= (720 / 1080.0f);
        else if (CliplizerVariable.resolution != 3)
            bitrate *= (480 / 1080.0f);

        bitrate = bitrate / 8;

        try {
            // Frame rates other than 30 change the estimate by half their relative difference: 60
            // fps gives 1.5 and 24 fps gives 0.9.
            if (CliplizerVariable.videoFPS != 30) {
                float frameRateRatio = ((CliplizerVariable.videoFPS - 30.0f) / 2.0f +30.0f)/30.0f;
                return (long) (bitrate * frameRateRatio * inputTime);
            }
        }
        catch (NumberFormatException e) {

        }

        return (long) inputTime * bitrate;
    }
}
