/*
 * Shows a full-screen dialog whose RecyclerView rows display values stored through AppController
 * and FileController, either as descriptions or as checked states. onCreateDialog sets up the
 * window; initTheme then styles it, and initData builds the rows, passes them to the app and
 * attaches the adapter. Each click either opens a picker or flips a toggle. A picker's action
 * writes the stored value, updates the row and notifies the adapter. Theme and colour changes are
 * also passed to the OnUpdateSettingsListener. The activity, dialog and adapter fields are set
 * only in onCreateDialog, so every other method depends on it having run first.
 */
package com.ixvovik.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvovik.IxvoVik;
import com.ixvovik.R;
import com.ixvovik.adapter.MenuAdapter;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.callback.OnMenuCreateListener;
import com.ixvovik.callback.OnUpdateSettingsListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.controller.FileController;
import com.ixvovik.dialog.passcode.DialogSetPasscode;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MenuInfo;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.LanguageUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.actionsheet.ActionSheet;
import com.ixvovik.view.actionsheet.ActionSheetColorPicker;
import com.ixvovik.view.actionsheet.callback.OnColorPickedListener;

import java.util.ArrayList;

/**
 * The settings screen. The library's rows come first (general: dark mode, main colour, language,
 * passcode) and last (other: confirm exit, file-name format, hidden files); the app adds its rows
 * at index 5 in onCreated. The library's rows are known by identity, so inserted rows do not move
 * them; clicks on any other row go to the app's onItemClick.
 */
public class DialogGeneralSettings extends DialogFragment implements OnItemClickListener {

    /**
     * These are the choices chooseFileNameFormat offers, written as SimpleDateFormat patterns;
     * FileHelper.createFileName formats the current time with the pattern
     * FileController.getFileNameFormat returns. In these patterns kk counts hours 1 to 24, so a
     * time just after midnight reads 24 rather than 00.
     */
    private static final String[] FILE_NAME_FORMATS = {"yyyyMMdd_kkmmss", "ddMMyyyy_kkmmss", "MMddyyyy_kkmmss"};

    private final OnMenuCreateListener onMenuCreateListener;
    private final OnUpdateSettingsListener onUpdateSettingsListener;
    /**
     * This one list backs the adapter: initData fills it, onMenuCreateListener may add rows to it,
     * and onItemClick indexes it by adapter position, so it must stay in step with what the
     * adapter shows.
     */
    private final ArrayList<MenuInfo> menuInfoList = new ArrayList<>();
    private Activity activity;
    private Dialog dialog;
    private MenuAdapter menuAdapter;
    /**
     * These row objects are kept so onItemClick can tell the library's rows apart and change their
     * description or checked state in place; initData assigns them.
     */
    private MenuInfo menuDarkMode, menuMainColor, menuLanguage, menuPasscode, menuConfirmExit, menuFileNameFormat, menuHiddenFile;

    public DialogGeneralSettings(OnMenuCreateListener onMenuCreateListener, OnUpdateSettingsListener onUpdateSettingsListener) {
        this.onMenuCreateListener = onMenuCreateListener;
        this.onUpdateSettingsListener = onUpdateSettingsListener;
    }

    /**
     * 1 dark, 2 light, 3 the system's; the default 0 reads as the system's too.
     */
    private String getDarkModeName(int mode) {
        return getString(mode == 1 ? R.string.layout_dark : mode == 2 ? R.string.layout_light : R.string.system);
    }

    private String getLanguageName() {
        String languageId = AppController.getAppLanguageId(activity);
        // A null or empty stored id is shown as the system string; any other id goes through
        // LanguageUtils to get a display name.
        return StringUtils.isStringNull(languageId) ? getString(R.string.system) : LanguageUtils.getLanguageName(languageId);
    }

