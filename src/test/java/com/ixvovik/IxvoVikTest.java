/*
 * Exercises the IxvoVik helpers for runtime permissions, the exit confirmation sheet and screen
 * setup on a Robolectric FragmentActivity. request asks for camera and microphone access with a
 * rationale message and records into granted every boolean the callback passes. answer plays a
 * system reply to the last request back into the activity. JUnit builds a new test instance per
 * test, so each test starts with a fresh activity and an empty list.
 */
package com.ixvovik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvovik.controller.AppController;
import com.ixvovik.dialog.setting.DialogGeneralSettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IxvoVikTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Boolean> granted = new ArrayList<>();

    private void request() {
        IxvoVik.requestPermissions(activity, activity.getSupportFragmentManager(), "Storage, please", true,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, granted::add);
        // Idling lets any dialog or request posted by requestPermissions happen before the test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int result) {
        // Reads the request that requestPermissions last issued, so answer must follow request.
        ShadowActivity.PermissionsRequest permissionsRequest = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow application as well keeps later permission checks in line
            // with the reply.
            shadowOf(activity.getApplication()).grantPermissions(permissionsRequest.requestedPermissions);
        }
        int[] results = new int[permissionsRequest.requestedPermissions.length];
        // Every requested permission gets the same result.
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(permissionsRequest.requestCode, permissionsRequest.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionsAlreadyGrantedCallAtOnceOthersAreAskedFor() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        request();
        // With both permissions already held, the callback runs at once with false.
        assertEquals(List.of(false), granted);

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        request();
        // Only the permission still missing is asked for, and the callback has not run while the
        // answer is pending.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, granted.size());
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(false, false), granted);
    }

    @Test
    public void permanentlyDeniedExplainsAndGoesThroughTheSettingsScreen() {
        request();
        // A denial brings up a popup that carries the message passed to request.
        answer(PackageManager.PERMISSION_DENIED);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Storage, please", ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        TextView action = popup.findViewById(R.id.bt_action);
        assertEquals(activity.getString(R.string.open_settings), action.getText().toString());
        action.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(granted.isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Once both permissions are held, the return from settings runs the callback with true,
        // even with RESULT_CANCELED.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), granted);
    }

    @Test
    public void backAsksBeforeTheActivityFinishesAndOffersRatingOnce() {
        IxvoVik.confirmExit(activity);
        DialogGeneralSettingsTest.clickSheetAction(activity.getString(R.string.rate_app));
        // Choosing to rate stores the rated flag and starts an ACTION_VIEW activity, but the
        // activity keeps running.
        assertTrue(AppController.isRatedApp(activity));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        IxvoVik.confirmExit(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // After rating, the sheet's content layout holds three children.
        assertEquals(3, ((android.view.ViewGroup) sheet.findViewById(R.id.layout_content)).getChildCount());
        DialogGeneralSettingsTest.clickSheetAction(activity.getString(R.string.exit));
        assertTrue(activity.isFinishing());

        // With confirmation turned off, confirmExit finishes the activity at once.
        AppController.setConfirmExit(activity, false);
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IxvoVik.confirmExit(other);
        assertTrue(other.isFinishing());
    }

    @Test
    public void setupScreenKeepsAChosenDarkModeAndColoursTheStatusBar() {
        // With no mode stored, the passed mode 3 is saved. Once mode 1 is stored, it wins over the
        // passed 3.
        IxvoVik.setupScreen(activity, 3);
        assertEquals(3, AppController.getAppDarkMode(activity));
        AppController.setAppDarkMode(activity, 1);
        IxvoVik.setupScreen(activity, 3);
        assertEquals(1, AppController.getAppDarkMode(activity));
        assertEquals(activity.getColor(R.color.dark), activity.getWindow().getStatusBarColor());
    }
}
