/*
 * Wraps the view_time_line_video layout in an object whose final fields reference its footer, top
 * seek bar, meta and play images, surface container, size and time labels, range bar, time-line
 * view, progress view and video view. inflate creates the layout and calls bind, which searches
 * the root for each child by ID and hands the results to the private constructor. The first ID
 * that yields no view ends the search with a NullPointerException naming it, so a binding exists
 * only with every view present. The root serves both as rootView for getRoot() and as
 * layoutParent.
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

public final class ViewTimeLineVideoBinding implements ViewBinding {
    /**
     * Returned by getRoot(); bind casts the given view to RelativeLayout, so a root of another
     * type fails with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is assigned once by the constructor from a lookup that returned a view, so
     * none is null on a built binding.
     */
    @NonNull
    public final RelativeLayout footer;

    /**
     * Field names here do not follow the view types: handlerTop is a SeekBar, timeLineBar a
     * RangeSeekBarView, timeVideoView a ProgressBarView and videoLoader a VideoView, so check the
     * declared type before using one.
     */
    @NonNull
    public final SeekBar handlerTop;

    @NonNull
    public final ImageView imgMeta;

    @NonNull
    public final ImageView ivPlay;

    /**
     * Holds the root itself, the same object getRoot() returns.
     */
    @NonNull
    public final RelativeLayout layoutParent;

    @NonNull
    public final RelativeLayout layoutSurfaceView;

    @NonNull
    public final TextView textSize;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView textTimeSelection;

    @NonNull
    public final RangeSeekBarView timeLineBar;

    @NonNull
    public final TimeLineView timeLineView;

    @NonNull
    public final RelativeLayout timeText;

    @NonNull
    public final ProgressBarView timeVideoView;

    @NonNull
    public final VideoView videoLoader;

    /**
     * Private, so instances come only from bind once every view is known to exist.
     */
    private ViewTimeLineVideoBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout footer, @NonNull SeekBar handlerTop,
            @NonNull ImageView imgMeta, @NonNull ImageView ivPlay,
            @NonNull RelativeLayout layoutParent,
            @NonNull RelativeLayout layoutSurfaceView, @NonNull TextView textSize,
            @NonNull TextView textTime, @NonNull TextView textTimeSelection,
            @NonNull RangeSeekBarView timeLineBar, @NonNull TimeLineView timeLineView,
            @NonNull RelativeLayout timeText, @NonNull ProgressBarView timeVideoView,
            @NonNull VideoView videoLoader) {
        this.rootView = rootView;
        this.footer = footer;
        this.handlerTop = handlerTop;
        this.imgMeta = imgMeta;
        this.ivPlay = ivPlay;
        this.layoutParent = layoutParent;
        this.layoutSurfaceView = layoutSurfaceView;
        this.textSize = textSize;
        this.textTime = textTime;
        this.textTimeSelection = textTimeSelection;
        this.timeLineBar = timeLineBar;
        this.timeLineView = timeLineView;
        this.timeText = timeText;
        this.timeVideoView = timeVideoView;
        this.videoLoader = videoLoader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTimeLineVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTimeLineVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attachToRoot false only lets the inflater build layout params; the
        // view is added afterwards so the returned object is the layout root. attachToParent true
        // needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.view_time_line_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTimeLineVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before every search; on the first null result the break leaves this block
        // with id pointing at the missing view, which the code after the block turns into the
        // error message.
        missingId: {
            id = R.id.footer;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.handler_top;
            SeekBar handlerTop = ViewBindings.findChildViewById(rootView, id);
            if (handlerTop == null) {
                break missingId;
            }

            id = R.id.img_meta;
            ImageView imgMeta = ViewBindings.findChildViewById(rootView, id);
            if (imgMeta == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            // No search and no change to id: layoutParent is the root itself, so id still holds
            // iv_play until the next lookup.
            RelativeLayout layoutParent = (RelativeLayout) rootView;

            id = R.id.layout_surface_view;
            RelativeLayout layoutSurfaceView = ViewBindings.findChildViewById(rootView, id);
            if (layoutSurfaceView == null) {
                break missingId;
            }

            id = R.id.text_size;
            TextView textSize = ViewBindings.findChildViewById(rootView, id);
            if (textSize == null) {
                break missingId;
            }

            id = R.id.text_time;
            TextView textTime = ViewBindings.findChildViewById(rootView, id);
            if (textTime == null) {
                break missingId;
            }

            id = R.id.text_time_selection;
            TextView textTimeSelection = ViewBindings.findChildViewById(rootView, id);
            if (textTimeSelection == null) {
                break missingId;
            }

            id = R.id.time_line_bar;
            RangeSeekBarView timeLineBar = ViewBindings.findChildViewById(rootView, id);
            if (timeLineBar == null) {
                break missingId;
            }

            id = R.id.time_line_view;
            TimeLineView timeLineView = ViewBindings.findChildViewById(rootView, id);
            if (timeLineView == null) {
                break missingId;
            }

            id = R.id.time_text;
            RelativeLayout timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.time_video_view;
            ProgressBarView timeVideoView = ViewBindings.findChildViewById(rootView, id);
            if (timeVideoView == null) {
                break missingId;
            }

            id = R.id.video_loader;
            VideoView videoLoader = ViewBindings.findChildViewById(rootView, id);
            if (videoLoader == null) {
                break missingId;
            }

            // Reached only after all thirteen child lookups succeeded.
            return new ViewTimeLineVideoBinding((RelativeLayout) rootView, footer, handlerTop,
                    imgMeta, ivPlay, layoutParent, layoutSurfaceView, textSize, textTime,
                    textTimeSelection, timeLineBar, timeLineView, timeText, timeVideoView,
                    videoLoader);
        }
        // The name comes back as <package>:id/entry; for example, if footer is found but
        // handler_top is not, the exception message ends with <package>:id/handler_top and
        // img_meta and every later ID go unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
