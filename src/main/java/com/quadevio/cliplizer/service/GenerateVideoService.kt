/*
 * Runs a foreground service that shows an export progress notification and passes its notification
 * manager and builder to the replaceable job callback on each start. The builder is created once
 * in onCreate and reused by every later start. An intent with isServiceCancel set takes a separate
 * path: it skips job, optionally stops the shared MediaPlayer, and leaves the foreground state.
 */
package com.quadevio.cliplizer.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.quadevio.cliplizer.R
import com.quadevio.cliplizer.model.MediaPlayer

class GenerateVideoService: Service() {
    private lateinit var notificationManager: NotificationManager
    private lateinit var generateVideoNotificationBuilder: NotificationCompat.Builder

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Progress starts at 0 of 100, and the title is filled in with "0%". Job receives this
        // same builder instance, so any changes it makes show up in the notification that
        // startForeground builds.
        generateVideoNotificationBuilder = NotificationCompat.Builder(this, "FLASH_NOTIFICATION")
            .setSmallIcon(R.drawable.ic_stat_export)
            .setContentTitle(
                String.format(getString(R.string.exporting_video), "0%")
            )
            .setProgress(100, 0, false)
            .setOngoing(true)
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val isServiceCancel = intent.getBooleanExtra("isServiceCancel", false)
            val removeNotification = intent.getBooleanExtra("removeNotification", false)
            val stopMediaPlayer = intent.getBooleanExtra("stopMediaPlayer", false)
            // The cancel path runs neither job nor startForeground. removeNotification decides
            // whether the notification is removed when leaving the foreground, and the service
            // itself is not stopped here.
            if (isServiceCancel) {
                if (stopMediaPlayer) {
                    val mediaPlayer = MediaPlayer.getInstance(this)
                    mediaPlayer.stop()
                    // Restores the volume to 1f after stopping the player.
                    mediaPlayer.setVolume(1f)
                }
                stopForeground(removeNotification)
                return START_NOT_STICKY
            }
        }
        // Job runs before startForeground, on the same builder that the foreground notification is
        // then built from.
        job(this, notificationManager, generateVideoNotificationBuilder)

        startForeground(
            GENERATE_VIDEO_NOTIFICATION_ID,
            generateVideoNotificationBuilder.build(),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
        // With START_STICKY the system may recreate the service with a null intent, which skips
        // the cancel check and runs job again.
        return START_STICKY
    }

     companion object {
         const val GENERATE_VIDEO_NOTIFICATION_ID = 221
         // Work run on each start of the service; does nothing until replaced
         var job: (Service, NotificationManager, NotificationCompat.Builder) -> Unit = { _, _, _ -> }
     }
}
