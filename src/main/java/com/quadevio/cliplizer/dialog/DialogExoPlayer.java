/*
 * Shows one media file, given by path, full screen in a dark dialog. Playback runs through a
 * VideoPlayer wrapper shown in a StyledPlayerView, with the view's built-in controller turned off
 * in favour of custom controls. onCreateDialog builds the window, then calls initUI, initData and
 * initListener in that order, because the later two need the views and player that initUI looks
 * up. A one-second loop keeps the chronometer and seek bar in step with the player. A shared
 * handler hides the control layout after ten seconds without input, double taps skip ten seconds
 * back or forward, and onPause/onResume save and restore the position.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.model.VideoPlayer;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.util.BitmapThumbnailUtils;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.FileUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.util.ScreenUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;

/**
 * As View.OnClickListener it serves the play/pause and both skip controls; as View.OnTouchListener
 * its onTouch passes events to the same gesture detector used by the parent layout.
 */
public class DialogExoPlayer extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Fixed at construction and used four ways: as the player data source and for the duration,
     * MIME type and audio thumbnail lookups.
     */
    private final String filePath;
    private View layoutController;
    private View layoutParentNew;
    private Dialog dialog;
    private Activity activity;
    private ImageView ivPlayPause;
    private Button btSkipBack;
    private Button btSkipNext;
    private Chronometer chrCurrentTime;
    private Chronometer chrTotalTime;
    private SeekBar seekDuration;
    private GestureDetector gestureDetector;
    private VideoPlayer videoPlayer;
    private StyledPlayerView videoView;
    // Menu auto hide
    private final Handler autoHideMenuHandler = new Handler();
    /**
     * Runs from autoHideMenuHandler ten seconds after the last arming; it fades the controls out
     * only if they are still visible and does nothing while layoutController is null.
     */
    private final Runnable autoHideMenu = new Runnable() {
        @Override
        public void run() {
            if (layoutController != null) {
                if (layoutController.getVisibility() == View.VISIBLE) {
                    layoutController.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                    layoutController.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Playback position in ms, saved by onPause and used by onResume. It is updated on every
     * pause, whether or not the player was playing.
     */
    private long timeRunning = 0;

    public DialogExoPlayer(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Must run after initUI, since it uses videoPlayer, videoView, the chronometers and the seek
     * bar that initUI assigns.
     */
    private void initData() {
        videoPlayer.setDataSource(filePath);
        videoPlayer.prepare();

        // Set data to view
        videoView.setUseController(false);
        // Binding the wrapper's underlying player to the view makes frames render. The completion
        // callback only switches the icon back to play, so the next tap in onClick finds
        // STATE_ENDED and restarts; the error callback ignores the code.
        videoView.setPlayer(videoPlayer.get());
        videoPlayer.setOnCompletionListener(() -> {
            ivPlayPause.setImageResource(R.drawable.ic_30_play);
            return null;
        }, (errorCode) -> null);

        // Start player
        videoPlayer.start();

        // Controller
        long duration = MetadataUtils.getDuration(filePath);
        // A Chronometer shows the time elapsed since its base, so a base of now minus the duration
        // makes it display the total length; e.g. 95000 ms shows 1:35. The seek bar max is in the
        // same ms, so its progress can go straight to seekTo; a duration above Integer.MAX_VALUE
        // would wrap in the int cast.
        chrTotalTime.setBase(SystemClock.elapsedRealtime() - duration);
        seekDuration.setMax((int) duration);

        // Send play progress
        Handler handler = new Handler();
        // The first tick comes after one second, then each tick reposts itself every second; once
        // onDestroy sets videoView to null, the tick stops reposting and the loop ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    // Same base trick as the total time: now minus the current position makes the
                    // chronometer show the position.
                    chrCurrentTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getCurrentPosition());
                    seekDuration.setProgress(videoPlayer.getCurrentPosition());
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);

        // Check audio/video
        String mimeType = FileUtils.getFileMimeType(new File(filePath));
        // Audio files have no picture, so a thumbnail fills iv, which stays hidden otherwise. The
        // bitmap is built on a worker thread and handed to the view through runOnUiThread, because
        // views may only be touched on the UI thread.
        if (mimeType.startsWith("audio")) {
            // Set thumbnail
            ImageView iv = dialog.findViewById(R.id.iv);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapThumbnailUtils.createAudioThumbnail(activity, filePath);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv.setVisibility(View.VISIBLE);
                            iv.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
        }
    }

    private void initListener() {
        // Click
        ivPlayPause.setOnClickListener(this);
        btSkipBack.setOnClickListener(this);
        btSkipNext.setOnClickListener(this);
        layoutParentNew.setOnClickListener(this);

        // Touch
        layoutParentNew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Seek bar duration
        seekDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts rather than on each progress change, so a drag
            // issues one seek; the progress is already in ms.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Creates the player wrapper and finds every view in the dialog's content view, so it must run
     * after setContentView.
     */
    private void initUI() {
        videoPlayer = new VideoPlayer(activity);
        layoutParentNew = dialog.findViewById(R.id.layout_parent_new);
        videoView = dialog.findViewById(R.id.video_view);
        layoutController = dialog.findViewById(R.id.layout_controller);
        ivPlayPause = dialog.findViewById(R.id.iv_play_pause);
        btSkipBack = dialog.findViewById(R.id.bt_skip_back);
        btSkipNext = dialog.findViewById(R.id.bt_skip_next);
        chrCurrentTime = dialog.findViewById(R.id.chr_current_time);
        chrTotalTime = dialog.findViewById(R.id.chr_total_time);
        seekDuration = dialog.findViewById(R.id.seek_duration);
        ThemeHelper.setSeekBarDark(activity, seekDuration);
        gestureDetector = new GestureDetector(activity, new GestureListener());
    }

    @Override
    public void onClick(View view) {
        // Every control press re-arms the ten-second hide timer; removing the pending callback
        // first keeps a single hide queued.
        if (view.getId() == R.id.iv_play_pause) {
            // Hide menu
            autoHideMenuHandler.removeCallbacks(autoHideMenu);
            autoHideMenuHandler.postDelayed(autoHideMenu, 10000);

            // STATE_ENDED is checked first because an ended player also reports not playing and
            // would otherwise fall into resume instead of restart.
            if (videoPlayer.getState() == Player.STATE_ENDED) { // End
                videoPlayer.restart();
                ivPlayPause.setImageResource(R.drawable.ic_30_pause);
            } else if (!videoPlayer.isPlaying()) { // Pause
                videoPlayer.resume();
                ivPlayPause.setImageResource(R.drawable.ic_30_pause);
            } else if (videoPlayer.isPlaying()) { // Playing
                videoPlayer.pause();
                ivPlayPause.setImageResource(R.drawable.ic_30_play);
            }
        } else if (view.getId() == R.id.bt_skip_back) {
            // Set animation
            AnimationHelper.setAnimationClick(view);

            // Hide menu
            autoHideMenuHandler.removeCallbacks(autoHideMenu);
            autoHideMenuHandler.postDelayed(autoHideMenu, 10000);

            // Skip back 10 seconds
            int newPosition = videoPlayer.getCurrentPosition() - 10000;
            if (newPosition < 0) {
                newPosition = 0;
            }
            videoPlayer.seekTo(newPosition);
        } else if (view.getId() == R.id.bt_skip_next) {
            // Set animation
            AnimationHelper.setAnimationClick(view);

            // Hide menu
            autoHideMenuHandler.removeCallbacks(autoHideMenu);
            autoHideMenuHandler.postDelayed(autoHideMenu, 10000);

            // Skip forward 10 seconds
            int newPosition = videoPlayer.getCurrentPosition() + 10000;
            if (newPosition > videoPlayer.getDuration()) {
                newPosition = videoPlayer.getDuration();
            }
            videoPlayer.seekTo(newPosition);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Get activity
        activity = requireActivity();

        // Set orientation
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Create dialog
        dialog = DialogUtils.getNewDialogFullScreenDark(activity, ColorUtils.getColor(activity, R.color.dark));

        // Screen on
        if (dialog.getWindow() != null) {
            // Keeps the screen on during playback; onDestroy clears the flag.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Set content view and show dialog
        dialog.setContentView(R.layout.dialog_exo_player);
        dialog.show();

        // Init ads
        AdmobAd.loadAdmobBanner(activity, dialog.findViewById(R.id.layout_ad), AdmobAd.getAdSize(activity), getString(R.string.ad_id_banner), true, null);

        // Init data
        initUI();
        // The controls start visible, and the auto-hide is first armed only after setup.
        initData();
        initListener();

        // Menu hide
        autoHideMenuHandler.postDelayed(autoHideMenu, 10000);

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Set orientation
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Clear screen on
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Release video view
        if (videoView != null) {
            // Nulling videoView after stopping ends the progress loop and makes onPause and
            // onResume skip the player.
            videoPlayer.stop();
            videoView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
                // The icon is switched to play so the next tap takes the resume branch.
                ivPlayPause.setImageResource(R.drawable.ic_30_play);
            }
            // The position is stored whether or not playback was running.
            timeRunning = videoPlayer.getCurrentPosition();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            // Restores the position saved by onPause; on the first resume after creation
            // timeRunning is still 0, so it seeks to the start.
            videoPlayer.seekTo((int) timeRunning);
        }

        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Single taps are confirmed only after the double-tap timeout, so a double tap does not also
     * toggle the controls.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            // Show menu
            if (layoutController.getVisibility() == View.GONE) {
                layoutController.setVisibility(View.VISIBLE);
            }

            // Back and next
            int width = ScreenUtils.getScreenWidth(activity);
            // Splits the screen at half its width; with width 1080, x below 540 skips back, above
            // 540 skips forward, and exactly 540 does nothing.
            if ((int) e.getX() < (width / 2)) {
                btSkipBack.performClick();
            } else if ((int) e.getX() > (width / 2)) {
                btSkipNext.performClick();
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            // Reset auto hide menu
            autoHideMenuHandler.removeCallbacks(autoHideMenu);
            autoHideMenuHandler.postDelayed(autoHideMenu, 10000);

            // Hide or show menu
            if (layoutController.getVisibility() == View.VISIBLE) {
                layoutController.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                layoutController.setVisibility(View.GONE);
            } else {
                layoutController.setVisibility(View.VISIBLE);
                layoutController.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            }

            return super.onSingleTapConfirmed(e);
        }
    }
}
