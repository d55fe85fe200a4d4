/*
 * onCreateDialog builds the whole dialog at once: a header with back and share, then the photo
 * loaded from the file into iv_photo. Sharing goes through DialogMediaBrowser.shareFile, so photos
 * are shared the same way as videos.
 */
package com.ixvovik.dialog.browser;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.R;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.photo.PhotoLoadHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.DialogUtils;

import java.io.File;

/**
 * Shows a saved photo with a share button; a preview (previewOnly) has no share button.
 */
public class DialogPhotoBrowser extends DialogFragment {

    private final File file;
    private final boolean previewOnly;

    /**
     * The one-argument form leaves sharing enabled.
     */
    public DialogPhotoBrowser(File file) {
        this(file, false);
    }

    public DialogPhotoBrowser(File file, boolean previewOnly) {
        this.file = file;
        this.previewOnly = previewOnly;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialogPhotoVideoBrowser(activity);
        dialog.setContentView(R.layout.dialog_photo_browser);
        dialog.show();
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, previewOnly ? R.drawable.ic_transparent : R.drawable.ic_share, view -> {
            if (!previewOnly) {
                AnimationHelper.setAnimationClick(view);
                DialogMediaBrowser.shareFile(activity, file);
            }
        }, file.getName());
        PhotoLoadHelper.loadPhoto(activity, file, dialog.findViewById(R.id.iv_photo), false);
        return dialog;
    }
}
