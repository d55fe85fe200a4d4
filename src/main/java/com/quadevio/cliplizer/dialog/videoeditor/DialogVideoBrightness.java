/*
 * Shows a full-screen video preview with a brightness slider from -10 to 10 and re-renders the
 * preview whenever the slider is released. onCreateDialog seeds the two brightness fields from
 * VideoVariables and wires the UI; the MediaPlayer is only created once the surface exists. A
 * slider release goes through onSeekBarChanged. That either reloads the original video or runs an
 * FFmpeg edit into a cache file, whose result arrives in the handler built by initFFmpeg. The
 * confirm button writes the applied brightness back to VideoVariables and hands the file currently
 * loaded in the player to the listener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.databinding.DialogVideoBrightnessBinding;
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

/**
 * The brightness field holds the value whose preview is loaded, and brightnessTemp holds the value
 * being rendered. They differ only while an FFmpeg run is pending, or after a run ended without
 * output.
 */
public class DialogVideoBrightness extends DialogFragment implements View.OnClickListener {
    private final OnFileActionListener onFileActionListener;
    /**
     * The slider works in 0..20 and brightness is progress minus 10; for example, progress 13
     * gives brightness 3 and progress 0 gives -10.
     */
    private final int minProgress = 0;
    private final int maxProgress = 20;
    private DialogVideoBrightnessBinding binding;
    private Dialog dialog;
    private Activity activity;
    private FFmpegHandler fFmpegHandler;
    private MediaPlayer videoPlayer;
    private String videoPath;
    private Handler handler;
    private PopupViewFull popupViewFull;
    private int ffmpegType;
    private String videoPathEdit;
    private int brightnessTemp;
    private int brightness;

    /**
     * The listener receives the file last loaded into the player when the user confirms.
     */
    public DialogVideoBrightness(OnFileActionListener onFileActionListener) {
        this.onFileActionListener = onFileActionListener;
    }

    /**
     * Commits the pending brightness, then reloads the player from the given path. The null holder
     * means no display is set again, and false skips the ad load.
     */
    private void applyNewVideo(String videoPath) {
        brightness = brightnessTemp;
        initVideo(null, videoPath, false);
    }

