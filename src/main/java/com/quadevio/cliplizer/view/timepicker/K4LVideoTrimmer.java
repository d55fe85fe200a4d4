package com.quadevio.cliplizer.view.timepicker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.callback.OnK4LVideoListener;
import com.quadevio.cliplizer.callback.OnTrimVideoListener;

import java.io.File;

/**
 * What the video and the audio trimmer share: the file plays in a VideoView inside the range
 * chosen on the RangeSeekBarView (playback stops at its end), a SeekBar and a ProgressBarView
 * follow the position, and save hands the file path and the range in ms to the
 * OnTrimVideoListener. The file itself is not cut here. After destroy() no listener is called.
 */
public abstract class K4LVideoTrimmer extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private RangeSeekBarView rangeSeekBarView;
    private ProgressBarView progressBarView;
    private TimeLineView timeLineView;
    private SeekBar seekBar;
    private ImageView ivPlay;
    private TextView tvSize, tvTime, tvTimeSelection;
    private Uri uri;
    private int duration;
    private long maxDuration = Long.MAX_VALUE;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            if (position >= rangeSeekBarView.getEnd()) {
                pause();
                videoView.seekTo(rangeSeekBarView.getStart());
                position = rangeSeekBarView.getStart();
            } else {
                handler.postDelayed(this, 50);
            }
            showPosition(position);
        }
    };

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init(VideoView videoView, RangeSeekBarView rangeSeekBarView, ProgressBarView progressBarView, TimeLineView timeLineView,
                        SeekBar seekBar, ImageView ivPlay, TextView tvSize, TextView tvTime, TextView tvTimeSelection) {
        this.videoView = videoView;
        this.rangeSeekBarView = rangeSeekBarView;
        this.progressBarView = progressBarView;
        this.timeLineView = timeLineView;
        this.seekBar = seekBar;
        this.ivPlay = ivPlay;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
        this.tvTimeSelection = tvTimeSelection;
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(mp -> {
            pause();
            videoView.seekTo(rangeSeekBarView.getStart());
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (onTrimVideoListener != null) {
                onTrimVideoListener.onError(getContext().getString(R.string.file_not_supported));
            }
            return true;
        });
        ivPlay.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int position = Math.max(rangeSeekBarView.getStart(), Math.min(progress, rangeSeekBarView.getEnd()));
                    videoView.seekTo(position);
                    showPosition(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        rangeSeekBarView.setOnRangeSeekBarListener(new RangeSeekBarView.OnRangeSeekBarListener() {
            private int lastStart;

            @Override
            public void onRangeChanged(int start, int end, boolean fromUser) {
                tvTimeSelection.setText(DateUtils.formatElapsedTime(start / 1000) + " - " + DateUtils.formatElapsedTime(end / 1000));
                if (fromUser) {
                    // shows the frame under the thumb being dragged
                    pause();
                    videoView.seekTo(start != lastStart ? start : end);
                }
                lastStart = start;
            }

            @Override
            public void onStopSeek(int start, int end) {
                videoView.seekTo(start);
                showPosition(start);
            }
        });
    }

    private void showPosition(int position) {
        seekBar.setProgress(position);
        progressBarView.setProgress(rangeSeekBarView.getStart(), position, duration);
    }

    private void play() {
        if (videoView.getCurrentPosition() < rangeSeekBarView.getStart() || videoView.getCurrentPosition() >= rangeSeekBarView.getEnd()) {
            videoView.seekTo(rangeSeekBarView.getStart());
        }
        videoView.start();
        ivPlay.setImageResource(R.drawable.ic_pause);
        handler.post(progressUpdater);
    }

    protected void pause() {
        handler.removeCallbacks(progressUpdater);
        videoView.pause();
        ivPlay.setImageResource(R.drawable.ic_play);
    }

    /**
     * The range preset once the media is ready: the whole file, cut to the maximum duration.
     */
    protected void presetRange(RangeSeekBarView rangeSeekBarView, int duration) {
        rangeSeekBarView.setRange(duration, 0, duration);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        duration = mp.getDuration();
        seekBar.setMax(duration);
        rangeSeekBarView.setMaxRange(maxDuration);
        presetRange(rangeSeekBarView, duration);
        timeLineView.setVideo(uri, duration);
        tvTime.setText(DateUtils.formatElapsedTime(duration / 1000));
        videoView.seekTo(rangeSeekBarView.getStart());
        showPosition(rangeSeekBarView.getStart());
        if (onK4LVideoListener != null) {
            onK4LVideoListener.onVideoPrepared();
        }
    }

    /**
     * seconds: the longest range that can be chosen.
     */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds * 1000L;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        this.onK4LVideoListener = onK4LVideoListener;
    }

    /**
     * uri: a plain file path parsed as a Uri.
     */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        tvSize.setText(Formatter.formatShortFileSize(getContext(), new File(uri.getPath()).length()));
        videoView.setVideoURI(uri);
    }

    /**
     * Reports the file's path as it was given and the chosen range in ms.
     */
    public void onSaveClicked() {
        pause();
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onResult(uri.toString(), rangeSeekBarView.getStart(), rangeSeekBarView.getEnd());
        }
    }

    public void onCancelClicked() {
        stopPlayBack();
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onCancel();
        }
    }

    public void stopPlayBack() {
        handler.removeCallbacks(progressUpdater);
        videoView.stopPlayback();
    }

    public void destroy() {
        stopPlayBack();
        timeLineView.cancel();
        onTrimVideoListener = null;
        onK4LVideoListener = null;
    }

    public abstract void setVideoInformationVisibility(boolean visible);

    protected static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }
}
