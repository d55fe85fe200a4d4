/*
 * Shows a dialog that plays the chosen audio track and lets the user change its speed and pitch
 * with two sliders, writing the result to a new cached file through FFmpeg. Releasing a slider
 * calls changeSpeedPitch, which always starts from PrepareVariables.audioPathOriginal and runs a
 * speed pass, a pitch pass, or both in sequence. The FFmpegHandler callback chains the passes,
 * drives a progress popup and, once an output file is non-empty, publishes the new values to
 * CliplizerVariable and the new path to PrepareVariables.audioPath. initAudioInfo and
 * initAudioPlayer then reload the file info and the MediaPlayer from that path. Those static
 * fields are the state shared with the rest of the app, so closing the dialog keeps whatever was
 * last applied.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnSmartMusicPickerListener;
import com.quadevio.cliplizer.databinding.DialogAudioEditorBinding;
import com.quadevio.cliplizer.dialog.picker.DialogSmartMusicPicker;
import com.quadevio.cliplizer.handler.FFmpegHandler;
import com.quadevio.cliplizer.util.FFmpegUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.PopupViewHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ThumbnailHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.EncodeUtils;
import com.ixvovik.util.FileSizeUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.view.popup.PopupView;
import com.ixvovik.view.popup.PopupViewFull;

import java.io.File;
import java.io.IOException;

/**
 * Implements View.OnClickListener so the music chooser row, the play icon and the done button all
 * go through a single onClick, where they are told apart by view id.
 */
