/*
 * Lets the user pick a source clip (a template, a device video, a device GIF or a Giphy GIF),
 * turns it into a usable video through a chain of FFmpeg jobs, and then shows its size, duration,
 * ratio, flip, brightness and effect, with rows that open the sub-editors. The chosen source is
 * shared through static fields of PrepareVariables (videoInfo, gifMedia, gifLocal, videoPath,
 * videoPathOriginal, gifPath), and edit settings through VideoVariables. All jobs share one
 * FFmpegHandler, and ffmpegType tells its callback which output to check and which step follows. A
 * picked video runs processVideo, then an optional MP4 conversion, then timePickerVideo, an
 * optional cut, checkVideoResolution, an optional resize and finally initVideoChange. GIFs join
 * that chain after their own conversion.
 */
package com.quadevio.cliplizer.dialog.videoeditor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnSelectGifListener;
import com.quadevio.cliplizer.callback.OnVideoSelectListener;
import com.quadevio.cliplizer.databinding.DialogVideoEditorBinding;
import com.quadevio.cliplizer.dialog.DialogSelectGif;
import com.quadevio.cliplizer.dialog.picker.DialogTemplatePicker;
import com.quadevio.cliplizer.dialog.picker.DialogTimePickerVideo;
import com.quadevio.cliplizer.handler.FFmpegHandler;
import com.quadevio.cliplizer.helper.MethodHelper;
import com.quadevio.cliplizer.util.FFmpegUtils;
import com.quadevio.cliplizer.util.FractionUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.variable.VideoVariables;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.callback.OnAnyScreenActionListener;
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
import com.ixvovik.util.FileUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.util.NetworkUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.VideoUtils;
import com.ixvovik.view.popup.PopupMenu;
import com.ixvovik.view.popup.PopupView;
import com.ixvovik.view.popup.PopupViewFull;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.views.GiphyDialogFragment;

import java.io.File;
import java.util.ArrayList;

public class DialogVideoEditor extends DialogFragment implements View.OnClickListener {
    private DialogVideoEditorBinding binding;
    private Dialog dialog;
    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;
    /**
     * Tag of the job last started, read by the handler callback: 1 is the MP4 conversion in
     * processVideo, 3 the resize in checkVideoResolution, 4 the cut in timePickerVideo, and 7 the
     * GIF-to-video conversion in processGIF and processGIFLocal. Any other value is ignored by
     * both switches.
     */
    private int ffmpegType;
    /**
     * Output files of the jobs. Each gets a fresh cache path just before its job starts, and the
     * handler reads it back to check the result.
     */
    private String pathVideoConvertFullHD, pathVideoConvert, pathMusicFromVideo, pathVideoCut;
    
    /**
     * Only initVideoChange reads this flag. When it is false, the videoInfo branch is skipped even
     * if videoInfo is still set from an earlier pick, so the newly chosen GIF source wins.
     */
    private boolean isChangeVideo = true; // true nếu đổi Video/Template, false nếu đổi GIF
    
