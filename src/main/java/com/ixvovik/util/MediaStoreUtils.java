/*
 * Groups the rows of one MediaStore query into folders by bucket id. The query sorts by
 * modification date descending, so the first row met for a bucket is its newest file. That row
 * supplies the folder's name, cover file, id and date, and each later row only raises the count.
 * The LinkedHashMap keeps buckets in first-seen order, so folders come out ordered by their newest
 * file.
 */
package com.ixvovik.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvovik.model.picker.MediaFolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The folders (MediaStore buckets) holding the media of one collection, newest first. Each folder
 * is keyed by its bucket id and shows its newest file.
 */
public class MediaStoreUtils {

    public static ArrayList<MediaFolderInfo> getFolders(Context context, Uri uri, String selection, String[] selectionArgs) {
        LinkedHashMap<String, MediaFolderInfo> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED};
        // The column indices used below (0 id, 1 data path, 2 bucket id, 3 bucket name, 4 date)
        // follow the projection order. A null cursor yields an empty list.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaFolderInfo folder = folders.get(cursor.getString(2));
                if (folder == null) {
                    // date_modified is in seconds
                    folders.put(cursor.getString(2), new MediaFolderInfo(cursor.getString(2), cursor.getString(3), new File(cursor.getString(1)),
                            cursor.getString(0), 1, DateTimeUtils.getDate(context, cursor.getLong(4) * 1000), false));
                } else {
                    folder.setItemCount(folder.getItemCount() + 1);
                }
            }
        }
        // Copies the map values in insertion order.
        return new ArrayList<>(folders.values());
    }
}
