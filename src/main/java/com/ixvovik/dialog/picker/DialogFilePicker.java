/*
 * initUI sets up the list and opens the root folder. Each call to openFolder rebuilds listFile
 * from that folder's entries, refreshes the adapter and rebuilds the header for the folder.
 * currentFolder tracks the open folder for the back and done buttons. Tapping a folder calls
 * openFolder again, while tapping a file hands it to the listener and closes the dialog.
 * setPickType must be called before the dialog is shown, because the first listing already filters
 * by it.
 */
package com.ixvovik.dialog.picker;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.picker.FileAdapter;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.controller.FileController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.picker.FileInfo;
import com.ixvovik.util.DateTimeUtils;
import com.ixvovik.util.FileSizeUtils;
import com.ixvovik.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the file system from FileUtils' root directory, folders first, each group by name.
 * Pick type 1 picks a folder: only folders are listed and the header's done button hands the
 * open folder to onAction. Pick type 5 picks an audio file, any other type any file: a tap on the
 * file hands it over. Hidden files are listed only when FileController's setting allows them.
 */
public class DialogFilePicker extends DialogMediaPicker {

    private final OnFileActionListener onFileActionListener;
    /**
     * Stays 0 unless setPickType is called, and 0 lists every file.
     */
    private int pickType;
    private File currentFolder;
    /**
     * Shared with FileAdapter, so it is cleared and refilled in place, never replaced.
     */
    private final ArrayList<FileInfo> listFile = new ArrayList<>();
    private FileAdapter fileAdapter;

    public DialogFilePicker(OnFileActionListener onFileActionListener) {
        this.onFileActionListener = onFileActionListener;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    /**
     * The root is matched by exact path string, the same string initUI uses to open it.
     */
    private boolean isRoot(File folder) {
        return folder.getPath().equals(FileUtils.getRootDirectory());
    }

    private void openFolder(File folder) {
        currentFolder = folder;
        listFile.clear();
        // listFiles returns null when the folder cannot be read. The list then stays empty and the
        // empty text shows.
        File[] files = folder.listFiles();
        if (files != null) {
            // Example: folders "Music" and "docs" with files "B.txt" and "a.mp3" list as docs,
            // Music, a.mp3, B.txt.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isHidden() && !FileController.isShowHiddenFile(activity)) continue;
                String fileTime = DateTimeUtils.getDateTime(activity, file.lastModified());
                if (file.isDirectory()) {
                    // A folder's subtitle counts its direct entries, hidden ones included. An
                    // unreadable folder counts 0.
                    String[] children = file.list();
                    int childCount = children == null ? 0 : children.length;
                    listFile.add(new FileInfo(file, childCount, file.getName(), getString(R.string.number_of_items, String.valueOf(childCount)), fileTime, false, false));
                } else if (pickType != 1 && (pickType != 5 || FileUtils.getFileMimeType(file).startsWith("audio/"))) {
                    listFile.add(new FileInfo(file, 0, file.getName(), FileSizeUtils.getFileSizeString(file), fileTime, false, false));
                }
            }
        }
        fileAdapter.notifyDataSetChanged();
        showEmpty(listFile.isEmpty());
        // The header is rebuilt for each folder so its title matches. The root shows the pick
        // prompt; every other folder shows its own name.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            // Back climbs to the parent folder until the root, then closes.
            if (isRoot(currentFolder)) {
                dismiss();
            } else {
                openFolder(currentFolder.getParentFile());
            }
        }, pickType == 1 ? R.drawable.ic_done : R.drawable.ic_transparent, view -> {
            if (pickType == 1) {
                AnimationHelper.setAnimationClick(view);
                // Done hands over the folder being shown, not a tapped item.
                onFileActionListener.onAction(currentFolder);
                dismiss();
            }
        }, isRoot(folder) ? getString(pickType == 1 ? R.string.select_folder : R.string.select_file) : folder.getName());
    }

    @Override
    void initUI() {
        fileAdapter = new FileAdapter(activity, listFile);
        fileAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(fileAdapter);
        // The adapter already exists at this point, so the first openFolder can notify it.
        openFolder(new File(FileUtils.getRootDirectory()));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a folder goes one level down; any other entry is the pick.
        File file = listFile.get(position).getFile();
        if (file.isDirectory()) {
            openFolder(file);
        } else {
            onFileActionListener.onAction(file);
            dismiss();
        }
    }
}