    private void initData() {
        // Each row is filled from the stored value at this moment; after that, only the handlers
        // in this class change it.
        menuDarkMode = new MenuInfo(0, getString(R.string.dark_mode), getDarkModeName(AppController.getAppDarkMode(activity)), false, false, false, false);
        // highlighted, so the title shows the colour
        menuMainColor = new MenuInfo(0, getString(R.string.main_color), "", false, true, false, false);
        menuLanguage = new MenuInfo(0, getString(R.string.language), getLanguageName(), false, false, false, false);
        // On the toggle rows (passcode, confirm exit, hidden files) the sixth flag is set and the
        // last argument is the starting checked state. The passcode row starts checked when a
        // non-empty password is stored.
        menuPasscode = new MenuInfo(0, getString(R.string.set_passcode), getString(R.string.passcode_lock), false, false, true,
                !StringUtils.isStringNull(AppController.getAppPassword(activity)));
        menuConfirmExit = new MenuInfo(0, getString(R.string.confirm_exit), getString(R.string.confirm_exit_info), false, false, true,
                AppController.isConfirmExit(activity));
        menuFileNameFormat = new MenuInfo(0, getString(R.string.file_name_format), FileController.getFileNameFormat(activity), false, false, false, false);
        menuHiddenFile = new MenuInfo(0, getString(R.string.show_hidden_files), getString(R.string.show_hidden_files_info), false, false, true,
                FileController.isShowHiddenFile(activity));

        // Section headers have the fourth flag set and no field of their own; a click reported on
        // one falls through to the app's onItemClick.
        menuInfoList.add(new MenuInfo(0, getString(R.string.settings_general), "", true, false, false, false));
        menuInfoList.add(menuDarkMode);
        menuInfoList.add(menuMainColor);
        menuInfoList.add(menuLanguage);
        menuInfoList.add(menuPasscode);
        menuInfoList.add(new MenuInfo(0, getString(R.string.settings_other), "", true, false, false, false));
        menuInfoList.add(menuConfirmExit);
        menuInfoList.add(menuFileNameFormat);
        menuInfoList.add(menuHiddenFile);

        // The adapter gets this same list object, so rows the listener adds in onCreated appear
        // without any copying.
        menuAdapter = new MenuAdapter(activity, menuInfoList);
        menuAdapter.setOnItemClickListener(this);
        // The listener runs before the RecyclerView gets the adapter, so its inserted rows are in
        // place when the list first lays out.
        onMenuCreateListener.onCreated(menuInfoList, menuAdapter);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(menuAdapter);
    }

    private void initTheme() {
        dialog.getWindow().setStatusBarColor(AppController.getAppBackgroundColor(activity));
        // 8192 is the platform's light-status-bar flag, which gives dark status icons on a light
        // background; 0 clears it in dark mode.
        dialog.getWindow().getDecorView().setSystemUiVisibility(AppController.isLightMode(activity) ? 8192 : 0);
        // initTheme is run again after a dark-mode or colour choice; the helpers read the stored
        // values on each call, so the repaint follows the new setting.
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        HeaderViewHelper.updateTheme(activity, dialog.findViewById(R.id.header));
    }

    private void chooseDarkMode() {
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setTitle(getString(R.string.dark_mode));
        // The modes are offered as light, dark, then system. Each lambda keeps its own mode,
        // because the loop variable is a fresh, effectively final value on every pass.
        for (int mode : new int[]{2, 1, 3}) {
            actionSheet.addAction(getDarkModeName(mode), view -> {
                // The mode is stored first, so setupScreen, initTheme and the redrawn rows all
                // read the new value.
                AppController.setAppDarkMode(activity, mode);
                menuDarkMode.setDescription(getDarkModeName(mode));
                IxvoVik.setupScreen(activity, mode);
                initTheme();
                // The whole list is redrawn rather than one row, so every bound row is drawn again
                // under the new mode.
                menuAdapter.notifyDataSetChanged();
                onUpdateSettingsListener.onThemeChanged(mode);
            });
        }
        actionSheet.show();
    }