    /**
     * Taken from MainActivity's static field when the fragment is constructed. Every helper call
     * here uses it instead of the fragment's context.
     */
    private final MainActivity activity = MainActivity.activity;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    
    /**
     * The listener may be null; onDismiss checks for that before calling it.
     */
    public DialogVideoEditor(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /* main */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is kept awake while this dialog exists, so long FFmpeg jobs are not
        // interrupted by the screen turning off. onDestroy clears the flag.
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The content is inflated and the dialog shown here rather than in onCreateView, so the
        // binding exists before the init methods below touch it.
        binding = DialogVideoEditorBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), false, true, getResources().getDimensionPixelSize(R.dimen.padding_large), null);

        // initUI must run before any source is processed, because it creates popupViewFull, which
        // the FFmpeg callbacks and the process methods all use.
        initUI();
        initTheme();
        initListener();
        initFFmpeg();

        // Fills the summary from the first source field that is set. If none is set, no row gets
        // data and this code never enables the action rows.
        if (PrepareVariables.videoInfo != null) {
            initVideoInfo();
        } else if (PrepareVariables.gifMedia != null) {
            initGifInfo();
        } else if (PrepareVariables.gifLocal != null) {
            initGifLocalInfo();
        }

        return dialog;
    }

    @Override
    public void onDestroy() {
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called on every dismissal, whether by the back arrow, the Done button or the system.
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }

        super.onDismiss(dialog);
    }

    /**
     * Used by the sub-editors. Only videoPath is replaced; videoPathOriginal is kept so the header
     * reset can return to it. The init method then re-reads size and duration from the new file,
     * and the rows show whatever VideoVariables the sub-editor left.
     */
    private void applyNewVideo(File fileNew) {
        PrepareVariables.videoPath = fileNew.getPath();

        // Tải lại dữ liệu tương ứng dựa trên nguồn gốc hiện tại
        if (PrepareVariables.videoInfo != null) {
            initVideoInfo();
        } else if (PrepareVariables.gifMedia != null) {
            initGifInfo();
        } else if (PrepareVariables.gifLocal != null) {
            initGifLocalInfo();
        }
    }

    /**
     * Resizes unless the shorter edge is between 800 and 1200 px. For example, 1920x1080 has a
     * minEdge of 1080 and is used as is. 3840x2160 (2160 > 1200) and 640x480 (480 < 800) both
     * start a type-3 resize job, whose callback later calls initVideoChange with the resized file.
     */
    private void checkVideoResolution(String filePath) {
        /* resolution */
        Size size = VideoUtils.getVideoSize(activity, filePath);
        int width = size.getWidth();
        int height = size.getHeight();

        int minEdge = Math.min(height, width);
        if (minEdge > 1200 || minEdge < 800) {
            /* init */
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.compressing_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);

            /* ffmpeg */
            ffmpegType = 3;
            pathVideoConvertFullHD = CacheDirUtils.getPathVideoMultiName(activity);
            String[] command = FFmpegUtils.resizeVideoToFullHD(filePath, width, height, pathVideoConvertFullHD);
            fFmpegHandler.executeFFmpegCmd(command);
        } else {
            initVideoChange(filePath);
        }
    }

    private void initFFmpeg() {
        /* handler */
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // For code 1112, the output file of the current job type is checked. A missing or
                // zero-length file is shown as an error in the popup; otherwise the popup closes
                // and the chain moves to its next step.
                if (msg.what == 1112) {
                    switch (ffmpegType) {
                        // Types 1 and 7 both write pathVideoConvert, so they share this branch and
                        // continue into trimming. Their failure is reported as an unsupported file
                        // rather than a general error.
                        case 1:
                        case 7:
                            if (new File(pathVideoConvert).exists() && new File(pathVideoConvert).length() > 0) {
                                popupViewFull.dismiss();
                                timePickerVideo(pathVideoConvert);
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // The resized file becomes the new baseline source through
                        // initVideoChange.
                        case 3:
                            if (new File(pathVideoConvertFullHD).exists() && new File(pathVideoConvertFullHD).length() > 0) {
                                popupViewFull.dismiss();
                                initVideoChange(pathVideoConvertFullHD);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        // The cut clip goes back through the resolution check, so a trimmed clip
                        // can still be resized.
                        case 4:
                            if (new File(pathVideoCut).exists() && new File(pathVideoCut).length() > 0) {
                                popupViewFull.dismiss();
                                checkVideoResolution(pathVideoCut);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                    }
                } else if (msg.what == 1002) {
                    // msg.arg1 is used directly as the percentage. Only the message text differs
                    // between job types.
                    int percent = msg.arg1;
                    switch (ffmpegType) {
                        case 1:
                        case 7:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                        case 3:
                            popupViewFull.updateMessage(String.format(getString(R.string.compressing_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                        case 4:
                            popupViewFull.updateMessage(String.format(getString(R.string.cutting_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                    }
                } else if (msg.what == 8198) {
                    // For code 8198 the popup is only dismissed; no file is checked and no state
                    // changes.
                    popupViewFull.dismiss();
                }
            }
        });
    }

    /**
     * Clears the other two source fields. The thumbnail is loaded from the GIF file at gifPath,
     * while initSameInfo reads size and duration from videoPath, the converted video.
     */
    private void initGifInfo() {
        PrepareVariables.videoInfo = null;
        PrepareVariables.gifLocal = null;

        PhotoLoadHelper.loadPhotoCenterCrop(activity, new File(PrepareVariables.gifPath), binding.ivThumbnailVideo, true);
        binding.tvVideoName.setText(PrepareVariables.gifMedia.getTitle());
        initSameInfo();
    }
    
    /**
     * Same as initGifInfo, except the name comes from the picked local file rather than the Giphy
     * title.
     */
    private void initGifLocalInfo() {
        PrepareVariables.videoInfo = null;
        PrepareVariables.gifMedia = null;

        PhotoLoadHelper.loadPhotoCenterCrop(activity, new File(PrepareVariables.gifPath), binding.ivThumbnailVideo, true);
        binding.tvVideoName.setText(PrepareVariables.gifLocal.getFile().getName());
        initSameInfo();
    }

    private void initListener() {
        binding.layoutChooseVideo.setOnClickListener(this);
        binding.layoutVideoPlay.setOnClickListener(this);
        binding.layoutVideoRatio.setOnClickListener(this);
        binding.layoutVideoFlip.setOnClickListener(this);
        binding.layoutVideoBrightness.setOnClickListener(this);
        binding.layoutVideoEffect.setOnClickListener(this);
        binding.btDone.setOnClickListener(this);
    }

    /**
     * Re-reads size and duration from the current videoPath on each call. It is therefore run
     * after every source change and every edit.
     */
    private void initSameInfo() {
        Size size = VideoUtils.getVideoSize(activity, PrepareVariables.videoPath);
        /* init */
        binding.tvVideoInfo.setText(size.getWidth() + "/" + size.getHeight());
        // tvVideoPlayInfo is a Chronometer. Setting its base to now minus the duration makes it
        // display the duration without starting; for example, 65000 ms shows 01:05.
        binding.tvVideoPlayInfo.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(PrepareVariables.videoPath));
        binding.tvVideoRatioInfo.setText(FractionUtils.asFraction(size.getWidth(), size.getHeight()));
        // Shows "none" only when neither flip is set; one or both flips show "yes".
        binding.tvVideoFlipInfo.setText(!VideoVariables.flipHorizontal && !VideoVariables.flipVertical ? getString(R.string.none) : getString(R.string.yes));
        binding.tvVideoBrightnessInfo.setText(String.valueOf(VideoVariables.brightness));
        // Maps the three known filter strings to labels. Any other string, including an empty one,
        // shows "none". effect must not be null, because a Java string switch on null throws
        // NullPointerException.
        switch (VideoVariables.effect) {
            default:
                binding.tvVideoEffectInfo.setText(getString(R.string.none));
                break;
            case "negate":
                binding.tvVideoEffectInfo.setText(getString(R.string.negative));
                break;
            case "gblur=sigma=10":
                binding.tvVideoEffectInfo.setText(getString(R.string.blur));
                break;
            case "hue=s=0":
                binding.tvVideoEffectInfo.setText(getString(R.string.black_white));
                break;
        }
        /* enable */
        binding.layoutVideoPlay.setEnabled(true);
        binding.layoutVideoRatio.setEnabled(true);
        binding.layoutVideoFlip.setEnabled(true);
        binding.layoutVideoBrightness.setEnabled(true);
        binding.layoutVideoEffect.setEnabled(true);
        AlphaHelper.setAlpha(binding.layoutVideoPlay);
        AlphaHelper.setAlpha(binding.layoutVideoRatio);
        AlphaHelper.setAlpha(binding.layoutVideoFlip);
        AlphaHelper.setAlpha(binding.layoutVideoBrightness);
        AlphaHelper.setAlpha(binding.layoutVideoEffect);
    }

    /**
     * Purely visual: applies the current theme's backgrounds and text and icon colours to every
     * view of the summary.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setButton(activity, binding.btDone);

        ThemeHelper.setBackgroundFill(activity, binding.layoutVideo);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutChooseVideoInside);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutVideoPlay);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutVideoRatio);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutVideoFlip);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutVideoBrightness);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutVideoEffect);

        ThemeHelper.setTextViewBlack(activity, binding.tvVideoName);
        ThemeHelper.setTextViewGray(activity, binding.tvVideoInfo);
        ThemeHelper.setTextViewGray(activity, binding.tvVideoPlayInfo);
        ThemeHelper.setTextViewGray(activity, binding.tvVideoRatioInfo);
        ThemeHelper.setTextViewGray(activity, binding.tvVideoFlipInfo);
        ThemeHelper.setTextViewGray(activity, binding.tvVideoBrightnessInfo);
        ThemeHelper.setTextViewGray(activity, binding.tvVideoEffectInfo);

        ThemeHelper.setImageViewColor(activity, binding.ivVideoPlay);
        ThemeHelper.setImageViewColor(activity, binding.ivVideoRatio);
        ThemeHelper.setImageViewColor(activity, binding.ivVideoFlip);
        ThemeHelper.setImageViewColor(activity, binding.ivVideoBrightness);
        ThemeHelper.setImageViewColor(activity, binding.ivVideoEffect);

        ThemeHelper.setTextViewBlack(activity, binding.tvVideoPlay);
        ThemeHelper.setTextViewBlack(activity, binding.tvVideoRatio);
        ThemeHelper.setTextViewBlack(activity, binding.tvVideoFlip);
        ThemeHelper.setTextViewBlack(activity, binding.tvVideoBrightness);
        ThemeHelper.setTextViewBlack(activity, binding.tvVideoEffect);
    }

    private void initUI() {
        // Header with a back arrow that closes the dialog and a refresh icon that asks before
        // resetting all edits.
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, R.drawable.ic_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);

                /* show message */
                PopupView popupView = new PopupView(activity);
                popupView.show();
                popupView.setDone(getString(R.string.confirm_reset_all), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.setAnimationClick(v);

                        /* dismiss */
                        popupView.dismiss();

                        /* reset */
                        if (VideoVariables.crop || VideoVariables.flipHorizontal || VideoVariables.flipVertical || VideoVariables.brightness != 0 || !VideoVariables.effect.equals("")) {
                            VideoVariables.reset();
                            applyNewVideo(new File(PrepareVariables.videoPathOriginal));
                        }
                    }
                });
            }
        }, "Video");

        // One progress popup is shared by every job. Making it non-cancelable means it closes only
        // through the handler callbacks or the process methods.
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button stops the running FFmpeg job through the handler. Closing the
                // popup afterwards is left to the handler callback.
                fFmpegHandler.cancelExecute(true);
            }
        });
    }

    /**
     * Sets a new baseline: all edits are reset, and both the original path and the current path
     * point to the new file. A later header reset therefore returns to this file, not to an older
     * one.
     */
    private void initVideoChange(String fileNew) {
        /* clear */
        VideoVariables.reset();
        PrepareVariables.videoPathOriginal = fileNew;
        PrepareVariables.videoPath = fileNew;

        // Khi đổi GIF (isChangeVideo == false) bỏ qua thông tin video cũ
        if (isChangeVideo && PrepareVariables.videoInfo != null) {
            initVideoInfo();
        } else if (PrepareVariables.gifMedia != null) {
            initGifInfo();
        } else if (PrepareVariables.gifLocal != null) {
            initGifLocalInfo();
        }
    }

    /**
     * Clears the GIF source fields and loads a 60 dp thumbnail using the file id and the path.
     */
    private void initVideoInfo() {
        PrepareVariables.gifMedia = null;
        PrepareVariables.gifLocal = null;
        ThumbnailHelper.loadThumbnailVideo(activity, DPIUtils.dpToPx(activity, 60.0F), PrepareVariables.videoInfo.getFileId(), PrepareVariables.videoInfo.getFile().getPath(), binding.ivThumbnailVideo);
        binding.tvVideoName.setText(PrepareVariables.videoInfo.getFile().getName());
        initSameInfo();
    }

    /**
     * The GIF is downloaded off the main thread from the Giphy downsized rendition URL. The result
     * is then checked on the UI thread, and only a file that exists and is non-empty is converted
     * with a type-7 job.
     */
    private void processGIF() {
        popupViewFull.show();
        popupViewFull.updateMessage(getString(R.string.processing));

        // Network work must stay off the main thread. All popup and FFmpeg calls are posted back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File fileDownloaded = MethodHelper.downloadFile(activity, PrepareVariables.gifMedia.getImages().getDownsized().getGifUrl());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fileDownloaded.exists() && fileDownloaded.length() > 0) {
                            /* init */
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);

                            /* ffmpeg */
                            ffmpegType = 7;
                            pathVideoConvert = CacheDirUtils.getPathVideoMultiName(activity);
                            String[] command = FFmpegUtils.gifToVideo(fileDownloaded.getPath(), pathVideoConvert);
                            fFmpegHandler.executeFFmpegCmd(command);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the picked GIF to a fresh cache path and stores that path in gifPath before
     * converting. initGifLocalInfo later loads its thumbnail from this copy.
     */
    private void processGIFLocal() {
        popupViewFull.show();
        popupViewFull.updateMessage(getString(R.string.processing));

        new Thread(new Runnable() {
            @Override
            public void run() {
                PrepareVariables.gifPath = CacheDirUtils.getPathPhotoGifMultiName(activity);
                boolean isCopy = FileHelper.copyFile(PrepareVariables.gifLocal.getFile(), new File(PrepareVariables.gifPath));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCopy) {
                            /* init */
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);

                            /* ffmpeg */
                            ffmpegType = 7;
                            pathVideoConvert = CacheDirUtils.getPathVideoMultiName(activity);
                            String[] command = FFmpegUtils.gifToVideo(PrepareVariables.gifPath, pathVideoConvert);
                            fFmpegHandler.executeFFmpegCmd(command);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_storage));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The picked video is first copied into the cache on a worker thread. mp4 and 3gp copies go
     * straight to trimming; any other extension is first converted to MP4 as a type-1 job, and the
     * handler sends its output to trimming.
     */
    private void processVideo() {
        popupViewFull.show();
        popupViewFull.updateMessage(getString(R.string.processing));

        new Thread(new Runnable() {
            @Override
            public void run() {
                String filePathCopy = CacheDirUtils.getPathVideoCopy(activity, PrepareVariables.videoInfo.getFile());
                boolean isCopy = FileHelper.copyFile(PrepareVariables.videoInfo.getFile(), new File(filePathCopy));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCopy) {
                            if (FileUtils.getFileExtension(new File(filePathCopy)).equals("mp4") || FileUtils.getFileExtension(new File(filePathCopy)).equals("3gp")) {
                                popupViewFull.dismiss();
                                timePickerVideo(filePathCopy);
                            } else {
                                /* init */
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                popupViewFull.updateProgressBar(0);

                                /* ffmpeg */
                                ffmpegType = 1;
                                pathVideoConvert = CacheDirUtils.getPathVideoMultiName(activity);
                                String[] command = FFmpegUtils.videoToMP4(filePathCopy, pathVideoConvert);
                                fFmpegHandler.executeFFmpegCmd(command);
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
     * The callback's first argument, time, is used as the path of the clip to keep. If the
     * selection starts at 0 and ends within 100 ms of the full duration, the clip is not cut. For
     * example, with a 30000 ms clip, an end of 29950 gives a difference of 50, so the clip goes
     * straight to the resolution check.
     */
    private void timePickerVideo(String videoPath) {
        new DialogTimePickerVideo(1, videoPath, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String time, int timeStart, int timeEnd) {
                int videoTime = (int) MetadataUtils.getDuration(time);
                if (timeStart == 0 && Math.abs((timeEnd - videoTime)) < 100) {
                    checkVideoResolution(time);
                } else {
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.cutting_video_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);

                    ffmpegType = 4;

                    // The float copy keeps the division fractional before rounding to whole
                    // seconds. For example, start 5000 and end 20000 give a start of 5 and a
                    // length of 15. A start of 1499 rounds to 1.
                    float timeStartF = timeStart;
                    pathVideoCut = CacheDirUtils.getPathVideoMultiName(activity);
                    String[] command = FFmpegUtils.cutVideo(time, Math.round(timeStartF / 1000.0F), Math.round((timeEnd - timeStartF) / 1000.0F), pathVideoCut);
                    fFmpegHandler.executeFFmpegCmd(command);
                }
            }
        }).show(getChildFragmentManager(), "DialogTimePickerVideo");
    }

    /**
     * Dispatches by view id. Every child dialog opens only when
     * DialogUtils.enableShowDialogFragment allows its tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_choose_video) {
            PopupMenu popupMenu = new PopupMenu(activity);
            // The width is divided before it is multiplied, so it truncates first. For example,
            // 1000 px gives 333 * 2 = 666.
            popupMenu.setWidth(ScreenUtils.getScreenWidth(activity) / 3 * 2);
            popupMenu.setPosition(1);
            popupMenu.addAction(R.drawable.ic_30_layers, getString(R.string.select_template), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogTemplatePicker")) {
                        new DialogTemplatePicker(new OnFileActionListener() {
                            @Override
                            public void onAction(File fileNew) {
                                isChangeVideo = true; // Cho phép thay đổi giao diện khi chọn Template
                                // A template is wrapped in a VideoInfo with the Base64 of its file
                                // name, its duration, false and 0. It skips copying, conversion,
                                // trimming and the resolution check, going straight to
                                // initVideoChange.
                                PrepareVariables.videoInfo = new VideoInfo(fileNew, EncodeUtils.encodeToBase64(fileNew.getName()), MetadataUtils.getDuration(fileNew.getPath()), false, 0);
                                initVideoChange(fileNew.getPath());
                            }
                        }).show(getChildFragmentManager(), "DialogTemplatePicker");
                    }
                }
            });
            popupMenu.addAction(R.drawable.ic_30_video, getString(R.string.select_video), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
                        new DialogVideoPicker(new OnVideoPickerListener() {
                            @Override
                            public void onSuccessful(VideoInfo videoInfo) {
                                isChangeVideo = true; // Cho phép thay đổi giao diện khi chọn Video
                                PrepareVariables.videoInfo = videoInfo;
                                // A device video goes through the full chain, starting with the
                                // copy in processVideo.
                                processVideo();
                            }

                            @Override
                            public void onSuccessful(ArrayList<VideoInfo> videoInfoList) {
                            }
                        }).show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
                    }
                }
            });
            popupMenu.addAction(R.drawable.ic_30_animation, getString(R.string.select) + " GIF", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogSelectGif")) {
                        new DialogSelectGif(new OnSelectGifListener() {
                            @Override
                            public void onDevice() {
                                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogPhotoPicker.class.getSimpleName())) {
                                    DialogPhotoPicker dialogPhotoPicker = new DialogPhotoPicker(new OnPhotoPickerListener() {
                                        @Override
                                        public void onSuccessful(MediaInfo mediaInfo) {
                                            isChangeVideo = false; // Đặt là false để bỏ qua thông tin video cũ khi chọn GIF
                                            PrepareVariables.gifLocal = mediaInfo;
                                            processGIFLocal();
                                        }

                                        @Override
                                        public void onSuccessful(ArrayList<MediaInfo> mediaInfo) {
                                        }
                                    });
                                    // The device picker is limited to the "gif" format, and the
                                    // picked file is then copied and converted by processGIFLocal.
                                    dialogPhotoPicker.setFileFormat("gif");
                                    dialogPhotoPicker.show(getChildFragmentManager(), DialogPhotoPicker.class.getSimpleName());
                                }
                            }

                            @Override
                            public void onGiphy() {
                                // Giphy is opened only with a connection; otherwise an internet
                                // error message is shown instead.
                                if (NetworkUtils.isInternetConnected(activity)) {
                                    MethodHelper.showGIFSelectorDialog(activity, getChildFragmentManager(), new GiphyDialogFragment.GifSelectionListener() {
                                        @Override
                                        public void onDismissed(GPHContentType contentType) {
                                        }

                                        @Override
                                        public void didSearchTerm(String term) {
                                        }

                                        @Override
                                        public void onGifSelected(Media media, String searchTerm, GPHContentType selectedContentType) {
                                            isChangeVideo = false; // Đặt là false để bỏ qua thông tin video cũ khi chọn GIF
                                            PrepareVariables.gifMedia = media;
                                            processGIF();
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
            popupMenu.show();
        } else if (v.getId() == R.id.layout_video_play) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMediaPlayer.class.getSimpleName())) {
                // Plays the current videoPath, which is the latest edited file rather than the
                // original.
                new DialogMediaPlayer(PrepareVariables.videoPath).show(getChildFragmentManager(), DialogMediaPlayer.class.getSimpleName());
            }
        } else if (v.getId() == R.id.layout_video_ratio) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogVideoRatio")) {
                // Each sub-editor returns its output file through OnFileActionListener.
                // applyNewVideo makes that file the current video.
                new DialogVideoRatio(new OnFileActionListener() {
                    @Override
                    public void onAction(File fileNew) {
                        applyNewVideo(fileNew);
                    }
                }).show(getChildFragmentManager(), "DialogVideoRatio");
            }
        } else if (v.getId() == R.id.layout_video_flip) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogVideoFlip")) {
                new DialogVideoFlip(new OnFileActionListener() {
                    @Override
                    public void onAction(File fileNew) {
                        applyNewVideo(fileNew);
                    }
                }).show(getChildFragmentManager(), "DialogVideoFlip");
            }
        } else if (v.getId() == R.id.layout_video_brightness) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogVideoBrightness")) {
                new DialogVideoBrightness(new OnFileActionListener() {
                    @Override
                    public void onAction(File fileNew) {
                        applyNewVideo(fileNew);
                    }
                }).show(getChildFragmentManager(), "DialogVideoBrightness");
            }
        } else if (v.getId() == R.id.layout_video_effect) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogVideoEffect")) {
                // The effect editor also receives the thumbnail view.
                new DialogVideoEffect(binding.ivThumbnailVideo, new OnFileActionListener() {
                    @Override
                    public void onAction(File fileNew) {
                        applyNewVideo(fileNew);
                    }
                }).show(getChildFragmentManager(), "DialogVideoEffect");
            }
        } else if (v.getId() == R.id.bt_done) {
            // Done only closes the dialog. The chosen source and edits remain in PrepareVariables
            // and VideoVariables after dismissal.
            AnimationHelper.setAnimationClick(v);
            dismiss();
        }
    }
}
