/*
 * Drives the file picker dialog over real folders and files under Robolectric's external storage
 * folder. The helper open builds a picker whose listener appends each handed-over File to picked,
 * sets the pick type and shows it through TestMediaStore.show. The helper rows reads the list's
 * adapter count. Each test taps rows to move between folders, then checks row counts, the empty
 * label, the File handed over and whether the dialog closed.
 */
package com.ixvovik.dialog.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.controller.FileController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogFilePickerTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with its own activity
     * and an empty picked list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Collects every File the picker gives its listener, in order; the tests read index 0, the
     * first hand-over.
     */
    private final ArrayList<File> picked = new ArrayList<>();

    /**
     * pickType is passed on as given; the tests use 5 where audio files are listed and 1 where no
     * files are listed, as their assertions show.
     */
    private Dialog open(int pickType) {
        DialogFilePicker picker = new DialogFilePicker(picked::add);
        picker.setPickType(pickType);
        return TestMediaStore.show(activity, picker);
    }

    /**
     * Counts through the adapter rather than the laid-out children, so rows that would be off
     * screen still count.
     */
    private static int rows(Dialog dialog) {
        return ((RecyclerView) dialog.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    @Test
    public void audioIsPickedFromTheFoldersBelowTheRootAndHiddenFilesFollowTheSetting() throws Exception {
        // The lavfi sine source with d=1 writes a one-second tone, a real audio file for the
        // picker to list.
        File song = TestMediaStore.make("Music/song.mp3", "-f", "lavfi", "-i", "sine=d=1");
        // A copy whose name starts with a dot, in the same folder, so the hidden-file setting has
        // something to include or leave out.
        Files.copy(song.toPath(), new File(song.getParent(), ".hidden.mp3").toPath());
        // A non-audio file next to the song; the row count of 1 below shows this pick type leaves
        // it out.
        Files.write(new File(song.getParent(), "notes.txt").toPath(), "notes".getBytes());
        // An empty folder beside Music, so the root lists two folders, Movies first and Music
        // second.
        new File(Environment.getExternalStorageDirectory(), "Movies").mkdir();

        Dialog dialog = open(5);
        assertEquals(2, rows(dialog)); // Movies, Music
        // Position 1 is Music, because Movies comes before it at the root.
        TestMediaStore.click(dialog, 1);
        assertEquals(1, rows(dialog)); // song.mp3: no text file, no hidden file
        // iv_left goes back to the root, which lists the two folders again.
        dialog.findViewById(R.id.iv_left).performClick();
        assertEquals(2, rows(dialog));
        dialog.dismiss();

        // The picker reads this setting when it is opened, so the new picker below counts the
        // hidden file.
        FileController.setShowHiddenFile(activity, true);
        dialog = open(5);
        // A new picker starts at the root again, so position 1 is still Music.
        TestMediaStore.click(dialog, 1);
        assertEquals(2, rows(dialog)); // .hidden.mp3, song.mp3
        // With two rows, .hidden.mp3 sorts first, so position 1 is song.mp3. Tapping a file hands
        // it over and closes the dialog.
        TestMediaStore.click(dialog, 1);
        assertEquals(song, picked.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFolderPickerListsNoFilesAndHandsTheOpenFolderOver() throws Exception {
        File song = TestMediaStore.make("Music/song.mp3", "-f", "lavfi", "-i", "sine=d=1");

        Dialog dialog = open(1);
        TestMediaStore.click(dialog, 0);
        // The empty label shows although Music holds song.mp3, so pick type 1 lists folders only.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty).getVisibility());
        // iv_right hands over the folder that is open, not a row.
        dialog.findViewById(R.id.iv_right).performClick();
        // Runs the work the tap queued on the main looper before picked is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(song.getParentFile(), picked.get(0));
        assertFalse(dialog.isShowing());
    }
}
