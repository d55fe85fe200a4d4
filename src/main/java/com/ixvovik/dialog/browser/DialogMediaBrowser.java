/*
 * Builds the dialog in onCreateDialog, then initUI fills its header, thumbnail, text lines and
 * play button from the single File given at construction. initUI reads the activity and dialog
 * fields, so it must run after onCreateDialog has set them. shareFile is static and
 * package-visible so DialogPhotoBrowser's share button can reuse it. It scans the file into the
 * media store first and builds the send intent only inside the scan's callback. A play listener
 * set before the dialog is shown replaces the built-in player.
 */
package com.ixvovik.dialog.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.R;
import com.ixvovik.dialog.DialogMediaPlayer;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ThumbnailHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.DateTimeUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.EncodeUtils;
import com.ixvovik.util.FileSizeUtils;
import com.ixvovik.util.FileUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.VideoUtils;

import java.io.File;

/**
 * Shows a finished video: its first frame with a play button, its name and details, and a share
 * button. Play goes to the listener when one is set, otherwise to the library's player.
 */
public class DialogMediaBrowser extends DialogFragment {

    /**
     * Fixed at construction; every view, the share button and the play button work on this one
     * file.
     */
    private final File file;
    /**
     * Optional; while it is null, play opens DialogMediaPlayer as a child dialog instead.
     */
    private View.OnClickListener onClickPlayVideo;
    /**
     * Set in onCreateDialog before initUI reads it, and kept so the click lambdas can use it
     * later.
     */
    private Activity activity;
    private Dialog dialog;

    public DialogMediaBrowser(File file) {
        this.file = file;
    }

    public void setOnClickPlayVideo(View.OnClickListener onClickPlayVideo) {
        this.onClickPlayVideo = onClickPlayVideo;
    }

    /**
     * Shares through the media store's uri, which the scan hands back (a file uri may not leave
     * the app).
     */
    static void shareFile(Activity activity, File file) {
        // The scan's callback may arrive off the UI thread, so the chooser is started through
        // runOnUiThread. The null MIME array leaves the type for the scanner to work out.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, (path, uri) -> activity.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The MIME type is taken from the file, so the same code shares both videos and
            // photos.
            intent.setType(FileUtils.getFileMimeType(file));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked in the chooser read the media store uri it is handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, file.getName()));
        }));
    }

    private void initUI() {
        // The back arrow dismisses the dialog and the share icon calls shareFile. The title is the
        // bare file name.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, R.drawable.ic_share, view -> {
            AnimationHelper.setAnimationClick(view);
            shareFile(activity, file);
        }, file.getName());

        // Loads the first frame at the full screen width into iv_thumbnail. The path is passed
        // twice: once Base64-encoded and once as is.
        ThumbnailHelper.loadThumbnailVideo(activity, ScreenUtils.getScreenWidth(activity), EncodeUtils.encodeToBase64(file.getPath()), file.getPath(),
                dialog.findViewById(R.id.iv_thumbnail));

        TextView tvFileName = dialog.findViewById(R.id.tv_file_name);
        TextView tvFileInfo = dialog.findViewById(R.id.tv_file_info);
        ThemeHelper.setTextViewBlack(activity, tvFileName);
        ThemeHelper.setTextViewGray(activity, tvFileInfo);
        tvFileName.setText(file.getName());
        // The info text reads duration, width x height and size, then the modified time on a
        // second line. For example, a 1920x1080 clip shows "<duration> | 1920x1080 | <size>"
        // followed by its date.
        Size size = VideoUtils.getVideoSize(activity, file.getPath());
        tvFileInfo.setText(DateTimeUtils.getTimeHMS(MetadataUtils.getDuration(file.getPath())) + " | " + size.getWidth() + "x" + size.getHeight()
                + " | " + FileSizeUtils.getFileSizeString(file) + "\n" + DateTimeUtils.getDateTime(activity, file.lastModified()));

        ImageView ivPlay = dialog.findViewById(R.id.iv_play);
        ThemeHelper.setImageViewColor(activity, ivPlay);
        ivPlay.setOnClickListener(view -> {
            AnimationHelper.setAnimationClick(view);
            if (onClickPlayVideo != null) {
                onClickPlayVideo.onClick(view);
            } else if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMediaPlayer.class.getSimpleName())) {
                new DialogMediaPlayer(file.getPath()).show(getChildFragmentManager(), DialogMediaPlayer.class.getSimpleName());
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws when the fragment is not attached, so activity is never null
        // after this line.
        activity = requireActivity();
        dialog = DialogUtils.getNewDialogPhotoVideoBrowser(activity);
        dialog.setContentView(R.layout.dialog_media_browser);
        // The dialog is shown before its views are themed and filled. initUI then finds its views
        // in the content set just above.
        dialog.show();
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        initUI();
        return dialog;
    }
}
