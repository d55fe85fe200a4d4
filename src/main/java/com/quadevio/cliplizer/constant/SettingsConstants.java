/*
 * Defines the string keys that the controllers pass to DataController for app settings, plus the
 * two int values used for the default center photo type.
 */
package com.quadevio.cliplizer.constant;

public class SettingsConstants {

    public static final String AUTO_PLAY = "AUTO_PLAY";
    public static final String DEFAULT_CENTER_PHOTO_FILE_PATH = "DEFAULT_CENTER_PHOTO_FILE_PATH";
    public static final String DEFAULT_CENTER_PHOTO_TYPE = "DEFAULT_CENTER_PHOTO_TYPE";

    /**
     * Both values are stored under DEFAULT_CENTER_PHOTO_TYPE, and CenterPhotoController passes 1
     * as the default when reading it.
     */
    public static final int DEFAULT_CENTER_PHOTO_TYPE_CLIPLIZER = 1;
    public static final int DEFAULT_CENTER_PHOTO_TYPE_FILE_PATH = 2;

    public static final String DOUBLE_TAP = "DOUBLE_TAP";
    public static final String MAX_VIDEO_LENGTH = "MAX_VIDEO_LENGTH";
    public static final String SINGLE_TAP = "SINGLE_TAP";
    public static final String SKIP_PERIOD_LENGTH = "SKIP_PERIOD_LENGTH";
    public static final String SWIPE_EVENT = "SWIPE_EVENT";
}
