/*
 * Wraps the view_time_line_audio layout in an object whose final fields reference its play icon,
 * audio thumbnail, seek bars, time-line and progress views, time labels and video view. inflate
 * creates the layout and calls bind, which looks up each child by ID under the root and passes
 * them to the private constructor, throwing a NullPointerException that names the first ID it
 * cannot find. The root is stored twice, as rootView for getRoot() and as layoutParent, so both
 * give the same RelativeLayout. ProgressBarView, RangeSeekBarView and TimeLineView come from the
 * app's timepicker package and are bound like platform widgets.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.view.timepicker.ProgressBarView;
import com.quadevio.cliplizer.view.timepicker.RangeSeekBarView;
import com.quadevio.cliplizer.view.timepicker.TimeLineView;

public final class ViewTimeLineAudioBinding implements ViewBinding {
    /**
     * Returned by getRoot(); bind casts the given view to RelativeLayout, so any other root type
     * fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public fields are set once by the constructor, each from a successful lookup, so none of
     * them is null on a constructed binding.
     */
    @NonNull
    public final ImageView ivAudioThumbnail;

    @NonNull
    public final ImageView ivPlay;

    /**
     * Same object as rootView; bind assigns the root here instead of searching for a child.
     */
    @NonNull
    public final RelativeLayout layoutParent;

    @NonNull
    public final RelativeLayout layoutTextTime;

    @NonNull
    public final RelativeLayout layoutTimeLine;

    @NonNull
    public final ProgressBarView progressBarView;

    @NonNull
    public final RangeSeekBarView rangeSeekBarView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TimeLineView timeLineView;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeSelection;

    @NonNull
    public final VideoView videoView;

    /**
     * Private, so the only way in is bind, after all views were found.
     */
    private ViewTimeLineAudioBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivAudioThumbnail, @NonNull ImageView ivPlay,
            @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutTextTime,
            @NonNull RelativeLayout layoutTimeLine,
            @NonNull ProgressBarView progressBarView,
            @NonNull RangeSeekBarView rangeSeekBarView, @NonNull SeekBar seekBar,
            @NonNull TimeLineView timeLineView, @NonNull TextView tvSize,
            @NonNull TextView tvTime, @NonNull TextView tvTimeSelection,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.ivAudioThumbnail = ivAudioThumbnail;
        this.ivPlay = ivPlay;
        this.layoutParent = layoutParent;
        this.layoutTextTime = layoutTextTime;
        this.layoutTimeLine = layoutTimeLine;
        this.progressBarView = progressBarView;
        this.rangeSeekBarView = rangeSeekBarView;
        this.seekBar = seekBar;
        this.timeLineView = timeLineView;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
        this.tvTimeSelection = tvTimeSelection;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTimeLineAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTimeLineAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params here; attaching is done separately so the
        // returned view is always the layout root. A true attachToParent needs a non-null parent,
        // since addView is called on it.
        View root = inflater.inflate(R.layout.view_time_line_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTimeLineAudioBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before every search, so when a lookup returns null and the break leaves this
        // block, id still holds the ID that failed and the error below names it.
        missingId: {
            id = R.id.iv_audio_thumbnail;
            ImageView ivAudioThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioThumbnail == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            // No lookup and no change to id here, because layoutParent is the root itself; if a
            // later lookup fails, id already names that later view.
            RelativeLayout layoutParent = (RelativeLayout) rootView;

            id = R.id.layout_text_time;
            RelativeLayout layoutTextTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutTextTime == null) {
                break missingId;
            }

            id = R.id.layout_time_line;
            RelativeLayout layoutTimeLine = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimeLine == null) {
                break missingId;
            }

            id = R.id.progress_bar_view;
            ProgressBarView progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }

            id = R.id.range_seek_bar_view;
            RangeSeekBarView rangeSeekBarView = ViewBindings.findChildViewById(rootView, id);
            if (rangeSeekBarView == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.time_line_view;
            TimeLineView timeLineView = ViewBindings.findChildViewById(rootView, id);
            if (timeLineView == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_selection;
            TextView tvTimeSelection = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeSelection == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only when all twelve child lookups succeeded; the root is passed both as
            // rootView and, through layoutParent, a second time.
            return new ViewTimeLineAudioBinding((RelativeLayout) rootView, ivAudioThumbnail, ivPlay,
                    layoutParent, layoutTextTime, layoutTimeLine, progressBarView, rangeSeekBarView,
                    seekBar, timeLineView, tvSize, tvTime, tvTimeSelection, videoView);
        }
        // The name has the form <package>:id/entry; for example, if iv_audio_thumbnail and iv_play
        // are found but layout_text_time is not, the message ends with
        // <package>:id/layout_text_time and the remaining IDs are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
