package com.ixvovik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

public class BitmapThumbnailUtils {
    /**
     * The cover art embedded in an audio file, or null when it has none or cannot be read.
     */
    public static Bitmap createAudioThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] picture = retriever.getEmbeddedPicture();
            return picture != null ? BitmapFactory.decodeByteArray(picture, 0, picture.length) : null;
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
