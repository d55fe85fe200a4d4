/*
 * A menu dialog that inserts one of five items into the video maker dialog passed in: text, photo,
 * count timer, progress bar and falling effect. onCreateDialog inflates the binding and runs
 * initUI, initTheme and initData, which fills a RecyclerView through SimpleMenuAdapter with this
 * class as its click listener. onItemClick maps the row position to an action. Text and photo open
 * a popup to either add a new item or list the items already placed in the maker's layout_add_view
 * container; the other three rows dismiss and hand off to InsertHelper. Picking a listed entry
 * seeks the shared MediaPlayer to that item's start time and shakes the item.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnClickTextTimeListener;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.controller.ImageController;
import com.quadevio.cliplizer.databinding.DialogInsertBinding;
import com.quadevio.cliplizer.helper.InsertHelper;
import com.quadevio.cliplizer.helper.PhotoHelper;
import com.quadevio.cliplizer.helper.TextHelper;
import com.quadevio.cliplizer.model.MediaPlayer;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.quadevio.cliplizer.util.CliplizerUtils;
import com.quadevio.cliplizer.view.CircularProgressBar;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.adapter.SimpleMenuAdapter;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.SimpleMenuInfo;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.view.actionsheet.ActionSheet;
import com.ixvovik.view.actionsheet.ActionSheetGrid;

import java.util.ArrayList;

/**
 * Everything it acts on comes through the constructor and is held in final fields: the maker
 * dialog whose views it looks up, the project info, the target image view, the shared player and
 * two listeners.
 */
public class DialogInsert extends DialogFragment implements OnItemClickListener {
    /**
     * Passed unchanged to every helper call that inserts an item.
     */
    private final int paddingBottom;
    private final FragmentManager fragmentManager;
    /**
     * Item views are looked up by id in this dialog, not in this fragment's own layout.
     */
    private final Dialog dialogVideoMaker;
    private final ProjectInfo projectInfo;
    private final ImageView ivRight;
    private final MediaPlayer mediaPlayer;
    private final OnSetSpectrumListener onSetSpectrumListener;
    private final OnClickTextTimeListener onClickTextTimeListener;
    private Activity activity;
    private DialogInsertBinding binding;

    public DialogInsert(FragmentManager fragmentManager, int paddingBottom,
                        Dialog dialogVideoMaker, ProjectInfo projectInfo,
                        ImageView ivRight, MediaPlayer mediaPlayer,
                        OnSetSpectrumListener onSetSpectrumListener,
                        OnClickTextTimeListener onClickTextTimeListener) {
        this.fragmentManager = fragmentManager;
        this.paddingBottom = paddingBottom;
        this.dialogVideoMaker = dialogVideoMaker;
        this.projectInfo = projectInfo;
        this.ivRight = ivRight;
        this.mediaPlayer = mediaPlayer;
        this.onSetSpectrumListener = onSetSpectrumListener;
        this.onClickTextTimeListener = onClickTextTimeListener;
    }

    /**
     * The order of the adds fixes the positions onItemClick branches on: 0 text, 1 photo, 2 count
     * time, 3 progress bar, 4 falling effect, so reordering or inserting rows must change that
     * method too.
     */
    private void initData() {
        // Data
        ArrayList<SimpleMenuInfo> simpleMenuInfos = new ArrayList<>();
        simpleMenuInfos.add(new SimpleMenuInfo(R.drawable.ic_30_text, getString(R.string.text), ""));
        simpleMenuInfos.add(new SimpleMenuInfo(R.drawable.ic_30_image, getString(R.string.photo), ""));
        simpleMenuInfos.add(new SimpleMenuInfo(R.drawable.ic_30_timer, getString(R.string.count_time), ""));
        simpleMenuInfos.add(new SimpleMenuInfo(R.drawable.ic_30_spinner, getString(R.string.progress_bar), ""));
        simpleMenuInfos.add(new SimpleMenuInfo(R.drawable.ic_30_particle, getString(R.string.falling_effect), ""));

        // Layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        // Adapter
        SimpleMenuAdapter adapter = new SimpleMenuAdapter(activity, simpleMenuInfos);
        adapter.setOnItemClickListener(this);

        // Set to RecyclerView
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.setAdapter(adapter);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
    }

