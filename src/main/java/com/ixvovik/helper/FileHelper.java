package com.ixvovik.helper;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.ixvovik.controller.FileController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileHelper {
    /**
     * False when the source cannot be read or the destination written.
     */
    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates a new empty file named by createFileName in the folder.
     */
    public static File createFile(Context context, String folderPath, String extension) {
        File file = new File(folderPath, createFileName(context, folderPath, extension));
        try {
            file.createNewFile();
        } catch (IOException ignored) {
            // the caller's write reports the failure
        }
        return file;
    }

    /**
     * The current time in the stored file-name format plus the extension, e.g.
     * "20240131_235959.mp4"; "_1", "_2", ... is added while that name exists in the folder.
     */
    public static String createFileName(Context context, String folderPath, String extension) {
        String name = new SimpleDateFormat(FileController.getFileNameFormat(context), Locale.US).format(new Date());
        String fileName = name + "." + extension;
        for (int i = 1; new File(folderPath, fileName).exists(); i++) {
            fileName = name + "_" + i + "." + extension;
        }
        return fileName;
    }

    public static void createFolder(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFileSingle(File file) {
        file.delete();
    }

    /**
     * Adds the new file to the media store, so galleries and pickers see it.
     */
    public static void scanAddedFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
