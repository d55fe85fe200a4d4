package com.ixvovik.util;

import android.media.MediaMetadataRetriever;

public class MetadataUtils {
    /**
     * Duration in ms, 0 when the file cannot be read.
     */
    public static long getDuration(String path) {
        String duration = extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration != null ? Long.parseLong(duration) : 0;
    }

    /**
     * E.g. "128 kbps"; "" when the file holds no bit rate.
     */
    public static String getBitRateKbps(String path) {
        String bitRate = extract(path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return bitRate != null ? Long.parseLong(bitRate) / 1000 + " kbps" : "";
    }

    /**
     * One metadata value of a local file, or null when the key is absent or the file unreadable.
     */
    static String extract(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
