/*
 * Runs the video-maker screen as a full-screen dialog: a muted looping video plays behind an audio
 * track, with spectrum painters drawn from that audio, and timed text and image inserts are shown
 * over it. The audio player is the master clock: its seek, state and completion callbacks drive
 * the video player, and a 100 ms handler loop syncs the seek bar, timers and insert visibility to
 * its position. Export runs in two steps: frames of the preview layout are rendered to a silent
 * file, then FFmpeg muxes in the audio. The export runs either inline with a blocking popup or as
 * a job handed to GenerateVideoService, which then also updates a notification. Much of the state
 * lives in static CliplizerVariable and PrepareVariables fields shared with the other editor
 * dialogs, so the order of init calls and flag changes matters.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;

import com.drasazo.vivuvideo.visualizer.painters.Painter;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerHelper;
import com.drasazo.vivuvideo.visualizer.utils.VisualizerVariablesKt;
import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnClickTextTimeListener;
import com.quadevio.cliplizer.callback.OnConfirmExportVideoListener;
import com.quadevio.cliplizer.callback.OnExportVideoListener;
import com.quadevio.cliplizer.callback.OnProgressBarListener;
import com.quadevio.cliplizer.callback.setup.OnSetPhotoListener;
import com.quadevio.cliplizer.callback.setup.OnSetSpectrumListener;
import com.quadevio.cliplizer.controller.CliplizerController;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.controller.ImageController;
import com.quadevio.cliplizer.databinding.DialogVideoMakerBinding;
import com.quadevio.cliplizer.dialog.picker.DialogSpectrumPicker;
import com.quadevio.cliplizer.dialog.videoeditor.DialogVideoEditor;
import com.quadevio.cliplizer.handler.FFmpegHandler;
import com.quadevio.cliplizer.helper.GenerateVideo;
import com.quadevio.cliplizer.helper.InsertHelper;
import com.quadevio.cliplizer.helper.MethodHelper;
import com.quadevio.cliplizer.helper.PhotoHelper;
import com.quadevio.cliplizer.helper.SpectrumHelper;
import com.quadevio.cliplizer.list.ListSpectrum;
import com.quadevio.cliplizer.list.ListSpectrumInfo;
import com.quadevio.cliplizer.model.MediaPlayer;
import com.quadevio.cliplizer.model.ProjectInfo;
import com.quadevio.cliplizer.model.SpectrumInfo;
import com.quadevio.cliplizer.model.VideoPlayer;
import com.quadevio.cliplizer.service.GenerateVideoService;
import com.quadevio.cliplizer.util.BitmapUtils;
import com.quadevio.cliplizer.util.CliplizerUtils;
import com.quadevio.cliplizer.util.FFmpegUtils;
import androidx.core.graphics.PathParser;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PhotoVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.quadevio.cliplizer.view.helper.MultiTouchListener;
import com.ixvovik.callback.OnAnyActionListener;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.callback.OnIntActionListener;
import com.ixvovik.dialog.browser.DialogMediaBrowser;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.PopupViewHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.ixvovik.util.BitmapEffectUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.ScreenUtils;
import com.ixvovik.util.VideoUtils;
import com.ixvovik.view.popup.PopupView;
import com.ixvovik.view.popup.PopupViewFull;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Dialog fragment that also serves as the click listener for its own buttons, dispatching on view
 * id in onClick.
 */
