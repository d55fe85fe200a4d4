package com.ixvovik.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Size;

public class VideoUtils {
    /**
     * Width and height as stored in the file (the rotation tag is not applied); 0x0 when unreadable.
     */
    public static Size getVideoSize(Context context, String path) {
        String width = MetadataUtils.extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = MetadataUtils.extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return width != null && height != null ? new Size(Integer.parseInt(width), Integer.parseInt(height)) : new Size(0, 0);
    }

    public static boolean videoHasAudio(String path) {
        return "yes".equals(MetadataUtils.extract(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
    }
}
