/*
 * Shows a settings list for a pending video export and hands the chosen output path back through
 * OnConfirmExportVideoListener. onCreateDialog sets up the window, loads a banner and a rewarded
 * ad, then fills menu rows from the static settings in CliplizerVariable and PrepareVariables. Row
 * taps come back through onItemClick, which picks a branch by comparing the row title. The
 * background-export and bitrate rows stay locked until a DialogBuyWatchAd success or a purchase
 * flips static flags and updates those rows in place. Save checks notification access for
 * background export, may show the rewarded ad, then checks free space before calling onConfirmed
 * and dismissing.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnConfirmExportVideoListener;
import com.quadevio.cliplizer.databinding.DialogConfirmExportBinding;
import com.quadevio.cliplizer.helper.SubscriptionHelper;
import com.quadevio.cliplizer.util.CliplizerUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.adapter.MenuAdapter;
import com.ixvovik.callback.OnAnyActionListener;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.controller.FileController;
import com.ixvovik.dialog.picker.DialogFilePicker;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.PopupViewHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MenuInfo;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.ixvovik.util.AndroidUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.FileSizeUtils;
import com.ixvovik.util.FileUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.util.VideoUtils;
import com.ixvovik.view.actionsheet.ActionSheet;
import com.ixvovik.view.actionsheet.ActionSheetInput;
import com.ixvovik.view.actionsheet.ActionSheetSeekBar;
import com.ixvovik.view.actionsheet.callback.OnInputActionListener;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;
import com.ixvovik.view.popup.PopupView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * The MenuAdapter built in initData reports row clicks to this instance, so onItemClick and
 * onItemLongClick receive taps on every row.
 */
public class DialogConfirmExport extends DialogFragment implements OnItemClickListener {

    /**
     * Kept from the constructor and used for every context-dependent call, including the ad loads,
     * toasts, popups and file helpers.
     */
    private final MainActivity activity;
    /**
     * Integer division truncates, so 12,999 ms becomes 12 seconds, and every size estimate here is
     * computed from this truncated value.
     */
    private final int durationInSecond;
    /**
     * Only passed to FileHelper.createFileName; the file-name editor adds and strips ".mp4"
     * itself, so the two must stay in agreement.
     */
    private final String format = "mp4";
    private final OnConfirmExportVideoListener onConfirmExportVideoListener;
    /**
     * Rows in order: 0 background export, 1 resolution, 2 frame rate, 3 bitrate, 4 estimated size,
     * 5 saved location, 6 file name. The bitrate and saved-location handlers also edit the row at
     * position + 1.
     */
    private final ArrayList<MenuInfo> listData = new ArrayList<>();
    /**
     * Held so that onDestroy can clear the keep-screen-on flag from the same window that
     * onCreateDialog set it on.
     */
    private Dialog dialog;
    private DialogConfirmExportBinding binding;
    private MenuAdapter adapter;
    /**
     * Includes the ".mp4" extension. It is joined to the saved location only when the export is
     * confirmed.
     */
    private String fileName;
    /**
     * Null until a load succeeds, after a failed load, and right after each reload starts. The
     * save click exports without an ad while it is null.
     */
    private RewardedAd rewardedAd;

    public DialogConfirmExport(MainActivity  activity, int lengthInMilli, OnConfirmExportVideoListener onConfirmExportVideoListener) {
        this.activity = activity;
        this.durationInSecond = lengthInMilli / 1000;
        this.onConfirmExportVideoListener = onConfirmExportVideoListener;
    }