public class DialogVideoMaker extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * View binding, inflated in onCreateDialog. Every other method reads views through it, so none
     * may run before the dialog is created.
     */
    private DialogVideoMakerBinding binding;

    /**
     * Taken from the static MainActivity.activity at construction rather than from the fragment's
     * attached context. It stays usable after the fragment is detached, which the
     * background-export callbacks rely on.
     */
    private final MainActivity activity;

    /**
     * Created lazily by the first audio "duration known" callback and reused afterwards, so the
     * refresh loop is started only once per dialog.
     */
    private Handler handler = null;
    private Dialog dialog;

    /**
     * Centre-photo bitmaps handed to ListSpectrum to build the painters. They are rebuilt on a
     * worker thread in initData, replaced after a type-3 crop result, or set through the adjust
     * dialog's callbacks.
     */
    private Bitmap bitmapSquare;
    private Bitmap bitmapCircle;
    private Bitmap bitmapCircleDisc;
    private Bitmap bitmapTriangle;
    private Bitmap bitmapTriangleReverse;
    /**
     * Particle image for the background painters, resized to 50x50 and optionally tinted from
     * projectInfo.
     */
    private Bitmap bitmapParticle;

    /**
     * Spectrum settings passed to ListSpectrum and to the adjust dialog. The dialog may change it
     * in place before asking for the painters to be rebuilt.
     */
    private ArrayList<SpectrumInfo> listSpectrumInfo;
    /**
     * One painter list per spectrum style, indexed by CliplizerVariable.spectrumPosition. It stays
     * null until the first layout pass after the bitmaps load, which is why onFling checks it.
     */
    private List<List<Painter>> listSpectrum;

    /**
     * Source video size, read again whenever the preview must be fitted back into layoutVideo.
     */
    private Size videoSize;

    private VideoPlayer videoPlayer;
    private MediaPlayer mediaPlayer;
    private FFmpegHandler fFmpegHandler;

    /**
     * Export callbacks created in exportVideo and invoked from the FFmpeg message handler. A
     * progress of -1 marks failure.
     */
    private Function1<Integer, Void> onFfmpegProgress;
    private Function1<String, Void> onFfmpegDone;

    private GenerateVideo generateVideo;

    /**
     * Destination chosen in the export confirmation dialog. It is read on completion, in the
     * notification intent and in onResume.
     */
    private String pathVideoOutputFinal;

    /**
     * Set to 6 just before the mux command runs. The FFmpeg handler only acts on completion
     * messages while it holds that value.
     */
    private int ffmpegType;

    /**
     * Blocking progress popup for export. It is made non-cancelable so that only its cancel button
     * can stop the job.
     */
    private PopupViewFull popupViewFull;

    private ImageView ivRight;

    private final ProjectInfo projectInfo;

    private GestureDetector gestureDetector;

    private VisualizerHelper visualizerHelper;

    /**
     * Set when showing the result browser threw IllegalStateException, so onResume can show it
     * once the fragment can run transactions again.
     */
    private boolean showRecentCreatedVideo = false;

    /**
     * Only stores the project. All views and players are set up later, in onCreateDialog.
     */
    public DialogVideoMaker(ProjectInfo projectInfo) {
        activity = MainActivity.activity;
        this.projectInfo = projectInfo;
    }

    /**
     * Builds the dialog and wires everything up. initUI must run before initData, because
     * showProgressBar uses ivRight. initVideo must run before initAudio, whose listeners drive
     * videoPlayer. initListener runs last, after the players exist.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Resets the shared static editor state for this new session before anything reads it.
        CliplizerVariable.reset(activity);
        dialog = DialogUtils.getNewDialog(activity);
        // Keeps the screen on while the editor is open. onDestroy clears the flag again.
        if(dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding = DialogVideoMakerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only on ACTION_UP, so one back press opens a single confirmation rather
                // than one for the down event and one for the up event. Returning true consumes
                // the key either way, so back never closes the dialog without the confirmation.
                if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    PopupView popupView = new PopupView(activity);
                    popupView.show();
                    popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupView.dismiss();
                            DialogVideoMaker.this.dismiss();
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The dialog is shown before the views are initialised, so layout listeners registered in
        // the init methods will fire on its first layout pass.
        dialog.show();
        initUI();
        initTheme();
        initVideo();
        initAudio();
        initData();
        initFFmpeg();
        initListener();
        return dialog;
    }

    /**
     * Releases screen-on, playback and the refresh loop, except during an export.
     */
    @Override
    public void onDestroy() {
        if(dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The audio player is only stopped when no export is in progress, so an export that
        // outlives the dialog keeps its player.
        if((mediaPlayer != null) && (!CliplizerVariable.isExporting)) {
            mediaPlayer.stop();
        }
        // Nor is the refresh loop, which shows each insert at its time in the exported frames.
        if((handler != null) && (!CliplizerVariable.isExporting)) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * A foreground (non-background) export cannot survive the app leaving the screen, so it is
     * cancelled here. The popup switches to the "keep app open" failure message, because
     * cancelExporting gets false. Outside export, playback simply pauses.
     */
    @Override
    public void onPause() {
        if(CliplizerVariable.isExporting) {
            if(!CliplizerVariable.backgroundExport) {
                cancelExporting(false);
            }
        } else {
            pausePlayer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The flag is cleared before showing, so the browser is offered only once even if onResume
        // runs again.
        if(showRecentCreatedVideo) {
            showRecentCreatedVideo = false;
            // enableShowDialogFragment guards against stacking a second browser with the same tag.
            if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName())) {
                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(pathVideoOutputFinal));
                dialogMediaBrowser.setOnClickPlayVideo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogExoPlayer.class.getSimpleName())) {
                            DialogExoPlayer dialogExoPlayer = new DialogExoPlayer(pathVideoOutputFinal);
                            dialogExoPlayer.show(getChildFragmentManager(), DialogExoPlayer.class.getSimpleName());
                        }
                    }
                });
                dialogMediaBrowser.show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
            }
        }
        super.onResume();
    }

    /**
     * Forwards touches to the gesture detector built in initListener, so it must not be called
     * before that method has run.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Sets up the header. Back asks for confirmation before dismissing. Done pauses playback and
     * opens the export confirmation dialog, whose callback starts the export.
     */
    private void initUI() {
        ivRight = binding.header.findViewById(R.id.iv_right);
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setKeepScreenOn();
        popupViewFull.setCancelable(false);
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                PopupView popupView = new PopupView(activity);
                popupView.show();
                popupView.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupView.dismiss();
                        DialogVideoMaker.this.dismiss();
                    }
                });
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                pausePlayer();
                if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmExport.class.getSimpleName())) {
                    // The audio duration is passed to the confirmation dialog, since the export
                    // length follows the audio track, not the video.
                    DialogConfirmExport dialogConfirmExport = new DialogConfirmExport(activity, mediaPlayer.getDuration(), new OnConfirmExportVideoListener() {
                        @Override
                        public void onConfirmed(String pathVideoOutput, String projectName) {
                            pathVideoOutputFinal = pathVideoOutput;
                            // For a background export, the export job is stored on the service
                            // companion and the service is started. The service calls the job with
                            // its own context, notification manager and builder, so progress also
                            // reaches a notification.
                            if(CliplizerVariable.backgroundExport) {
                                GenerateVideoService.Companion.setJob((context, notificationManager, builder) -> {
                                    prepareExportVideo(context, notificationManager, builder);
                                    return null;
                                });
                                Intent serviceIntent = new Intent(activity, GenerateVideoService.class);
                                activity.startService(serviceIntent);
                            } else {
                                // For an inline export, null manager and builder make every
                                // notification branch in the export callbacks a no-op.
                                prepareExportVideo(activity, null, null);
                            }
                        }

                        // A subscription bought from the confirmation dialog hides the watermark
                        // logo at once and turns on the premium export options.
                        @Override
                        public void onPremiumSubscribed() {
                            CliplizerVariable.removeAppLogo = true;
                            binding.layoutAppLogo.setVisibility(View.GONE);
                            premiumSubscribedUIUpdate();
                        }
                    });
                    dialogConfirmExport.show(getChildFragmentManager(), DialogConfirmExport.class.getSimpleName());
                }
            }
        });
        // The logo stays hidden if it was already removed earlier in this session.
        if(CliplizerVariable.removeAppLogo) {
            binding.layoutAppLogo.setVisibility(View.GONE);
        }
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFill(activity, binding.layoutMediaController);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
        ThemeHelper.setImageButton(activity, binding.ibVideo);
        ThemeHelper.setImageButton(activity, binding.ibMusic);
        ThemeHelper.setImageButton(activity, binding.ibSpectrum);
        ThemeHelper.setImageButton(activity, binding.ibAdjust);
        ThemeHelper.setImageButton(activity, binding.ibInsert);
    }

    /**
     * Loads PrepareVariables.videoPath into the shared video player and attaches it to the player
     * view without on-screen controls. It is called again when the video editor changes the path.
     */
    private void initVideo() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(PrepareVariables.videoPath);
        try {
            mediaMetadataRetriever.release();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        videoPlayer = VideoPlayer.getInstance(activity);
        videoPlayer.setDataSource(PrepareVariables.videoPath);
        videoPlayer.prepare();
        binding.playerView.setUseController(false);
        binding.playerView.setPlayer(videoPlayer.get());
        // The video is always muted, because the sound comes from the separate audio player.
        videoPlayer.setVolume(0f);
        // Auto-play is a user preference. If it is off, both players wait for the play button.
        if(CliplizerController.isAutoPlay(activity)) {
            videoPlayer.start();
        }
    }

    /**
     * Loads the audio track and hooks the video player to it, so the audio position, state and
     * completion decide what the video does. It is called again when the audio or video path
     * changes.
     */
    private void initAudio() {
        mediaPlayer = MediaPlayer.getInstance(activity);
        mediaPlayer.setDataSource(PrepareVariables.audioPath);
        mediaPlayer.prepare();
        mediaPlayer.setOnSeekListener((state, position) -> {
            // The modulo makes the shorter video loop under the audio. For example, with a 10000
            // ms video, seeking the audio to 23000 puts the video at 3000.
            videoPlayer.seekTo(position % videoPlayer.getDuration());
            if(state == MediaPlayer.State.PLAYING) {
                videoPlayer.resume();
            }
            return null;
        });
        // Mirrors the audio state onto the video. On PLAYING, the video is resynced to the audio
        // position with the same modulo, so drift from a pause is removed. Any state other than
        // PLAYING or PAUSED marks the video STOPPED.
        mediaPlayer.setOnStateChangedListener(state -> {
            switch(state) {
                case PLAYING:
                    videoPlayer.resume();
                    videoPlayer.seekTo(mediaPlayer.getCurrentPosition() % videoPlayer.getDuration());
                    break;
                case PAUSED:
                    videoPlayer.pause();
                    break;
                default:
                    videoPlayer.changeState(VideoPlayer.State.STOPPED);
                    break;
            }
            return null;
        });
        videoPlayer.setOnCompletionListener(() -> {
            // The video restarts only while audio is still playing, so it loops within a longer
            // track but does not run on after the audio has ended.
            if(mediaPlayer.isPlaying()) {
                videoPlayer.restart();
            }
            return null;
        }, duration -> null);
        // When the audio ends, the video is stopped and the play icon reset. exportVideo and
        // cancelExporting later swap this listener for one that only resets the icon.
        mediaPlayer.setOnCompletionListener(() -> {
            videoPlayer.stop();
            binding.ivPlay.setImageResource(R.drawable.ic_play);
            return null;
        }, duration -> {
            // Subtracting the duration from elapsedRealtime makes the chronometer show that
            // duration as a fixed value.
            binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - duration);
            binding.seekBar.setMax(duration);
            binding.circularProgressBar.setProgressMax(duration);
            // The null check stops a second loop when initAudio is called again after an editor
            // changes the paths.
            if(handler == null) {
                handler = new Handler();
                // Every tick is posted through the handler field, so onDestroy can remove it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick copies the audio position in milliseconds to the seek bar and
                        // the current-time chronometer.
                        if(mediaPlayer != null) {
                            binding.seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                            if(binding.circularProgressBar.getVisibility() == View.VISIBLE) {
                                binding.circularProgressBar.setProgress(mediaPlayer.getCurrentPosition());
                            }
                            if(binding.chrCountTime.getVisibility() == View.VISIBLE) {
                                // Style 1 shows the time remaining and other styles show the time
                                // elapsed. For example, with a 60000 ms track at position 15000,
                                // style 1 shows 0:45 and the others show 0:15.
                                if(CliplizerVariable.currentTimerStyle == 1) {
                                    binding.chrCountTime.setBase(SystemClock.elapsedRealtime() - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));
                                } else {
                                    binding.chrCountTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getCurrentPosition());
                                }
                            }
                            // Each insert is visible only while the seek bar position lies within
                            // its start and end times, inclusive. For example, a view spanning
                            // 2000 to 5000 is hidden at 6000 and shown again after a seek back to
                            // 3000.
                            if(binding.layoutAddView.getChildCount() > 0) {
                                for(int i = 0; i < binding.layoutAddView.getChildCount(); i++) {
                                    View view = binding.layoutAddView.getChildAt(i);
                                    int startTime;
                                    int endTime;
                                    if(view instanceof TextView) {
                                        // Text views keep their start and end times in the hint and highlight colour fields
                                        TextView textView = (TextView) view;
                                        startTime = textView.getCurrentHintTextColor();
                                        endTime = textView.getHighlightColor();
                                    } else {
                                        ImageView imageView = (ImageView) view;
                                        startTime = ImageController.getStartTime(activity, imageView);
                                        endTime = ImageController.getEndTime(activity, imageView);
                                    }
                                    // Visibility is only changed when it differs, so a steady
                                    // state causes no relayout on each tick.
                                    if((binding.seekBar.getProgress() > endTime) || (binding.seekBar.getProgress() < startTime)) {
                                        if(view.getVisibility() == View.VISIBLE) {
                                            view.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if((binding.seekBar.getProgress() <= endTime) && (binding.seekBar.getProgress() >= startTime)) {
                                            if(view.getVisibility() == View.GONE) {
                                                view.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reposts itself every 100 ms until onDestroy removes it.
                        handler.postDelayed(this, 100);
                    }
                }, 100);
            }
            return null;
        });
        // The play icon is set here, because the state listener does not update it.
        if(CliplizerController.isAutoPlay(activity)) {
            mediaPlayer.start();
            binding.ivPlay.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * Builds the centre and particle bitmaps on a worker thread while the header spinner is shown
     * and the tool buttons are disabled. It then switches to the UI thread to create the
     * visualizer and painters.
     */
    private void initData() {
        showProgressBar();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The square audio image is the base for the other centre shapes. The circle and
                // the two triangle variants are all cut from it.
                bitmapSquare = com.ixvovik.util.BitmapUtils.createBitmapSquare(BitmapUtils.getAudioImage(activity));
                bitmapCircle = com.ixvovik.util.BitmapUtils.createBitmapCircle(bitmapSquare);
                // The disc image is a separate resource, not derived from the square.
                bitmapCircleDisc = com.ixvovik.util.BitmapUtils.decodeResource(activity, CliplizerVariable.spectrumDiscIcon);
                // The crop path is rescaled to the square bitmap's width and height before
                // cutting, so it fits whatever size the square came out at.
                bitmapTriangle = BitmapUtils.getCroppedBitmap(bitmapSquare, BitmapUtils.resizePath(PathParser.createPathFromPathData("M1,21H23L12,2"), bitmapSquare.getWidth(), bitmapSquare.getHeight()));
                bitmapTriangleReverse = BitmapUtils.getTriangleBitmap(bitmapSquare);
                bitmapParticle = com.ixvovik.util.BitmapUtils.decodeResource(activity, projectInfo.particleInfo().resourceId());
                bitmapParticle = com.ixvovik.util.BitmapUtils.resizeBitmap(bitmapParticle, 50, 50);
                // Any particle colour other than 1000 is applied as a tint. A value of 1000 leaves
                // the resource's own colours.
                if(projectInfo.particleInfo().color() != 1000) {
                    bitmapParticle = BitmapUtils.changeBitmapColor(bitmapParticle, projectInfo.particleInfo().color());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                        // requestLayout guarantees a layout pass, so the one-shot listener below
                        // fires even if nothing else changes.
                        binding.layoutVideo.requestLayout();
                        binding.layoutVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so the sizing and painter
                                // setup run once, not on every later layout.
                                binding.layoutVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                videoSize = VideoUtils.getVideoSize(activity, PrepareVariables.videoPath);
                                // The preview is fitted only now, because layoutVideo has its
                                // measured size only after layout.
                                MethodHelper.resizeAndScaleLayoutPreview(binding.layoutVideo, binding.layoutPreviewParent, videoSize);
                                // The visualizer helper reads the FFT processor owned by the
                                // current audio player. Both the background and the spectrum
                                // painters share it.
                                visualizerHelper = new VisualizerHelper(mediaPlayer.fftAudioProcessor);
                                listSpectrumInfo = ListSpectrumInfo.getListSpectrumInfoDefault();
                                listSpectrum = new ListSpectrum().getListSpectrum(listSpectrumInfo, bitmapSquare, bitmapCircle, bitmapCircleDisc, bitmapTriangle, bitmapTriangleReverse, true);
                                binding.visualizerBackground.setPainterList(visualizerHelper, new ListSpectrum().getListBackground(projectInfo, bitmapParticle));
                                // Shows the spectrum style kept in the static position, so a style
                                // picked earlier in the session is restored.
                                binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                                if(projectInfo.enableCountTime()) {
                                    // The count timer's text size is a fraction of the output
                                    // video width: one sixth when enabled and one ninth otherwise.
                                    // For example, a width of 1080 gives 180 px or 120 px.
                                    binding.chrCountTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CliplizerUtils.getVideoSize().getWidth() / 6);
                                    binding.chrCountTime.setVisibility(View.VISIBLE);
                                    binding.chrCountTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            binding.chrCountTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            // After the enabled timer's first layout its width is
                                            // widened to 1.3 times the measured width, so changing
                                            // digits do not clip. The listener removes itself, so
                                            // the widening happens only once.
                                            binding.chrCountTime.getLayoutParams().width = (int) (binding.chrCountTime.getWidth() * 1.3f);
                                            binding.chrCountTime.requestLayout();
                                        }
                                    });
                                } else {
                                    binding.chrCountTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CliplizerUtils.getVideoSize().getWidth() / 9);
                                }
                                // The circular bar is a square of half the video width, with
                                // strokes of width/130 and width/65. For example, a width of 1080
                                // gives a 540 px square with 8 px and 16 px strokes after int
                                // truncation.
                                binding.circularProgressBar.getLayoutParams().width = CliplizerUtils.getVideoSize().getWidth() / 2;
                                binding.circularProgressBar.getLayoutParams().height = CliplizerUtils.getVideoSize().getWidth() / 2;
                                binding.circularProgressBar.requestLayout();
                                binding.circularProgressBar.setProgressBarWidth((int) ((float) CliplizerUtils.getVideoSize().getWidth() / 130));
                                binding.circularProgressBar.setBackgroundProgressBarWidth((int) ((float) CliplizerUtils.getVideoSize().getWidth() / 65));
                                // The bar is sized in every case but is made visible only when the
                                // project enables it.
                                if(projectInfo.enableProgressBar()) {
                                    binding.circularProgressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Receives FFmpegHandler's messages on the main thread. It reports mux progress and the final
     * result to the popup, or to MainActivity when the fragment is gone, and forwards both to the
     * export callbacks.
     */
    private void initFFmpeg() {
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull final Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1112) {
                    // Completion messages are ignored unless the mux step started by exportVideo
                    // is running.
                    if(ffmpegType == 6) {
                        // Success is judged by the output file existing with a non-zero length,
                        // not by the message alone.
                        if((new File(pathVideoOutputFinal).exists()) && (new File(pathVideoOutputFinal).length() > 0)) {
                            // A null context means this fragment is detached, for example while a
                            // background export continues after the dialog closed. In that case
                            // MainActivity's export UI is updated in place of the popup.
                            if(getContext() != null) {
                                popupViewFull.dismiss();
                                // The new file is passed to FileHelper.scanAddedFile before the
                                // browser dialog is offered.
                                FileHelper.scanAddedFile(activity, new File(pathVideoOutputFinal));
                                try {
                                    DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(pathVideoOutputFinal));
                                    dialogMediaBrowser.show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                } catch(IllegalStateException ex) {
                                    showRecentCreatedVideo = true;
                                    ex.printStackTrace();
                                }
                            } else {
                                if(CliplizerVariable.backgroundExport) {
                                    MainActivity.updateExportUI(false, true, false, 0, pathVideoOutputFinal);
                                }
                            }
                            // The done callback runs whether or not the popup path was taken, so
                            // the notification updates in both cases.
                            if(onFfmpegDone != null) {
                                onFfmpegDone.invoke(pathVideoOutputFinal);
                            }
                        } else {
                            if(getContext() != null) {
                                popupViewFull.setDone(getString(R.string.error_general));
                            } else {
                                if(CliplizerVariable.backgroundExport) {
                                    MainActivity.updateExportUI(true, false, false, 0, "");
                                }
                            }
                            // A failed mux is reported to the progress callback as -1, which
                            // switches the notification to its error state.
                            if(onFfmpegProgress != null) {
                                onFfmpegProgress.invoke(-1);
                            }
                        }
                    }
                } else if(msg.what == 1002) {
                    int progress = msg.arg1;
                    // Only values from 1 to 100 update the UI. Zero and out-of-range values are
                    // dropped.
                    if((progress > 0) && (progress <= 100)) {
                        if(getContext() != null) {
                            popupViewFull.updateMessage(String.format(getString(CliplizerVariable.backgroundExport ? R.string.processing_video : R.string.processing_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                        } else {
                            if(CliplizerVariable.backgroundExport) {
                                MainActivity.updateExportUI(false, false, false, progress, "");
                            }
                        }
                        if(onFfmpegProgress != null) {
                            onFfmpegProgress.invoke(progress);
                        }
                    }
                } else if(msg.what == 8198) {
                    // Message 8198 only dismisses the popup and touches no export state.
                    popupViewFull.dismiss();
                }
            }
        });
    }

    /**
     * Wires the buttons, the gestures over the video area, seek-bar scrubbing and drag handling
     * for the two movable overlays.
     */
    private void initListener() {
        binding.layoutAppLogo.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.ibVideo.setOnClickListener(this);
        binding.ibMusic.setOnClickListener(this);
        binding.ibSpectrum.setOnClickListener(this);
        binding.ibAdjust.setOnClickListener(this);
        binding.ibInsert.setOnClickListener(this);
        // A single detector serves both this listener and onTouch, so double taps, flings and
        // single taps share one gesture state.
        gestureDetector = new GestureDetector(activity, new GestureListener());
        binding.layoutVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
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
                // Seeking happens only when the drag ends, so dragging does not seek at every
                // step. The audio seek listener then moves the video.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
        // The count timer can be dragged inside layoutPreview, and a tap opens its settings. The
        // two float bounds passed here differ from the progress bar's.
        binding.chrCountTime.setOnTouchListener(new MultiTouchListener(binding.layoutPreview, new MultiTouchListener.OnActionListener() {
            @Override
            public void onActionMove(boolean isMoveCenterHorizontal, boolean isMoveCenterVertical) {
                // The centre guide lines show only while the dragged view sits on the horizontal
                // or vertical centre, and hideViewCenter clears them on release.
                binding.viewCenterHorizontal.setVisibility(isMoveCenterHorizontal ? View.VISIBLE : View.GONE);
                binding.viewCenterVertical.setVisibility(isMoveCenterVertical ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onActionUp() {
                hideViewCenter();
            }

            @Override
            public void onClick() {
                InsertHelper.onClickCountTime(activity, getChildFragmentManager(), 0, projectInfo, binding.chrCountTime, null);
            }
        }, 0.5f, 3.0f));

        binding.circularProgressBar.setOnTouchListener(new MultiTouchListener(binding.layoutPreview, new MultiTouchListener.OnActionListener() {
            @Override
            public void onActionMove(boolean isMoveCenterHorizontal, boolean isMoveCenterVertical) {
                binding.viewCenterHorizontal.setVisibility(isMoveCenterHorizontal ? View.VISIBLE : View.GONE);
                binding.viewCenterVertical.setVisibility(isMoveCenterVertical ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onActionUp() {
                hideViewCenter();
            }

            @Override
            public void onClick() {
                InsertHelper.onClickProgressBar(activity, getChildFragmentManager(), 0, projectInfo, binding.circularProgressBar, null);
            }
        }, 0.5f, 1.5f));
    }

    /**
     * Turns on the premium export options in the shared state and refits the preview on the next
     * layout. It registers the listener without requesting layout, so it relies on a later pass
     * such as the one caused by hiding the logo.
     */
    private void premiumSubscribedUIUpdate() {
        CliplizerVariable.enableBackgroundExport = true;
        CliplizerVariable.backgroundExport = true;
        CliplizerVariable.enableBitrate = true;
        binding.layoutVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                videoSize = VideoUtils.getVideoSize(activity, PrepareVariables.videoPath);
                MethodHelper.resizeAndScaleLayoutPreview(binding.layoutVideo, binding.layoutPreviewParent, videoSize);
            }
        });
    }

    /**
     * Undoes showProgressBar. The done button regains its icon and stops spinning, and the tool
     * buttons are re-enabled. AlphaHelper.setAlpha is called after each enabled change.
     */
    private void hideProgressBar() {
        ivRight.setEnabled(true);
        ivRight.setImageResource(R.drawable.ic_circle_done_fill);
        AnimationHelper.stopAnimation(ivRight);
        binding.ibVideo.setEnabled(true);
        binding.ibMusic.setEnabled(true);
        binding.ibSpectrum.setEnabled(true);
        binding.ibAdjust.setEnabled(true);
        binding.ibInsert.setEnabled(true);
        AlphaHelper.setAlpha(binding.ibVideo);
        AlphaHelper.setAlpha(binding.ibMusic);
        AlphaHelper.setAlpha(binding.ibSpectrum);
        AlphaHelper.setAlpha(binding.ibAdjust);
        AlphaHelper.setAlpha(binding.ibInsert);
    }

    /**
     * Marks a busy state by turning the done button into a spinning spinner and disabling the tool
     * buttons, so no editor opens while bitmaps are being built.
     */
    private void showProgressBar() {
        ivRight.setEnabled(false);
        ivRight.setImageResource(R.drawable.ic_spinner);
        AnimationHelper.startAnimation(activity, ivRight, R.anim.rotate_spinner);
        binding.ibVideo.setEnabled(false);
        binding.ibMusic.setEnabled(false);
        binding.ibSpectrum.setEnabled(false);
        binding.ibAdjust.setEnabled(false);
        binding.ibInsert.setEnabled(false);
        AlphaHelper.setAlpha(binding.ibVideo);
        AlphaHelper.setAlpha(binding.ibMusic);
        AlphaHelper.setAlpha(binding.ibSpectrum);
        AlphaHelper.setAlpha(binding.ibAdjust);
        AlphaHelper.setAlpha(binding.ibInsert);
    }

    /**
     * Hides both guides, touching a guide only when it is visible.
     */
    private void hideViewCenter() {
        if(binding.viewCenterHorizontal.getVisibility() == View.VISIBLE) {
            binding.viewCenterHorizontal.setVisibility(View.GONE);
        }
        if(binding.viewCenterVertical.getVisibility() == View.VISIBLE) {
            binding.viewCenterVertical.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the preview layout to a silent video on a worker thread, then muxes in the audio
     * with FFmpeg. Progress goes to the popup, or to MainActivity when detached, and to the
     * notification when a manager and builder were given.
     */
    private void exportVideo(final Context context, final NotificationManager notificationManager, final NotificationCompat.Builder builder) {
        // The flag is set first. Other code checks it: onPause, onDestroy, the cancel button and
        // the progress updates posted to the UI thread.
        CliplizerVariable.isExporting = true;
        // The export length is the audio duration, matching the length passed to the confirmation
        // dialog.
        int duration = mediaPlayer.getDuration();

        // Frames are rendered at the user's chosen FPS. resetLayoutPreview later restores 60 for
        // the live preview.
        VisualizerVariablesKt.setFps(CliplizerVariable.videoFPS);
        // The logo's background and remove icon are dropped for the render. resetLayoutPreview
        // puts them back.
        if(binding.layoutAppLogo.getVisibility() == View.VISIBLE) {
            binding.tvAppLogo.setBackground(null);
            binding.ivRemoveAppLogo.setVisibility(View.GONE);
        }
        // The preview parent is detached from the on-screen container while its frames are
        // rendered, and the live player view is hidden. resetLayoutPreview re-adds the parent when
        // layoutVideo has no children.
        binding.layoutVideo.removeView(binding.layoutPreviewParent);
        binding.playerView.setVisibility(View.GONE);

        // Both callbacks capture the service's context, manager and builder. They are read by the
        // FFmpeg message handler during the mux step.
        onFfmpegProgress = new Function1<Integer, Void>() {
            @Override
            public Void invoke(Integer progress) {
                if((notificationManager != null) && (builder != null)) {
                    // On -1 the foreground state is dropped while the notification stays. It turns
                    // into a dismissable error that opens MainActivity when tapped.
                    if(progress == -1) {
                        cancelForeground(false);
                        builder.setSmallIcon(R.drawable.ic_stat_alert);
                        builder.setContentTitle(context.getString(R.string.error_general));
                        builder.setProgress(0, 0, false);
                        builder.setOngoing(false);
                        builder.setAutoCancel(true);
                        Intent intent = new Intent(context, MainActivity.class);
                        // FLAG_IMMUTABLE is required for PendingIntents on recent Android
                        // versions, and FLAG_UPDATE_CURRENT replaces any earlier intent's extras.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        builder.setContentIntent(pendingIntent);
                        // Every update uses id 221, so each one replaces the same notification
                        // rather than adding new ones.
                        notificationManager.notify(221, builder.build());
                    } else {
                        builder.setSmallIcon(R.drawable.ic_stat_export);
                        builder.setContentTitle(String.format(context.getString(R.string.processing_video), progress + "%"));
                        builder.setProgress(100, progress, false);
                    }
                    notificationManager.notify(221, builder.build());
                }
                return null;
            }
        };

        onFfmpegDone = new Function1<String, Void>() {
            @Override
            public Void invoke(String pathVideoOutput) {
                if((notificationManager != null) && (builder != null)) {
                    // If the app's activity is running, the notification is simply removed.
                    // Otherwise a tappable success notification carries the output path to
                    // MainActivity.
                    if(CliplizerVariable.activityRunning) {
                        cancelForeground(true);
                    } else {
                        cancelForeground(false);
                        builder.setSmallIcon(R.drawable.ic_stat_done);
                        builder.setContentTitle(context.getString(R.string.export_video_successfully));
                        builder.setProgress(0, 0, false);
                        builder.setAutoCancel(true);
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.putExtra("videoPath", pathVideoOutputFinal);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        builder.setContentIntent(pendingIntent);
                        notificationManager.notify(221, builder.build());
                        // When detached, the media scan that the handler's attached branch would
                        // do is done here with the service context.
                        if(getContext() == null) {
                            FileHelper.scanAddedFile(context, new File(pathVideoOutputFinal));
                        }
                    }
                }
                return null;
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The generator is created on the worker thread, so cancelExporting can only reach
                // it after this assignment.
                generateVideo = new GenerateVideo(activity);
                // The silent render goes to a cache path and becomes the input of the mux command.
                final String pathVideoNoSound = CacheDirUtils.getPathVideoNoSound(activity);
                // The frames come from layoutPreviewParent and the spectrum view, driven by the
                // shared visualizer helper over the given duration.
                generateVideo.generateMovie(new File(pathVideoNoSound), binding.layoutPreviewParent, binding.visualizerView, visualizerHelper, duration, new Function1<Integer, Void>() {
                    @Override
                    public Void invoke(Integer progress) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress posted after a cancel is ignored, because
                                // cancelExporting clears the flag first.
                                if(CliplizerVariable.isExporting) {
                                    if(getContext() != null) {
                                        popupViewFull.updateMessage(String.format(getString(CliplizerVariable.backgroundExport ? R.string.exporting_video : R.string.exporting_video_keep_app_open), progress + "%"));
                                        popupViewFull.updateProgressBar(progress);
                                    } else {
                                        if(CliplizerVariable.backgroundExport) {
                                            MainActivity.updateExportUI(false, false, true, progress, "");
                                        }
                                    }
                                    if((notificationManager != null) && (builder != null)) {
                                        builder.setSmallIcon(R.drawable.ic_stat_export);
                                        builder.setContentTitle(String.format(context.getString(R.string.exporting_video), progress + "%"));
                                        builder.setProgress(100, progress, false);
                                        Intent intent = new Intent(context, MainActivity.class);
                                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        builder.setContentIntent(pendingIntent);
                                        notificationManager.notify(221, builder.build());
                                    }
                                }
                            }
                        });
                        return null;
                    }
                }, new OnExportVideoListener() {
                    // The render step has finished. The preview is restored if the fragment is
                    // still attached, and the mux runs if the silent file is usable.
                    @Override
                    public void onExportDone() {
                        // Clearing the flag here sends a later cancel press to the FFmpeg branch
                        // of the cancel handler.
                        CliplizerVariable.isExporting = false;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(getContext() != null) {
                                    resetLayoutPreview();
                                    // The end-of-audio listener is replaced with one that only
                                    // resets the play icon, so it no longer stops the video
                                    // player.
                                    mediaPlayer.setOnCompletionListener(() -> {
                                        binding.ivPlay.setImageResource(R.drawable.ic_play);
                                        return null;
                                    }, progress -> null);
                                }
                                // The mux runs only when the silent render left a non-empty file.
                                // Otherwise the export fails without calling FFmpeg.
                                if((new File(pathVideoNoSound).exists()) && (new File(pathVideoNoSound).length() > 0)) {
                                    if(getContext() != null) {
                                        popupViewFull.updateMessage(String.format(getString(CliplizerVariable.backgroundExport ? R.string.processing_video : R.string.processing_video_keep_app_open), 0 + "%"));
                                        popupViewFull.updateProgressBar(0);
                                    }
                                    // This must be set before the command runs, or the handler
                                    // would ignore its completion message.
                                    ffmpegType = 6;
                                    String[] commands = FFmpegUtils.insertMusicToVideoNoSound(pathVideoNoSound, PrepareVariables.audioPath, pathVideoOutputFinal);
                                    fFmpegHandler.executeFFmpegCmd(commands);
                                } else {
                                    if(getContext() != null) {
                                        popupViewFull.setDone(getString(R.string.error_general));
                                    } else {
                                        if(CliplizerVariable.backgroundExport) {
                                            MainActivity.updateExportUI(true, false, true, 0, "");
                                        }
                                    }
                                    if((notificationManager != null) && (builder != null)) {
                                        cancelForeground(false);
                                        builder.setSmallIcon(R.drawable.ic_stat_alert);
                                        builder.setContentTitle(context.getString(R.string.error_general));
                                        builder.setProgress(0, 0, false);
                                        builder.setOngoing(false);
                                        builder.setAutoCancel(true);
                                        Intent intent = new Intent(context, MainActivity.class);
                                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        builder.setContentIntent(pendingIntent);
                                        notificationManager.notify(221, builder.build());
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }).start();
        // One cancel button covers both steps. While the render is running it stops the generator.
        // After that it cancels the FFmpeg command. With a notification, the service is told to
        // drop it.
        popupViewFull.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(CliplizerVariable.isExporting) {
                            cancelExporting(true);
                        } else {
                            fFmpegHandler.cancelExecute(true);
                        }
                        if((notificationManager != null) && (builder != null)) {
                            cancelForeground(true);
                        }
                    }
                });
            }
        });
        // The popup is shown after the worker starts, and it is reset to 0% here.
        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString(CliplizerVariable.backgroundExport ? R.string.exporting_video : R.string.exporting_video_keep_app_open), 0 + "%"));
        popupViewFull.updateProgressBar(0);
    }

    /**
     * Asks GenerateVideoService, through a start intent carrying these extras, to leave the
     * foreground, either removing its notification or keeping it.
     */
    private void cancelForeground(boolean removeNotification) {
        Intent intent = new Intent(activity, GenerateVideoService.class);
        intent.putExtra("isServiceCancel", true);
        intent.putExtra("removeNotification", removeNotification);
        activity.startService(intent);
    }

    /**
     * Stops the render step. The flag is cleared first, so progress already queued on the UI
     * thread is skipped. Then playback pauses, the preview is restored and the generator is
     * cancelled.
     */
    private void cancelExporting(boolean dismissPopup) {
        CliplizerVariable.isExporting = false;
        pausePlayer();
        resetLayoutPreview();
        generateVideo.cancelGenerate();
        // The same icon-only completion listener as after a finished render is installed.
        mediaPlayer.setOnCompletionListener(() -> {
            binding.ivPlay.setImageResource(R.drawable.ic_play);
            return null;
        }, progress -> null);
        // If the user cancelled, the popup just closes. If export was lost to onPause, it stays up
        // showing the failure message with an OK button.
        if(dismissPopup) {
            popupViewFull.dismiss();
        } else {
            popupViewFull.setDone(getString(R.string.exporting_video_keep_app_open_failed), getString(R.string.ok));
        }
    }

    /**
     * Returns the preview to live-editing form: FPS 60, the parent re-attached, the player shown,
     * audio volume at 1 and the logo decorations back.
     */
    private void resetLayoutPreview() {
        VisualizerVariablesKt.setFps(60f);
        // The parent is re-added only when the container is empty, so calling this twice, from
        // cancel and from done, does not add it twice.
        if(binding.layoutVideo.getChildCount() == 0) {
            binding.layoutVideo.addView(binding.layoutPreviewParent);
            binding.playerView.setVisibility(View.VISIBLE);
            mediaPlayer.setVolume(1f);
        }
        // For resolutions other than 3, prepareExportVideo resized the parent to the export size.
        // It is fitted back to the source video size here, and layoutPreview's match-parent size
        // and unit scale are restored.
        if(CliplizerVariable.resolution != 3) {
            MethodHelper.resizeAndScaleLayoutPreview(binding.layoutVideo, binding.layoutPreviewParent, videoSize);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.layoutPreview.setLayoutParams(layoutParams);
            binding.layoutPreview.setScaleX(1f);
            binding.layoutPreview.setScaleY(1f);
        }
        if(binding.layoutAppLogo.getVisibility() == View.VISIBLE) {
            binding.tvAppLogo.setBackgroundResource(R.drawable.bg_app_logo);
            binding.ivRemoveAppLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the export frame size before rendering. Resolution 3 exports the layout as it is. Any
     * other resolution resizes the preview parent to the HD or SD size and scales the content to
     * match, then waits one layout pass before exporting.
     */
    private void prepareExportVideo(final Context context, final NotificationManager notificationManager, final NotificationCompat.Builder builder) {
        if(CliplizerVariable.resolution == 3) {
            exportVideo(context, notificationManager, builder);
        } else {
            // This local size shadows the field, which keeps the source size for
            // resetLayoutPreview.
            Size videoSize = CliplizerUtils.getVideoSizeHDSD();
            binding.layoutPreviewParent.getLayoutParams().width = videoSize.getWidth();
            binding.layoutPreviewParent.getLayoutParams().height = videoSize.getHeight();
            binding.layoutPreviewParent.requestLayout();
            // Scales layoutPreview from the output video size to the HD or SD target, so the
            // overlays keep their relative positions in the smaller frame.
            MethodHelper.resizeAndScaleLayoutPreview(videoSize, CliplizerUtils.getVideoSize(), binding.layoutPreview);
            // Export waits for this one-shot listener, so frames are captured only after the new
            // size has been laid out.
            binding.layoutPreviewParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.layoutPreviewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    exportVideo(context, notificationManager, builder);
                }
            });
        }
    }

    /**
     * Pauses only while playing. The state listener then pauses the video, and the play icon is
     * reset here.
     */
    private void pausePlayer() {
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            binding.ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Handles uCrop results. A type-2 crop replaces the image of the insert at
     * PhotoVariable.currentPhotoIndex, and a type-3 crop replaces the centre photo used by the
     * spectrum painters. Any other result code than OK or error does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(requestCode == UCrop.REQUEST_CROP) {
            if(resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                // The crop type and the insert index are set by whatever started the crop, before
                // returning here.
                if(PhotoVariable.cropPhotoType == 2) {
                    // The view is fetched on the UI thread before the worker starts, so the index
                    // is read once.
                    final ImageView imageView = (ImageView) binding.layoutAddView.getChildAt(PhotoVariable.currentPhotoIndex);
                    showProgressBar();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The cropped file is decoded with its orientation corrected and sized
                            // to the screen width off the UI thread.
                            Bitmap bitmapMain = com.ixvovik.util.BitmapUtils.createBitmapRightOrientation(resultUri.getPath(), ScreenUtils.getScreenWidth(activity));
                            // The insert's stored effect, if it is non-zero, is applied again to
                            // the new bitmap, so a re-crop keeps the chosen effect.
                            final Bitmap bitmapFinal = ImageController.getEffect(activity, imageView) != 0 ? BitmapEffectUtils.getBitmapEffect(activity, bitmapMain, ImageController.getEffect(activity, imageView)) : bitmapMain;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    // A null result shows the general error and leaves the insert
                                    // unchanged.
                                    if(bitmapFinal != null) {
                                        ImageController.setFilePath(activity, imageView, resultUri.getPath());
                                        ImageController.setFilePathEraser(activity, imageView, resultUri.getPath());
                                        ImageController.setShape(activity, imageView, 1);
                                        imageView.setImageBitmap(bitmapFinal);
                                        PhotoHelper.applyBackground(activity, imageView);
                                    } else {
                                        PopupViewHelper.showMessageErrorGeneral(activity);
                                    }
                                }
                            });
                        }
                    }).start();
                } else if(PhotoVariable.cropPhotoType == 3) {
                    // The centre shapes are rebuilt from the crop at the centre-photo size. The
                    // disc bitmap is not rebuilt.
                    showProgressBar();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmapMain = com.ixvovik.util.BitmapUtils.createBitmapRightOrientation(resultUri.getPath(), ScreenUtils.getScreenWidth(activity));
                            // The square is forced to getCenterPhotoSize on both sides, and the
                            // circle and triangle shapes are cut from it as in initData.
                            bitmapSquare = com.ixvovik.util.BitmapUtils.resizeBitmap(bitmapMain, CliplizerUtils.getCenterPhotoSize(), CliplizerUtils.getCenterPhotoSize());
                            bitmapCircle = com.ixvovik.util.BitmapUtils.createBitmapCircle(bitmapSquare);
                            bitmapTriangle = BitmapUtils.getCroppedBitmap(bitmapSquare, BitmapUtils.resizePath(PathParser.createPathFromPathData("M1,21H23L12,2"), bitmapSquare.getWidth(), bitmapSquare.getHeight()));
                            bitmapTriangleReverse = BitmapUtils.getTriangleBitmap(bitmapSquare);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressBar();
                                    // The painter list is rebuilt on the UI thread so the
                                    // visualizer picks up the new bitmaps, keeping the current
                                    // spectrum position.
                                    listSpectrum = new ListSpectrum().getListSpectrum(listSpectrumInfo, bitmapSquare, bitmapCircle, bitmapCircleDisc, bitmapTriangle, bitmapTriangleReverse, true);
                                    binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                                }
                            });
                        }
                    }).start();
                }
            } else if(resultCode == UCrop.RESULT_ERROR) {
                // A uCrop error only shows the general error popup.
                PopupViewHelper.showMessageErrorGeneral(activity);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches the footer buttons, the play button and the logo by view id.
     */
    @Override
    public void onClick(View v) {
        // The play button skips the click animation. Every other button gets it.
        if(v.getId() != R.id.iv_play) {
            AnimationHelper.setAnimationClick(v);
        }
        // Tapping the logo offers to remove it. On success the logo hides, and a purchased
        // subscription also turns on the premium export options.
        if(v.getId() == R.id.layout_app_logo) {
            pausePlayer();
            if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogBuyWatchAd.class.getSimpleName())) {
                DialogBuyWatchAd dialogBuyWatchAd = new DialogBuyWatchAd(activity, new OnAnyActionListener() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccessful() {
                        CliplizerVariable.removeAppLogo = true;
                        binding.layoutAppLogo.setVisibility(View.GONE);
                        if(SubscriptionController.isPurchased(activity)) {
                            premiumSubscribedUIUpdate();
                        }
                    }
                });
                dialogBuyWatchAd.show(getChildFragmentManager(), DialogBuyWatchAd.class.getSimpleName());
            }
        } else if(v.getId() == R.id.iv_play) {
            // In state 4 the audio restarts from the beginning. In any other non-playing state it
            // resumes where it was. While playing, a tap pauses.
            if(mediaPlayer.getState() == 4) {
                mediaPlayer.restart();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            } else {
                if(!mediaPlayer.isPlaying()) {
                    mediaPlayer.resume();
                    binding.ivPlay.setImageResource(R.drawable.ic_pause);
                } else {
                    pausePlayer();
                }
            }
        } else if(v.getId() == R.id.ib_video) {
            pausePlayer();
            // The path is captured before the editor opens, so onDismiss can tell whether the
            // editor replaced the video.
            final String videoPath = PrepareVariables.videoPath;
            if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogVideoEditor.class.getSimpleName())) {
                DialogVideoEditor dialogVideoEditor = new DialogVideoEditor(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {
                        // The video editor can ask this whole screen to close.
                        DialogVideoMaker.this.dismiss();
                    }

                    @Override
                    public void onDismiss() {
                        // A new video reloads both players, because the audio listeners drive the
                        // video player, and refits the preview to the new size on the next layout.
                        if(!videoPath.equals(PrepareVariables.videoPath)) {
                            initVideo();
                            initAudio();
                            binding.layoutVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    binding.layoutVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    videoSize = VideoUtils.getVideoSize(activity, PrepareVariables.videoPath);
                                    MethodHelper.resizeAndScaleLayoutPreview(binding.layoutVideo, binding.layoutPreviewParent, videoSize);
                                }
                            });
                        }
                    }
                });
                dialogVideoEditor.show(getChildFragmentManager(), DialogVideoEditor.class.getSimpleName());
            }
            // The shared action listener is notified on every video, music and insert tap, even
            // when the dialog was already showing.
            MainActivity.onAnyActionListener.onSuccessful();
        } else if(v.getId() == R.id.ib_music) {
            pausePlayer();
            // The audio path is compared after the editor closes, and only a changed path reloads
            // the audio player.
            final String audioPath = PrepareVariables.audioPath;
            if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogAudioEditor.class.getSimpleName())) {
                DialogAudioEditor dialogAudioEditor = new DialogAudioEditor(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        if(!audioPath.equals(PrepareVariables.audioPath)) {
                            initAudio();
                        }
                    }
                });
                dialogAudioEditor.show(getChildFragmentManager(), DialogAudioEditor.class.getSimpleName());
            }
            MainActivity.onAnyActionListener.onSuccessful();
        } else if(v.getId() == R.id.ib_spectrum) {
            // Playback is started through the play button before the picker opens, so the spectrum
            // previews have audio data to draw.
            if((mediaPlayer.getState() == 4) || (!mediaPlayer.isPlaying())) {
                binding.ivPlay.performClick();
            }
            if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogSpectrumPicker.class.getSimpleName())) {
                // Picking a style stores its index in the shared position and refreshes both the
                // background and the spectrum painters.
                DialogSpectrumPicker dialogSpectrumPicker = new DialogSpectrumPicker(bitmapSquare, new OnIntActionListener() {
                    @Override
                    public void onAction(int spectrumPosition) {
                        CliplizerVariable.spectrumPosition = spectrumPosition;
                        binding.visualizerBackground.setPainterList(visualizerHelper, new ListSpectrum().getListBackground(projectInfo, bitmapParticle));
                        binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                    }
                }, new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        // When the picker closes, this screen's visualizer helper is attached
                        // again as the FFT processor's listener.
                        mediaPlayer.fftAudioProcessor.setListener(visualizerHelper);
                    }
                });
                dialogSpectrumPicker.show(getChildFragmentManager(), DialogSpectrumPicker.class.getSimpleName());
            }
        } else if(v.getId() == R.id.ib_adjust) {
            // Opens the adjust tools for the painter settings. The callbacks push new centre
            // bitmaps, spectrum rebuilds or background refreshes back into this screen's views.
            SpectrumHelper.adjust(activity, getChildFragmentManager(), 0, listSpectrumInfo, new OnSetPhotoListener() {
                @Override
                public void onChangeCenterPhoto(Bitmap bitmapSquare, Bitmap bitmapCircle, Bitmap bitmapTriangle, Bitmap bitmapTriangleReverse) {
                    // The parameter names shadow the fields, so the fields are assigned through
                    // DialogVideoMaker.this.
                    DialogVideoMaker.this.bitmapSquare = bitmapSquare;
                    DialogVideoMaker.this.bitmapCircle = bitmapCircle;
                    DialogVideoMaker.this.bitmapTriangle = bitmapTriangle;
                    DialogVideoMaker.this.bitmapTriangleReverse = bitmapTriangleReverse;
                    // Each rebuild uses the current settings list and keeps the selected spectrum
                    // position.
                    listSpectrum = new ListSpectrum().getListSpectrum(listSpectrumInfo, DialogVideoMaker.this.bitmapSquare, DialogVideoMaker.this.bitmapCircle, bitmapCircleDisc, DialogVideoMaker.this.bitmapTriangle, DialogVideoMaker.this.bitmapTriangleReverse, true);
                    binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                }

                @Override
                public void onChangeCenterPhotoDisc(Bitmap bitmap) {
                    // Only the disc bitmap changes here, and the list is rebuilt with the other
                    // shapes as they stand.
                    bitmapCircleDisc = bitmap;
                    listSpectrum = new ListSpectrum().getListSpectrum(listSpectrumInfo, bitmapSquare, bitmapCircle, bitmapCircleDisc, bitmapTriangle, bitmapTriangleReverse, true);
                    binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                }

                @Override
                public void onShowFullAds() {
                    MainActivity.onAnyActionListener.onSuccessful();
                }
            }, new OnProgressBarListener() {
                @Override
                public void onHideProgressBar() {
                    hideProgressBar();
                }

                @Override
                public void onShowProgressBar() {
                    showProgressBar();
                }
            }, new OnSetSpectrumListener() {
                @Override
                public void onUpdateBackground() {
                    binding.visualizerBackground.setPainterList(visualizerHelper, new ListSpectrum().getListBackground(projectInfo, bitmapParticle));
                }

                @Override
                public void onUpdateSpectrum() {
                    listSpectrum = new ListSpectrum().getListSpectrum(listSpectrumInfo, bitmapSquare, bitmapCircle, bitmapCircleDisc, bitmapTriangle, bitmapTriangleReverse, true);
                    binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                }
            });
        } else if(v.getId() == R.id.ib_insert) {
            if(DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogInsert.class.getSimpleName())) {
                // The insert dialog gets the fragment manager, dialog, project, done button and
                // audio player it works with directly.
                DialogInsert dialogInsert = new DialogInsert(getChildFragmentManager(), 0, dialog, projectInfo, ivRight, mediaPlayer, new OnSetSpectrumListener() {
                    @Override
                    public void onUpdateBackground() {
                        // A particle change reloads and tints the particle bitmap off the UI
                        // thread, in the same way as initData, then refreshes only the background
                        // painters.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bitmapParticle = com.ixvovik.util.BitmapUtils.decodeResource(activity, projectInfo.particleInfo().resourceId());
                                bitmapParticle = com.ixvovik.util.BitmapUtils.resizeBitmap(bitmapParticle, 50, 50);
                                if(projectInfo.particleInfo().color() != 1000) {
                                    bitmapParticle = BitmapUtils.changeBitmapColor(bitmapParticle, projectInfo.particleInfo().color());
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.visualizerBackground.setPainterList(visualizerHelper, new ListSpectrum().getListBackground(projectInfo, bitmapParticle));
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onUpdateSpectrum() {

                    }
                }, new OnClickTextTimeListener() {
                    @Override
                    public void onClickTextTime() {
                        // Tapping a text-time insert pauses playback.
                        pausePlayer();
                    }
                });
                dialogInsert.show(getChildFragmentManager(), DialogInsert.class.getSimpleName());
            }
            MainActivity.onAnyActionListener.onSuccessful();
        }
    }

    /**
     * Turns gestures over the video area into seeking, spectrum switching and play toggling. Each
     * gesture can be turned off through GestureController.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap on the left half skips back and one on the right half skips forward,
            // clamped to the start and the duration. A tap exactly on the midline does nothing.
            if(GestureController.isDoubleTap(activity)) {
                final int SCREEN_WIDTH = ScreenUtils.getScreenWidth(activity);
                // The skip length is stored in seconds. For example, 10 gives 10000 ms, and from
                // 4000 a left double tap gives -6000, which clamps to 0.
                final int SKIP_PERIOD = GestureController.getSkipPeriodLength(activity) * 1000;
                int time;
                // The tap's x position is compared with half the screen width, not the view width.
                if((int) e.getX() < (SCREEN_WIDTH / 2)) {
                    time = mediaPlayer.getCurrentPosition() - SKIP_PERIOD;
                    if(time < 0) {
                        time = 0;
                    }
                    mediaPlayer.seekTo(time);
                } else if((int) e.getX() > (SCREEN_WIDTH / 2)) {
                    // Forward skips stop at the duration. For example, 55000 + 10000 with a 60000
                    // ms track seeks to 60000.
                    time = mediaPlayer.getCurrentPosition() + SKIP_PERIOD;
                    if(time > mediaPlayer.getDuration()) {
                        time = mediaPlayer.getDuration();
                    }
                    mediaPlayer.seekTo(time);
                }
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling switches the spectrum style only once the painter list exists, the fling
            // lasts at most 400 ms and it travels more than 200 px horizontally.
            if(GestureController.isSwipeEvent(activity) && (listSpectrum != null)) {
                if(e2.getEventTime() - e1.getEventTime() <= 400) {
                    // A swipe to the right goes to the previous style and wraps from the first to
                    // the last. For example, with 5 styles at position 0 it goes to 5, then to 4.
                    if(e2.getX() > e1.getX() + 200) {
                        if(CliplizerVariable.spectrumPosition == 0) {
                            CliplizerVariable.spectrumPosition = listSpectrum.size();
                        }
                        CliplizerVariable.spectrumPosition--;
                        binding.visualizerBackground.setPainterList(visualizerHelper, new ListSpectrum().getListBackground(projectInfo, bitmapParticle));
                        binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                        // Returning false after switching still stops the default fling handling
                        // below from running.
                        return false;
                    } else if(e2.getX() < e1.getX() - 200) {
                        // A swipe to the left goes to the next style and wraps past the last. For
                        // example, position 4 of 5 becomes 5, then 0.
                        CliplizerVariable.spectrumPosition++;
                        if(CliplizerVariable.spectrumPosition == listSpectrum.size()) {
                            CliplizerVariable.spectrumPosition = 0;
                        }
                        binding.visualizerBackground.setPainterList(visualizerHelper, new ListSpectrum().getListBackground(projectInfo, bitmapParticle));
                        binding.visualizerView.setPainterList(visualizerHelper, listSpectrum.get(CliplizerVariable.spectrumPosition));
                        return false;
                    }
                }
            }
            // Flings that are too slow, too short or switched off fall through to the default
            // handling.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap toggles playback through the play button's click handler, so
            // it follows the same restart, resume or pause rules.
            if(GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
