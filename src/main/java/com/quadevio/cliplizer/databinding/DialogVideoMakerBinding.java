/*
 * Holds typed references to the views of the dialog_video_maker layout, whose root is a
 * RelativeLayout. Besides platform widgets, the layout includes a CircularProgressBar, an
 * ExoPlayer StyledPlayerView and two VisualizerViews. The inflate overloads inflate the layout and
 * hand the root to bind. bind looks up each child id in a fixed order and constructs the binding
 * only when every lookup succeeds, so a returned instance never holds a null field. The first
 * missing id stops the search and is reported by resource name in a NullPointerException; ids
 * after it are never checked.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasazo.vivuvideo.visualizer.views.VisualizerView;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.view.CircularProgressBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Instances come only from bind, since the constructor is private; bind returns one only after
 * every required view is found.
 */
public final class DialogVideoMakerBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout. bind passes the same object as layoutParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCountTime;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final LinearLayout footer;

  /**
   * header, viewCenterHorizontal and viewCenterVertical are declared as plain View, so any view
   * class under those ids is accepted.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageButton ibAdjust;

  @NonNull
  public final ImageButton ibInsert;

  @NonNull
  public final ImageButton ibMusic;

  @NonNull
  public final ImageButton ibSpectrum;

  @NonNull
  public final ImageButton ibVideo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRemoveAppLogo;

  @NonNull
  public final RelativeLayout layoutAddView;

  @NonNull
  public final RelativeLayout layoutAppLogo;

  @NonNull
  public final LinearLayout layoutAppLogoInside;

  @NonNull
  public final RelativeLayout layoutMediaController;

  /**
   * Filled from the root by cast rather than by lookup, so it is the same object as getRoot().
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutPreview;

  @NonNull
  public final RelativeLayout layoutPreviewParent;

  @NonNull
  public final RelativeLayout layoutVideo;

  /**
   * A StyledPlayerView, so the layout must place that exact class (or a subclass) under
   * R.id.playerView; otherwise the cast in bind fails.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAppLogo;

  @NonNull
  public final View viewCenterHorizontal;

  @NonNull
  public final View viewCenterVertical;

  /**
   * Both visualizer fields share the VisualizerView type and differ only by id,
   * visualizer_background versus visualizer_view.
   */
  @NonNull
  public final VisualizerView visualizerBackground;

  @NonNull
  public final VisualizerView visualizerView;

  /**
   * Stores its arguments unchanged. Parameter order must match the call at the end of bind: many
   * neighbours share a type (three Chronometers, five ImageButtons, several RelativeLayouts), so a
   * swapped pair would compile yet bind fields to the wrong views.
   */
  private DialogVideoMakerBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCountTime, @NonNull Chronometer chrCurrentTime,
      @NonNull Chronometer chrTotalTime, @NonNull CircularProgressBar circularProgressBar,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageButton ibAdjust,
      @NonNull ImageButton ibInsert, @NonNull ImageButton ibMusic, @NonNull ImageButton ibSpectrum,
      @NonNull ImageButton ibVideo, @NonNull ImageView ivPlay, @NonNull ImageView ivRemoveAppLogo,
      @NonNull RelativeLayout layoutAddView, @NonNull RelativeLayout layoutAppLogo,
      @NonNull LinearLayout layoutAppLogoInside, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutPreview,
      @NonNull RelativeLayout layoutPreviewParent, @NonNull RelativeLayout layoutVideo,
      @NonNull StyledPlayerView playerView, @NonNull SeekBar seekBar, @NonNull TextView tvAppLogo,
      @NonNull View viewCenterHorizontal, @NonNull View viewCenterVertical,
      @NonNull VisualizerView visualizerBackground, @NonNull VisualizerView visualizerView) {
    this.rootView = rootView;
    this.chrCountTime = chrCountTime;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.circularProgressBar = circularProgressBar;
    this.footer = footer;
    this.header = header;
    this.ibAdjust = ibAdjust;
    this.ibInsert = ibInsert;
    this.ibMusic = ibMusic;
    this.ibSpectrum = ibSpectrum;
    this.ibVideo = ibVideo;
    this.ivPlay = ivPlay;
    this.ivRemoveAppLogo = ivRemoveAppLogo;
    this.layoutAddView = layoutAddView;
    this.layoutAppLogo = layoutAppLogo;
    this.layoutAppLogoInside = layoutAppLogoInside;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.layoutPreview = layoutPreview;
    this.layoutPreviewParent = layoutPreviewParent;
    this.layoutVideo = layoutVideo;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.tvAppLogo = tvAppLogo;
    this.viewCenterHorizontal = viewCenterHorizontal;
    this.viewCenterVertical = viewCenterVertical;
    this.visualizerBackground = visualizerBackground;
    this.visualizerView = visualizerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoMakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached, and the root's layout attributes get no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still create LayoutParams
    // for the root. The manual addView below keeps the returned view the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_video_maker, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed lookup in bind happens after the root may already have been added to parent, so the
    // view stays attached even though no binding is returned.
    return bind(root);
  }

  @NonNull
  public static DialogVideoMakerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // Each id is written to id before its lookup, so at the break id names exactly the view that
    // was not found; views checked earlier do not affect the report.
    missingId: {
      id = R.id.chr_count_time;
      // findChildViewById searches the root's descendants. Its result is cast to the local's
      // declared type, so a view of a different class under this id throws ClassCastException
      // instead of reaching the break.
      Chronometer chrCountTime = ViewBindings.findChildViewById(rootView, id);
      if (chrCountTime == null) {
        break missingId;
      }

      id = R.id.chr_current_time;
      Chronometer chrCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (chrCurrentTime == null) {
        break missingId;
      }

      id = R.id.chr_total_time;
      Chronometer chrTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (chrTotalTime == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar;
      // CircularProgressBar is an app class; a layout that places another view class under
      // circular_progress_bar fails on this cast.
      CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ib_adjust;
      ImageButton ibAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ibAdjust == null) {
        break missingId;
      }

      id = R.id.ib_insert;
      ImageButton ibInsert = ViewBindings.findChildViewById(rootView, id);
      if (ibInsert == null) {
        break missingId;
      }

      id = R.id.ib_music;
      ImageButton ibMusic = ViewBindings.findChildViewById(rootView, id);
      if (ibMusic == null) {
        break missingId;
      }

      id = R.id.ib_spectrum;
      ImageButton ibSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (ibSpectrum == null) {
        break missingId;
      }

      id = R.id.ib_video;
      ImageButton ibVideo = ViewBindings.findChildViewById(rootView, id);
      if (ibVideo == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_remove_app_logo;
      ImageView ivRemoveAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveAppLogo == null) {
        break missingId;
      }

      id = R.id.layout_add_view;
      RelativeLayout layoutAddView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddView == null) {
        break missingId;
      }

      id = R.id.layout_app_logo;
      RelativeLayout layoutAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppLogo == null) {
        break missingId;
      }

      id = R.id.layout_app_logo_inside;
      LinearLayout layoutAppLogoInside = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppLogoInside == null) {
        break missingId;
      }

      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      // The root is not searched by id. This cast throws ClassCastException when the layout root
      // is not a RelativeLayout, which stops bind before the remaining ids are checked.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_preview;
      RelativeLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.layout_preview_parent;
      RelativeLayout layoutPreviewParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewParent == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.playerView;
      // This id is camel-case, unlike the snake_case ids around it, so any rename in the layout
      // must keep R.id.playerView in step.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_app_logo;
      TextView tvAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLogo == null) {
        break missingId;
      }

      id = R.id.view_center_horizontal;
      View viewCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.view_center_vertical;
      View viewCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterVertical == null) {
        break missingId;
      }

      id = R.id.visualizer_background;
      VisualizerView visualizerBackground = ViewBindings.findChildViewById(rootView, id);
      if (visualizerBackground == null) {
        break missingId;
      }

      id = R.id.visualizer_view;
      VisualizerView visualizerView = ViewBindings.findChildViewById(rootView, id);
      if (visualizerView == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast again for the rootView parameter,
      // so rootView and layoutParent always hold the same RelativeLayout.
      return new DialogVideoMakerBinding((RelativeLayout) rootView, chrCountTime, chrCurrentTime,
          chrTotalTime, circularProgressBar, footer, header, ibAdjust, ibInsert, ibMusic,
          ibSpectrum, ibVideo, ivPlay, ivRemoveAppLogo, layoutAddView, layoutAppLogo,
          layoutAppLogoInside, layoutMediaController, layoutParent, layoutPreview,
          layoutPreviewParent, layoutVideo, playerView, seekBar, tvAppLogo, viewCenterHorizontal,
          viewCenterVertical, visualizerBackground, visualizerView);
    }
    // getResourceName turns the failing id into package:type/entry form. For example, if
    // visualizer_view is absent while every earlier view exists, the message ends in
    // id/visualizer_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
