/*
 * Lets the user pick a visual source (a template file, a device video, or a GIF from the device or
 * Giphy) and a music track, then opens the video maker. All selections live in static
 * PrepareVariables fields, so onCreateDialog can rebuild the screen from them when the dialog is
 * reopened. A video is copied to the cache and converted to MP4 if needed. It then goes to the
 * time picker, is cut if needed, has its resolution checked and is resized if needed, and reaches
 * initNewVideo, which also pulls its audio out as the default music. GIFs are downloaded or
 * copied, turned into video, and then follow the same time-picker path. Every FFmpeg job runs
 * through one FFmpegHandler, and its message handler picks the next step from the ffmpegType field
 * set just before each job starts.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnSelectGifListener;
import com.quadevio.cliplizer.callback.OnSmartMusicPickerListener;
import com.quadevio.cliplizer.callback.OnVideoSelectListener;
import com.quadevio.cliplizer.databinding.DialogPrepareBinding;
import com.quadevio.cliplizer.dialog.picker.DialogSmartMusicPicker;
import com.quadevio.cliplizer.dialog.picker.DialogTemplatePicker;
import com.quadevio.cliplizer.dialog.picker.DialogTimePickerVideo;
import com.quadevio.cliplizer.handler.FFmpegHandler;
import com.quadevio.cliplizer.helper.MethodHelper;
import com.quadevio.cliplizer.model.ParticleInfo;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.quadevio.cliplizer.util.FFmpegUtils;
import com.quadevio.cliplizer.util.FractionUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.callback.OnAnyActionListener;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.callback.picker.OnVideoPickerListener;
import com.ixvovik.dialog.DialogMediaPlayer;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.dialog.picker.DialogVideoPicker;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.PopupViewHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ThumbnailHelper;
import com.ixvovik.helper.photo.PhotoLoadHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.DPIUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.EncodeUtils;
import com.ixvovik.util.FileSizeUtils;
import com.ixvovik.util.FileUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.util.NetworkUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.util.VideoUtils;
import com.ixvovik.view.popup.PopupMenu;
import com.ixvovik.view.popup.PopupViewFull;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.views.GiphyDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class DialogPrepare extends DialogFragment implements View.OnClickListener {

    /**
     * Taken from the static MainActivity.activity when the fragment is constructed, not from the
     * fragment's own context, so it is usable before the fragment is attached.
     */
    private final MainActivity activity;
    private Dialog dialog;
    private DialogPrepareBinding binding;
    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;
    /**
     * Tells the shared FFmpeg message handler which job is running: 1 converts a picked video to
     * MP4, 2 extracts audio, 3 resizes, 4 cuts, 7 turns a GIF into video. The type and the output
     * paths below are single fields, so starting a second job before the first finishes would make
     * the first job's messages be handled as the second.
     */
    private int ffmpegType;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    /**
     * Each output path is set to a fresh cache name just before its job starts, and the completion
     * handler checks that same path.
     */
    private String pathVideoConvertFullHD;
    private String pathVideoCut;
    private String pathMusicFromVideo;

    private String pathVideoConvert;

    /**
     * True after a template or device video is picked and false after a GIF is picked.
     * initNewVideo reads it to choose between showing video info and extracting audio, or showing
     * GIF info.
     */
    private boolean isChangeVideo = true;

    public DialogPrepare() {
        activity = MainActivity.activity;
    }

    /**
     * Builds the header, the placeholder thumbnails and the progress popup, and disables the
     * playback and music controls until there is something to play.
     */
    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, getString(R.string.select_file));
        StringBuilder builder = new StringBuilder(getString(R.string.select_template)).append(", video, GIF");
        binding.tvSelectVideo.setText(builder);

        PhotoLoadHelper.loadPhotoCenterCrop(activity, R.drawable.no_thumbnail_video, binding.ivThumbnailVideo, false);
        PhotoLoadHelper.loadPhotoCenterCrop(activity, R.drawable.no_thumbnail_music, binding.ivThumbnailMusic, false);

        // The video play row and the music chooser are enabled later by initSameInfo. The music
        // play row is enabled by initAudioInfo, and the play button and seek bar by
        // initListenerAudio.
        binding.layoutVideoPlay.setEnabled(false);
        AlphaHelper.setAlpha(binding.layoutVideoPlay);
        binding.layoutChooseMusic.setEnabled(false);
        binding.layoutMusicPlay.setEnabled(false);
        AlphaHelper.setAlpha(binding.layoutChooseMusic);
        AlphaHelper.setAlpha(binding.layoutMusicPlay);
        binding.ivMusicPlay.setEnabled(false);
        binding.seekBarMusicPlay.setEnabled(false);

        // The popup cannot be dismissed by the user. Its cancel button aborts the running FFmpeg
        // job instead. fFmpegHandler is only created in initFFmpeg, after initUI, but the click
        // can only happen once that has run.
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fFmpegHandler.cancelExecute(true);
            }
        });

    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setButton(activity, binding.btNextStep);

        ThemeHelper.setBackgroundFill(activity, binding.layoutVideo);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutChooseVideoInside);
        ThemeHelper.setTextViewBlack(activity, binding.tvSelectVideo);
        ThemeHelper.setTextViewBlack(activity, binding.tvVideoName);
        ThemeHelper.setTextViewGray(activity, binding.chrVideo);
        ThemeHelper.setTextViewGray(activity, binding.tvVideoInfo);
        ThemeHelper.setImageViewColor(activity, binding.ivVideoPlay);
        ThemeHelper.setTextViewBlack(activity, binding.tvVideoPlay);

        ThemeHelper.setBackgroundFooter(activity, binding.tvSelectMusic);

        ThemeHelper.setBackgroundFill(activity, binding.layoutMusic);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutChooseMusicInside);
        ThemeHelper.setTextViewBlack(activity, binding.tvSelectMusic);
        ThemeHelper.setTextViewBlack(activity, binding.tvMusicName);
        ThemeHelper.setTextViewGray(activity, binding.chrMusic);
        ThemeHelper.setTextViewGray(activity, binding.tvMusicInfo);

        ThemeHelper.setBackgroundHeader(activity, binding.layoutMusicPlay);
        ThemeHelper.setImageViewColor(activity, binding.ivMusicPlay);
        ThemeHelper.setTextViewBlack(activity, binding.chrMusicPlayValue);
        ThemeHelper.setSeekBar(activity, binding.seekBarMusicPlay);
    }

    private void initListener() {
        binding.layoutChooseVideo.setOnClickListener(this);
        binding.layoutVideoPlay.setOnClickListener(this);
        binding.layoutChooseMusic.setOnClickListener(this);
        binding.btNextStep.setOnClickListener(this);
    }

    /**
     * Called each time a new audio track is loaded. Setting the listeners again just replaces the
     * earlier ones.
     */
    private void initListenerAudio() {
        binding.ivMusicPlay.setEnabled(true);
        binding.seekBarMusicPlay.setEnabled(true);
        binding.ivMusicPlay.setOnClickListener(this);
        binding.seekBarMusicPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The seek is applied only when the finger lifts, so a drag produces one seek rather
            // than one per progress step. Progress is in milliseconds because the bar's max is set
            // to the player's duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Progress messages (1002) carry the percent in arg1 and update the popup text for the current
     * job type. Completion messages (1112) check that the job's output file exists and is
     * non-empty, then continue the chain. A missing or empty output leaves the popup open with an
     * error. A 8198 message only closes the popup.
     */
    private void initFFmpeg() {
        // A Handler built with no Looper argument binds to the calling thread's looper. This is
        // the UI thread here, because onCreateDialog runs on it, so the popup and views can be
        // touched directly.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1002) {
                    int progress = message.arg1;
                    switch (ffmpegType) {
                        // Types 1 and 7 share a message because both produce a freshly converted
                        // video.
                        case 1:
                        case 7:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        case 2:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        case 3:
                            popupViewFull.updateMessage(String.format(getString(R.string.compressing_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        case 4:
                            popupViewFull.updateMessage(String.format(getString(R.string.cutting_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                    }
                } else if (message.what == 1112) {
                    // The chain continues here: a converted video (1, 7) goes to the time picker,
                    // extracted audio (2) becomes the selected music, a resized video (3) is
                    // accepted as the new video, and a cut video (4) goes back through the
                    // resolution check.
                    switch (ffmpegType) {
                        case 1:
                        case 7:
                            File newVideo = new File(pathVideoConvert);
                            if (newVideo.exists() && newVideo.length() > 0) {
                                popupViewFull.dismiss();
                                timePickerVideo(pathVideoConvert);
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case 2:
                            File audioNew = new File(pathMusicFromVideo);
                            if (audioNew.exists() && audioNew.length() > 0) {
                                popupViewFull.dismiss();
                                // Audio pulled from the video replaces any music chosen before,
                                // and gets a fixed title instead of a file name.
                                PrepareVariables.audioPathOriginal = pathMusicFromVideo;
                                PrepareVariables.audioPath = PrepareVariables.audioPathOriginal;
                                PrepareVariables.audioTitle = getString(R.string.video_audio);
                                initAudioInfo();
                                initAudioPlayer();
                                initListenerAudio();
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        case 3:
                            File videoNewFullHD = new File(pathVideoConvertFullHD);
                            if (videoNewFullHD.exists() && videoNewFullHD.length() > 0) {
                                popupViewFull.dismiss();
                                // The resized output is accepted without a second resolution
                                // check.
                                initNewVideo(pathVideoConvertFullHD);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        case 4:
                            File videoCut = new File(pathVideoCut);
                            if (videoCut.exists() && videoCut.length() > 0) {
                                popupViewFull.dismiss();
                                checkVideoResolution(pathVideoCut);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                    }
                } else if (message.what == 8198) {
                    popupViewFull.dismiss();
                }
            }
        });
    }

    /**
     * Accepts a video whose shorter side is between 800 and 1200 px inclusive, and resizes
     * anything else first. For example, 1920x1080 has a shorter side of 1080 and passes. 3840x2160
     * (2160 > 1200) and 640x480 (480 < 800) both go to the resize job, whose completion calls
     * initNewVideo.
     */
    private void checkVideoResolution(String pathVideo) {
        Size videoSize = VideoUtils.getVideoSize(activity, pathVideo);
        int width = videoSize.getWidth();
        int height = videoSize.getHeight();
        int resolution = Math.min(height, width);
        if (resolution > 1200 || resolution < 800) {
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.compressing_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);
            ffmpegType = 3;
            pathVideoConvertFullHD = CacheDirUtils.getPathVideoMultiName(activity);
            String[] ffmpegCmd = FFmpegUtils.resizeVideoToFullHD(pathVideo, width, height, pathVideoConvertFullHD);
            fFmpegHandler.executeFFmpegCmd(ffmpegCmd);
        } else {
            initNewVideo(pathVideo);
        }
    }

    /**
     * Stores the final file as both the original and the working video path. Video sources also
     * start audio extraction. If isChangeVideo is false, or videoInfo is null, the GIF branches
     * are tried instead, with the Giphy media checked before the local GIF.
     */
    private void initNewVideo(String videoPath) {
        PrepareVariables.videoPathOriginal = videoPath;
        PrepareVariables.videoPath = videoPath;
        if (isChangeVideo && PrepareVariables.videoInfo != null) {
            initVideoInfo();
            processAudio();
        } else if (PrepareVariables.gifMedia != null) {
            initGifInfo();
        } else if (PrepareVariables.gifLocal != null) {
            initGifLocalInfo();
        }
    }

    /**
     * The three source fields are cleared so that only one is set at a time. onCreateDialog's
     * restore chain checks videoInfo, then gifMedia, then gifLocal, and would pick the wrong one
     * if two were left set.
     */
    private void initVideoInfo() {
        PrepareVariables.gifMedia = null;
        PrepareVariables.gifLocal = null;
        // The thumbnail and name come from the originally picked file, not from the converted or
        // cut copy in videoPath.
        ThumbnailHelper.loadThumbnailVideo(activity, DPIUtils.dpToPx(activity, 60.0F), PrepareVariables.videoInfo.getFileId(), PrepareVariables.videoInfo.getFile().getPath(), binding.ivThumbnailVideo);
        binding.tvVideoName.setText(PrepareVariables.videoInfo.getFile().getName());
        initSameInfo();
    }

    /**
     * The title shown comes from the Giphy media object, and the thumbnail from the GIF file at
     * gifPath.
     */
    private void initGifInfo() {
        PrepareVariables.videoInfo = null;
        PrepareVariables.gifLocal = null;
        PhotoLoadHelper.loadPhotoCenterCrop(activity, new File(PrepareVariables.gifPath), binding.ivThumbnailVideo, true);
        binding.tvVideoName.setText(PrepareVariables.gifMedia.getTitle());
        initSameInfo();
    }

    private void initGifLocalInfo() {
        PrepareVariables.videoInfo = null;
        PrepareVariables.gifMedia = null;
        PhotoLoadHelper.loadPhotoCenterCrop(activity, new File(PrepareVariables.gifPath), binding.ivThumbnailVideo, true);
        binding.tvVideoName.setText(PrepareVariables.gifLocal.getFile().getName());
        initSameInfo();
    }

    /**
     * Shared by all three source types: it shows the working video's duration, size and aspect
     * ratio, then enables playback and music selection.
     */
    private void initSameInfo() {
        // A Chronometer shows elapsedRealtime minus its base. Setting the base to now minus the
        // duration therefore shows the duration as a static value without starting the clock. For
        // example, a 65000 ms clip shows 01:05.
        binding.chrVideo.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(PrepareVariables.videoPath));
        Size videoSize = VideoUtils.getVideoSize(activity, PrepareVariables.videoPath);
        binding.tvVideoInfo.setText(" . " + videoSize.getWidth() + "/" + videoSize.getHeight() + " . " + FractionUtils.asFraction(videoSize.getWidth(), videoSize.getHeight()));
        binding.layoutVideoPlay.setEnabled(true);
        AlphaHelper.setAlpha(binding.layoutVideoPlay);
        binding.layoutChooseMusic.setEnabled(true);
        AlphaHelper.setAlpha(binding.layoutChooseMusic);
    }

    /**
     * Copies the picked video into the cache on a worker thread, then goes back to the UI thread
     * to continue. mp4 and 3gp copies go straight to the time picker. Any other extension is first
     * converted with a type 1 job. A failed copy is reported as a storage error in the popup.
     */
    private void processVideo() {
        popupViewFull.show();
        popupViewFull.updateMessage(getString(R.string.processing));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filePathCopy = CacheDirUtils.getPathVideoCopy(activity, PrepareVariables.videoInfo.getFile());
                File videoCopy = new File(filePathCopy);
                // The copy result is held in a local so the UI runnable can read it after the
                // worker thread ends.
                boolean result = FileHelper.copyFile(PrepareVariables.videoInfo.getFile(), videoCopy);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            if (FileUtils.getFileExtension(videoCopy).equals("mp4") || FileUtils.getFileExtension(videoCopy).equals("3gp")) {
                                popupViewFull.dismiss();
                                timePickerVideo(filePathCopy);
                            } else {
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                popupViewFull.updateProgressBar(0);
                                ffmpegType = 1;
                                pathVideoConvert = CacheDirUtils.getPathVideoMultiName(activity);
                                String[] ffmpegCmd = FFmpegUtils.videoToMP4(filePathCopy, pathVideoConvert);
                                fFmpegHandler.executeFFmpegCmd(ffmpegCmd);
                            }
                        } else {
                            popupViewFull.setDone(getString(R.string.error_storage));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Extracts the whole soundtrack only when the video has an audio track. A silent video starts
     * no job, and the user must pick music by hand.
     */
    private void processAudio() {
        if (VideoUtils.videoHasAudio(PrepareVariables.videoPath)) {
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);
            ffmpegType = 2;
            pathMusicFromVideo = CacheDirUtils.getPathMusicMultiName(activity);
            // The end time is the duration in milliseconds formatted as HH:MM:SS with fractional
            // seconds dropped. For example, 3725400 ms becomes 3725 s and then "01:02:05".
            // Locale.US keeps the digits ASCII for FFmpeg.
            String[] ffmpegCmd = FFmpegUtils.MP4toMP3(PrepareVariables.videoPath, "00:00:00", String.format(Locale.US, "%02d:%02d:%02d", MetadataUtils.getDuration(PrepareVariables.videoPath) / 1000 / 3600, (MetadataUtils.getDuration(PrepareVariables.videoPath) / 1000) % 3600 / 60, (MetadataUtils.getDuration(PrepareVariables.videoPath) / 1000) % 60), pathMusicFromVideo);
            fFmpegHandler.executeFFmpegCmd(ffmpegCmd);
        }
    }

    /**
     * Downloads the downsized rendition of the chosen Giphy GIF on a worker thread, then converts
     * it to video on the UI thread with a type 7 job. A missing or empty download shows a general
     * error.
     */
    private void processGIF() {
        popupViewFull.show();
        popupViewFull.updateMessage(getString(R.string.processing));
        new Thread(new Runnable() {
            @Override
            public void run() {
                File gifFile = MethodHelper.downloadFile(activity, PrepareVariables.gifMedia.getImages().getDownsized().getGifUrl());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gifFile.exists() && gifFile.length() > 0) {
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);
                            ffmpegType = 7;
                            pathVideoConvert = CacheDirUtils.getPathVideoMultiName(activity);
                            String[] ffmpegCmd = FFmpegUtils.gifToVideo(gifFile.getPath(), pathVideoConvert);
                            fFmpegHandler.executeFFmpegCmd(ffmpegCmd);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the device GIF into the cache on a worker thread. gifPath is set here before the copy
     * because initGifLocalInfo later loads its thumbnail from that path.
     */
    private void processGIFLocal() {
        popupViewFull.show();
        popupViewFull.updateMessage(getString(R.string.processing));
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrepareVariables.gifPath = CacheDirUtils.getPathPhotoGifMultiName(activity);
                boolean result = FileHelper.copyFile(PrepareVariables.gifLocal.getFile(), new File(PrepareVariables.gifPath));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result) {
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);
                            ffmpegType = 7;
                            pathVideoConvert = CacheDirUtils.getPathVideoMultiName(activity);
                            String[] ffmpegCmd = FFmpegUtils.gifToVideo(PrepareVariables.gifPath, pathVideoConvert);
                            fFmpegHandler.executeFFmpegCmd(ffmpegCmd);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_storage));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Does nothing while no audio path is set. Otherwise it shows the thumbnail, title, duration,
     * size and bitrate, and enables the play row.
     */
    private void initAudioInfo() {
        if (!StringUtils.isStringNull(PrepareVariables.audioPath)) {
            // The thumbnail key is the Base64 of the original audio path, so the same file maps to
            // the same key.
            ThumbnailHelper.loadThumbnailAudio(activity, DPIUtils.dpToPx(activity, 60.0F), EncodeUtils.encodeToBase64(PrepareVariables.audioPathOriginal), PrepareVariables.audioPathOriginal, binding.ivThumbnailMusic);
            binding.tvMusicName.setText(PrepareVariables.audioTitle);
            binding.chrMusic.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(PrepareVariables.audioPath));
            binding.tvMusicInfo.setText(" . " + FileSizeUtils.getFileSizeString(new File(PrepareVariables.audioPath)) + " . " + MetadataUtils.getBitRateKbps(PrepareVariables.audioPath));
            binding.layoutMusicPlay.setEnabled(true);
            AlphaHelper.setAlpha(binding.layoutMusicPlay);
        }
    }

    /**
     * Swaps in a new player for audioPath. Any earlier player is stopped and released first, so
     * only one MediaPlayer holds the file.
     */
    private void initAudioPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(PrepareVariables.audioPath);
            // prepare() is the blocking form, so the duration is known right after this call for
            // the seek bar max.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    binding.ivMusicPlay.setImageResource(R.drawable.ic_play);
                }
            });
            // start followed right away by pause leaves the player paused at the start. The play
            // button's start() then resumes from there.
            mediaPlayer.start();
            mediaPlayer.pause();
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            handler = null;
            PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
            return;
        }
        binding.seekBarMusicPlay.setMax(mediaPlayer.getDuration());
        // The progress loop is created once and reused across track changes. Each run reposts
        // itself every 100 ms while a player exists, and stops for good once mediaPlayer becomes
        // null.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        binding.seekBarMusicPlay.setProgress(mediaPlayer.getCurrentPosition());
                        // The same base trick as initSameInfo: the chronometer shows the current
                        // playback position.
                        binding.chrMusicPlayValue.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    /**
     * Pauses by clicking the play button, so the player and its icon change together through
     * onClick. It acts only while the player is playing.
     */
    private void pausePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            binding.ivMusicPlay.performClick();
        }
    }

    /**
     * Opens the trim picker for the converted or copied video. If the chosen range covers the
     * whole clip, cutting is skipped and the file goes straight to the resolution check. Any other
     * range is cut with a type 4 job, and its output returns to checkVideoResolution.
     */
    private void timePickerVideo(String pathVideo) {
        new DialogTimePickerVideo(1, pathVideo, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(final String pathVideo, int startMs, int endMs) {
                int duration = (int) MetadataUtils.getDuration(pathVideo);
                // An end within 100 ms of the duration counts as the full clip. For example, a
                // duration of 15040 and an end of 15000 differ by 40, so no cut is made.
                if (startMs == 0 && Math.abs(endMs - duration) < 100) {
                    checkVideoResolution(pathVideo);
                } else {
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.cutting_video_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);
                    ffmpegType = 4;
                    int durationCut = endMs - startMs;
                    pathVideoCut = CacheDirUtils.getPathVideoMultiName(activity);
                    // The start and length are rounded to whole seconds. For example, startMs 2400
                    // and endMs 10000 become a cut from 2 s lasting 8 s.
                    String[] ffmpegCmd = FFmpegUtils.cutVideo(pathVideo, Math.round((float) startMs / 1000), Math.round((float) durationCut / 1000), pathVideoCut);
                    fFmpegHandler.executeFFmpegCmd(ffmpegCmd);
                }
            }
        }).show(getChildFragmentManager(), "DialogTimePickerVideo");
    }

    /**
     * Calls the listener only when more than 512 MB of internal storage is free. Otherwise it
     * shows the free and required sizes. onFailure is never called from here.
     */
    private void checkStorage(OnAnyActionListener listener) {
        // 536870912 bytes = 512 MB
        if (FileSizeUtils.getInternalFreeSize() > 536870912L) {
            listener.onSuccessful();
        } else {
            PopupViewHelper.showMessage(activity, String.format(getString(R.string.space_is_too_low_s), FileSizeUtils.getInternalFreeSizeString(), FileSizeUtils.getFileSizeString(536870912L)));
        }
    }

    /**
     * Dispatches every click registered in initListener and initListenerAudio by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_choose_video) {
            // Music is paused before the source menu opens, with the icon reset to play.
            if (!StringUtils.isStringNull(PrepareVariables.audioPath)) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    binding.ivMusicPlay.setImageResource(R.drawable.ic_play);
                }
            }
            checkStorage(new OnAnyActionListener() {
                @Override
                public void onSuccessful() {
                    PopupMenu menu = new PopupMenu(activity);
                    // The menu is two thirds of the screen width, using integer division. For
                    // example, 1080 / 3 * 2 gives 720.
                    menu.setWidth(ScreenUtils.getScreenWidth(activity) / 3 * 2);
                    menu.setPosition(1);
                    menu.addAction(R.drawable.ic_30_layers, getString(R.string.select_template), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each picker is shown only when DialogUtils allows its tag, and the
                            // same tag is then passed to show.
                            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogTemplatePicker")) {
                                new DialogTemplatePicker(new OnFileActionListener() {
                                    @Override
                                    public void onAction(File file) {
                                        isChangeVideo = true;
                                        // A template file is wrapped as a VideoInfo with its
                                        // Base64 name as the id. It goes straight to initNewVideo,
                                        // skipping the copy, conversion, trim and resolution
                                        // steps.
                                        PrepareVariables.videoInfo = new VideoInfo(file, EncodeUtils.encodeToBase64(file.getName()), MetadataUtils.getDuration(file.getPath()), false, 0);
                                        initNewVideo(file.getPath());
                                    }
                                }).show(getChildFragmentManager(), "DialogTemplatePicker");
                            }
                        }
                    });
                    menu.addAction(R.drawable.ic_30_video, getString(R.string.select_video), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
                                new DialogVideoPicker(new OnVideoPickerListener() {
                                    @Override
                                    public void onSuccessful(VideoInfo item) {
                                        // A picked device video goes through the full processVideo
                                        // chain.
                                        isChangeVideo = true;
                                        PrepareVariables.videoInfo = item;
                                        processVideo();
                                    }

                                    @Override
                                    public void onSuccessful(ArrayList<VideoInfo> items) {

                                    }
                                }).show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
                            }
                        }
                    });
                    menu.addAction(R.drawable.ic_30_animation, getString(R.string.select) + " GIF", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogSelectGif")) {
                                new DialogSelectGif(new OnSelectGifListener() {
                                    @Override
                                    public void onDevice() {
                                        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogPhotoPicker.class.getSimpleName())) {
                                            DialogPhotoPicker dialog = new DialogPhotoPicker(new OnPhotoPickerListener() {
                                                @Override
                                                public void onSuccessful(MediaInfo item) {
                                                    // A GIF pick sets isChangeVideo to false so
                                                    // initNewVideo shows GIF info and skips audio
                                                    // extraction. Clearing gifMedia leaves gifLocal as
                                                    // the only GIF source.
                                                    isChangeVideo = false;
                                                    PrepareVariables.gifMedia = null;
                                                    PrepareVariables.gifLocal = item;
                                                    processGIFLocal();
                                                }

                                                @Override
                                                public void onSuccessful(ArrayList<MediaInfo> items) {

                                                }
                                            });
                                            dialog.setFileFormat("gif");
                                            dialog.show(getChildFragmentManager(), DialogPhotoPicker.class.getSimpleName());
                                        }
                                    }

                                    @Override
                                    public void onGiphy() {
                                        // Giphy needs a network connection. Without one, an error
                                        // is shown and no dialog opens.
                                        if (NetworkUtils.isInternetConnected(activity)) {
                                            MethodHelper.showGIFSelectorDialog(activity, getChildFragmentManager(), new GiphyDialogFragment.GifSelectionListener() {
                                                @Override
                                                public void onGifSelected(@NonNull Media media, @Nullable String searchTerm, @NonNull GPHContentType selectedContentType) {
                                                    // gifLocal is not cleared here, but initNewVideo
                                                    // checks gifMedia first, and initGifInfo clears the
                                                    // other sources afterwards.
                                                    isChangeVideo = false;
                                                    PrepareVariables.gifMedia = media;
                                                    processGIF();
                                                }

                                                @Override
                                                public void onDismissed(@NonNull GPHContentType selectedContentType) {

                                                }

                                                @Override
                                                public void didSearchTerm(@NonNull String term) {

                                                }
                                            });
                                        } else {
                                            PopupViewHelper.showMessageErrorInternet(activity);
                                        }
                                    }
                                }).show(getChildFragmentManager(), "DialogSelectGif");
                            }
                        }
                    });
                    menu.show();
                }

                @Override
                public void onFailure() {
                }
            });
        } else if (v.getId() == R.id.layout_video_play) {
            // Music is paused so it does not play over the video preview of the working videoPath.
            pausePlayer();
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMediaPlayer.class.getSimpleName())) {
                new DialogMediaPlayer(PrepareVariables.videoPath).show(getChildFragmentManager(), DialogMediaPlayer.class.getSimpleName());
            }
        } else if (v.getId() == R.id.layout_choose_music) {
            pausePlayer();
            checkStorage(new OnAnyActionListener() {
                @Override
                public void onSuccessful() {
                    if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogSmartMusicPicker")) {
                        new DialogSmartMusicPicker(new OnSmartMusicPickerListener() {
                            @Override
                            public void onSuccessful(File file, String musicTitle) {
                                // The picked file becomes both the original and the working audio
                                // path, replacing any audio taken from the video.
                                PrepareVariables.audioPathOriginal = file.getPath();
                                PrepareVariables.audioPath = PrepareVariables.audioPathOriginal;
                                PrepareVariables.audioTitle = musicTitle;
                                initAudioInfo();
                                initAudioPlayer();
                                initListenerAudio();
                            }
                        }).show(getChildFragmentManager(), "DialogSmartMusicPicker");
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        } else if (v.getId() == R.id.iv_music_play && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.ivMusicPlay.setImageResource(R.drawable.ic_play);
            } else {
                mediaPlayer.start();
                binding.ivMusicPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (v.getId() == R.id.bt_next_step) {
            AnimationHelper.setAnimationClick(v);
            // The video row is checked first, so with nothing chosen only the video row shakes.
            if (StringUtils.isStringNull(PrepareVariables.videoPath) || StringUtils.isStringNull(PrepareVariables.audioPath)) {
                if (StringUtils.isStringNull(PrepareVariables.videoPath)) {
                    AnimationHelper.startAnimation(activity, binding.layoutChooseVideo, R.anim.shake);
                } else {
                    AnimationHelper.startAnimation(activity, binding.layoutChooseMusic, R.anim.shake);
                }
            } else {
                // The maker is shown on the activity's fragment manager so it stays up after this
                // dialog is dismissed on the line below. The dismiss happens whether or not the
                // maker could be shown.
                if (DialogUtils.enableShowDialogFragment(activity.getSupportFragmentManager(), "DialogVideoMaker")) {
                    //Layout
                    int layoutId = 0;

                    //Particle
                    ParticleInfo particleInfo = new ParticleInfo(false, R.drawable.shape_line, 7, 0.9f, 1000, 5.0f, 80, false, false, 0.5f);

                    //Video maker
                    ProjectInfo projectInfo = new ProjectInfo(layoutId, false, false, particleInfo);
                    new DialogVideoMaker(projectInfo).show(activity.getSupportFragmentManager(), "DialogVideoMaker");
                }
                dismiss();
            }
        }
    }

    /**
     * The setup order matters: initUI creates the popup that the FFmpeg handler uses, and
     * initFFmpeg must run before any process call starts a job. A source that already has a
     * videoPath is only redisplayed, and anything else is processed again. For a restored video,
     * processAudio runs again, so a video with sound starts a new extraction whose completion sets
     * the music to that audio.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            // Keeps the screen on while the dialog is open, so long FFmpeg jobs are not stopped by
            // the screen sleeping. The flag is cleared in onDestroy.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding = DialogPrepareBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, true, getResources().getDimensionPixelSize(R.dimen.padding_large), null);
        initUI();
        initTheme();
        initListener();
        initFFmpeg();
        if (PrepareVariables.videoInfo != null) {
            if (!StringUtils.isStringNull(PrepareVariables.videoPath)) {
                initVideoInfo();
                processAudio();
                if (!StringUtils.isStringNull(PrepareVariables.audioPath)) {
                    initAudioInfo();
                    initAudioPlayer();
                    initListenerAudio();
                }
            } else {
                processVideo();
            }
        } else if (PrepareVariables.gifMedia != null) {
            if (!StringUtils.isStringNull(PrepareVariables.videoPath)) {
                initGifInfo();
                if (!StringUtils.isStringNull(PrepareVariables.audioPath)) {
                    initAudioInfo();
                    initAudioPlayer();
                    initListenerAudio();
                }
            } else {
                processGIF();
            }
        } else if (PrepareVariables.gifLocal != null) {
            if (!StringUtils.isStringNull(PrepareVariables.videoPath)) {
                initGifLocalInfo();
                if (!StringUtils.isStringNull(PrepareVariables.audioPath)) {
                    initAudioInfo();
                    initAudioPlayer();
                    initListenerAudio();
                }
            } else {
                processGIFLocal();
            }
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Setting mediaPlayer to null below also ends the 100 ms progress loop at its next tick.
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
     * Leaving the screen pauses music through the play button, so the icon matches the player when
     * the user returns.
     */
    @Override
    public void onPause() {
        pausePlayer();
        super.onPause();
    }

}
