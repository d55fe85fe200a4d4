/*
 * Lets the user pick a music track from one of four sources and hands a trimmed audio file to the
 * listener. The sources are the music library, the soundtrack of a video, a file picker, or a
 * bundled demo track. Each source is copied into the cache folders on a worker thread. Back on the
 * UI thread it goes straight to DialogTimePickerAudio (MP3 input) or first through an FFmpeg
 * conversion. The shared ffmpegType and path fields record which job runs, so the handler's finish
 * branch knows which output to check and which step follows. Every chain ends in cutMusic, and a
 * full-screen popup shows progress and cancels FFmpeg.
 */
package com.quadevio.cliplizer.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnSmartMusicPickerListener;
import com.quadevio.cliplizer.callback.OnVideoSelectListener;
import com.quadevio.cliplizer.databinding.DialogSmartMusicPickerBinding;
import com.quadevio.cliplizer.handler.FFmpegHandler;
import com.quadevio.cliplizer.util.FFmpegUtils;
import com.quadevio.cliplizer.util.PermissionUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.ixvovik.IxvoVik;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.adapter.SimpleMenuAdapter;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.callback.OnItemClickListener;
import com.ixvovik.callback.OnRequestPermissionsListener;
import com.ixvovik.callback.picker.OnMusicPickerListener;
import com.ixvovik.callback.picker.OnVideoPickerListener;
import com.ixvovik.dialog.picker.DialogFilePicker;
import com.ixvovik.dialog.picker.DialogMusicPicker;
import com.ixvovik.dialog.picker.DialogVideoPicker;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.SimpleMenuInfo;
import com.ixvovik.model.picker.MusicInfo;
import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.view.popup.PopupViewFull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Receives clicks from the menu built in initData; onItemClick branches on the row position, so
 * the list order and the branch order must stay in step.
 */
public class DialogSmartMusicPicker extends DialogFragment implements OnItemClickListener {
    /**
     * Inflated in onCreateDialog; every init method reads views from it, so none of them may run
     * earlier.
     */
    private DialogSmartMusicPickerBinding binding;
    private Activity activity;
    private Dialog dialog;
    private PopupViewFull popupViewFull;
    /**
     * Final consumer of the picked track, called just before dismiss() with the result file and
     * musicName.
     */
    private final OnSmartMusicPickerListener onSmartMusicPickerListener;

    //FFMPEG
    private FFmpegHandler fFmpegHandler;
    //1: convert video -> mp4
    //2: convert video -> mp3
    //8: convert audio (.wav/...) -> mp3
    //9: cut music
    private int ffmpegType;
    /**
     * Output path of each stage, each set right before its FFmpeg command starts and read back in
     * the finish branch for the matching ffmpegType; every stage asks CacheDirUtils for a fresh
     * multi-name path.
     */
    private String pathVideoConvert, pathMusicFromVideo, pathMusicConvert, pathMusicCut;
    /**
     * Set from the chosen file's name (extension included) or from the demo string, and passed
     * unchanged to the listener even though the delivered file has a cache name.
     */
    private String musicName;

    public DialogSmartMusicPicker(OnSmartMusicPickerListener onSmartMusicPickerListener) {
        this.onSmartMusicPickerListener = onSmartMusicPickerListener;
    }

