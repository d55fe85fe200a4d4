/*
 * Previews a video in a full-screen dialog and lets the user toggle horizontal and vertical flips.
 * When any edit is active, each toggle re-renders the original video through FFmpeg, combining the
 * pending flips with the crop, brightness and effect settings read from VideoVariables. The
 * finished file is then loaded into a MediaPlayer drawn on a SurfaceView. Two pairs of flags are
 * kept: committed ones that match the video on screen, and pending ones that become committed only
 * once a new video loads. The done button writes the committed flags back to VideoVariables and
 * hands the loaded file to the listener.
 */
package com.quadevio.cliplizer.dialog.videoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.databinding.DialogVideoFlipBinding;
import com.quadevio.cliplizer.handler.FFmpegHandler;
import com.quadevio.cliplizer.util.FFmpegUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.variable.VideoVariables;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.ad.callback.OnLoadAdListener;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.helper.view.ViewHelper;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.popup.PopupView;
import com.ixvovik.view.popup.PopupViewFull;

import java.io.File;
import java.io.IOException;

public class DialogVideoFlip extends DialogFragment implements View.OnClickListener {
    /**
     * Receives the currently loaded video file when the user confirms with the done button.
     */
    private final OnFileActionListener onFileActionListener;
    private Activity activity;
    private Dialog dialog;
    private DialogVideoFlipBinding binding;
    private MediaPlayer videoPlayer;
    private Handler handler;
    /**
     * videoPath is the file loaded into the player, while videoPathEdit is the cache file the
     * latest FFmpeg command writes to.
     */
    private String videoPath, videoPathEdit;
    /**
     * Committed flip state, which always describes the video currently loaded in the player.
     */
    private boolean flipHorizontal, flipVertical;
    /**
     * Pending flip state, used to build the FFmpeg command; it is copied into the committed pair
     * on success and reset from it on failure or cancel.
     */
    private boolean flipHorizontalTemp, flipVerticalTemp;
    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;
    /**
     * Tags the running FFmpeg job; the completion branch reacts only when it is 5, the value set
     * before an edit command runs.
     */
    private int ffmpegType;

    public DialogVideoFlip(OnFileActionListener onFileActionListener) {
        this.onFileActionListener = onFileActionListener;
    }

    /**
     * Commits the pending flags before reloading, so the committed state always matches the new
     * file. No holder is passed because the player keeps the display already attached, and no ad
     * is requested on reloads.
     */
    private void applyNewVideo(String newVideoPath) {
        flipHorizontal = flipHorizontalTemp;
        flipVertical = flipVerticalTemp;

        initVideo(null, newVideoPath, false);
    }