public class DialogAudioEditor extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private DialogAudioEditorBinding binding;
    private final MainActivity activity;
    private final OnAnyScreenActionListener onAnyScreenActionListener;

    /**
     * speed and pitch hold the values currently on the sliders, which can differ from the applied
     * values in CliplizerVariable while FFmpeg is running or after a cancel. percentMusic is the
     * combined progress shown when both passes run.
     */
    private float percentMusic = 0, speed, pitch;

    private MediaPlayer mediaPlayer;
    private Handler handler;
    /**
     * Slider progress is ten times the value, so the range 5 to 20 gives factors from 0.5 to 2.0,
     * and 10 means unchanged.
     */
    private final int minProgress = 5;
    private final int maxProgress = 20;
    /**
     * Records whether playback was running before processing started, so the reloaded player can
     * resume in the same state.
     */
    private boolean playing = false;

    private FFmpegHandler fFmpegHandler;
    private int ffmpegType;
    private String musicPathSpeed, musicPathPitch;
    private PopupViewFull popupViewFull;

    /**
     * The activity is read from the static MainActivity.activity rather than from the fragment
     * host.
     */
    public DialogAudioEditor(@NonNull OnAnyScreenActionListener onAnyScreenActionListener) {
        activity = MainActivity.activity;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sliders start from the last applied values, not from 1.
        speed = CliplizerVariable.audioSpeed;
        pitch = CliplizerVariable.audioPitch;
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding = DialogAudioEditorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // The dialog is shown before the views are set up. The order of the init calls matters:
        // initData sets slider progress before initListener attaches the listeners, so those
        // setProgress calls do not overwrite speed and pitch or start processing.
        dialog.show();

        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, true,
                getResources().getDimensionPixelSize(R.dimen.padding_large), null);

        initUI();
        initTheme();

        initData();
        initListener();

        initAudioInfo();
        // Opens the current audio paused, with the play icon left as it is.
        initAudioPlayer(false);
        return dialog;
    }

    /**
     * Sets up the header. The left button dismisses the dialog, and the refresh button asks for
     * confirmation before resetting speed and pitch to 1.
     */
    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, R.drawable.ic_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                PopupView popupView = new PopupView(activity);
                popupView.show();
                popupView.setDone(getString(R.string.confirm_reset_all),
                        getString(R.string.cancel), getString(R.string.ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AnimationHelper.setAnimationClick(view);
                                popupView.dismiss();

                                // Nothing has been applied, so the files already match the
                                // defaults and no reload is needed.
                                if ((CliplizerVariable.audioSpeed == 1) && (CliplizerVariable.audioPitch == 1)) {
                                    return;
                                }
                                // Setting progress to 10 makes the attached listeners'
                                // onProgressChanged set speed and pitch to 1.0 and update the
                                // labels. onStopTrackingTouch does not fire, so no FFmpeg job
                                // starts. The original file is simply reloaded below.
                                binding.seekBarMusicSpeed.setProgress(10);
                                binding.seekBarMusicPitch.setProgress(10);

                                playing = mediaPlayer.isPlaying();
                                pausePlayer();

                                CliplizerVariable.audioSpeed = 1;
                                CliplizerVariable.audioPitch = 1;
                                PrepareVariables.audioPath = PrepareVariables.audioPathOriginal;
                                initAudioInfo();
                                initAudioPlayer(playing);
                            }
                        });
            }
        }, getString(R.string.audio));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setButton(activity, binding.btDone);

        ThemeHelper.setBackgroundFill(activity, binding.layoutMusic);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutChooseMusicInside);
        ThemeHelper.setTextViewBlack(activity, binding.tvMusicName);
        ThemeHelper.setTextViewGray(activity, binding.chrMusic);
        ThemeHelper.setTextViewGray(activity, binding.tvMusicInfo);

        ThemeHelper.setBackgroundHeader(activity, binding.layoutMusicPlay);
        ThemeHelper.setImageViewColor(activity, binding.ivMusicPlay);
        ThemeHelper.setTextViewGray(activity, binding.tvMusicPlay);
        ThemeHelper.setTextViewBlack(activity, binding.chrMusicPlayValue);
        ThemeHelper.setSeekBar(activity, binding.seekBarMusicPlay);

        ThemeHelper.setBackgroundHeader(activity, binding.layoutMusicSpeed);
        ThemeHelper.setImageViewGray(activity, binding.ivMusicSpeed);
        ThemeHelper.setTextViewGray(activity, binding.tvMusicSpeed);
        ThemeHelper.setTextViewBlack(activity, binding.tvMusicSpeedValue);
        ThemeHelper.setSeekBar(activity, binding.seekBarMusicSpeed);

        ThemeHelper.setImageViewGray(activity, binding.ivMusicPitch);
        ThemeHelper.setTextViewGray(activity, binding.tvMusicPitch);
        ThemeHelper.setTextViewBlack(activity, binding.tvMusicPitchValue);
        ThemeHelper.setSeekBar(activity, binding.seekBarMusicPitch);
    }

    /**
     * Configures the slider ranges and the processing popup, and builds the FFmpeg callback that
     * chains the speed and pitch passes.
     */
    private void initData() {
        binding.seekBarMusicSpeed.setMin(minProgress);
        binding.seekBarMusicSpeed.setMax(maxProgress);
        // A value of 1.5, for example, becomes progress 15.
        binding.seekBarMusicSpeed.setProgress((int) (speed * 10));
        binding.seekBarMusicPitch.setMin(minProgress);
        binding.seekBarMusicPitch.setMax(maxProgress);
        binding.seekBarMusicPitch.setProgress((int) (pitch * 10));
        binding.tvMusicSpeedValue.setText(String.valueOf(speed));
        binding.tvMusicPitchValue.setText(String.valueOf(pitch));

        popupViewFull = new PopupViewFull(activity);
        // The popup cannot be dismissed by the user; only its cancel button interrupts the running
        // FFmpeg job.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fFmpegHandler.cancelExecute(true);
            }
        });

        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // ffmpegType says which pass is running: 10 is the speed pass and 11 is the pitch
                // pass.
                switch (msg.what) {
                    case 1002:
                        // arg1 carries the pass's own percentage.
                        int percent = msg.arg1;
                        if ((ffmpegType == 10) || (ffmpegType == 11)) {
                            //update percent process
                            if ((speed == 1) || (pitch == 1)) {
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), percent + "%"));
                                popupViewFull.updateProgressBar(percent);
                            } else {
                                switch (ffmpegType) {
                                    case 10:
                                        // With two passes, the speed pass fills the first half of
                                        // the bar: a raw 40 shows as 20.
                                        percentMusic = (int) (0 + percent * 0.5f);
                                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), (int) percentMusic + "%"));
                                        popupViewFull.updateProgressBar((int) percentMusic);
                                        break;
                                    case 11:
                                        // The pitch pass fills the second half: a raw 40 shows as
                                        // 50 + 20 = 70.
                                        percentMusic = (int) (50 + percent * 0.5f);
                                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), (int) percentMusic + "%"));
                                        popupViewFull.updateProgressBar((int) percentMusic);
                                        break;
                                }
                            }
                        }
                        break;

                    case 1112:
                        if ((ffmpegType == 10)) {
                            // The pass only counts as done if its output file exists and is
                            // non-empty. Otherwise an error is shown in the popup and nothing is
                            // applied.
                            if ((new File(musicPathSpeed).exists()) && (new File(musicPathSpeed).length() > 0)) {
                                // With no pitch change, the sped-up file is the final result. The
                                // slider values become the applied values, and the player reloads
                                // from that file.
                                if (pitch == 1) {
                                    popupViewFull.dismiss();
                                    CliplizerVariable.audioSpeed = speed;
                                    CliplizerVariable.audioPitch = pitch;
                                    PrepareVariables.audioPath = musicPathSpeed;
                                    initAudioInfo();
                                    initAudioPlayer(playing);
                                } else {
                                    // speed done, now apply the pitch to the sped-up file
                                    ffmpegType = 11;
                                    musicPathPitch = CacheDirUtils.getPathMusicMultiName(activity);
                                    // The pitch pass reads the speed output instead of the
                                    // original, so both effects end up in one file.
                                    fFmpegHandler.executeFFmpegCmd(FFmpegUtils.changePitch(musicPathSpeed, pitch, musicPathPitch));
                                }
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                        } else if ((ffmpegType == 11)) {
                            // The pitch output is final whether it came from the original file
                            // (speed 1) or from the speed output.
                            if ((new File(musicPathPitch).exists()) && (new File(musicPathPitch).length() > 0)) {
                                popupViewFull.dismiss();
                                CliplizerVariable.audioSpeed = speed;
                                CliplizerVariable.audioPitch = pitch;
                                PrepareVariables.audioPath = musicPathPitch;
                                initAudioInfo();
                                initAudioPlayer(playing);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                        }
                        break;

                    case 8198:
                        popupViewFull.dismiss();
                        if ((ffmpegType == 10) || (ffmpegType == 11)) {
                            // The sliders go back to the last applied values, so they match the
                            // file that is still loaded.
                            changeSpeedPitchValue(CliplizerVariable.audioSpeed, CliplizerVariable.audioPitch);
                        }
                        break;
                }
            }
        });
    }

    private void initListener() {
        binding.layoutChooseMusic.setOnClickListener(this);
        binding.btDone.setOnClickListener(this);

        binding.ivMusicPlay.setOnClickListener(this);
        binding.seekBarMusicPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The play seek bar's max is the duration in milliseconds, so its progress can be
                // passed straight to seekTo.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
        binding.seekBarMusicSpeed.setOnSeekBarChangeListener(onChangeSpeedListener);
        binding.seekBarMusicPitch.setOnSeekBarChangeListener(onChangePitchListener);
    }

    /**
     * Runs after the user releases a slider. It pauses playback, remembering whether it was
     * playing. If both values are 1, it reloads the original. Otherwise it starts the first needed
     * FFmpeg pass, and the handler finishes the rest.
     */
    private void changeSpeedPitch() {
        playing = mediaPlayer.isPlaying();
        pausePlayer();

        if ((speed == 1) && (pitch == 1)) {
            CliplizerVariable.audioSpeed = speed;
            CliplizerVariable.audioPitch = pitch;
            // Values of 1 and 1 need no FFmpeg work; the untouched original is used directly.
            PrepareVariables.audioPath = PrepareVariables.audioPathOriginal;
            initAudioInfo();
            initAudioPlayer(playing);
        } else {
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);

            if (speed != 1) {
                ffmpegType = 10;
                musicPathSpeed = CacheDirUtils.getPathMusicMultiName(activity);
                // Processing always reads audioPathOriginal, so repeated changes replace earlier
                // ones instead of stacking on a file that was already altered.
                fFmpegHandler.executeFFmpegCmd(FFmpegUtils.changeSpeed(PrepareVariables.audioPathOriginal, speed, musicPathSpeed));
            } else {
                ffmpegType = 11;
                musicPathPitch = CacheDirUtils.getPathMusicMultiName(activity);
                fFmpegHandler.executeFFmpegCmd(FFmpegUtils.changePitch(PrepareVariables.audioPathOriginal, pitch, musicPathPitch));
            }
        }
    }

    /**
     * Sets the fields, sliders and labels directly. The listeners are removed around the
     * setProgress calls so their callbacks do not run during this programmatic update.
     */
    private void changeSpeedPitchValue(float speed, float pitch) {
        //disable listener
        binding.seekBarMusicSpeed.setOnSeekBarChangeListener(null);
        binding.seekBarMusicPitch.setOnSeekBarChangeListener(null);

        this.speed = speed;
        this.pitch = pitch;

        binding.seekBarMusicSpeed.setProgress((int) (this.speed * 10));
        binding.seekBarMusicPitch.setProgress((int) (this.pitch * 10));
        binding.tvMusicSpeedValue.setText(String.valueOf(this.speed));
        binding.tvMusicPitchValue.setText(String.valueOf(this.pitch));

        //enable listener
        binding.seekBarMusicSpeed.setOnSeekBarChangeListener(onChangeSpeedListener);
        binding.seekBarMusicPitch.setOnSeekBarChangeListener(onChangePitchListener);
    }

    private final SeekBar.OnSeekBarChangeListener onChangeSpeedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Progress below minProgress is ignored here and clamped on release, so speed never
            // goes below 0.5.
            if (i >= minProgress) {
                speed = i / 10f;
                binding.tvMusicSpeedValue.setText(String.valueOf(speed));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getProgress() < minProgress) {
                seekBar.setProgress(minProgress);
            }
            // After clamping, this check always passes. So every release of the slider starts
            // processing, even if the value did not change.
            if (seekBar.getProgress() >= minProgress) {
                changeSpeedPitch();
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener onChangePitchListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Same clamping as the speed slider, applied to pitch.
            if (i >= minProgress) {
                pitch = i / 10f;
                binding.tvMusicPitchValue.setText(String.valueOf(pitch));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getProgress() < minProgress) {
                seekBar.setProgress(minProgress);
            }
            if (seekBar.getProgress() >= minProgress) {
                changeSpeedPitch();
            }
        }
    };

    /**
     * The thumbnail always comes from the original file, keyed by its Base64-encoded path.
     * Duration, size and bitrate are read from the current, possibly processed, path, since speed
     * changes the duration.
     */
    private void initAudioInfo() {
        ThumbnailHelper.loadThumbnailAudio(activity, DPIUtils.dpToPx(activity, 60),
                EncodeUtils.encodeToBase64(PrepareVariables.audioPathOriginal),
                PrepareVariables.audioPathOriginal, binding.ivThumbnailMusic);
        binding.tvMusicName.setText(PrepareVariables.audioTitle);
        // Setting the base to now minus the duration makes the chronometer show the track length
        // without running it.
        binding.chrMusic.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(PrepareVariables.audioPath));
        binding.tvMusicInfo.setText(" . " + FileSizeUtils.getFileSizeString(new File(PrepareVariables.audioPath))
                + " . " + MetadataUtils.getBitRateKbps(PrepareVariables.audioPath));
    }

    /**
     * Pauses through performClick on the play icon, so the onClick branch swaps the icon at the
     * same time. Does nothing if there is no player or it is already paused.
     */
    private void pausePlayer() {
        if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
            binding.ivMusicPlay.performClick();
        }
    }

    /**
     * Releases any previous player and prepares a new one synchronously on
     * PrepareVariables.audioPath. If playing is false, it starts and immediately pauses, leaving
     * the player at the beginning in a paused state.
     */
    private void initAudioPlayer(boolean playing) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(PrepareVariables.audioPath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When the track ends, the icon goes back to play so the next tap restarts
                    // playback through onClick.
                    binding.ivMusicPlay.setImageResource(R.drawable.ic_play);
                }
            });
            mediaPlayer.start();
            if (!playing) {
                mediaPlayer.pause();
            } else {
                binding.ivMusicPlay.setImageResource(R.drawable.ic_pause);
            }
        } catch (IOException e) {
            // On a file that cannot be read, a message is shown and the method returns before the
            // seek bar max and the progress poller are set up.
            PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
            return;
        }
        binding.seekBarMusicPlay.setMax(mediaPlayer.getDuration());
        // The poller is created only once. Each run reads the current mediaPlayer field, so it
        // follows every replacement player. It reposts every 100 ms until the field becomes null.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (mediaPlayer != null) {
                        binding.seekBarMusicPlay.setProgress(mediaPlayer.getCurrentPosition());
                        binding.chrMusicPlayValue.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_choose_music) {
            pausePlayer();

            // The picker opens only if DialogUtils allows it for this tag in the child fragment
            // manager, which prevents duplicate picker dialogs.
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogSmartMusicPicker.class.getSimpleName()))
                new DialogSmartMusicPicker(new OnSmartMusicPickerListener() {
                    @Override
                    public void onSuccessful(File file, String title) {
                        // The sliders and the applied values return to 1. The new file becomes both
                        // the original and the current audio path.
                        changeSpeedPitchValue(1, 1);
                        CliplizerVariable.audioSpeed = CliplizerVariable.audioPitch = 1;
                        PrepareVariables.audioPathOriginal = file.getPath();
                        PrepareVariables.audioPath = PrepareVariables.audioPathOriginal;
                        PrepareVariables.audioTitle = title;
                        initAudioInfo();
                        initAudioPlayer(false);
                    }
                }).show(getChildFragmentManager(), DialogSmartMusicPicker.class.getSimpleName());
        } else if (view.getId() == R.id.iv_music_play) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.ivMusicPlay.setImageResource(R.drawable.ic_play);
            } else {
                mediaPlayer.start();
                binding.ivMusicPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (view.getId() == R.id.bt_done) {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }
    }

    /**
     * Clears the keep-screen-on flag and releases the player. Once mediaPlayer is null, the
     * progress poller stops reposting itself.
     */
    @Override
    public void onDestroy() {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Notifies the caller before the fragment's own dismissal handling runs.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialogInterface);
    }

    /**
     * Playback stops whenever the fragment pauses, for example when the app goes to the
     * background.
     */
    @Override
    public void onPause() {
        pausePlayer();
        super.onPause();
    }
}
