/*
 * Shows a three-column grid of fifteen bundled loop videos and hands the chosen one to the caller
 * as a file. onCreateDialog inflates the view and loads a native ad, then builds the header, theme
 * and grid. The adapter reports taps to onItemClick with a position into listData. That method
 * clears the video cache folder and copies the raw resource into it on a worker thread. Back on
 * the UI thread, it passes the file to the listener or shows a storage error in the progress
 * popup.
 */
package com.quadevio.cliplizer.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.adapter.TemplateAdapter;
import com.quadevio.cliplizer.databinding.DialogTemplatePickerBinding;
import com.quadevio.cliplizer.model.TemplateInfo;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.popup.PopupView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DialogTemplatePicker extends DialogFragment implements OnItemClickListener {

    private Activity activity;
    private DialogTemplatePickerBinding binding;
    /**
     * Holds the templates in grid order; onItemClick uses the adapter position as an index into
     * this list.
     */
    private ArrayList<TemplateInfo> listData;


    private final OnFileActionListener onFileActionListener;

    public DialogTemplatePicker(OnFileActionListener onFileActionListener) {
        this.onFileActionListener = onFileActionListener;
    }

    /**
     * Copies a raw resource to fileOutput in 1024-byte chunks, replacing any existing file. Both
     * streams are closed, whatever happens.
     */
    private void copyRAWtoPhone(int resId, String fileOutput) throws IOException {
        try (InputStream in = getResources().openRawResource(resId);
             FileOutputStream out = new FileOutputStream(fileOutput)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    private void initData() {
        // Width of each of three columns after three paddings, e.g. (1080 - 3 * 32) / 3 = 328
        // pixels.
        int imageWidth = (ScreenUtils.getScreenWidth(activity) - getResources().getDimensionPixelSize(R.dimen.padding_normal) * 3) / 3;

        listData = new ArrayList<>();

        // The order here is both the order shown in the grid and the index mapping used on click.
        listData.add(new TemplateInfo(R.raw.loop_car_1));
        listData.add(new TemplateInfo(R.raw.loop_car_2));
        listData.add(new TemplateInfo(R.raw.loop_car_3));
        listData.add(new TemplateInfo(R.raw.loop_city_1));
        listData.add(new TemplateInfo(R.raw.loop_city_2));
        listData.add(new TemplateInfo(R.raw.loop_city_3));
        listData.add(new TemplateInfo(R.raw.loop_neon_1));
        listData.add(new TemplateInfo(R.raw.loop_neon_2));
        listData.add(new TemplateInfo(R.raw.loop_neon_3));
        listData.add(new TemplateInfo(R.raw.loop_ball));
        listData.add(new TemplateInfo(R.raw.loop_butterfly));
        listData.add(new TemplateInfo(R.raw.loop_cpu));
        listData.add(new TemplateInfo(R.raw.loop_dice));
        listData.add(new TemplateInfo(R.raw.loop_love));
        listData.add(new TemplateInfo(R.raw.loop_ocean));

        TemplateAdapter sizeAdapter =
                new TemplateAdapter(activity, listData, imageWidth, getResources().getDimensionPixelSize(R.dimen.padding_normal));
        sizeAdapter.setOnItemClickListener(this);

        // Three vertical columns, matching the width computed above.
        binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        binding.rv.setAdapter(sizeAdapter);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.tvContentSource);
        ThemeHelper.setTextViewBlack(activity, binding.tvContentSource);
        // Links in the source text take the app's main color instead of the default link color.
        binding.tvContentSource.setLinkTextColor(AppController.getAppMainColor(activity));
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, getString(R.string.template));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();

        Dialog dialog = DialogUtils.getNewDialog(activity);

        binding = DialogTemplatePickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, true,
                getResources().getDimensionPixelSize(R.dimen.padding_normal), null);

        // binding is set before these calls because each one reads it.
        initUI();
        initTheme();
        initData();

        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The popup shows progress while the copy runs and stays up afterwards to show an error if
        // the copy fails.
        PopupView popupView = new PopupView(activity);
        popupView.show();
        popupView.updateMessage(getString(R.string.processing));
        popupView.updateProgressBar(0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Wipes the whole video cache folder and recreates it empty, so any file left
                // there earlier is lost before the copy.
                FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                String filePathCopy = CacheDirUtils.getPathVideoMultiName(activity);

                // On IOException the partial file is deleted. Success is decided on the UI thread
                // by checking the file.
                try {
                    copyRAWtoPhone(listData.get(position).resourceId(), filePathCopy);
                } catch (IOException ignored) {
                    new File(filePathCopy).delete();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An existing non-empty file counts as success; a missing or empty one,
                        // including one removed after a failed copy, shows the storage error.
                        if (new File(filePathCopy).exists() && new File(filePathCopy).length() > 0) {
                            popupView.dismiss();
                            // Both the popup and this dialog close before the listener gets the
                            // file.
                            dismiss();

                            onFileActionListener.onAction(new File(filePathCopy));
                        } else {
                            popupView.setDone(getString(R.string.error_storage));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