    /**
     * The pending flag is set to the inverse of the committed one, not the pending one. With
     * committed horizontal false, every tap sets pending horizontal true, and the other axis keeps
     * its pending value.
     */
    private void clickFlip(boolean flipHorizontalSelected) {
        pausePlayer();

        if (flipHorizontalSelected) {
            flipHorizontalTemp = !flipHorizontal;
        } else {
            flipVerticalTemp = !flipVertical;
        }

        // When no crop, flip, brightness or effect is active, the original file is reloaded
        // directly and FFmpeg is skipped.
        if (!VideoVariables.crop && !flipHorizontalTemp && !flipVerticalTemp && VideoVariables.brightness == 0 && VideoVariables.effect.equals("")) {
            applyNewVideo(PrepareVariables.videoPathOriginal);
        } else {
            //Apply to Video
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);
            ffmpegType = 5;
            // A fresh cache path is taken for each run, so the output file for a command is never
            // the file already loaded in the player.
            videoPathEdit = CacheDirUtils.getPathVideoMultiName(activity);

            // The command always starts from the original video, so the flip flags are absolute
            // settings rather than toggles stacked on an earlier flipped output.
            String[] commandDemuxing = FFmpegUtils.editVideo(PrepareVariables.videoPathOriginal, videoPathEdit, VideoVariables.crop, VideoVariables.cropWidth, VideoVariables.cropHeight, VideoVariables.cropX, VideoVariables.cropY, flipHorizontalTemp, flipVerticalTemp, VideoVariables.brightness, VideoVariables.effect);
            fFmpegHandler.executeFFmpegCmd(commandDemuxing);
        }
    }

    private void initData() {
        // surfaceCreated fires again whenever the surface is recreated. Only the first call
        // creates the player and loads PrepareVariables.videoPath with an ad; later calls just
        // reattach the new surface.
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(holder, PrepareVariables.videoPath, true);
                } else {
                    videoPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    private void initFFmpeg() {
        // Messages from FFmpegHandler are told apart by what: 1112 for completion, 1002 for
        // progress with the percentage in arg1, and 8198 for cancellation.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1112) {
                    // Processing completed
                    if (ffmpegType == 5) {
                        // A run counts as successful only if the output file exists and is
                        // non-empty; an empty file goes to the error branch.
                        if (new File(videoPathEdit).exists() && new File(videoPathEdit).length() > 0) {
                            popupViewFull.dismiss();
                            applyNewVideo(videoPathEdit);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                            // Pending flags roll back to the committed state, so the next command
                            // carries only what is shown on screen.
                            flipHorizontalTemp = flipHorizontal;
                            flipVerticalTemp = flipVertical;
                        }
                    }
                } else if (msg.what == 1002) {
                    // Progress update
                    int percent = msg.arg1;
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                    popupViewFull.updateProgressBar(percent);
                } else if (msg.what == 8198) {
                    // Processing cancelled
                    popupViewFull.dismiss();

                    // Cancelling rolls the pending flags back and deletes any partial output on a
                    // background thread. The path is captured first so that a later run changing
                    // videoPathEdit cannot redirect the deletion.
                    flipHorizontalTemp = flipHorizontal;
                    flipVerticalTemp = flipVertical;
                    final String videoPathCancelled = videoPathEdit;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isStringNull(videoPathCancelled)) {
                                if (new File(videoPathCancelled).exists()) {
                                    FileHelper.deleteFileSingle(new File(videoPathCancelled));
                                }
                            }
                        }
                    }).start();
                }
            }
        });
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.layout1.setOnClickListener(this);
        binding.layout2.setOnClickListener(this);

        // Taps on the video area go through a GestureDetector, which drives the single-tap play
        // toggle and double-tap seeking in GestureListener.
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the thumb is released. The progress is in
                // milliseconds, because initVideo sets the seek bar maximum to the duration.
                videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
            }
        });
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundFill(activity, binding.layoutMediaController);

        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);

        ThemeHelper.setImageViewColor(activity, binding.iv1);
        ThemeHelper.setImageViewColor(activity, binding.iv2);

        ThemeHelper.setTextViewBlack(activity, binding.tv1);
        ThemeHelper.setTextViewBlack(activity, binding.tv2);
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.setAnimationClick(v);
                        dismiss();
                    }
                }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.setAnimationClick(v);
                        // The committed flags are stored, not the pending ones, so any edit still
                        // in progress or rolled back is discarded.
                        VideoVariables.flipHorizontal = flipHorizontal;
                        VideoVariables.flipVertical = flipVertical;
                        onFileActionListener.onAction(new File(videoPath));
                        dismiss();
                    }
                }, getString(R.string.flip)
        );

        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        // The full-screen popup cannot be dismissed by the user, so its cancel button is the only
        // way to stop a running FFmpeg command.
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fFmpegHandler.cancelExecute(true);
            }
        });
    }

    /**
     * videoPath is recorded even when the player does not exist yet. The player is stopped and
     * reset before taking a new data source, because setDataSource needs the idle state. A start
     * followed by a pause leaves the player prepared and paused at the beginning.
     */
    private void initVideo(SurfaceHolder holder, String newVideoPath, boolean showAd) {
        videoPath = newVideoPath;
        if (videoPlayer == null) return;
        videoPlayer.stop();
        videoPlayer.reset();
        // Stays 0 when loading fails, so the seek bar and total-time chronometer then show zero.
        int duration = 0;
        try {
            videoPlayer.setDataSource(videoPath);
            if (holder != null) {
                videoPlayer.setDisplay(holder);
            }
            videoPlayer.prepare();
            videoPlayer.start();
            videoPlayer.pause();
            duration = videoPlayer.getDuration();

            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    binding.ivPlay.setImageResource(R.drawable.ic_play);
                }
            });
        } catch (IOException e) {
            // On an I/O failure the player is reset again so it stays in a usable idle state, and
            // the error popup is shown.
            videoPlayer.reset();
            popupViewFull.show();
            popupViewFull.setDone(getString(R.string.error_general));
        }

        // A chronometer shows the time elapsed since its base, so a base of now minus the duration
        // displays the duration. For example, 65000 ms appears as 01:05.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - duration);
        binding.seekBar.setMax(duration);

        // The handler is created only once, so repeated reloads never start a second polling loop.
        // The loop refreshes the seek bar and current-time chronometer every 100 ms, and it stops
        // rescheduling once onDestroy sets the player to null.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayer != null) {
                        binding.seekBar.setProgress(videoPlayer.getCurrentPosition());
                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getCurrentPosition());
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }

        // The surface is resized after each load because the new file may report different video
        // dimensions.
        setViewFitScreen();

        // Only the first load passes true. When the ad is removed, the surface is refitted because
        // the space available to layoutMax changes.
        if (showAd) {
            AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
                @Override
                public void onAdLoaded() {
                    //Do nothing
                }

                @Override
                public void onAdRemoved() {
                    setViewFitScreen();
                }

                @Override
                public void onAdFailedToLoad() {
                    //Do nothing
                }
            });
        }
    }

    /**
     * The play icon is reset even if the player was already paused.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    private void setViewFitScreen() {
        // The listener is one-shot: it removes itself on the first layout pass, which is when
        // layoutMax has real dimensions, then fits the surface to the video's aspect ratio inside
        // it.
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.setViewFitParent(new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()), new Size(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight()), binding.surfaceView);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The play button toggles playback, and its icon shows the action the next tap will take.
        if (view.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (view.getId() == R.id.layout_1) {
            AnimationHelper.setAnimationClick(view);
            clickFlip(true);
        } else if (view.getId() == R.id.layout_2) {
            AnimationHelper.setAnimationClick(view);
            clickFlip(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        binding = DialogVideoFlipBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back is consumed only on key-up, where a confirmation popup is shown. Key-down
                // returns false, and leaving happens only after the user confirms.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        PopupView popupView = new PopupView(activity);
                        popupView.show();
                        popupView.setDone(getString(R.string.confirm_leave_this_screen),
                                getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupView.dismiss();
                                        dismiss();
                                    }
                                }
                        );
                        return true;
                    }
                }
                return false;
            }
        });
        dialog.show();

        // Both pairs start from the shared VideoVariables values, so the pending state begins
        // equal to the committed state.
        flipHorizontal = VideoVariables.flipHorizontal;
        flipVertical = VideoVariables.flipVertical;
        flipHorizontalTemp = flipHorizontal;
        flipVerticalTemp = flipVertical;

        // initUI must run first because it creates popupViewFull, which initVideo's error path and
        // the FFmpeg handler use. fFmpegHandler is also created here before any flip click can
        // reach clickFlip.
        initUI();
        initTheme();
        initData();
        initListener();
        initFFmpeg();
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Setting the player to null after release also ends the seek-bar polling loop and keeps
        // surfaceCreated from reusing a released player.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            }
        }
        super.onPause();
    }

    /**
     * Handles taps on the video area: single taps toggle playback and double taps skip, each only
     * when its gesture is enabled through GestureController.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is required for the detector to report the later tap and
            // double-tap events.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int jumpToMs = 1000 * GestureController.getSkipPeriodLength(activity);

                // The side is judged against the screen width, not the view width. With a
                // 10-second skip setting, jumpToMs is 10000, and a left-half double tap at 4000 ms
                // clamps to 0. A tap exactly at the midpoint matches neither branch and does
                // nothing.
                if ((int) event.getX() < screenWidth / 2) {
                    int currentPosition = videoPlayer.getCurrentPosition();
                    currentPosition -= jumpToMs;
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    videoPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
                } else if ((int) event.getX() > screenWidth / 2) {
                    int currentPosition = videoPlayer.getCurrentPosition();
                    currentPosition += jumpToMs;
                    // Forward skips clamp to the duration, so seekTo never receives a position
                    // past the end.
                    if (currentPosition > videoPlayer.getDuration()) {
                        currentPosition = videoPlayer.getDuration();
                    }
                    videoPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
                }
            }
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (GestureController.isSingleTap(activity)) {
                // A single tap reuses the play button's click handler, so the icon and playback
                // state stay in step.
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(event);
        }
    }
}
