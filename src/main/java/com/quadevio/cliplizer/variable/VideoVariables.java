package com.quadevio.cliplizer.variable;

/**
 * The edits applied to the current video with FFmpegUtils.editVideo: crop window, flips,
 * brightness (-10..10, 0 = none) and effect filter ("" = none, never null).
 */
public class VideoVariables {
    public static boolean crop;
    public static int cropWidth;
    public static int cropHeight;
    public static int cropX;
    public static int cropY;
    public static boolean flipHorizontal;
    public static boolean flipVertical;
    public static int brightness;
    public static String effect = "";

    public static void reset() {
        crop = false;
        cropWidth = 0;
        cropHeight = 0;
        cropX = 0;
        cropY = 0;
        flipHorizontal = false;
        flipVertical = false;
        brightness = 0;
        effect = "";
    }
}