    /**
     * Must run before any executeFFmpegCmd call. The Handler is built here, inside onCreateDialog,
     * so its messages are handled on the UI thread, the same thread that sets ffmpegType and the
     * path fields.
     */
    private void initFFmpeg() {
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                // 1112: finished, 1002: progress, 8198: cancelled
                if (msg.what == 1112) {
                    // Chains stages: type 1 feeds the converted video back into videoToMP3, types
                    // 2 and 8 open the trim dialog, and type 9 delivers the cut file.
                    switch (ffmpegType) {
                        case 1:
                            // A finish message alone is not taken as success; the output must
                            // exist and be non-empty before the next stage runs.
                            if (new File(pathVideoConvert).exists() && new File(pathVideoConvert).length() > 0) {
                                // videoToMP3 takes the audio-extraction branch only if this new
                                // path ends in .mp4 or .3gp; otherwise it converts again as type
                                // 1.
                                videoToMP3(pathVideoConvert);
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case 2:
                            if (new File(pathMusicFromVideo).exists() && new File(pathMusicFromVideo).length() > 0) {
                                popupViewFull.dismiss();
                                // The popup is dismissed first because the trim dialog replaces
                                // it; the chosen range is then cut from the extracted audio.
                                new DialogTimePickerAudio(false, pathMusicFromVideo, new OnVideoSelectListener() {
                                    @Override
                                    public void onSuccessful(String videoPath, int cropStartMs, int cropEndMs) {
                                        cutMusic(cropStartMs, cropEndMs, pathMusicFromVideo);
                                    }
                                }).show(getChildFragmentManager(), "DialogTimePickerAudio");
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        case 8:
                            if (new File(pathMusicConvert).exists() && new File(pathMusicConvert).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogTimePickerAudio(false, pathMusicConvert, new OnVideoSelectListener() {
                                    @Override
                                    public void onSuccessful(String videoPath, int cropStartMs, int cropEndMs) {
                                        cutMusic(cropStartMs, cropEndMs, pathMusicConvert);
                                    }
                                }).show(getChildFragmentManager(), "DialogTimePickerAudio");
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case 9:
                            if (new File(pathMusicCut).exists() && new File(pathMusicCut).length() > 0) {
                                popupViewFull.dismiss();
                                // Delivers the cut file under the source's name, then closes this
                                // picker.
                                onSmartMusicPickerListener.onSuccessful(new File(pathMusicCut), musicName);
                                dismiss();
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                    }
                } else if (msg.what == 1002) {
                    int progress = msg.arg1;
                    // Zero is skipped so the "0%" text set before the job started stays until real
                    // progress arrives.
                    if (progress > 0) {
                        // Only the type 1 video conversion shows the video text; every audio stage
                        // shows the audio text.
                        popupViewFull.updateMessage(String.format(getString((ffmpegType == 1 ? R.string.processing_video_keep_app_open : R.string.processing_audio_keep_app_open)), progress + "%"));
                        popupViewFull.updateProgressBar(progress);
                    }
                } else if (msg.what == 8198) {
                    // Only the popup closes; ffmpegType and the paths keep their values until the
                    // next job overwrites them.
                    popupViewFull.dismiss();
                }
            }
        });
    }

    // FFmpeg Video -> Mp3
    private void videoToMP3(String videoPathIn) {
        // Only .mp4 and .3gp sources are demuxed to audio directly; any other video is first
        // converted to MP4 (type 1) and returns here from the handler.
        if (videoPathIn.endsWith(".mp4") || videoPathIn.endsWith(".3gp")) {
            ffmpegType = 2;
            pathMusicFromVideo = CacheDirUtils.getPathMusicMultiName(activity);
            // The end time is built from the duration in ms as HH:MM:SS, e.g. 3725000 ms gives
            // 3725 s, so 3725/3600 = 1, 3725/60 % 60 = 2, 3725 % 60 = 5, giving 01:02:05.
            // Locale.US keeps the digits ASCII on any device locale.
            String[] commands = FFmpegUtils.MP4toMP3(videoPathIn, "00:00:00", String.format(Locale.US, "%02d:%02d:%02d", (MetadataUtils.getDuration(videoPathIn) / 1000 / (3600)), ((MetadataUtils.getDuration(videoPathIn) / 1000 / 60) % 60), (MetadataUtils.getDuration(videoPathIn) / 1000 % 60)), pathMusicFromVideo);
            fFmpegHandler.executeFFmpegCmd(commands);
        } else {
            ffmpegType = 1;
            pathVideoConvert = CacheDirUtils.getPathVideoMultiName(activity);
            String[] commands = FFmpegUtils.videoToMP4(videoPathIn, pathVideoConvert);
            fFmpegHandler.executeFFmpegCmd(commands);
        }
    }

    private void cutMusic(int cropStartMs, int cropEndMs, String musicPath) {
        // A range that covers the whole file skips FFmpeg: start 0 and end within 100 ms of the
        // duration. E.g. duration 180040 and end 180000 differ by 40, so the file is delivered as
        // is; an end of 179800 differs by 240 and is cut.
        if (cropStartMs == 0 && Math.abs(cropEndMs - MetadataUtils.getDuration(musicPath)) < 100) {
            onSmartMusicPickerListener.onSuccessful(new File(musicPath), musicName);
            dismiss();
        } else {
            // Shown again because every path into the trim dialog dismissed the popup first.
            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);

            ffmpegType = 9;
            pathMusicCut = CacheDirUtils.getPathMusicMultiName(activity);
            // cutAudio gets start and length in seconds, e.g. 12500 to 42500 ms gives 12.5 and
            // 30.0; the float casts keep the fraction that integer division would drop.
            String[] commands = FFmpegUtils.cutAudio(musicPath, (float) cropStartMs / 1000, (float) (cropEndMs - cropStartMs) / 1000, pathMusicCut);
            fFmpegHandler.executeFFmpegCmd(commands);
        }
    }