    /**
     * Opens a seek bar in whole megabits per second, from 1 to 18. The start value comes from the
     * current bitrate, so 8,000,000 bps starts at 8. Each change is written back to the static
     * bitrate and refreshes both the bitrate row and the estimated-size row just below it.
     */
    private void changeBitrate(int position) {
        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
        actionSheetSeekBar.setTitle(getString(R.string.bitrate));
        actionSheetSeekBar.setMinProgress(1);
        actionSheetSeekBar.setMaxProgress(18);
        actionSheetSeekBar.setDefaultProgress(CliplizerVariable.videoBitrate / 1000000);
        actionSheetSeekBar.setTransparent();
        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
            @Override
            public void onProgressChanged(int progress) {
                // A progress of 5 stores 5,000,000 bps, which the row shows as "5000 kbps".
                CliplizerVariable.videoBitrate = progress * 1000000;
                listData.get(position).setDescription(CliplizerVariable.videoBitrate / 1000 + " kbps");
                // Relies on the size-estimate row sitting at position + 1, as laid out in
                // initData.
                listData.get(position + 1).setDescription(FileSizeUtils.getFileSizeString(CliplizerUtils.getFileSizeInByte(durationInSecond)));
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(position + 1);
            }

            @Override
            public void onPickSuccess(int progress) {

            }

            @Override
            public void onPickCancel(int progress) {
                // Cancelling applies the current progress in the same way as a change. It does not
                // restore the value the sheet opened with.
                CliplizerVariable.videoBitrate = progress * 1000000;
                listData.get(position).setDescription(CliplizerVariable.videoBitrate / 1000 + " kbps");
                listData.get(position + 1).setDescription(FileSizeUtils.getFileSizeString(CliplizerUtils.getFileSizeInByte(durationInSecond)));
                adapter.notifyItemChanged(position);
                adapter.notifyItemChanged(position + 1);
            }

            @Override
            public void onStopTrackingTouch(int progress) {

            }
        });

        actionSheetSeekBar.show();
    }

    /**
     * Requires more free internal storage than twice the estimate, so a 50 MB estimate needs over
     * 100 MB free. If that fails, a message shows the free and required sizes and the dialog stays
     * open. On success the listener gets the full path plus the bare name, and the dialog closes.
     */
    private void confirmExportVideo() {
        long sizeInByte = CliplizerUtils.getFileSizeInByte(durationInSecond) * 2;
        if (sizeInByte < FileSizeUtils.getInternalFreeSize()) {
            onConfirmExportVideoListener.onConfirmed(FileController.getSavedLocation(activity) + File.separator + fileName, fileName);
            dismiss();
        } else {
            PopupViewHelper.showMessage(activity, String.format(getString(R.string.space_is_too_low_s), FileSizeUtils.getInternalFreeSizeString(), FileSizeUtils.getFileSizeString(sizeInByte)));
        }
    }

    /**
     * Sets both the enable flag and the on flag, so unlocking also switches background export on.
     * The crown icon is removed and the row becomes a checked checkbox.
     */
    private void earnedBackgroundExport(int position) {
        CliplizerVariable.enableBackgroundExport = true;
        CliplizerVariable.backgroundExport = true;

        listData.get(position).setIconRight(0);
        listData.get(position).setIsCheckbox(CliplizerVariable.enableBackgroundExport);
        listData.get(position).setIsChecked(CliplizerVariable.backgroundExport);
        adapter.notifyItemChanged(position);
    }

    /**
     * Only unlocks the setting and removes the crown. The bitrate value and the row description
     * stay unchanged.
     */
    private void earnedBitrate(int position) {
        CliplizerVariable.enableBitrate = true;
        listData.get(position).setIconRight(0);
        adapter.notifyItemChanged(position);
    }

    /**
     * Rows must be added in the order documented on listData, because positions 0 and 3 are
     * hard-coded elsewhere. onItemClick matches rows by title, so each title must stay unique.
     */
    private void initData() {
        // The crown shows only while the feature is locked. The checkbox state mirrors the static
        // flags, so a reopened dialog keeps earlier choices.
        listData.add(new MenuInfo(0, CliplizerVariable.enableBackgroundExport ? 0 : R.drawable.ic_crown, getString(R.string.premium_version_info_export_in_background), getString(R.string.background_export_info), false, false, CliplizerVariable.enableBackgroundExport, CliplizerVariable.backgroundExport));

        // Reads the dimensions of the prepared source video. This row is informational only;
        // tapping it just repeats its text in a popup.
        Size videoSize = VideoUtils.getVideoSize(activity, PrepareVariables.videoPath);
        listData.add(new MenuInfo(0, getString(R.string.resolution), getString(R.string.width) + ": " + videoSize.getWidth() + ". " + getString(R.string.height) + ": " + videoSize.getHeight(), false, false, false, false));

        listData.add(new MenuInfo(0, getString(R.string.frame_rate), CliplizerVariable.videoFPS + " FPS", false, false, false, false));
        // The crown shows while bitrate is locked. The kbps figure uses integer division of bits
        // per second.
        listData.add(new MenuInfo(0, !CliplizerVariable.enableBitrate ? R.drawable.ic_crown : 0, getString(R.string.bitrate), (CliplizerVariable.videoBitrate / 1000) + " kbps", false, false, false, false));
        listData.add(new MenuInfo(0, getString(R.string.size_estimated), FileSizeUtils.getFileSizeString(CliplizerUtils.getFileSizeInByte(durationInSecond)), false, false, false, false));

        listData.add(new MenuInfo(0, getString(R.string.saved_location), FileController.getSavedLocation(activity), false, false, false, false));
        // Generated against the saved location at the time the dialog opens, and again if a newly
        // picked folder already holds that name.
        fileName = FileHelper.createFileName(activity, FileController.getSavedLocation(activity), format);
        listData.add(new MenuInfo(0, getString(R.string.file_name), fileName, false, false, false, false));

        // The adapter shares this list instance, so later setDescription calls followed by
        // notifyItemChanged update rows without rebuilding the list.
        adapter = new MenuAdapter(activity, listData);
        adapter.setOnItemClickListener(this);
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(adapter);
    }

    private void initListener() {
        binding.layoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);

                // If background export is on but notifications are off, the export does not
                // proceed. The user is offered the app notification settings and must tap save
                // again afterwards.
                if (CliplizerVariable.backgroundExport && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(StringUtils.getPermissionInfoNotificationExportVideo(activity), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupView.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());

                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);
                        }
                    });
                } else if (SubscriptionController.isPurchased(activity)) {
                    confirmExportVideo();
                } else if (rewardedAd != null) {
                    // Export runs only from the earned-reward callback. Closing the ad before
                    // earning the reward leaves the dialog open with nothing exported.
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            confirmExportVideo();
                        }
                    });
                    // Starts fetching the next ad right after this one is shown. When ads are
                    // enabled this first clears rewardedAd, so a second tap before the new ad
                    // loads exports without an ad.
                    loadRewardedAd();
                } else {
                    // No ad is loaded, or ads are disabled, so the export proceeds directly.
                    confirmExportVideo();
                }
            }
        });
        binding.layoutRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);

                DialogSubscription dialogSubscription = new DialogSubscription(activity, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        // Purchase state is checked only when the subscription dialog closes. If a
                        // purchase was made, both locked rows unlock through the fixed positions 0
                        // and 3, and the ad UI is removed.
                        if (SubscriptionController.isPurchased(activity)) {
                            earnedBackgroundExport(0);
                            earnedBitrate(3);
                            updatePremiumUI();
                        }
                    }
                });

                SubscriptionHelper.showDialogSubscription(activity, getChildFragmentManager(), dialogSubscription);
            }
        });
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFillColor(activity, binding.layoutSave);
        ThemeHelper.setBackgroundStroke(activity, binding.layoutRemoveAds);
        ThemeHelper.setTextViewBlack(activity, binding.tvRemoveAds);
        ThemeHelper.setTextViewGray(activity, binding.tvPremium);

        binding.tvWatchAnAd.setAlpha(0.535F);
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, "");

        // Matches the layout change in updatePremiumUI but leaves the banner container alone and
        // does not notify the listener.
        if (SubscriptionController.isPurchased(activity)) {
            binding.tvWatchAnAd.setVisibility(View.GONE);
            binding.layoutRemoveAds.setVisibility(View.GONE);
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_normal);
            binding.layoutSave.setPadding(padding, padding, padding, padding);
        }
    }

    private void loadRewardedAd() {
        // When ads are not allowed, rewardedAd keeps whatever it holds, which is null unless an
        // earlier load succeeded.
        if (AppController.enableShowAds(activity)) {
            rewardedAd = null;

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity, getString(R.string.ad_id_rewarded),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            // The callback is attached as soon as the ad loads, so it is already
                            // in place before any show call.
                            rewardedAd = ad;
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Sets MainActivity's static showOpenAds to false whenever
                                    // this rewarded ad closes, whether or not the reward was
                                    // earned.
                                    MainActivity.showOpenAds = false;

                                    super.onAdDismissedFullScreenContent();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Hides the ad and upgrade controls, collapses the banner container to zero height, and tells
     * the listener about the subscription. Callers invoke it only after confirming a purchase.
     */
    private void updatePremiumUI() {
        binding.tvWatchAnAd.setVisibility(View.GONE);
        binding.layoutRemoveAds.setVisibility(View.GONE);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_normal);
        binding.layoutSave.setPadding(padding, padding, padding, padding);
        binding.layoutAd.removeAllViews();
        binding.layoutAd.getLayoutParams().height = 0;
        binding.layoutAd.requestLayout();

        onConfirmExportVideoListener.onPremiumSubscribed();
    }

    /* Override method */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window keeps the screen on while this dialog is up; onDestroy removes the flag.
        dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        // The binding must exist before the ad loads and the init methods, since all of them reach
        // views through it.
        binding = DialogConfirmExportBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAd.loadAdmobBanner(activity, binding.layoutAd, getString(R.string.ad_id_banner));
        loadRewardedAd();

        // initData must run before any tap can arrive, because every listener and unlock callback
        // indexes listData and calls the adapter.
        initUI();
        initTheme();
        initData();
        initListener();

        return dialog;
    }

    @Override
    public void onDestroy() {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    /* Override Interface */
    @Override
    public void onItemClick(View v, int position) {
        // Rows are told apart by their title text against string resources rather than by
        // position, so two rows must never share a title.
        String title = listData.get(position).getTitle();
        if (title.equals(getString(R.string.premium_version_info_export_in_background))) {
            // Once unlocked, a tap only toggles the static background-export flag and redraws the
            // checkbox.
            if (CliplizerVariable.enableBackgroundExport) {
                CliplizerVariable.backgroundExport = !CliplizerVariable.backgroundExport;
                listData.get(position).setIsChecked(CliplizerVariable.backgroundExport);
                adapter.notifyItemChanged(position);
            } else if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogBuyWatchAd")) {
                DialogBuyWatchAd dialogBuyWatchAd = new DialogBuyWatchAd(activity, new OnAnyActionListener() {
                    @Override
                    public void onSuccessful() {
                        // Unlocks background export on a success. If the user has also purchased,
                        // bitrate at the fixed position 3 unlocks too and the premium UI is
                        // applied.
                        earnedBackgroundExport(position);

                        if (SubscriptionController.isPurchased(activity)) {
                            earnedBitrate(3);
                            updatePremiumUI();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                dialogBuyWatchAd.show(getChildFragmentManager(), "DialogBuyWatchAd");
            }
        } else if (title.equals(getString(R.string.resolution)) || title.equals(getString(R.string.frame_rate))) {
            PopupViewHelper.showMessage(activity, listData.get(position).getTitle() + ": " + listData.get(position).getDescription());
        } else if (title.equals(getString(R.string.bitrate))) {
            if (CliplizerVariable.enableBitrate) {
                changeBitrate(position);
            } else if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogBuyWatchAd")) {
                DialogBuyWatchAd dialogBuyWatchAd = new DialogBuyWatchAd(activity, new OnAnyActionListener() {
                    @Override
                    public void onSuccessful() {

                        // After unlocking, the bitrate seek bar opens immediately. A purchase also
                        // unlocks background export at position 0.
                        earnedBitrate(position);
                        changeBitrate(position);

                        if (SubscriptionController.isPurchased(activity)) {
                            earnedBackgroundExport(0);
                            updatePremiumUI();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                dialogBuyWatchAd.show(getChildFragmentManager(), "DialogBuyWatchAd");
            }
        } else if (title.equals(getString(R.string.size_estimated))) {
            PopupViewHelper.showMessage(activity, getString(R.string.video_size_info));
        } else if (title.equals(getString(R.string.saved_location))) {
            // The folder picker opens only when AndroidUtils.isAndroid30 returns false. Otherwise
            // a read-only sheet shows the current location with only a close action.
            if (!AndroidUtils.isAndroid30() && DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogFilePicker.class.getSimpleName())) {
                DialogFilePicker dialogFilePicker = new DialogFilePicker(new OnFileActionListener() {
                    @Override
                    public void onAction(File file) {
                        // Paths containing a space are rejected with a message, and the stored
                        // location is left unchanged.
                        if (!file.getPath().contains(" ")) {
                            FileController.updateSavedLocation(activity, file.getPath());
                            listData.get(position).setDescription(file.getPath());
                            adapter.notifyItemChanged(position);
                            // The name is regenerated only if the current name already exists in
                            // the new folder. That name lives in the row at position + 1.
                            if (new File(file.getPath(), fileName).exists()) {
                                fileName = FileHelper.createFileName(activity, file.getPath(), format);
                                listData.get(position + 1).setDescription(fileName);
                                adapter.notifyItemChanged(position + 1);
                            }
                        } else {
                            PopupViewHelper.showMessage(activity, getString(R.string.folder_name_cannot_contain_space));
                        }
                    }
                });
                dialogFilePicker.setPickType(1);
                dialogFilePicker.show(getChildFragmentManager(), DialogFilePicker.class.getSimpleName());
            } else {
                ActionSheet actionSheet = new ActionSheet(activity);
                actionSheet.setTitle(getString(R.string.saved_location));
                actionSheet.setMessage(FileController.getSavedLocation(activity));
                actionSheet.hideActionCancel();
                actionSheet.addActionClose();
                actionSheet.show();
            }
        } else if (title.equals(getString(R.string.file_name))) {
            ActionSheetInput actionSheetInput = new ActionSheetInput(activity);
            actionSheetInput.setTitle(getString(R.string.file_name));
            actionSheetInput.setHint(getString(R.string.file_name));
            // The extension is stripped for editing, and onOk appends ".mp4" again before storing
            // the name.
            actionSheetInput.setDefaultText(fileName.replace(".mp4", ""));
            actionSheetInput.setSelectAllOnFocus();
            // Auto-dismiss is off so that invalid input keeps the sheet open for correction. The
            // sheet closes only through the dismiss call on success.
            actionSheetInput.disableAutoDismiss();
            actionSheetInput.setOnInputActionListener(new OnInputActionListener() {
                @Override
                public void onOk(String value) {
                    // The name must pass FileUtils.isValidFileNameAZ09 and must not already exist
                    // in the saved location. Either failure shows a long toast and keeps the sheet
                    // open.
                    if (FileUtils.isValidFileNameAZ09(value)) {
                        File file = new File(FileController.getSavedLocation(activity) + File.separator + value + ".mp4");
                        if (!file.exists()) {
                            fileName = value + ".mp4";
                            listData.get(position).setDescription(fileName);
                            adapter.notifyItemChanged(position);

                            actionSheetInput.dismiss();
                        } else {
                            ToastHelper.toastLong(activity, getString(R.string.file_existed));
                        }
                    } else {
                        ToastHelper.toastLong(activity, getString(R.string.file_name_valid));
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            actionSheetInput.show();
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }
}
