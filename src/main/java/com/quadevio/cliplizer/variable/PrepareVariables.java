/*
 * Holds the chosen video, GIF and audio sources as static fields, with original and current paths
 * kept apart. reset first resets VideoVariables, then clears these fields to null or empty
 * strings.
 */
package com.quadevio.cliplizer.variable;

import com.ixvovik.model.MediaInfo;
import com.ixvovik.model.picker.VideoInfo;
import com.giphy.sdk.core.models.Media;

public class PrepareVariables {
    public static VideoInfo videoInfo;
    public static String videoPathOriginal = "";
    public static String videoPath = "";
    public static Media gifMedia;
    public static MediaInfo gifLocal;
    public static String gifPath = "";
    public static String audioPathOriginal = "";
    public static String audioPath = "";
    public static String audioTitle = "";

    public static void reset() {
        VideoVariables.reset();
        videoInfo = null;
        videoPathOriginal = "";
        // Any CliplizerVariable.reset called after this clearing reads an empty videoPath for its
        // frame rate.
        videoPath = "";
        gifMedia = null;
        gifLocal = null;
        gifPath = "";
        audioPathOriginal = "";
        audioPath = "";
        audioTitle = "";
    }
}