    private void initUI() {
        // The header's back arrow plays the click animation and dismisses.
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, getString(R.string.insert));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dialog
        activity = requireActivity();
        // The binding assigned here is read by initUI, initTheme and initData, so they must run
        // after it.
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogInsertBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // Init ads
        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, false, getResources().getDimensionPixelSize(R.dimen.padding_large), null);

        // Init data
        initUI();
        initTheme();
        initData();

        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Looked up once per click and shared by the add and listing branches of both text and
        // photo.
        RelativeLayout layoutAddView = dialogVideoMaker.findViewById(R.id.layout_add_view);

        if (position == 0) { // Text
            PopupMenu popupMenu = new PopupMenu(activity, view);
            popupMenu.getMenu().add(activity.getString(R.string.add_new));
            popupMenu.getMenu().add(activity.getString(R.string.inserted_items));
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // The popup items were added without ids, so the choice is made by comparing
                    // titles; the else branch is the inserted-items entry.
                    if (menuItem.getTitle().equals(activity.getString(R.string.add_new))) {
                        // Dialog
                        dismiss();

                        // Add new text
                        View viewCenterHorizontal = dialogVideoMaker.findViewById(R.id.view_center_horizontal);
                        View viewCenterVertical = dialogVideoMaker.findViewById(R.id.view_center_vertical);
                        // The two centre guide views and the media duration go to the helper
                        // together with the maker's container and the text time listener.
                        TextHelper.insertTextToView(activity, fragmentManager, paddingBottom, 1, layoutAddView, viewCenterHorizontal, viewCenterVertical, mediaPlayer.getDuration(), onClickTextTimeListener);
                    } else {
                        // Views
                        ActionSheet actionSheet = new ActionSheet(activity);
                        // Stays true until the first TextView child; the sheet title is set once
                        // on that match, and children of other types are skipped.
                        boolean isEmptyList = true;
                        for (int i = 0; i < layoutAddView.getChildCount(); i++) {
                            View childView = layoutAddView.getChildAt(i);
                            if (childView instanceof TextView) {
                                if (isEmptyList) {
                                    actionSheet.setTitle(activity.getString(R.string.inserted_items));
                                    isEmptyList = false;
                                }
                                TextView tv = (TextView) childView;

                                // Get info
                                int startTime = tv.getCurrentHintTextColor();
                                int endTime = tv.getHighlightColor();

                                // Add data to view
                                actionSheet.addAction(CliplizerUtils.getTimeString(startTime) + " - " + CliplizerUtils.getTimeString(endTime) + ": " + tv.getText().toString(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnimationHelper.startAnimation(activity, childView, R.anim.shake);
                                        mediaPlayer.seekTo(startTime);
                                    }
                                });
                            }
                        }

                        // Show list
                        if (isEmptyList) {
                            ToastHelper.toastLong(activity, activity.getString(R.string.there_are_no_items));
                        } else {
                            // Dialog
                            dismiss();

                            actionSheet.hideActionCancel();
                            actionSheet.addActionClose();
                            actionSheet.show();
                        }
                    }
                    // Returning true marks the menu click as handled.
                    return true;
                }
            });
            popupMenu.show();
        } else if (position == 1) { // Photo
            PopupMenu popupMenu = new PopupMenu(activity, view);
            popupMenu.getMenu().add(activity.getString(R.string.add_new));
            popupMenu.getMenu().add(activity.getString(R.string.inserted_items));
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getTitle().equals(activity.getString(R.string.add_new))) {
                        // Dialog
                        dismiss();

                        // Add new photo
                        View viewCenterHorizontal = dialogVideoMaker.findViewById(R.id.view_center_horizontal);
                        View viewCenterVertical = dialogVideoMaker.findViewById(R.id.view_center_vertical);
                        PhotoHelper.insertPhotoDialogVideoMaker(activity, fragmentManager, paddingBottom, layoutAddView, viewCenterHorizontal, viewCenterVertical, ivRight, mediaPlayer.getDuration(), onClickTextTimeListener);
                    } else {
                        // Views
                        ActionSheetGrid actionSheet = new ActionSheetGrid(activity);
                        actionSheet.setColumnCount(3);
                        int size = ScreenUtils.getScreenWidth(activity) / 6;
                        boolean isEmptyList = true;
                        for (int i = 0; i < layoutAddView.getChildCount(); i++) {
                            View childView = layoutAddView.getChildAt(i);
                            // Only ImageView children are listed, and their times come from
                            // ImageController rather than from view fields.
                            if (childView instanceof ImageView) {
                                if (isEmptyList) {
                                    actionSheet.setTitle(activity.getString(R.string.inserted_items));
                                    isEmptyList = false;
                                }
                                ImageView iv = (ImageView) childView;

                                // Get info
                                int startTime = ImageController.getStartTime(activity, iv);
                                int endTime = ImageController.getEndTime(activity, iv);
                                // The thumbnail is taken from the image view's current bitmap and
                                // rescaled each time the list is opened.
                                Bitmap bitmap = BitmapUtils.resizeBitmap(BitmapUtils.getBitmapFromImageView(iv), size, size);

                                // Add data to view
                                actionSheet.addAction(bitmap, CliplizerUtils.getTimeString(startTime) + " - " + CliplizerUtils.getTimeString(endTime), true, true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AnimationHelper.startAnimation(activity, childView, R.anim.shake);
                                        mediaPlayer.seekTo(startTime);
                                    }
                                });
                            }
                        }

                        // Show list
                        if (isEmptyList) {
                            ToastHelper.toastLong(activity, activity.getString(R.string.there_are_no_items));
                        } else {
                            // Dialog
                            dismiss();

                            actionSheet.hideActionCancel();
                            actionSheet.addActionClose();
                            actionSheet.show();
                        }
                    }
                    return true;
                }
            });
            popupMenu.show();
        } else if (position == 2) { // Count time
            // Count time, progress bar and falling effect dismiss at once without a popup. The
            // first two pass the maker's chr_count_time and circular_progress_bar views, falling
            // effect passes the spectrum listener instead, and all three pass null as the last
            // argument.
            dismiss();

            // Get chronometer
            Chronometer chronometer = dialogVideoMaker.findViewById(R.id.chr_count_time);
            InsertHelper.onClickCountTime(activity, fragmentManager, paddingBottom, projectInfo, chronometer, null);
        } else if (position == 3) { // Progress bar
            dismiss();

            // Get circular progress bar
            CircularProgressBar circularProgressBar = dialogVideoMaker.findViewById(R.id.circular_progress_bar);
            InsertHelper.onClickProgressBar(activity, fragmentManager, paddingBottom, projectInfo, circularProgressBar, null);
        } else if (position == 4) { // Falling effect
            dismiss();

            InsertHelper.onClickFallingView(activity, paddingBottom, projectInfo, onSetSpectrumListener, null);
        }
    }

    /**
     * Long clicks on menu rows do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