    private void selectVideo() {
        // The video picker opens only if DialogUtils.enableShowDialogFragment allows this tag in
        // the child fragment manager.
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
            DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                @Override
                public void onSuccessful(VideoInfo videoInfo) {
                    musicName = videoInfo.getFile().getName();

                    popupViewFull.show();
                    // The text follows the source extension, matching the branch videoToMP3 will
                    // take first.
                    popupViewFull.updateMessage(String.format(getString((videoInfo.getFile().getPath().endsWith(".mp4") || videoInfo.getFile().getPath().endsWith(".3gp") ? R.string.processing_audio_keep_app_open : R.string.processing_video_keep_app_open)), "0%"));
                    popupViewFull.updateProgressBar(0);
                    // The copy runs on a worker thread to keep file I/O off the UI thread; results
                    // go back through runOnUiThread before any view or FFmpeg call.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Both cache folders are created because the flow may write extracted
                            // audio and a converted video.
                            FileHelper.createFolder(new File(CacheDirUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                            String pathVideoCopy = CacheDirUtils.getPathVideoCopy(activity, videoInfo.getFile());
                            boolean isCopySuccess = FileHelper.copyFile(videoInfo.getFile(), new File(pathVideoCopy));

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCopySuccess) {
                                        // Called on the UI thread, so ffmpegType is set on the
                                        // same thread where the handler reads it.
                                        videoToMP3(pathVideoCopy);
                                    } else {
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> listVideos) {

                }
            });
            dialogVideoPicker.setCheckHasSound();
            dialogVideoPicker.show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
        }
    }

    /**
     * Copies a picked audio file into the music cache, then opens the trim dialog for MP3 or first
     * converts the file to MP3 as type 8, letting the handler open the trim dialog.
     */
    private void audioHandler(File fileIn) {
        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString((R.string.processing_audio_keep_app_open)), "0%"));
        popupViewFull.updateProgressBar(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileHelper.createFolder(new File(CacheDirUtils.getPathMusicParent(activity)));
                String pathMusicCopy = CacheDirUtils.getPathMusicCopy(activity, fileIn);
                boolean isCopySuccess = FileHelper.copyFile(fileIn, new File(pathMusicCopy));

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCopySuccess) {
                            // A case-sensitive test on the original path, so a name ending in
                            // ".MP3" takes the conversion branch.
                            if (fileIn.getPath().endsWith(".mp3")) {
                                popupViewFull.dismiss();
                                new DialogTimePickerAudio(false, pathMusicCopy, new OnVideoSelectListener() {
                                    @Override
                                    public void onSuccessful(String videoPath, int cropStartMs, int cropEndMs) {
                                        cutMusic(cropStartMs, cropEndMs, pathMusicCopy);
                                    }
                                }).show(getChildFragmentManager(), "DialogTimePickerAudio");
                            } else {
                                ffmpegType = 8;
                                pathMusicConvert = CacheDirUtils.getPathMusicMultiName(activity);
                                String[] commands = FFmpegUtils.audioToMP3(pathMusicCopy, pathMusicConvert);
                                fFmpegHandler.executeFFmpegCmd(commands);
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
     * Streams a raw resource to the given path in 1 KB chunks; both streams are closed in the
     * finally block even when a read or write throws.
     */
    private void copyRAWtoSDCard(int id, String path) throws IOException {
        InputStream in = getResources().openRawResource(id);
        FileOutputStream out = new FileOutputStream(path);
        byte[] buff = new byte[1024];
        int read = 0;

        try {
            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Builds the four-row menu; positions 0 to 3 here are the branches of onItemClick.
     */
    private void initData() {
        ArrayList<SimpleMenuInfo> list = new ArrayList<>();
        list.add(new SimpleMenuInfo(R.drawable.ic_30_music, getString(R.string.select_music_from_music_library), getString(R.string.select_music_from_music_library_info)));
        list.add(new SimpleMenuInfo(R.drawable.ic_30_video, getString(R.string.select_music_from_video_library), getString(R.string.select_music_from_video_library_info)));
        list.add(new SimpleMenuInfo(R.drawable.ic_30_folder, getString(R.string.select_music_from_file_picker), getString(R.string.select_music_from_file_picker_info)));
        list.add(new SimpleMenuInfo(R.drawable.ic_30_file, getString(R.string.demo_music), getString(R.string.demo_music_info)));

        SimpleMenuAdapter simpleMenuAdapter = new SimpleMenuAdapter(activity, list);
        simpleMenuAdapter.setOnItemClickListener(this);
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(simpleMenuAdapter);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, getString(R.string.select_music));

        // Shared by the handler and every flow. Because it is not cancelable, the cancel button,
        // which stops FFmpeg, is the way out while it shows.
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the running job; when the cancelled message arrives, the handler's
                // cancelled branch closes the popup.
                fFmpegHandler.cancelExecute(true);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Kept in a field for the helpers, the worker threads and runOnUiThread calls in every
        // flow.
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding = DialogSmartMusicPickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        AdmobAd.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ad_id_native), true, false, getResources().getDimensionPixelSize(R.dimen.padding_large), null);
        // These steps read binding and activity, so they must follow the inflate above.
        initUI();
        initTheme();
        initData();
        initFFmpeg();
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Undoes the keep-screen-on flag added in onCreateDialog.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // 0 opens the music library, 1 the video library after the video permission request, 2 the
        // file picker, 3 the bundled demo track.
        if (position == 0) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
                new DialogMusicPicker(new OnMusicPickerListener() {
                    @Override
                    public void onSuccessful(MusicInfo musicInfo) {
                        musicName = musicInfo.getFile().getName();
                        audioHandler(musicInfo.getFile());
                    }

                    @Override
                    public void onSuccessful(ArrayList<MusicInfo> listMusics) {

                    }
                }).show(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName());
            }
        } else if (position == 1) {
            IxvoVik.requestPermissions(activity, getChildFragmentManager(), true, PermissionUtils.getListPermissionVideo(), new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean isGranted) {
                    selectVideo();
                }
            });
        } else if (position == 2) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogFilePicker.class.getSimpleName())) {
                DialogFilePicker dialogFilePicker = new DialogFilePicker(new OnFileActionListener() {
                    @Override
                    public void onAction(File file) {
                        musicName = file.getName();
                        audioHandler(file);
                    }
                });
                dialogFilePicker.setPickType(5);
                dialogFilePicker.show(getChildFragmentManager(), DialogFilePicker.class.getSimpleName());
            }
        } else if (position == 3) {
            // The demo has no source file name, so a display string stands in for musicName.
            musicName = getString(R.string.demo_music);

            popupViewFull.show();
            popupViewFull.updateMessage(getString(R.string.processing));
            popupViewFull.updateProgressBar(0);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileHelper.createFolder(new File(CacheDirUtils.getPathMusicParent(activity)));
                    // A fresh multi-name path per tap, so each demo copy gets its own file.
                    String filePath = CacheDirUtils.getPathMusicMultiName(activity);
                    try {
                        // Failure here is not reported directly; the size check on the UI thread
                        // below decides success.
                        copyRAWtoSDCard(R.raw.freestyle_type_beat, filePath);
                    } catch (IOException ignored) {

                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing or empty copy shows the storage error instead of the trim
                            // dialog.
                            if (new File(filePath).exists() && new File(filePath).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogTimePickerAudio(false, filePath, new OnVideoSelectListener() {
                                    @Override
                                    public void onSuccessful(String videoPath, int cropStartMs, int cropEndMs) {
                                        cutMusic(cropStartMs, cropEndMs, videoPath);
                                    }
                                }).show(getChildFragmentManager(), "DialogTimePickerAudio");

                            } else {
                                popupViewFull.setDone(getString(R.string.error_storage));
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Long presses on menu rows do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
