package com.ixvovik.helper.photo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixvovik.helper.FileHelper;
import com.ixvovik.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as a new file in a folder given relative to the storage root. Each method returns
 * the saved file's path, or null when it could not be written.
 */
public class PhotoSaveHelper {

    public static String savePhotoToFolder(Activity activity, String folder, Bitmap bitmap) {
        return savePhotoToFolder(activity, folder, bitmap, 100);
    }

    public static String savePhotoToFolder(Activity activity, String folder, Bitmap bitmap, int jpegQuality) {
        return save(activity, folder, bitmap, Bitmap.CompressFormat.JPEG, jpegQuality, "jpg");
    }

    public static String savePhotoPNGToFolder(Activity activity, String folder, Bitmap bitmap) {
        return save(activity, folder, bitmap, Bitmap.CompressFormat.PNG, 100, "png");
    }

    private static String save(Activity activity, String folder, Bitmap bitmap, Bitmap.CompressFormat format, int quality, String extension) {
        File dir = new File(FileUtils.getRootDirectory(), folder);
        FileHelper.createFolder(dir);
        File file = FileHelper.createFile(activity, dir.getPath(), extension);
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(format, quality, out)) {
                return file.getPath();
            }
        } catch (IOException ignored) {
            // reported as null below
        }
        file.delete();
        return null;
    }
}
