package com.ixvovik.dialog.picker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.quadevio.cliplizer.dialog.MakerFixture;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * MediaStore's "media" authority for the picker tests: one table per collection of
 * content://media/external/{images,video,audio}/media, answering the pickers' queries with SQLite.
 * Rows describe real files made with ffmpeg under the external storage folder.
 */
public class TestMediaStore extends ContentProvider {

    private SQLiteDatabase db;

    public static TestMediaStore register() {
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Shows the picker from the activity and lets it settle. */
    public static Dialog show(FragmentActivity activity, DialogFragment picker) {
        picker.show(activity.getSupportFragmentManager(), picker.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        return picker.getDialog();
    }

    /** Taps row position of the picker's list. */
    public static void click(Dialog dialog, int position) {
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the file with ffmpeg (arguments before the output path) and returns it. */
    public static File make(String relativePath, String... ffmpegArgs) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        MakerFixture.ffmpeg(file, ffmpegArgs);
        return file;
    }

    /** Adds a row for the file: bucket (its folder), mime type and modification time come from it. */
    public long add(Uri collection, File file, String mimeType, ContentValues values) {
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        return ContentUris.parseId(insert(collection, values));
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video", "audio"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, bucket_id INTEGER,"
                    + " bucket_display_name TEXT, date_modified INTEGER, duration INTEGER, title TEXT, artist TEXT, is_music INTEGER)");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(1), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
