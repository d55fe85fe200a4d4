package com.ixvovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvovik.callback.OnRequestPermissionsListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.actionsheet.ActionSheet;
import com.ixvovik.view.popup.PopupView;

import java.util.ArrayList;

/**
 * The library's entry points for the app's main screen: window setup, the exit confirmation and
 * runtime permissions.
 */
public class IxvoVik {

    /**
     * Stores mode as the dark mode while none is set (3 follows the system), then gives the
     * activity's status bar the theme's background and light flag, as DialogUtils.getNewDialog
     * does for dialogs. Called again after a dark-mode change.
     */
    public static void setupScreen(Activity activity, int mode) {
        if (AppController.getAppDarkMode(activity) == 0) {
            AppController.setAppDarkMode(activity, mode);
        }
        activity.getWindow().addFlags(Integer.MIN_VALUE);
        activity.getWindow().setStatusBarColor(AppController.getAppBackgroundColor(activity));
        activity.getWindow().getDecorView().setSystemUiVisibility(AppController.isLightMode(activity) ? 8192 : 0);
    }

    /**
     * Back on the main screen: with confirmation on (the default) a sheet asks before the activity
     * finishes, and offers to rate the app until that was done once; otherwise it finishes at once.
     */
    public static void confirmExit(Activity activity) {
        if (!AppController.isConfirmExit(activity)) {
            activity.finish();
            return;
        }
        ActionSheet actionSheet = new ActionSheet(activity);
        actionSheet.setMessage(activity.getString(R.string.confirm_exit_app));
        if (!AppController.isRatedApp(activity)) {
            actionSheet.addAction(activity.getString(R.string.rate_app), v -> {
                AppController.setRatedApp(activity);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            });
        }
        actionSheet.addAction(activity.getString(R.string.exit), v -> activity.finish());
        actionSheet.show();
    }

    /**
     * Calls onAllPermissionGranted at once when every permission is granted; otherwise a headless
     * fragment added to fragmentManager asks for the missing ones (see PermissionsFragment).
     */
    public static void requestPermissions(Context context, FragmentManager fragmentManager, String message, boolean required, String[] permissions,
                                          OnRequestPermissionsListener onRequestPermissionsListener) {
        if (getDeniedPermissions(context, permissions).length == 0) {
            onRequestPermissionsListener.onAllPermissionGranted(false);
            return;
        }
        fragmentManager.beginTransaction()
                .add(new PermissionsFragment(message, required, permissions, onRequestPermissionsListener), PermissionsFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Explains with the storage permission text.
     */
    public static void requestPermissions(Activity activity, FragmentManager fragmentManager, boolean required, String[] permissions,
                                          OnRequestPermissionsListener onRequestPermissionsListener) {
        requestPermissions(activity, fragmentManager, StringUtils.getPermissionInfoStorage(activity), required, permissions, onRequestPermissionsListener);
    }

    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * One permission request: the system dialog for the missing permissions; then, while any is
     * still denied, the message with a button that asks again, or that opens the app's system
     * settings once Android no longer shows its dialog (permanently denied). Cancel ends the flow
     * without the callback. When not required, the callback follows the system dialog whatever
     * was granted. Its flag tells whether the settings screen was opened.
     */
    public static class PermissionsFragment extends Fragment {

        private final String message;
        private final boolean required;
        private final String[] permissions;
        private final OnRequestPermissionsListener onRequestPermissionsListener;
        private boolean openedSettings = false;
        private final ActivityResultLauncher<String[]> requestLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onResult());
        private final ActivityResultLauncher<Intent> settingsLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    openedSettings = true;
                    onResult();
                });

        public PermissionsFragment(String message, boolean required, String[] permissions, OnRequestPermissionsListener onRequestPermissionsListener) {
            this.message = message;
            this.required = required;
            this.permissions = permissions;
            this.onRequestPermissionsListener = onRequestPermissionsListener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestLauncher.launch(getDeniedPermissions(requireContext(), permissions));
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }

        private void onResult() {
            String[] denied = getDeniedPermissions(requireContext(), permissions);
            if (denied.length == 0 || !required) {
                finish();
                onRequestPermissionsListener.onAllPermissionGranted(openedSettings);
                return;
            }
            boolean permanentlyDenied = true;
            for (String permission : denied) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    permanentlyDenied = false;
                }
            }
            final boolean openSettings = permanentlyDenied;
            Activity activity = requireActivity();
            PopupView popupView = new PopupView(activity);
            popupView.setCancelable(false);
            popupView.show();
            popupView.setDone(message, getString(R.string.cancel), getString(openSettings ? R.string.open_settings : R.string.ok), (View v) -> {
                popupView.dismiss();
                finish();
            }, (View v) -> {
                popupView.dismiss();
                if (openSettings) {
                    settingsLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
                } else {
                    requestLauncher.launch(denied);
                }
            });
        }
    }
}
