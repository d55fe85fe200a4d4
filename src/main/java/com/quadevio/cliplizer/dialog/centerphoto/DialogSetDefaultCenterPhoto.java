/*
 * Lets the user choose the default center photo, either a built-in drawable or a photo picked from
 * the device, and records the choice through CenterPhotoController as type 1 or 2 plus a saved
 * file path. onCreateDialog builds and shows the dialog, then runs initUI, initTheme, initData and
 * initListener in that order, because the later steps use ivRight, which initUI assigns. initData
 * decodes the bitmaps on a worker thread and fills a two-column grid on the UI thread. Picking
 * from the device first requests image permissions, then squares and saves the photo in the
 * background before updating the second tile. Tapping a tile stores its type and moves the
 * selection mark to it.
 */
package com.quadevio.cliplizer.dialog.centerphoto;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.adapter.CenterPhotoAdapter;
import com.quadevio.cliplizer.controller.CenterPhotoController;
import com.quadevio.cliplizer.databinding.DialogSetDefaultCenterPhotoBinding;
import com.quadevio.cliplizer.model.CenterPhotoInfo;
import com.quadevio.cliplizer.util.CliplizerUtils;
import com.quadevio.cliplizer.util.PermissionUtils;
import com.quadevio.cliplizer.util.file.FileDirUtils;
import com.ixvovik.IxvoVik;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.callback.OnRequestPermissionsListener;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.photo.PhotoSaveHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.popup.PopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class DialogSetDefaultCenterPhoto extends DialogFragment implements OnItemClickListener {
    private Activity activity;
    private Dialog dialog;
    private DialogSetDefaultCenterPhotoBinding binding;
    // ui
    private ImageView ivRight;
    // data
    private int imageWidth;
    /**
     * Index 0 holds the built-in photo and index 1, when present, the device photo; onItemClick
     * and the picker callback depend on this order.
     */
    private ArrayList<CenterPhotoInfo> listData;
    private CenterPhotoAdapter adapter;
    /**
     * Tile-sized bitmap of the device photo, written on worker threads and read in their
     * runOnUiThread callbacks.
     */
    private Bitmap bitmapFilePath;
    private Bitmap bitmapCliplizer;
    /**
     * Result of the last save; null sends the UI callback to the storage error toast instead of
     * storing a path.
     */
    private String filePath;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        binding = DialogSetDefaultCenterPhotoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, true,
                getResources().getDimensionPixelSize(R.dimen.padding_normal), null);

        initUI();
        initTheme();
        initData();
        initListener();

        return dialog;
    }

    private void initUI() {
        ivRight = binding.header.findViewById(R.id.iv_right);
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header),
                R.drawable.ic_arrow_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        dismiss();
                    }
                }, getString(R.string.default_center_photo));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setImageViewColor(activity, ivRight);
        ThemeHelper.setButton(activity, binding.btChooseFromDevice);
    }

    private void initData() {
        // Three paddings are taken out around two columns, then the rest is halved: a 1080 px
        // screen with 16 px padding gives (1080 - 48) / 2 = 516 px per tile.
        imageWidth = (ScreenUtils.getScreenWidth(activity) - 3 * getResources().getDimensionPixelSize(
                R.dimen.padding_normal)) / 2;
        final String centerPhotoFilePath = CenterPhotoController.getDefaultCenterPhotoFilePath(activity);
        // The stored path counts only if StringUtils accepts it and the file still exists;
        // otherwise no device tile is added.
        boolean hasCenterPhotoFile = !StringUtils.isStringNull(centerPhotoFilePath) && new File(centerPhotoFilePath).exists();

        listData = new ArrayList<>();
        // The adapter gets listData itself, so later adds and flag changes appear only after
        // notifyDataSetChanged.
        adapter = new CenterPhotoAdapter(listData, imageWidth,
                getResources().getDimensionPixelSize(R.dimen.padding_normal));
        adapter.setOnItemClickListener(this);
        binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.rv.setAdapter(adapter);

        // The header's right icon spins while the bitmaps load and is swapped for a transparent
        // image when they are ready.
        ivRight.setImageResource(R.drawable.ic_spinner);
        AnimationHelper.startAnimation(activity, ivRight, R.anim.rotate_spinner);
        final boolean isHasCenterPhotoFilePath = hasCenterPhotoFile;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding and resizing run off the UI thread, and both bitmaps are scaled to
                // imageWidth on each side to fit the grid.
                bitmapCliplizer = BitmapUtils.decodeResource(activity, R.drawable.center_photo_cliplizer);
                bitmapCliplizer = BitmapUtils.resizeBitmap(bitmapCliplizer, imageWidth, imageWidth);
                if (isHasCenterPhotoFilePath) {
                    bitmapFilePath = BitmapFactory.decodeFile(centerPhotoFilePath);
                    bitmapFilePath = BitmapUtils.resizeBitmap(bitmapFilePath, imageWidth, imageWidth);
                } else {
                    // saved file is gone: fall back to the built-in photo
                    if (CenterPhotoController.getDefaultCenterPhotoType(activity) == 2) {
                        CenterPhotoController.setDefaultCenterPhotoType(activity, 1);
                    }
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnimationHelper.stopAnimation(ivRight);
                        ivRight.setImageResource(R.drawable.ic_transparent);

                        // Selection flags are read after the possible reset, so a tile is marked
                        // only when the stored type matches it: 1 for index 0 and 2 for index 1.
                        listData.add(new CenterPhotoInfo(bitmapCliplizer,
                                CenterPhotoController.getDefaultCenterPhotoType(activity) == 1));
                        if (isHasCenterPhotoFilePath) {
                            listData.add(new CenterPhotoInfo(bitmapFilePath,
                                    CenterPhotoController.getDefaultCenterPhotoType(activity) == 2));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        binding.btChooseFromDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // Permissions are requested through the child fragment manager, and the picker
                // opens only from the permission callback.
                IxvoVik.requestPermissions(activity,
                        getChildFragmentManager(),
                        true, PermissionUtils.getListPermissionImages(),
                        new OnRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionGranted(boolean result) {
                                selectFromDevice();
                            }
                        });
            }
        });
    }

    // select center photo from device
    private void selectFromDevice() {
        // Showing is gated on the picker's simple class name, and the same name is used as the tag
        // in show below.
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(),
                DialogPhotoPicker.class.getSimpleName())) {
            DialogPhotoPicker dialog = new DialogPhotoPicker(new OnPhotoPickerListener() {
                @Override
                public void onSuccessful(final MediaInfo mediaInfo) {
                    // The non-cancelable popup blocks input while the worker thread processes the
                    // photo, and it is dismissed first in the UI callback.
                    final PopupView popupView = new PopupView(activity);
                    popupView.setCancelable(false);
                    popupView.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The photo is loaded upright, limited by the screen width, and
                            // cropped square. It then yields two copies: a tile-sized one for
                            // display and one of CliplizerUtils.getCenterPhotoSize() per side for
                            // saving.
                            Bitmap bitmap = BitmapUtils.createBitmapRightOrientation(mediaInfo.getFile().getPath(),
                                    ScreenUtils.getScreenWidth(activity));
                            bitmap = BitmapUtils.createBitmapSquare(bitmap);
                            bitmapFilePath = BitmapUtils.resizeBitmap(bitmap, imageWidth, imageWidth);
                            Bitmap bitmapSave = BitmapUtils.resizeBitmap(bitmap,
                                    CliplizerUtils.getCenterPhotoSize(), CliplizerUtils.getCenterPhotoSize());
                            // The extension check ignores case, so "photo.PNG" is saved as PNG;
                            // any other extension goes through savePhotoToFolder with 83.
                            if (!mediaInfo.getFile().getPath().toLowerCase(Locale.ROOT).endsWith(".png")) {
                                filePath = PhotoSaveHelper.savePhotoToFolder(activity,
                                        FileDirUtils.getFolderCenterPhoto(activity), bitmapSave, 83);
                            } else {
                                filePath = PhotoSaveHelper.savePhotoPNGToFolder(activity,
                                        FileDirUtils.getFolderCenterPhoto(activity), bitmapSave);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    popupView.dismiss();
                                    if (filePath != null) {
                                        // The type and path are stored only after a successful
                                        // save, so a failed save leaves the previous choice in
                                        // place.
                                        CenterPhotoController.setDefaultCenterPhotoType(activity, 2);
                                        CenterPhotoController.setDefaultCenterPhotoFilePath(activity, filePath);
                                        // All flags are cleared first so that only the device tile
                                        // ends up selected.
                                        for (int i = 0; i < listData.size(); i++) {
                                            listData.get(i).setSelected(false);
                                        }
                                        // An existing device tile at index 1 is updated in place
                                        // rather than added again; otherwise the photo is appended
                                        // as the new index 1, selected.
                                        if (listData.size() > 1) {
                                            listData.get(1).setBitmap(bitmapFilePath);
                                            listData.get(1).setSelected(true);
                                        } else {
                                            listData.add(new CenterPhotoInfo(bitmapFilePath, true));
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastHelper.toastErrorStorage(activity);
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<MediaInfo> list) {

                }
            });
            dialog.show(getChildFragmentManager(), DialogPhotoPicker.class.getSimpleName());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 maps to type 1 and any other position to type 2. For example, tapping
        // position 1 stores type 2 and leaves only listData.get(1) selected.
        if (position == 0) {
            CenterPhotoController.setDefaultCenterPhotoType(activity, 1);
        } else {
            CenterPhotoController.setDefaultCenterPhotoType(activity, 2);
        }
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setSelected(false);
        }
        listData.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
