/*
 * A full-screen dialog previews the original video in a MediaPlayer on a SurfaceView and overlays
 * a crop rectangle that the user can lock to preset aspect ratios. On confirm it either hands back
 * the original file unchanged or runs an FFmpeg edit that applies the crop together with the flip,
 * brightness and effect settings read from VideoVariables. onCreateDialog inflates the layout and
 * then wires header, theme, surface callback, listeners and the FFmpeg handler. The player is only
 * built once the surface exists, and setViewFitScreen sizes the video area and crop overlay after
 * layout. Crop results are written into shared static VideoVariables before the listener receives
 * the chosen file.
 */
package com.quadevio.cliplizer.dialog.videoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.databinding.DialogVideoRatioBinding;
import com.quadevio.cliplizer.handler.FFmpegHandler;
import com.quadevio.cliplizer.util.FFmpegUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.variable.VideoVariables;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.ad.callback.OnLoadAdListener;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.controller.AppController;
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

import net.vrgsoft.videcrop.cropview.window.CropVideoView;

public class DialogVideoRatio extends DialogFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateDialog from requireActivity and used as the context for every helper,
     * popup and view created here.
     */
    private Activity activity;
    private Dialog dialog;
    private DialogVideoRatioBinding binding;

    /**
     * Null until the first surfaceCreated; onDestroy stops, releases and nulls it again, which
     * also ends the polling loop started in initVideo.
     */
    private MediaPlayer videoPlayer;
    /**
     * Created once in initVideo; it drives the 100 ms loop that mirrors playback position into the
     * seek bar and current-time chronometer.
     */
    private Handler handler;
    /**
     * Source dimensions in video pixels, refreshed on each layout pass in setViewFitScreen and
     * compared against the crop rectangle to decide whether any crop happened.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Null until the first global layout after the video is prepared; later layout passes reuse
     * the same instance.
     */
    private CropVideoView cropVideoView;

    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;
    /**
     * Only the value 5 is set here, and the finished branch of the FFmpeg handler acts only for
     * that value.
     */
    private int ffmpegType;
    /**
     * Cache output path of the current FFmpeg job; it is checked on success and deleted when the
     * job is cancelled.
     */
    private String videoPathEdit;
    /**
     * Crop values are taken from the overlay when the user confirms and are copied into
     * VideoVariables by applyNewVideo.
     */
    private boolean crop;
    private int cropWidth;
    private int cropHeight;
    private int cropX;
    private int cropY;
    /**
     * Receives the resulting file, either the untouched original or the FFmpeg output.
     */
    private final OnFileActionListener onFileActionListener;

    public DialogVideoRatio(OnFileActionListener onFileActionListener) {
        this.onFileActionListener = onFileActionListener;
    }

    /**
     * Publishes the crop state to the static VideoVariables before calling the listener, so
     * whatever runs in onAction already sees the new crop values; the dialog then closes itself.
     */
    private void applyNewVideo(String path) {
        VideoVariables.crop = crop;
        VideoVariables.cropWidth = cropWidth;
        VideoVariables.cropHeight = cropHeight;
        VideoVariables.cropX = cropX;
        VideoVariables.cropY = cropY;

        onFileActionListener.onAction(new File(path));
        dismiss();
    }

    /**
     * Defers creating the player to surfaceCreated, because MediaPlayer needs a valid surface
     * holder before it can render frames.
     */
    private void initData() {
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The first surface builds and prepares a new player; when the surface is
                // recreated later, the existing player is only re-attached to the new holder, so
                // its position and state are kept.
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(holder, PrepareVariables.videoPathOriginal);
                } else {
                    videoPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * The message codes follow the comment below; progress arrives as a percentage in arg1.
     */
    private void initFFmpeg() {
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 1112: finished, 1002: progress, 8198: cancelled
                if (msg.what == 1112) {
                    if (ffmpegType == 5) {
                        // Success requires the output file to exist and be non-empty; otherwise
                        // the popup shows a general error and the dialog stays open.
                        if (new File(videoPathEdit).exists() && new File(videoPathEdit).length() > 0) {
                            popupViewFull.dismiss();
                            applyNewVideo(videoPathEdit);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                        }
                    }
                } else if (msg.what == 1002) {
                    // For example, arg1 = 42 shows "42%" in the message and moves the progress bar
                    // to 42.
                    int percent = msg.arg1;
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                    popupViewFull.updateProgressBar(percent);
                } else if (msg.what == 8198) {
                    popupViewFull.dismiss();
                    // The partial output is deleted on a background thread so that file I/O stays
                    // off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isStringNull(videoPathEdit) && new File(videoPathEdit).exists()) {
                                FileHelper.deleteFileSingle(new File(videoPathEdit));
                            }
                        }
                    }).start();
                }
            }
        });
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.tvRatioFree.setOnClickListener(this);
        binding.tvRatio11.setOnClickListener(this);
        binding.tvRatio169.setOnClickListener(this);
        binding.tvRatio916.setOnClickListener(this);
        binding.tvRatio43.setOnClickListener(this);
        binding.tvRatio34.setOnClickListener(this);
        binding.tvRatio32.setOnClickListener(this);
        binding.tvRatio23.setOnClickListener(this);
        binding.tvRatio21.setOnClickListener(this);
        binding.tvRatio12.setOnClickListener(this);
        binding.tvRatio2110.setOnClickListener(this);
        binding.tvRatio1021.setOnClickListener(this);

        // Taps on the video area go through GestureListener: a single tap toggles play and pause,
        // a double tap skips backward or forward.
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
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
                // Seeks only when the thumb is released; progress is in milliseconds because
                // setMax uses the duration, and SEEK_CLOSEST lands on the exact frame instead of
                // the nearest sync frame.
                videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
            }
        });
    }

    /**
     * Chooses the light or dark background drawable for each ratio chip based on
     * AppController.isLightMode, and applies theme colours to the controls.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundFill(activity, binding.layoutMediaController);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
        binding.tvRatioFree.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio11.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio169.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio916.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio43.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio34.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio32.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio23.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio21.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio12.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio2110.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        binding.tvRatio1021.setBackgroundResource(AppController.isLightMode(activity) ? R.drawable.bg_ratio : R.drawable.bg_ratio_dark);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatioFree);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio11);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio169);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio916);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio43);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio34);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio32);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio23);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio21);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio12);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio2110);
        ThemeHelper.setTextViewBlack(activity, binding.tvRatio1021);
    }

    /**
     * Builds the header: the left icon closes the dialog, and the right icon confirms the crop and
     * starts any needed edit. It also prepares the blocking progress popup.
     */
    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                pausePlayer();

                // Start job
                Rect rect = cropVideoView.getCropRect();
                // The rectangle's right and bottom are stored as the crop width and height, and
                // its left and top as the offset.
                cropWidth = rect.right;
                cropHeight = rect.bottom;
                cropX = rect.left;
                cropY = rect.top;

                // This is false only when the rectangle equals the full frame at the origin; for
                // example, a 1920x1080 video with rect (0,0,1920,1080) gives no crop.
                crop = cropWidth != videoWidth || cropHeight != videoHeight || cropX != 0 || cropY != 0;
                // When there is no crop, both flips are off, brightness is 0 and the effect is
                // empty, no encode runs and the original path is returned directly.
                if (crop || VideoVariables.flipHorizontal || VideoVariables.flipVertical || VideoVariables.brightness != 0 || !VideoVariables.effect.equals("")) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);

                    ffmpegType = 5;
                    // Each job writes to a fresh cache path, so an earlier output is never
                    // overwritten.
                    videoPathEdit = CacheDirUtils.getPathVideoMultiName(activity);

                    String[] commands = FFmpegUtils.editVideo(PrepareVariables.videoPathOriginal, videoPathEdit, crop, cropWidth, cropHeight, cropX, cropY, VideoVariables.flipHorizontal, VideoVariables.flipVertical, VideoVariables.brightness, VideoVariables.effect);
                    // The command runs asynchronously; completion, progress and cancellation come
                    // back through the handler built in initFFmpeg.
                    fFmpegHandler.executeFFmpegCmd(commands);

                } else {
                    applyNewVideo(PrepareVariables.videoPathOriginal);
                }
            }
        }, getString(R.string.ratio));

        popupViewFull = new PopupViewFull(activity);
        // The popup cannot be dismissed by the user; its cancel button forwards to
        // cancelExecute(true) on the FFmpeg handler.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fFmpegHandler.cancelExecute(true);
            }
        });
    }

    private void initVideo(SurfaceHolder holder, String videoPath) {
        // Stop and reset return the player to the idle state, the only state in which
        // setDataSource is accepted.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
        }

        try {
            videoPlayer.setDataSource(videoPath);
            if (holder != null) {
                videoPlayer.setDisplay(holder);
            }
            // prepare runs synchronously. The start-then-pause pair renders the first frame onto
            // the surface while leaving the player paused.
            videoPlayer.prepare();
            videoPlayer.start();
            videoPlayer.pause();

            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    binding.ivPlay.setImageResource(R.drawable.ic_play);
                }
            });
        } catch (IOException e) {
            // If the source cannot be opened, the dialog closes and none of the duration, seek bar
            // or layout setup below runs.
            e.printStackTrace();
            dismiss();
            return;
        }

        // Setting the base to now minus the duration makes the chronometer display the total
        // length; for example, 65000 ms shows 01:05.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        binding.seekBar.setMax(videoPlayer.getDuration());

        // Only one polling loop is ever started. It reposts itself every 100 ms while videoPlayer
        // is non-null and stops once onDestroy nulls it.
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

        // Sizing waits for layout. It is requested again when the ad is removed, because the space
        // available to the video then changes.
        setViewFitScreen();

        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
            @Override
            public void onAdFailedToLoad() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdRemoved() {
                setViewFitScreen();
            }
        });
    }

    /**
     * Always resets the icon to play, even if the player was already paused.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }

        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    /**
     * Waits for the next global layout so that layoutMax has measured dimensions; the listener
     * removes itself so that each call runs exactly once.
     */
    private void setViewFitScreen() {
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                videoWidth = videoPlayer.getVideoWidth();
                videoHeight = videoPlayer.getVideoHeight();
                // Fits layoutVideo inside layoutMax while keeping the video's aspect ratio.
                ViewHelper.setViewFitParent(new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()), new Size(videoWidth, videoHeight), binding.layoutVideo);

                if (cropVideoView == null) {
                    cropVideoView = new CropVideoView(activity);
                    binding.layoutVideo.addView(cropVideoView);
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropVideoView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cropVideoView.setLayoutParams(layoutParams);

                // The overlay bounds are given in video pixels, and each call resets it to a
                // locked 1:1 ratio, regardless of which chip was last selected.
                cropVideoView.initBounds(videoWidth, videoHeight, 0);
                cropVideoView.setFixedAspectRatio(true);
                cropVideoView.setAspectRatio(1, 1);
            }
        });
    }

    /**
     * Resets every child of layoutRatio to the regular weight and then bolds the tapped chip; the
     * cast requires that every child is a TextView.
     */
    private void updateRatioUI(View textView) {
        for (int i = 0; i < binding.layoutRatio.getChildCount(); i++) {
            TextView view = (TextView) binding.layoutRatio.getChildAt(i);
            view.setTypeface(ResourcesCompat.getFont(activity, R.font.swissquote_regular), Typeface.NORMAL);
        }

        ((TextView) textView).setTypeface(ResourcesCompat.getFont(activity, R.font.swissquote_regular), Typeface.BOLD);
    }

    /**
     * The play button toggles playback. The free chip unlocks the crop ratio, and each other chip
     * locks it to the width:height pair named by its id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (view.getId() == R.id.tv_ratio_free) {
            // An unlocked ratio lets the user drag the crop rectangle to any shape.
            cropVideoView.setFixedAspectRatio(false);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_11) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(1, 1);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_169) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(16, 9);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_916) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(9, 16);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_43) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(4, 3);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_34) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(3, 4);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_32) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(3, 2);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_23) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(2, 3);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_21) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(2, 1);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_12) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(1, 2);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_2110) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(21, 10);
            updateRatioUI(view);
        } else if (view.getId() == R.id.tv_ratio_1021) {
            cropVideoView.setFixedAspectRatio(true);
            cropVideoView.setAspectRatio(10, 21);
            updateRatioUI(view);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity and binding must be set before the init methods run, since all of them read
        // these fields.
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding = DialogVideoRatioBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP of the back key is intercepted and answered with a confirmation
                // popup. Confirming there closes the dialog, and cancel leaves it open.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupView.dismiss();
                            dismiss();
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        // initUI runs first so that popupViewFull exists before the FFmpeg handler can post
        // messages that use it.
        initUI();
        initTheme();
        initData();
        initListener();
        initFFmpeg();
        return dialog;
    }

    /**
     * Clears the keep-screen-on flag and fully releases the player; nulling it also stops the
     * position polling loop.
     */
    @Override
    public void onDestroy() {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Pauses and resets the play icon when the fragment leaves the foreground, so playback does
     * not continue in the background.
     */
    @Override
    public void onPause() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            pausePlayer();
        }
        super.onPause();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is required for GestureDetector to keep delivering the
            // events that make up taps and double taps.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap acts only when the single-tap gesture is enabled in GestureController;
            // it reuses the play button's click path.
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The configured skip length is in seconds; for example, 10 becomes 10000 ms.
                int skipPeriodMillis = GestureController.getSkipPeriodLength(activity) * 1000;

                int currentPosition;
                // The left half of the screen rewinds, clamped to 0, and the right half
                // fast-forwards, clamped to the duration; a tap exactly at the centre does
                // nothing. For example, at 4000 ms with a 10 s skip, a left double tap seeks to 0.
                if ((int) e.getX() < (screenWidth / 2)) {
                    currentPosition = videoPlayer.getCurrentPosition() - skipPeriodMillis;
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    videoPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
                } else if ((int) e.getX() > (screenWidth / 2)) {
                    currentPosition = videoPlayer.getCurrentPosition() + skipPeriodMillis;
                    if (currentPosition > videoPlayer.getDuration()) {
                        currentPosition = videoPlayer.getDuration();
                    }
                    videoPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
                }
            }

            return super.onDoubleTap(e);
        }
    }
}
