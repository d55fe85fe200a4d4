/*
 * The dialog is built in onCreateDialog. initUI then creates the adapter over videoInfoList, and
 * initData fills that same list from the saved location. The adapter holds the list by reference,
 * so a later removal shows through notifyItemRemoved, and updateEmpty runs again after each change
 * to toggle the empty text. Taps open a DialogMediaBrowser in the child fragment manager. Long
 * presses open an ActionSheet whose delete action removes the file, rescans its path and drops the
 * row.
 */
package com.ixvovik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.R;
import com.ixvovik.adapter.picker.VideoAdapter;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.controller.FileController;
import com.ixvovik.dialog.browser.DialogMediaBrowser;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.EncodeUtils;
import com.ixvovik.util.FileUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheet;

import java.io.File;
import java.util.ArrayList;

/**
 * The exported videos in the saved location, newest first, two to a row with thumbnail, name,
 * length and size. A tap opens the video in the media browser; a long press offers to delete it.
 */
public class DialogMyFiles extends DialogFragment implements OnItemClickListener {

    /**
     * Shared by reference with the adapter; it is filled once by initData and shrunk by the delete
     * action.
     */
    private final ArrayList<VideoInfo> videoInfoList = new ArrayList<>();
    private Activity activity;
    private Dialog dialog;
    private VideoAdapter adapter;

    private void initData() {
        // listFiles returns null when the path is not a readable directory. The list then stays
        // empty and the empty text shows.
        File[] files = new File(FileController.getSavedLocation(activity)).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only regular files are kept whose FileUtils MIME type begins with "video", such
                // as "video/mp4". Hidden files are kept only when the hidden-file setting is on.
                if (file.isFile() && (!file.isHidden() || FileController.isShowHiddenFile(activity)) && FileUtils.getFileMimeType(file).startsWith("video")) {
                    videoInfoList.add(new VideoInfo(file, EncodeUtils.encodeToBase64(file.getPath()), MetadataUtils.getDuration(file.getPath()), false, 0));
                }
            }
        }
        // Comparing b to a puts the newest first. A file modified at 2000 ms sorts before one at
        // 1000 ms, because Long.compare(2000, 1000) is positive, which places a after b.
        videoInfoList.sort((a, b) -> Long.compare(b.getFile().lastModified(), a.getFile().lastModified()));
        updateEmpty();
    }

    private void updateEmpty() {
        dialog.findViewById(R.id.tv_empty).setVisibility(videoInfoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, getString(R.string.layout_home_my_files));
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewGray(activity, (TextView) dialog.findViewById(R.id.tv_empty));

        // Two columns: each thumbnail is half the screen less the padding on both of its sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_normal);
        // For example, with a padding of 16 px on a 1080 px wide screen, each thumbnail is 1080 /
        // 2 - 32 = 508 px.
        adapter = new VideoAdapter(activity, videoInfoList, ScreenUtils.getScreenWidth(activity) / 2 - 2 * padding, padding, false);
        adapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(activity, 2));
        rv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // A position below zero, which happens while a row is being removed, is ignored. The
        // browser opens only when DialogUtils.enableShowDialogFragment allows it for the browser's
        // tag in the child manager.
        if (position >= 0 && DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName())) {
            new DialogMediaBrowser(videoInfoList.get(position).getFile()).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
        if (position < 0) {
            return;
        }
        // The file and position are captured now, and the delete action later runs with these
        // values.
        File file = videoInfoList.get(position).getFile();
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setTitle(file.getName());
        actionSheet.addAction(getString(R.string.delete), view -> {
            FileHelper.deleteFileSingle(file);
            // scanning the gone path drops it from the media store
            FileHelper.scanAddedFile(activity, file);
            // Removing from the shared list and then notifying with the same index keeps the
            // adapter's count and contents matched to the list.
            videoInfoList.remove(position);
            adapter.notifyItemRemoved(position);
            updateEmpty();
        });
        actionSheet.show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity and dialog fields, and the content view, must be in place before initUI and
        // initData look up views through the dialog.
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_my_files);
        dialog.show();
        initUI();
        initData();
        return dialog;
    }
}
