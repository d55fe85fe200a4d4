package com.quadevio.cliplizer.service;

import static com.quadevio.cliplizer.dialog.ExportFixture.idleUntil;
import static com.quadevio.cliplizer.dialog.ExportFixture.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.ixvovik.controller.FileController;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.dialog.DialogConfirmExport;
import com.quadevio.cliplizer.dialog.ExportFixture;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GenerateVideoServiceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aBackgroundExportShowsAndUpdatesItsNotification() throws Exception {
        ExportFixture app = new ExportFixture(tmp.getRoot());
        app.start();
        SubscriptionController.setPurchasedLifetime(app.activity, true); // background export is premium
        app.openMaker(2);
        // The silent video that the render would have written (it cannot render here)
        new File(CacheDirUtils.getPathVideoNoSound(app.activity)).getParentFile().mkdirs();
        ExportFixture.ffmpeg(new File(CacheDirUtils.getPathVideoNoSound(app.activity)), "-f lavfi -i testsrc=size=64x64:rate=5:duration=2 -pix_fmt yuv420p");
        new File(FileController.getSavedLocation(app.activity)).mkdirs();
        DialogConfirmExport confirm = app.confirm();
        assertTrue(CliplizerVariable.backgroundExport);
        String output = FileController.getSavedLocation(app.activity) + File.separator + rowText(confirm, 6);
        confirm.getDialog().findViewById(R.id.layout_save).performClick();

        Intent start = shadowOf(app.activity).getNextStartedService();
        assertEquals(GenerateVideoService.class.getName(), start.getComponent().getClassName());
        app.controller.pause().stop(); // the user leaves the app while it exports
        ServiceController<GenerateVideoService> service = Robolectric.buildService(GenerateVideoService.class, start).create().startCommand(0, 1);
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.activity.getString(R.string.exporting_video, "0%"), foreground.extras.getString(Notification.EXTRA_TITLE));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) service.get().getSystemService(NotificationManager.class));
        Set<String> titles = new LinkedHashSet<>();
        String done = app.activity.getString(R.string.export_video_successfully);
        idleUntil(() -> {
            Notification notification = notifications.getNotification(GenerateVideoService.GENERATE_VIDEO_NOTIFICATION_ID);
            if (notification != null)
                titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
            return titles.contains(done);
        });
        assertTrue(titles.toString(), titles.stream().anyMatch(title -> title.startsWith("Processing video")));
        Notification success = notifications.getNotification(GenerateVideoService.GENERATE_VIDEO_NOTIFICATION_ID);
        assertEquals(output, shadowOf(success.contentIntent).getSavedIntent().getStringExtra("videoPath"));
        assertTrue(new File(output).length() > 0);

        // The service is told to leave the foreground and keep the success notification
        Intent cancel = shadowOf(app.activity).getNextStartedService();
        assertTrue(cancel.getBooleanExtra("isServiceCancel", false));
        service.withIntent(cancel).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertNotNull(notifications.getNotification(GenerateVideoService.GENERATE_VIDEO_NOTIFICATION_ID));

        // Back in the app, the maker shows the browser it could not show while the app was away
        app.controller.restart().resume();
        ExportFixture.idle(5);
        assertNotNull(app.maker.getChildFragmentManager().findFragmentByTag("DialogMediaBrowser"));
    }
}
