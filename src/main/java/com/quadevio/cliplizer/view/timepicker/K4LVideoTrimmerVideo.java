package com.quadevio.cliplizer.view.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.ViewTimeLineVideoBinding;

/**
 * The video trimmer (view_time_line_video): the video above, frames, range and position below.
 */
public class K4LVideoTrimmerVideo extends K4LVideoTrimmer {
    private final ViewTimeLineVideoBinding binding;

    public K4LVideoTrimmerVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewTimeLineVideoBinding.inflate(LayoutInflater.from(context), this, true);
        init(binding.videoLoader, binding.timeLineBar, binding.timeVideoView, binding.timeLineView, binding.handlerTop,
                binding.ivPlay, binding.textSize, binding.textTime, binding.textTimeSelection);
    }

    @Override
    public void setVideoInformationVisibility(boolean visible) {
        setVisible(binding.timeText, visible);
    }

    /**
     * The info row's icon shows whether the file is a video or a sound.
     */
    public void setIsVideo(boolean isVideo) {
        binding.imgMeta.setImageResource(isVideo ? R.drawable.ic_30_video : R.drawable.ic_30_music);
    }

    public void onPause() {
        pause();
    }

    /**
     * The trimmer is now height px high: the video gets all of it above the footer.
     */
    public void updatePreviewSize(int height) {
        binding.layoutSurfaceView.getLayoutParams().height = height - binding.footer.getHeight();
        binding.layoutSurfaceView.requestLayout();
    }
}
