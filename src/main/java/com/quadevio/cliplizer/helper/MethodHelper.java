/*
 * Static helpers: a blocking GIF download through DownloadManager into a cache path, sizing and
 * scaling a preview view so it fills its parent, and opening a GIPHY picker limited to GIFs.
 */
package com.quadevio.cliplizer.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.quadevio.cliplizer.util.CliplizerUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.ixvovik.controller.AppController;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.models.enums.RenditionType;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.GPHSettings;
import com.giphy.sdk.ui.themes.GPHTheme;
import com.giphy.sdk.ui.views.GiphyDialogFragment;

import java.io.File;

public class MethodHelper {
    /**
     * Blocks the calling thread, polling until the download succeeds or fails. The file is
     * returned either way. This also overwrites PrepareVariables.gifPath. If the query returns no
     * row, the loop stops.
     */
    public static File downloadFile(Activity activity, String _url) {
        // Each call takes a fresh path from CacheDirUtils and stores it globally before the
        // download starts; the returned File points at that same path.
        PrepareVariables.gifPath = CacheDirUtils.getPathPhotoGifMultiName(activity);
        DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(_url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The download runs without a system notification and writes straight to that file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setDestinationUri(Uri.fromFile(new File(PrepareVariables.gifPath)));
        long lastDownload = mgr.enqueue(request);
        boolean isDownLoadSuccess = false;
        // Polls without sleeping, so the calling thread stays busy until the status is final; a
        // null cursor just polls again.
        while (!isDownLoadSuccess) {
            Cursor c;
            c = mgr.query(new DownloadManager.Query().setFilterById(lastDownload));
            if (c != null) {
                if (c.moveToFirst()) {
                    // Success and failure both end the wait; any other status keeps polling.
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        isDownLoadSuccess = true;
                    }
                } else {
                    // No row for the download id also ends the loop.
                    isDownLoadSuccess = true;
                }
                c.close();
            }
        }
        return new File(PrepareVariables.gifPath);
    }

    /**
     * Sizes the view to previewSize, centres it with margins of half the leftover space on each
     * side, then scales it by the ratio of the parent's diagonal to the preview's. For a 1080x1920
     * parent and a 540x960 preview, the margins are 270 and 480 and the scale is 2. A preview
     * larger than the parent gives negative margins.
     */
    public static void resizeAndScaleLayoutPreview(Size parentSize, Size previewSize, View view) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(previewSize.getWidth(), previewSize.getHeight());
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        float scale = (float) (Math.sqrt(Math.pow(parentSize.getWidth(), 2d) + Math.pow(parentSize.getHeight(), 2d))
                / Math.sqrt(Math.pow(previewSize.getWidth(), 2d) + Math.pow(previewSize.getHeight(), 2d)));
        if (previewSize.getWidth() >= previewSize.getHeight()) {
            rlp.leftMargin = (parentSize.getWidth() - previewSize.getWidth()) / 2;
            rlp.rightMargin = (parentSize.getWidth() - previewSize.getWidth()) / 2;

            rlp.topMargin = (parentSize.getHeight() - previewSize.getHeight()) / 2;
            rlp.bottomMargin = (parentSize.getHeight() - previewSize.getHeight()) / 2;
        } else {
            rlp.topMargin = (parentSize.getHeight() - previewSize.getHeight()) / 2;
            rlp.bottomMargin = (parentSize.getHeight() - previewSize.getHeight()) / 2;

            rlp.leftMargin = (parentSize.getWidth() - previewSize.getWidth()) / 2;
            rlp.rightMargin = (parentSize.getWidth() - previewSize.getWidth()) / 2;
        }
        view.setLayoutParams(rlp);
        view.requestLayout();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Uses the size getSizeFitParent returns for the parent's current width and height as the
     * parent size, so the parent must already be laid out.
     */
    public static void resizeAndScaleLayoutPreview(View parentView, View view, Size previewSize) {
        resizeAndScaleLayoutPreview(CliplizerUtils.getSizeFitParent(new Size(parentView.getWidth(), parentView.getHeight()),previewSize), previewSize, view);
    }

    public static void showGIFSelectorDialog(Context context, FragmentManager fragmentManager, GiphyDialogFragment.GifSelectionListener listener) {
        // The dialog theme follows the app's light or dark mode setting.
        GPHTheme gphTheme = AppController.isLightMode(context) ? GPHTheme.Light : GPHTheme.Dark;
        GPHSettings settings = new GPHSettings();
        settings.setTheme(gphTheme);
        settings.setRating(RatingType.pg13);
        settings.setRenditionType(RenditionType.fixedWidth);
        settings.setShowCheckeredBackground(false);
        // Only GIFs are offered, with the pg13 rating filter and fixed-width renditions in three
        // columns.
        settings.setMediaTypeConfig(new GPHContentType[]{GPHContentType.gif});
        settings.setSelectedContentType(GPHContentType.gif);
        settings.setStickerColumnCount(3);
        GiphyDialogFragment giphyDialogFragment = GiphyDialogFragment.Companion.newInstance(settings);
        // The picked GIF is delivered to listener; the dialog is shown under the tag giphy_dialog.
        giphyDialogFragment.setGifSelectionListener(listener);
        giphyDialogFragment.show(fragmentManager, "giphy_dialog");
    }
}
