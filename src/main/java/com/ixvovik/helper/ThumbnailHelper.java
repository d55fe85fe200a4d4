package com.ixvovik.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.ixvovik.util.BitmapThumbnailUtils;
import com.ixvovik.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Square thumbnails of sizePx, made on a worker thread and kept as JPEG files in the cache folder
 * under the fileId. The ImageView is tagged with the fileId, so a row recycled for another file
 * meanwhile does not get this one's thumbnail.
 */
public class ThumbnailHelper {

    /**
     * The embedded cover art; a file without one clears the image.
     */
    public static void loadThumbnailAudio(Activity activity, int sizePx, String fileId, String path, ImageView imageView) {
        load(activity, sizePx, fileId, imageView, () -> BitmapThumbnailUtils.createAudioThumbnail(activity, path));
    }

    public static void loadThumbnailVideo(Activity activity, int sizePx, String fileId, String path, ImageView imageView) {
        load(activity, sizePx, fileId, imageView, () -> getVideoFrame(activity, path, null));
    }

    public static void loadThumbnailVideo(Activity activity, int sizePx, String fileId, Uri uri, ImageView imageView) {
        load(activity, sizePx, fileId, imageView, () -> getVideoFrame(activity, null, uri));
    }

    private static void load(Activity activity, int sizePx, String fileId, ImageView imageView, Callable<Bitmap> source) {
        imageView.setTag(fileId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File cacheFile = new File(activity.getCacheDir(), "thumbnail" + File.separator + fileId + "_" + sizePx + ".jpg");
                Bitmap thumbnail = BitmapFactory.decodeFile(cacheFile.getPath());
                if (thumbnail == null) {
                    try {
                        Bitmap bitmap = source.call();
                        if (bitmap != null) {
                            thumbnail = BitmapUtils.resizeBitmap(BitmapUtils.createBitmapSquare(bitmap), sizePx, sizePx);
                            FileHelper.createFolder(cacheFile.getParentFile());
                            try (OutputStream out = new FileOutputStream(cacheFile)) {
                                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            }
                        }
                    } catch (Exception ignored) {
                        // no thumbnail: the image is cleared
                    }
                }
                final Bitmap result = thumbnail;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fileId.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The first frame of the video (the sync frame at 0), or null when it cannot be read.
     */
    private static Bitmap getVideoFrame(Context context, String path, Uri uri) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri != null) {
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime(0);
        } finally {
            retriever.release();
        }
    }
}
