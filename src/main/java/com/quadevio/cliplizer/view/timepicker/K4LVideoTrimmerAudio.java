package com.quadevio.cliplizer.view.timepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.ViewTimeLineAudioBinding;
import com.ixvovik.util.BitmapThumbnailUtils;

/**
 * The music trimmer (view_time_line_audio): the cover picture, the range and a play button. In
 * text-time mode it picks when an overlay shows: the range starts at left..right (ms) when they
 * are set, and the file size is not shown.
 */
public class K4LVideoTrimmerAudio extends K4LVideoTrimmer {
    private final ViewTimeLineAudioBinding binding;
    private boolean isTextTime;
    public int left, right;

    public K4LVideoTrimmerAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewTimeLineAudioBinding.inflate(LayoutInflater.from(context), this, true);
        init(binding.videoView, binding.rangeSeekBarView, binding.progressBarView, binding.timeLineView, binding.seekBar,
                binding.ivPlay, binding.tvSize, binding.tvTime, binding.tvTimeSelection);
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        Bitmap cover = BitmapThumbnailUtils.createAudioThumbnail(getContext(), uri.getPath());
        if (cover != null) {
            binding.ivAudioThumbnail.setImageBitmap(cover);
        } else {
            binding.ivAudioThumbnail.setImageResource(R.drawable.no_thumbnail_music);
        }
    }

    @Override
    protected void presetRange(RangeSeekBarView rangeSeekBarView, int duration) {
        if (isTextTime && right > left) {
            rangeSeekBarView.setRange(duration, left, right);
        } else {
            super.presetRange(rangeSeekBarView, duration);
        }
    }

    @Override
    public void setVideoInformationVisibility(boolean visible) {
        setVisible(binding.layoutTextTime, visible);
    }

    public void setTextTimeOrSong(boolean isTextTime) {
        this.isTextTime = isTextTime;
        setVisible(binding.tvSize, !isTextTime);
    }

    public void pausePlayer() {
        pause();
    }
}
