/*
 * Holds base key names for per-photo values, plus the photo count, the current index and the crop
 * type. reset zeroes the count and gives every key one shared timestamp suffix, so keys built
 * before the reset no longer match.
 */
package com.quadevio.cliplizer.variable;

public class PhotoVariable {
    public static String shape = "shape";
    public static String effect = "effect";
    public static String backgroundColor = "backgroundColor";
    public static String backgroundPadding = "backgroundPadding";
    public static String filePath = "filePath";
    public static String filePathOrigin = "filePathOrigin";
    public static String filePathEraser = "filePathEraser";
    public static String startTime = "startTime";
    public static String endTime = "endTime";
    /**
     * reset does not touch currentPhotoIndex or cropPhotoType, so they keep their last values.
     */
    public static int currentPhotoIndex;
    public static int cropPhotoType;
    public static int photoCount;

    public static void reset() {
        photoCount = 0;

        // One time value is used for all keys, so they share the same suffix.
        final long time = System.currentTimeMillis();
        // Builds each key from its base name, so every reset gives the base key plus one
        // timestamp: "filePath" becomes "filePath<t1>", then "filePath<t2>".
        filePath = "filePath" + time;
        filePathOrigin = "filePathOrigin" + time;
        filePathEraser = "filePathEraser" + time;
        startTime = "startTime" + time;
        endTime = "endTime" + time;
        shape = "shape" + time;
        effect = "effect" + time;
        backgroundColor = "backgroundColor" + time;
        backgroundPadding = "backgroundPadding" + time;
    }
}
