/*
 * Checks the photo picker's format filter against image rows in TestMediaStore: a 64x64 red PNG in
 * DCIM/Camera and a short blue GIF in Download. A picker with no format set counts both. A picker
 * set to gif shows one row. Tapping that row opens the Download folder, which again shows one
 * entry, and a second tap hands the GIF to the listener and closes the dialog.
 */
package com.ixvovik.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.model.MediaInfo;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogPhotoPickerTest {

    @Test
    public void theGifPickerListsOnlyGifsAndHandsThePickedOneOver() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric starts no manifest provider
        TestMediaStore store = TestMediaStore.register();
        // -frames:v 1 writes a single frame, so the PNG is one still image.
        File png = TestMediaStore.make("DCIM/Camera/photo.png", "-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1");
        // d=0.3 gives a short animation of a few frames, which makes an actual GIF.
        File gif = TestMediaStore.make("Download/loop.gif", "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=0.3");
        // The ContentValues start empty; store.add fills in the path, mime type, folder id and
        // name, and modification time.
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, png, "image/png", new ContentValues());
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gif, "image/gif", new ContentValues());
        ArrayList<MediaInfo> picked = new ArrayList<>();
        OnPhotoPickerListener listener = new OnPhotoPickerListener() {
            @Override
            public void onSuccessful(MediaInfo mediaInfo) {
                picked.add(mediaInfo);
            }

            @Override
            public void onSuccessful(ArrayList<MediaInfo> mediaInfoList) {
            }
        };

        Dialog all = TestMediaStore.show(activity, new DialogPhotoPicker(listener));
        // With no format set, the png and the gif together give two rows.
        assertEquals(2, ((RecyclerView) all.findViewById(R.id.rv)).getAdapter().getItemCount());
        all.dismiss();

        DialogPhotoPicker gifPicker = new DialogPhotoPicker(listener);
        // With gif set, the png drops out and one row remains.
        gifPicker.setFileFormat("gif");
        Dialog dialog = TestMediaStore.show(activity, gifPicker);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The first tap opens a folder; its title is Download, the name store.add took from the
        // GIF's parent folder.
        TestMediaStore.click(dialog, 0);
        assertEquals("Download", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
        // The second tap picks the single GIF in the folder, passes it to the listener and closes
        // the dialog.
        TestMediaStore.click(dialog, 0);
        assertEquals(gif, picked.get(0).getFile());
        assertFalse(dialog.isShowing());
    }
}
