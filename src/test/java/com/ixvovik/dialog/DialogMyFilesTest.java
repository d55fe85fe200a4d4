/*
 * Checks DialogMyFiles against a real folder of clips. It lists only the videos, newest first,
 * opens a clip in DialogMediaBrowser on a tap, and deletes one through the long-press sheet.
 * makeVideo is shared with other tests and builds each clip with ffmpeg. The TemporaryFolder rule
 * holds the files and removes them after the test.
 */
package com.ixvovik.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.quadevio.cliplizer.dialog.MakerFixture;
import com.ixvovik.controller.FileController;
import com.ixvovik.dialog.browser.DialogMediaBrowser;
import com.ixvovik.dialog.setting.DialogGeneralSettingsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialogMyFilesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** A one-second 64x64 clip, as an export leaves it. */
    public static File makeVideo(File folder, String name) throws Exception {
        // ffmpeg's lavfi colour source renders one second of solid red at 64 by 64 in yuv420p. The
        // path it returns becomes the File.
        return new File(MakerFixture.ffmpeg(new File(folder, name), "-f lavfi -i color=c=red:s=64x64:d=1 -pix_fmt yuv420p"));
    }

    private static String fileName(RecyclerView rv, int position) {
        // Reads the name label of the row at the given adapter position. The row must already be
        // laid out, or the view holder lookup finds nothing.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_file_name)).getText().toString();
    }

    @Test
    public void exportedVideosAreListedNewestFirstOpenInTheBrowserAndCanBeDeleted() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File folder = temp.newFolder("Movies");
        File older = makeVideo(folder, "older.mp4");
        // Backdating by 60000 ms, one minute, makes the newest-first order testable without
        // waiting.
        older.setLastModified(System.currentTimeMillis() - 60000);
        makeVideo(folder, "newer.mp4");
        // A non-video file in the folder must not be listed, which the count of 2 checks.
        new File(folder, "notes.txt").createNewFile();
        // Points the dialog at the temporary folder as its save location.
        FileController.updateSavedLocation(activity, folder.getPath());

        DialogMyFiles myFiles = new DialogMyFiles();
        myFiles.show(activity.getSupportFragmentManager(), "myFiles");
        // Idling runs the show transaction and the list's layout, so view holders exist for the
        // lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = myFiles.getDialog().findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("newer.mp4", fileName(rv, 0));
        assertEquals("older.mp4", fileName(rv, 1));

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The browser is shown as a child of the list dialog, tagged with its class's simple name.
        DialogMediaBrowser browser = (DialogMediaBrowser) myFiles.getChildFragmentManager().findFragmentByTag(DialogMediaBrowser.class.getSimpleName());
        assertEquals("newer.mp4", ((TextView) browser.getDialog().findViewById(R.id.tv_file_name)).getText().toString());

        // A long press opens the action sheet, and its delete entry removes both the file and its
        // row.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        DialogGeneralSettingsTest.clickSheetAction(activity.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