    private void chooseMainColor() {
        ActionSheetColorPicker actionSheetColorPicker = new ActionSheetColorPicker(activity);
        actionSheetColorPicker.setTitleChooseColor();
        actionSheetColorPicker.setPickAppColor();
        actionSheetColorPicker.showRecommendColor();
        actionSheetColorPicker.setOnColorPickedListener(new OnColorPickedListener() {
            @Override
            public void onPickSuccess(int color) {
                // The colour is stored before initTheme so the repaint reads it. The listener
                // receives the adapter so it can refresh rows itself; this method sends no
                // notification.
                AppController.setAppMainColor(activity, color);
                initTheme();
                onUpdateSettingsListener.onColorChanged(menuAdapter, color);
            }

            @Override
            public void onPickCancel(int color) {
            }
        });
        actionSheetColorPicker.show();
    }

    /**
     * position is the clicked row's index; it is captured now and used when an action is picked
     * later.
     */
    private void chooseFileNameFormat(int position) {
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setTitle(getString(R.string.file_name_format));
        for (String format : FILE_NAME_FORMATS) {
            actionSheet.addAction(format, view -> {
                FileController.setFileNameFormat(activity, format);
                menuFileNameFormat.setDescription(format);
                menuAdapter.notifyItemChanged(position);
            });
        }
        actionSheet.show();
    }

    private void setPasscode(int position) {
        DialogSetPasscode dialogSetPasscode = new DialogSetPasscode();
        // the row shows whether a passcode is stored once the passcode screen is gone
        dialogSetPasscode.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                menuPasscode.setIsChecked(!StringUtils.isStringNull(AppController.getAppPassword(activity)));
                menuAdapter.notifyItemChanged(position);
            }
        });
        dialogSetPasscode.show(getChildFragmentManager(), DialogSetPasscode.class.getSimpleName());
    }

    @Override
    public void onItemClick(View v, int position) {
        AnimationHelper.setAnimationClick(v);
        // position indexes the shared list, so app rows inserted in onCreated are found as well.
        // The checks below compare by reference, not by equality.
        MenuInfo menuInfo = menuInfoList.get(position);
        if (menuInfo == menuDarkMode) {
            chooseDarkMode();
        } else if (menuInfo == menuMainColor) {
            chooseMainColor();
        } else if (menuInfo == menuLanguage) {
            // The language dialog is shown only when DialogUtils allows it for this tag in the
            // child manager; the check and the show use the same tag.
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogChangeLanguage.class.getSimpleName())) {
                new DialogChangeLanguage(false).show(getChildFragmentManager(), DialogChangeLanguage.class.getSimpleName());
            }
        } else if (menuInfo == menuPasscode) {
            setPasscode(position);
        } else if (menuInfo == menuConfirmExit) {
            // This writes the opposite of the row's state, then reads the stored value back, so
            // the row shows what was actually stored. For example, a checked row stores false and
            // becomes unchecked.
            AppController.setConfirmExit(activity, !menuInfo.isChecked());
            menuInfo.setIsChecked(AppController.isConfirmExit(activity));
            menuAdapter.notifyItemChanged(position);
        } else if (menuInfo == menuFileNameFormat) {
            chooseFileNameFormat(position);
        } else if (menuInfo == menuHiddenFile) {
            // This is the same toggle as confirm exit, applied to the hidden-file setting.
            FileController.setShowHiddenFile(activity, !menuInfo.isChecked());
            menuInfo.setIsChecked(FileController.isShowHiddenFile(activity));
            menuAdapter.notifyItemChanged(position);
        } else {
            // Anything not matched above goes to the app together with the list and the adapter,
            // so the app can change rows itself; that covers the app's rows and the headers.
            onMenuCreateListener.onItemClick(position, menuInfoList, menuAdapter);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_general_settings);
        dialog.show();
        // The back arrow only dismisses the dialog; each choice is already stored at the moment it
        // is made.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, getString(R.string.layout_home_settings));
        // The theme is applied first, then the rows; initData attaches the adapter last.
        initTheme();
        initData();
        return dialog;
    }
}
