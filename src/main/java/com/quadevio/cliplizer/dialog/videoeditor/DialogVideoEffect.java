/*
 * Shows a full-screen dialog in which the user previews a video and picks one of four filters:
 * none, black and white, blur or negative. onCreateDialog builds the views and runs the init
 * steps. When the surface is first created, a MediaPlayer is made and loads
 * PrepareVariables.videoPath. A background thread renders filter thumbnails as tappable tiles.
 * Tapping a tile either reloads the original video or runs an FFmpeg edit that combines the other
 * VideoVariables settings with the chosen filter. The handler's messages then load the result or
 * roll the selection back. The confirm button stores the applied filter in VideoVariables and
 * reports the playing file to the listener.
 */
package com.quadevio.cliplizer.dialog.videoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.databinding.DialogVideoEffectBinding;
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
import com.ixvovik.util.BitmapEffectUtils;
import com.ixvovik.util.BitmapUtils;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.popup.PopupView;
import com.ixvovik.view.popup.PopupViewFull;

import java.io.File;
import java.io.IOException;

public class DialogVideoEffect extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateDialog and used by every init method, so none of them may run before it
     * is set.
     */
    private Activity activity;
    /**
     * Its current image is the source bitmap for all four filter thumbnails.
     */
    private final ImageView imageView;
    private final OnFileActionListener onFileActionListener;
    /**
     * File currently loaded in the player. It starts as the prepared video, then becomes the
     * edited or original file after each applied choice. The confirm button reports this path.
     */
    private String videoPath;
    /**
     * Output file of the latest FFmpeg run. It is deleted in the rollback branch of the FFmpeg
     * handler.
     */
    private String videoPathEdit;

    private Dialog dialog;
    private DialogVideoEffectBinding binding;
    private PopupViewFull popupViewFull;

    private GradientDrawable selectBackground;
    private GradientDrawable selectedBackground;

    private FFmpegHandler fFmpegHandler;
    private MediaPlayer videoPlayer;
    private Handler handler;

    /**
     * Filter string of the video now shown; the empty string means no filter. effectTemp holds the
     * tapped choice while it is being processed. Both are equal except during a run, and
     * applyNewVideo or the rollback branch makes them equal again.
     */
    private String effect;
    private String effectTemp;
    /**
     * Set to 5 before each run; the completion branch of the FFmpeg handler acts only when it
     * holds 5.
     */
    private int ffmpegType;

    public DialogVideoEffect(ImageView imageView, OnFileActionListener onFileActionListener) {
        this.imageView = imageView;
        this.onFileActionListener = onFileActionListener;
    }

    /**
     * Commits the pending filter and loads the new file without reloading the ad. It is reached
     * only when the original is chosen directly or a non-empty output file exists.
     */
    private void applyNewVideo(String path) {
        effect = effectTemp;
        initVideo(null, path, false);
    }

    /**
     * The player needs a SurfaceHolder, so it is created lazily on the first surfaceCreated. A
     * later surfaceCreated only reattaches the existing player to the new holder instead of
     * reloading the file.
     */
    private void initData() {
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

    /**
     * Bitmap work runs off the UI thread and views are added back on it. Each thumbnail is a
     * square one sixth of the screen width; for example, a 1080 px screen gives 180 x 180. Every
     * tile stores its filter string as its content description, and the rollback branch of
     * initFFmpeg reads it to restore the highlight.
     */
    private void initEffect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapThumbnail = BitmapUtils.resizeBitmap(BitmapUtils.getBitmapFromImageView(imageView), ScreenUtils.getScreenWidth(activity) / 6, ScreenUtils.getScreenWidth(activity) / 6);
                Bitmap bitGrayScale = BitmapEffectUtils.toBlackWhite(bitmapThumbnail);
                Bitmap bitBlur = BitmapEffectUtils.toBlur(activity, bitmapThumbnail, 10);
                Bitmap bitNegative = BitmapEffectUtils.toNegative(bitmapThumbnail);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the thumbnails were made.
                        if (!isAdded()) {
                            return;
                        }
                        // These three arrays are parallel: index i gives a tile's filter string,
                        // image and label. The empty string stands for no filter.
                        String[] listEffectsValue = new String[]{"", "hue=s=0", "gblur=sigma=10", "negate"};
                        Bitmap[] listEffectImages = new Bitmap[]{bitmapThumbnail, bitGrayScale, bitBlur, bitNegative};
                        String[] listEffectName = new String[]{
                                getString(R.string.none),
                                getString(R.string.black_white),
                                getString(R.string.blur),
                                getString(R.string.negative)
                        };

                        for (int i = 0; i < listEffectsValue.length; i++) {
                            String effectValue = listEffectsValue[i];

                            // Inflated with a null parent, so layout params are set explicitly
                            // below.
                            View layoutEffectChild = dialog.getLayoutInflater().inflate(R.layout.item_effect_child, null);
                            layoutEffectChild.setContentDescription(effectValue);
                            layoutEffectChild.setBackground(selectBackground);
                            // Pre-selects the tile whose filter matches the effect loaded from
                            // VideoVariables.
                            if (effectValue.equals(effect)) {
                                layoutEffectChild.setBackground(selectedBackground);
                            }
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            // Every tile gets a left margin, and only the last one also gets a
                            // right margin. With four tiles, index 3 gets margins on both sides,
                            // which keeps the spacing even at the end of the row.
                            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_normal), 0, i < listEffectsValue.length - 1 ? 0 : getResources().getDimensionPixelSize(R.dimen.margin_normal), 0);
                            layoutEffectChild.setLayoutParams(layoutParams);

                            ImageView ivEffectChild = layoutEffectChild.findViewById(R.id.iv);
                            ivEffectChild.setImageBitmap(listEffectImages[i]);

                            TextView txtEffectNameChild = layoutEffectChild.findViewById(R.id.tv);
                            txtEffectNameChild.setText(listEffectName[i]);

                            layoutEffectChild.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the tile that is already applied does nothing.
                                    if (!effectValue.equals(effect)) {
                                        pausePlayer();

                                        // Clears the highlight on the first four children of the
                                        // row, which are the tiles added by this loop in order.
                                        for (int j = 0; j < listEffectsValue.length; j++) {
                                            binding.layoutEffects.getChildAt(j).setBackground(selectBackground);
                                        }

                                        v.setBackground(selectedBackground);
                                        effectTemp = effectValue;

                                        // When no crop, flip or brightness edit is active and the
                                        // filter is empty, there is nothing to encode, so the
                                        // original file is reloaded directly.
                                        if (!VideoVariables.crop && !VideoVariables.flipHorizontal && !VideoVariables.flipVertical && VideoVariables.brightness == 0 && effectTemp.equals("")) {
                                            applyNewVideo(PrepareVariables.videoPathOriginal);
                                        } else {
                                            popupViewFull.show();
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);

                                            ffmpegType = 5;
                                            // Each run writes to a fresh cache path, so the file
                                            // being played is not the one being written.
                                            videoPathEdit = CacheDirUtils.getPathVideoMultiName(activity);

                                            String[] ffmpeg = FFmpegUtils.editVideo(PrepareVariables.videoPathOriginal, videoPathEdit, VideoVariables.crop, VideoVariables.cropWidth, VideoVariables.cropHeight, VideoVariables.cropX, VideoVariables.cropY, VideoVariables.flipHorizontal, VideoVariables.flipVertical, VideoVariables.brightness, effectTemp);
                                            fFmpegHandler.executeFFmpegCmd(ffmpeg);
                                        }
                                    }
                                }
                            });
                            binding.layoutEffects.addView(layoutEffectChild);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Handler for progress and result messages from FFmpegHandler. It uses the no-argument Handler
     * constructor, so it binds to the looper of the thread running onCreateDialog. Message 1112
     * checks the output: a non-empty file is loaded, and a missing or empty one shows an error.
     * Message 1002 shows arg1 as a percentage. Message 8198 restores effectTemp and the tile
     * highlight to the applied filter, then deletes the partial output on a worker thread.
     */
    private void initFFmpeg() {
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1112) {
                    if (ffmpegType == 5) {
                        if (new File(videoPathEdit).exists() && new File(videoPathEdit).length() > 0) {
                            popupViewFull.dismiss();
                            applyNewVideo(videoPathEdit);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                        }
                    }
                } else if (msg.what == 1002) {
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), msg.arg1 + "%"));
                    popupViewFull.updateProgressBar(msg.arg1);
                } else if (msg.what == 8198) {
                    popupViewFull.dismiss();
                    effectTemp = effect;

                    for (int i = 0; i < binding.layoutEffects.getChildCount(); i++) {
                        View view = binding.layoutEffects.getChildAt(i);
                        view.setBackground(view.getContentDescription().equals(effect) ? selectedBackground : selectBackground);
                    }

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

    /**
     * Touches on the video area go through the gesture detector. The seek bar seeks only when the
     * thumb is released. Its values are milliseconds, because its max is set to the video duration
     * in initVideo.
     */
    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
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
                videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
            }
        });
    }

    /**
     * Applies theme colours to the background, footer, media controls, play icon, seek bar and
     * time labels.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundFill(activity, binding.layoutMediaController);

        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);

        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);

        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
    }

    /**
     * The back arrow closes without saving. The done button writes the applied filter to
     * VideoVariables and passes videoPath to the listener, which is the file whose filter is
     * already applied, not a pending one.
     */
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
                VideoVariables.effect = effect;
                onFileActionListener.onAction(new File(videoPath));
                dismiss();
            }
        }, getString(R.string.effect));

        // mutate() gives each copy its own state, so setting two different strokes does not change
        // the shared drawable or each other.
        selectBackground = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null).mutate();
        selectedBackground = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null).mutate();
        selectBackground.setStroke(DPIUtils.dpToPx(activity, 1), ColorUtils.getColor(activity, AppController.isLightMode(activity) ? R.color.border : R.color.border_dark));
        selectedBackground.setStroke(DPIUtils.dpToPx(activity, 1), AppController.getAppMainColor(activity));

        popupViewFull = new PopupViewFull(activity);
        // The popup cannot be dismissed by the user during processing. Its cancel button asks
        // FFmpegHandler to stop the running command.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fFmpegHandler.cancelExecute(true);
            }
        });
    }

    /**
     * videoPath is stored before the null check, so the path is recorded even when the player does
     * not exist yet. When holder is null, the display already attached to the player is kept.
     */
    private void initVideo(SurfaceHolder holder, String path, boolean initAd) {
        videoPath = path;

        if (videoPlayer == null) return;
        videoPlayer.stop();
        videoPlayer.reset();

        try {
            videoPlayer.setDataSource(videoPath);
            if (holder != null) {
                videoPlayer.setDisplay(holder);
            }
            // prepare() is synchronous. Starting and then pausing leaves the player paused, so the
            // play button can resume it with start().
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
            popupViewFull.show();
            popupViewFull.setDone(getString(R.string.error_general));
            return;
        }

        // Setting the chronometer base to now minus the duration makes it display the duration.
        // For example, 65000 ms shows 01:05.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        binding.seekBar.setMax(videoPlayer.getDuration());

        // The polling loop is created only once, even though initVideo runs for every new file.
        // Every 100 ms it copies the player position in milliseconds to the seek bar and the
        // current-time label. It stops rescheduling once videoPlayer becomes null in onDestroy.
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

        // The surface is resized to the new video's aspect ratio after the next layout.
        setViewFitScreen();

        // The ad is requested only on the first load. When it is removed, the video area gets
        // bigger, so the surface is fitted again.
        if (initAd) {
            AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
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
     * The icon is reset to play even when the player was already paused.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    /**
     * Waits for the next layout pass so layoutMax has real dimensions, and removes the listener so
     * it runs only once. ViewHelper then sizes the surface to fit the video inside that area; for
     * example, a 1920 x 1080 video in a 1080 x 1200 area gets a landscape-shaped surface.
     */
    private void setViewFitScreen() {
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.setViewFitParent(new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()), new Size(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight()), binding.surfaceView);
            }
        });
    }

    /**
     * Toggles between playing and paused and swaps the icon to match. Single taps on the video
     * also come here through performClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        }
    }

    /**
     * Order matters: activity and binding must exist before any init step. effect is read from
     * VideoVariables before initUI and initEffect, because tiles are highlighted by comparing
     * against it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding = DialogVideoEffectBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only on key-up, so each back press opens one confirm popup. Returning
                // true consumes the key, so the dialog does not close on its own.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupView.dismiss();
                            DialogVideoEffect.this.dismiss();
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
        effect = VideoVariables.effect;
        effectTemp = effect;
        initUI();
        initTheme();
        initData();
        initEffect();
        initListener();
        initFFmpeg();
        return dialog;
    }

    /**
     * Releases the player and sets it to null, which also ends the polling loop started in
     * initVideo.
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
     * Pauses playback when the screen is paused; the user resumes it with the play button.
     */
    @Override
    public void onPause() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            pausePlayer();
        }
        super.onPause();
    }

    /**
     * Turns gestures on the video area into seek and play actions. onDown returns true so
     * GestureDetector keeps receiving the rest of each gesture.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            // A double tap on the left half seeks back by the configured number of seconds,
            // clamped at 0. A tap on the right half seeks forward, clamped at the duration. A tap
            // exactly on the midpoint does nothing. For example, with a 10 s skip at 4000 ms, a
            // left tap goes to 0.
            if (GestureController.isDoubleTap(activity)) {
                int w = ScreenUtils.getScreenWidth(activity);
                int t = GestureController.getSkipPeriodLength(activity) * 1000;
                if ((int) e.getX() < w / 2) {
                    int pos = videoPlayer.getCurrentPosition() - t < 0 ? 0 : videoPlayer.getCurrentPosition() - t;
                    videoPlayer.seekTo(pos, MediaPlayer.SEEK_CLOSEST);
                } else if ((int) e.getX() > w / 2) {
                    int pos = videoPlayer.getCurrentPosition() + t > videoPlayer.getDuration() ? videoPlayer.getDuration() : videoPlayer.getCurrentPosition() + t;
                    videoPlayer.seekTo(pos, MediaPlayer.SEEK_CLOSEST);
                }
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            // Waits for a confirmed single tap, so the first tap of a double tap does not toggle
            // playback.
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