    private void initData() {
        // On the first surface creation, a new player is built and loads the prepared video with
        // the ad. Later creations only attach the existing player to the new holder.
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(holder, PrepareVariables.videoPath, true);
                } else {
                    videoPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

            }
        });
    }

    private void initFFmpeg() {
        // The Handler is created inside onCreateDialog, so FFmpegHandler's messages are handled on
        // the main thread, where the views can be touched.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1112) {
                    // Only a brightness run (ffmpegType 5) is handled. The output must exist and
                    // be non-empty before the preview switches to it; otherwise an error is shown
                    // and the committed brightness stays as it was.
                    if (ffmpegType == 5) {
                        if (new File(videoPathEdit).exists() && new File(videoPathEdit).length() > 0) {
                            popupViewFull.dismiss();
                            applyNewVideo(videoPathEdit);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                        }
                    }
                } else if (msg.what == 1002) {
                    // arg1 carries the progress as a whole-number percentage, which updates both
                    // the text and the bar.
                    int progress = msg.arg1;
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                    popupViewFull.updateProgressBar(progress);
                } else if (msg.what == 8198) {
                    // Rolls the slider back to the committed value; for example, if brightness is
                    // 2 while 5 was pending, the slider goes to 12 and the label shows 2. The
                    // partial output file is deleted off the main thread.
                    popupViewFull.dismiss();
                    brightnessTemp = brightness;
                    binding.seekBarBrightness.setProgress(brightness + 10);
                    binding.tvBrightnessValue.setText(String.valueOf(brightness));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isStringNull(videoPathEdit)) {
                                if (new File(videoPathEdit).exists()) {
                                    FileHelper.deleteFileSingle(new File(videoPathEdit));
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
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            // Touches on the video area go to a GestureDetector, so taps and double taps drive
            // playback.
            private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends. The bar's max is the duration in milliseconds, so
                // progress is a position in milliseconds.
                videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
            }
        });
        binding.seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, this only updates the label with the shifted value; no rendering
                // starts until the drag ends.
                if (progress >= 0) {
                    binding.tvBrightnessValue.setText(String.valueOf(progress - 10));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clamps below-range progress to 0, then passes the shifted value, so a release at
                // 20 sends brightness 10.
                if (seekBar.getProgress() < 0) seekBar.setProgress(0);
                onSeekBarChanged(seekBar.getProgress() - 10);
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

        ThemeHelper.setSeekBar(activity, binding.seekBarBrightness);
        ThemeHelper.setTextViewBlack(activity, binding.tvBrightnessValue);
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                // Confirms with the committed brightness, not the pending one. videoPath is
                // whichever file initVideo last loaded: the edited cache file, the original, or
                // the prepared video.
                VideoVariables.brightness = brightness;
                onFileActionListener.onAction(new File(videoPath));
                dismiss();
            }
        }, getString(R.string.brightness));

        //---------------------------------------------------------------------------------------------------------------
        //init bright
        binding.seekBarBrightness.setMin(minProgress);
        binding.seekBarBrightness.setMax(maxProgress);
        // Starts from the stored global value; for example, a stored -4 puts the slider at 6.
        binding.seekBarBrightness.setProgress(VideoVariables.brightness + 10);
        binding.tvBrightnessValue.setText(String.valueOf(VideoVariables.brightness));
        //---------------------------------------------------------------------------------------------------------------

        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        // The loading popup itself cannot be cancelled, so this button is the only way to stop a
        // running FFmpeg job.
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fFmpegHandler.cancelExecute(true);
            }
        });
    }

    private void initVideo(SurfaceHolder surfaceHolder, String videoPath, boolean showAd) {
        // The path is stored before the null check, so the confirm button reports it even if the
        // player was never created.
        this.videoPath = videoPath;

        if (videoPlayer == null) return;
        // stop and reset return a reused player to the idle state, which setDataSource needs.
        videoPlayer.stop();
        videoPlayer.reset();
        try {
            videoPlayer.setDataSource(this.videoPath);
            if (surfaceHolder != null) videoPlayer.setDisplay(surfaceHolder);
            videoPlayer.prepare();
            // Starting and then pausing at once leaves the player paused at the beginning, so it
            // is ready for the play button.
            videoPlayer.start();
            videoPlayer.pause();
            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    binding.ivPlay.setImageResource(R.drawable.ic_play);
                }
            });
        } catch (IOException e) {
            // On a load failure, the error popup is shown and the method returns before the
            // timers, layout and ad are set up.
            popupViewFull.show();
            popupViewFull.setDone(getString(R.string.error_general));
            return;
        }

        // Backdating the chronometer base by the duration makes it display the total length; for
        // example, 65000 ms shows as 01:05.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        binding.seekBar.setMax(videoPlayer.getDuration());

        // Only one polling loop is ever started, even though initVideo runs again for each new
        // preview. It refreshes the bar and time every 100 ms and stops rescheduling once
        // onDestroy sets the player to null.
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

        // The surface is resized after the next layout pass, because the container size is only
        // known then.
        setViewFitScreen();

        // The ad is loaded only on the first load. When the ad is removed the container grows, so
        // the surface is fitted again.
        if (showAd) {
            AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native),
                    false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                        }

                        @Override
                        public void onAdRemoved() {
                            setViewFitScreen();
                        }
                    });
        }
    }

    /**
     * If no crop, no flip, no effect and zero brightness are set, the original file is loaded
     * directly without FFmpeg. Otherwise the original is re-encoded with every current edit plus
     * the new brightness, so edits made on other screens are kept in the preview.
     */
    private void onSeekBarChanged(final int brightness) {
        pausePlayer();

        brightnessTemp = brightness;

        if (!VideoVariables.crop && !VideoVariables.flipHorizontal &&
                !VideoVariables.flipVertical && brightnessTemp == 0 && VideoVariables.effect.equals("")) {
            applyNewVideo(PrepareVariables.videoPathOriginal);
        } else {
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);
            ffmpegType = 5;
            // Each run writes to a new name from CacheDirUtils, and the handler checks this same
            // path when the run completes.
            videoPathEdit = CacheDirUtils.getPathVideoMultiName(activity);
            String[] params = FFmpegUtils.editVideo(PrepareVariables.videoPathOriginal, videoPathEdit,
                    VideoVariables.crop, VideoVariables.cropWidth, VideoVariables.cropHeight, VideoVariables.cropX, VideoVariables.cropY,
                    VideoVariables.flipHorizontal, VideoVariables.flipVertical, brightnessTemp, VideoVariables.effect);
            fFmpegHandler.executeFFmpegCmd(params);
        }
    }

    /**
     * The icon is reset to play even when the player was already paused.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    private void setViewFitScreen() {
        // This is a one-shot layout listener: it removes itself first so that later layout passes
        // do not refit. It then passes the container size and the video size to ViewHelper to size
        // the surface.
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.setViewFitParent(new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()),
                        new Size(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight()), binding.surfaceView);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            // Toggles playback and swaps the icon to match the new state.
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is shown before the init calls, and the brightness fields are set before
        // initUI reads VideoVariables.
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);

        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        binding = DialogVideoBrightnessBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is caught only on its release and opens a confirmation popup. The
                // dialog closes only if the user presses OK there.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupView.dismiss();
                            DialogVideoBrightness.this.dismiss();
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.show();

        brightness = VideoVariables.brightness;
        brightnessTemp = brightness;

        // The init calls run in this order: initUI creates popupViewFull, which initVideo and the
        // FFmpeg handler use later.
        initUI();
        initTheme();
        initData();
        initListener();
        initFFmpeg();

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Removes the keep-screen-on flag added in onCreateDialog.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Releases the player. Setting it to null also stops the polling loop, and it guards the
        // null checks in onPause.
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
        // Pausing also resets the icon, so it shows play when the screen returns.
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            }
        }
        super.onPause();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            // Returning true from onDown is needed for the detector to go on to report taps and
            // double taps.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            // A single tap toggles playback only if the single-tap setting is on, and it does so
            // through the play button's click handler.
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            // Tua video
            if (GestureController.isDoubleTap(activity)) {
                // A tap on the left half of the screen rewinds and one on the right half
                // fast-forwards, while a tap exactly at the centre does nothing. For example, with
                // a 10 s skip at position 4000 ms, the rewind target of -6000 is clamped to 0; a
                // forward target past the duration is clamped to the duration.
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int skipMillis = GestureController.getSkipPeriodLength(activity) * 1000;
                if ((int) e.getX() < screenWidth / 2) {
                    int temp = videoPlayer.getCurrentPosition() - skipMillis;
                    if (temp < 0) {
                        temp = 0;
                    }
                    videoPlayer.seekTo(temp, MediaPlayer.SEEK_CLOSEST);
                } else {
                    if ((int) e.getX() > screenWidth / 2) {
                        int temp = videoPlayer.getCurrentPosition() + skipMillis;
                        if (temp > videoPlayer.getDuration()) {
                            temp = videoPlayer.getDuration();
                        }
                        videoPlayer.seekTo(temp, MediaPlayer.SEEK_CLOSEST);
                    }
                }
            }
            return super.onDoubleTap(e);
        }
    }
}
