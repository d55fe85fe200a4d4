/*
 * Drives MainActivity under Robolectric through each home-screen tile, the settings sheet, the
 * back sheet, lifecycle restarts and launch intents. Each test checks which dialog fragments end
 * up shown and which stored preferences or static flags change. Every test starts the activity
 * through one of the two start helpers, which run the full lifecycle and then advance the main
 * looper 500 ms so splash and ad callbacks settle. The helpers fill the shared controller and
 * activity fields, so shown, tile and clickRow only work after a start call. The export flags in
 * CliplizerVariable are static and one test sets them, so tearDown clears them after every test.
 */
package com.quadevio.cliplizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gms.SystemCalls;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.ixvovik.controller.AppController;
import com.ixvovik.controller.FileController;
import com.ixvovik.dialog.DialogMyFiles;
import com.ixvovik.dialog.browser.DialogMediaBrowser;
import com.ixvovik.dialog.passcode.DialogEnterPasscode;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.dialog.picker.DialogVideoPicker;
import com.ixvovik.dialog.setting.DialogChangeLanguage;
import com.ixvovik.dialog.setting.DialogGeneralSettings;
import com.ixvovik.dialog.setting.DialogGeneralSettingsTest;
import com.ixvovik.util.StringUtils;
import com.quadevio.cliplizer.controller.CliplizerController;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.dialog.DialogExoPlayer;
import com.quadevio.cliplizer.dialog.DialogPrepare;
import com.quadevio.cliplizer.dialog.DialogSelectGif;
import com.quadevio.cliplizer.dialog.DialogSplash;
import com.quadevio.cliplizer.dialog.DialogSubscription;
import com.quadevio.cliplizer.dialog.centerphoto.DialogSetDefaultCenterPhoto;
import com.quadevio.cliplizer.dialog.picker.DialogTemplatePicker;
import com.quadevio.cliplizer.service.GenerateVideoService;
import com.quadevio.cliplizer.util.PermissionUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The home screen's jobs, each driven from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MainActivityTest {

    /**
     * Set by start, or by a test that builds the activity by hand, and reused to drive later
     * lifecycle steps such as restart and recreate.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity under test; shown, tile and clickRow all read it, and the recreate test
     * replaces it with the rebuilt instance.
     */
    private MainActivity activity;

    /**
     * PicassoProvider gives Picasso its context; registering it before any activity starts lets
     * the home screen's image loads find it.
     */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * One test simulates a running background export by setting these static flags; clearing them
     * keeps the next test from starting with the export popup.
     */
    @After
    public void tearDown() {
        CliplizerVariable.backgroundExport = false;
        CliplizerVariable.isExporting = false;
    }

    /**
     * setClass points whatever intent a test passes at MainActivity, so an intent that carries
     * only an extra still launches it. setup() runs create, start, postCreate and resume and makes
     * the window visible; the idle afterwards runs main-looper work posted during startup that is
     * due within 500 ms.
     */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Granting every permission PermissionUtils lists before launch keeps tiles from stopping at a
     * permission request; the permission test calls the intent-taking start directly to skip this
     * grant.
     */
    private MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getListPermission());
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Advances the paused main looper's clock by 500 ms and runs only the tasks due by then; work
     * posted with a longer delay stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Looks only at fragments held by the activity's own support fragment manager and returns the
     * first of the given type, or null when none is attached; this is how the tests tell whether a
     * dialog is open.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * Clicks a home-screen view by id and then idles, so dialogs shown through posted fragment
     * transactions are attached before the test looks for them.
     */
    private void tile(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The list sits in a dialog window that is never laid out here, so it is measured and laid out
     * into a 1000 by 4000 box to create view holders; a row has to fall within those 4000 px to be
     * found. The row whose tv_title text equals title is clicked through
     * DialogGeneralSettingsTest.clickRow by its adapter position, rows without a tv_title are
     * skipped, and an AssertionError naming the title is thrown when no row matches.
     */
    private static void clickRow(DialogFragment dialog, String title) {
        RecyclerView rv = dialog.getDialog().findViewById(com.ixvovik.R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView tvTitle = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(com.ixvovik.R.id.tv_title);
            if (tvTitle != null && title.equals(tvTitle.getText().toString())) {
                DialogGeneralSettingsTest.clickRow(dialog, i);
                return;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Sets the seek bar on the most recently shown dialog and confirms with the sheet action
     * labelled with the app's ok string; the settings test reads the stored value back as that
     * same number, for example 12 for the maximum length.
     */
    private static void pickOnSheet(int progress) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((SeekBar) sheet.findViewById(com.ixvovik.R.id.seek_bar)).setProgress(progress);
        DialogGeneralSettingsTest.clickSheetAction(RuntimeEnvironment.getApplication().getString(R.string.ok));
    }

    @Test
    public void startsToTheHomeScreenAndAsksTheLanguageOnce() {
        start();
        assertNull(shown(DialogSplash.class)); // the app-open ad failed: the splash closed well before its 10 s
        // isShown requires each tile and all of its ancestors to be visible in an attached window.
        for (int id : new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertNotNull(((ImageView) activity.findViewById(com.ixvovik.R.id.iv_header_1)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.view_match).getVisibility());
        // The default save location is a folder inside the public Movies directory, named by a
        // string decoded from MainActivity's encoded table.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                SystemCalls.decode(MainActivity.getEncodedStrings(), 63, 9, 894)).getPath(), FileController.getSavedLocation(activity));
        // Startup also creates a notification channel under another id decoded from the same
        // table.
        assertNotNull(NotificationManagerCompat.from(activity).getNotificationChannel(SystemCalls.decode(MainActivity.getEncodedStrings(), 83, 18, 2922)));

        DialogChangeLanguage language = shown(DialogChangeLanguage.class);
        DialogGeneralSettingsTest.clickRow(language, 1); // the second language
        // bt_action confirms the choice, and the idle lets the dialog close and the language be
        // stored.
        language.getDialog().findViewById(com.ixvovik.R.id.bt_action).performClick();
        idle();
        assertFalse(AppController.getSetAppLanguage(activity));
        String languageId = AppController.getAppLanguageId(activity);
        // A second start builds a new activity: its configuration's first locale must carry the
        // stored language id, and shown now searches that new activity, which must not ask for the
        // language again.
        assertEquals(languageId, start().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertNull(shown(DialogChangeLanguage.class));
    }

    @Test
    public void aSplashEndingWhileTheAppIsInTheBackgroundStillLeadsToTheLanguage() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The activity is stopped right after resume without idling, so the splash's ad result
        // arrives while it is in the background; the test checks that coming back to the
        // foreground still leads to the language dialog.
        activity = controller.create().start().postCreate(null).resume().pause().stop().get();
        idle(); // the app-open ad fails to load meanwhile
        controller.restart().start().resume();
        idle();
        assertNull(shown(DialogSplash.class));
        assertNotNull(shown(DialogChangeLanguage.class));
    }

    @Test
    public void tileTwoWaitsForThePermissionsThenOpensTheVideoPicker() {
        // Started without granting permissions, so the tile has to request them.
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        tile(R.id.layout_2);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request asks for exactly PermissionUtils' list, in the same order.
        assertEquals(Arrays.asList(PermissionUtils.getListPermission()), Arrays.asList(request.requestedPermissions));
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Hands back a result that denies every permission; the activity must then show the
        // explanation popup instead of the picker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertNull(shown(DialogVideoPicker.class));
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.ixvovik.R.id.tv_message);
        // The popup text joins the storage and export-notification explanations with a decoded
        // separator, in that order.
        assertEquals(StringUtils.getPermissionInfoStorage(activity) + SystemCalls.decode(MainActivity.getEncodedStrings(), 32, 2, 2905)
                + StringUtils.getPermissionInfoNotificationExportVideo(activity), message.getText().toString());

        ShadowDialog.getLatestDialog().findViewById(com.ixvovik.R.id.bt_action).performClick(); // to the system settings
        // The settings screen is started for a result, so its intent is taken from the
        // started-for-result queue and later handed back through receiveResult.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Set just before the result so the check after it shows that coming back from the
        // settings screen clears the flag.
        MainActivity.showOpenAds = true;
        // The result is RESULT_CANCELED, yet with the permissions now granted the picker still
        // opens, so the activity goes by the grants and not by the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(MainActivity.showOpenAds); // back from the settings is no return to the app
        assertNotNull(shown(DialogVideoPicker.class));
    }

    @Test
    public void tileOneCopiesTheChosenTemplateAndOpensPrepareOnIt() throws Exception {
        start();
        tile(R.id.layout_1);
        File saveFolder = new File(FileController.getSavedLocation(activity)), cache = new File(CacheDirUtils.getPathVideoParent(activity));
        // Polls up to 100 times at 20 ms, about 2 s, because the folder is created off the main
        // thread.
        for (int i = 0; i < 100 && !saveFolder.exists(); i++) {
            Thread.sleep(20); // the tile's cache wipe runs in its own thread
        }
        // The template list is laid out by hand, as in clickRow, so position 0 has a view holder
        // to click.
        RecyclerView rv = shown(DialogTemplatePicker.class).getDialog().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // available() on the raw resource stream is taken as the template's byte size; the copy
        // counts as finished only once it reaches that size.
        long size = activity.getResources().openRawResource(R.raw.loop_car_1).available();
        File[] copies = null;
        // Polls the cache folder for up to about 2 s until its first file has grown to that size,
        // since the copy runs off the main thread.
        for (int i = 0; i < 100 && (copies == null || copies.length == 0 || copies[0].length() < size); i++) {
            Thread.sleep(20);
            copies = cache.listFiles();
        }
        // the copy of the 160x90 one-second loop: MediaMetadataRetriever reads no file here
        ShadowMediaMetadataRetriever.addMetadata(copies[0].getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(copies[0].getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "90");
        ShadowMediaMetadataRetriever.addMetadata(copies[0].getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The metadata is registered before this idle, so the posted step that reads the copy and
        // opens Prepare finds these values.
        idle();
        assertNull(shown(DialogTemplatePicker.class));
        // The picked copy becomes both the working path and the original path.
        assertEquals(copies[0].getPath(), PrepareVariables.videoPath);
        assertEquals(PrepareVariables.videoPath, PrepareVariables.videoPathOriginal);
        assertEquals(1000, PrepareVariables.videoInfo.getFileDuration());
        Dialog prepare = shown(DialogPrepare.class).getDialog();
        assertEquals(copies[0].getName(), ((TextView) prepare.findViewById(R.id.tv_video_name)).getText().toString());
        // The info line shows width/height and the reduced ratio: 160/90 divided by their common
        // factor 10 gives 16:9.
        assertEquals(" . 160/90 . 16:9", ((TextView) prepare.findViewById(R.id.tv_video_info)).getText().toString());
    }

    @Test
    public void tileThreeOffersGiphyAndTheDevice() {
        start();
        tile(R.id.layout_3);
        shown(DialogSelectGif.class).getDialog().findViewById(R.id.layout_giphy).performClick();
        idle();
        // The Giphy fragment's dialog is an AlertDialog here, and its positive button dismisses
        // the fragment.
        GiphyDialogFragment giphy = shown(GiphyDialogFragment.class);
        ((AlertDialog) giphy.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shown(GiphyDialogFragment.class));

        // A second visit to the tile picks the device instead, which replaces the chooser with the
        // photo picker.
        tile(R.id.layout_3);
        shown(DialogSelectGif.class).getDialog().findViewById(R.id.layout_device).performClick();
        idle();
        assertNull(shown(DialogSelectGif.class));
        assertNotNull(shown(DialogPhotoPicker.class));
    }

    @Test
    public void tileFourOpensMyFiles() {
        start();
        tile(R.id.layout_4);
        assertNotNull(shown(DialogMyFiles.class));
    }

    @Test
    public void settingsRowsStoreTheAppsPreferences() {
        start();
        tile(R.id.layout_5);
        DialogGeneralSettings settings = shown(DialogGeneralSettings.class);
        // Rows are found by their visible title, so these strings must match the labels the
        // settings list shows.
        clickRow(settings, activity.getString(R.string.maximum_length));
        pickOnSheet(12);
        // Seek bar progress is stored unchanged: 12 becomes a maximum length of 12, and 4 a skip
        // period of 4.
        assertEquals(12, CliplizerController.getMaxVideoLength(activity));
        clickRow(settings, activity.getString(R.string.skip_period_length));
        pickOnSheet(4);
        assertEquals(4, GestureController.getSkipPeriodLength(activity));

        // Each toggle is read before its row is clicked, so the flips are checked whatever the
        // stored defaults are.
        boolean autoPlay = CliplizerController.isAutoPlay(activity);
        boolean singleTap = GestureController.isSingleTap(activity);
        boolean doubleTap = GestureController.isDoubleTap(activity);
        boolean swipe = GestureController.isSwipeEvent(activity);
        clickRow(settings, activity.getString(R.string.auto_play));
        clickRow(settings, activity.getString(R.string.gesture_single_tap));
        clickRow(settings, activity.getString(R.string.gesture_double_tap));
        clickRow(settings, activity.getString(R.string.gesture_swipe_event));
        assertEquals(!autoPlay, CliplizerController.isAutoPlay(activity));
        assertEquals(!singleTap, GestureController.isSingleTap(activity));
        assertEquals(!doubleTap, GestureController.isDoubleTap(activity));
        assertEquals(!swipe, GestureController.isSwipeEvent(activity));

        clickRow(settings, activity.getString(R.string.default_center_photo));
        assertNotNull(shown(DialogSetDefaultCenterPhoto.class));
    }

    @Test
    public void aDarkModeChosenInTheSettingsRethemesTheHomeScreen() {
        start();
        tile(R.id.layout_5);
        clickRow(shown(DialogGeneralSettings.class), activity.getString(com.ixvovik.R.string.dark_mode));
        // The sheet action labelled layout_dark stores dark mode 1; the home screen's root must
        // then have a plain ColorDrawable background in the app's background colour.
        DialogGeneralSettingsTest.clickSheetAction(activity.getString(com.ixvovik.R.string.layout_dark));
        assertEquals(1, AppController.getAppDarkMode(activity));
        assertEquals(AppController.getAppBackgroundColor(activity),
                ((ColorDrawable) activity.findViewById(R.id.layout_parent).getBackground()).getColor());
    }

    @Test
    public void theCrownOpensTheSubscription() {
        start();
        activity.findViewById(com.ixvovik.R.id.iv_header_1).performClick();
        idle();
        assertNotNull(shown(DialogSubscription.class));
    }

    @Test
    public void backAsksBeforeLeaving() {
        start();
        // Back does not finish at once; it shows a sheet whose exit action finishes the activity.
        activity.onBackPressed();
        DialogGeneralSettingsTest.clickSheetAction(activity.getString(com.ixvovik.R.string.exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedHomeStartsWithoutItsDialogsButKeepsTheLock() {
        start();
        // The settings dialog is opened first so the recreate step can show that it is not
        // restored.
        tile(R.id.layout_5);
        AppController.setAppPassword(activity, "2580");
        // With a passcode stored, a trip to the background and back shows the passcode dialog.
        controller.pause().stop().restart().start().resume();
        idle();
        assertNotNull(shown(DialogEnterPasscode.class));

        // recreate destroys and rebuilds the activity; the new instance drops the settings dialog
        // but still shows the passcode dialog.
        activity = controller.recreate().get();
        idle();
        assertNull(shown(DialogGeneralSettings.class));
        assertNotNull(shown(DialogEnterPasscode.class));
    }

    @Test
    public void aVideoNamedInTheLaunchIntentOpensInTheBrowser() {
        // The extra's key is decoded from MainActivity's encoded strings, and its value is the
        // path of a video to show.
        String key = SystemCalls.decode(MainActivity.getEncodedStrings(), 74, 9, 1008);
        // Launched with no action and no granted permissions, the extra alone opens the media
        // browser.
        start(new Intent().putExtra(key, "/sdcard/Movies/done.mp4"));
        DialogMediaBrowser browser = shown(DialogMediaBrowser.class);
        browser.getDialog().findViewById(com.ixvovik.R.id.iv_play).performClick();
        idle();
        assertNotNull(shown(DialogExoPlayer.class));
    }

    @Test
    public void aRunningBackgroundExportReopensItsProgressPopup() {
        // Set before start so the activity finds a background export already running when it is
        // created.
        CliplizerVariable.backgroundExport = true;
        CliplizerVariable.isExporting = true;
        start();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Static call carrying progress 42, which the popup's progress bar must show.
        MainActivity.updateExportUI(false, false, true, 42, null);
        assertEquals(42, ((ProgressBar) popup.findViewById(com.ixvovik.R.id.progress_bar)).getProgress());

        // Cancel sends a start-service intent to GenerateVideoService with isServiceCancel true,
        // clears isExporting and dismisses the popup.
        popup.findViewById(com.ixvovik.R.id.tv_cancel).performClick();
        Intent cancel = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(GenerateVideoService.class.getName(), cancel.getComponent().getClassName());
        assertTrue(cancel.getBooleanExtra("isServiceCancel", false));
        assertFalse(CliplizerVariable.isExporting);
        assertFalse(popup.isShowing());
    }
}
