/*
 * Binds the views of the dialog_video_effect layout to typed fields so callers avoid ID lookups.
 * The inflate overloads create the tree and pass its root to bind. bind checks each required child
 * ID in turn and builds the instance only when all are present, throwing on the first one absent.
 * The root doubles as layoutParent, so the root must be a RelativeLayout.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

/**
 * Each field is final and non-null once built, because only bind reaches the private constructor
 * and it does so only after every lookup succeeds.
 */
public final class DialogVideoEffectBinding implements ViewBinding {
  /**
   * The same object as layoutParent; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  /**
   * Here the footer is a HorizontalScrollView, so the view with this ID must be that class or the
   * cast in bind fails.
   */
  @NonNull
  public final HorizontalScrollView footer;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout layoutAd;

  /**
   * The LinearLayout container found under the effects ID, cast to that class by bind.
   */
  @NonNull
  public final LinearLayout layoutEffects;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Stores what bind found and performs no checks of its own.
   */
  private DialogVideoEffectBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull HorizontalScrollView footer, @NonNull View header, @NonNull ImageView ivPlay,
      @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutEffects,
      @NonNull RelativeLayout layoutMax, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivPlay = ivPlay;
    this.layoutAd = layoutAd;
    this.layoutEffects = layoutEffects;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflate call; the parent is used only for layout
    // parameters, and the view is added to it in the next step.
    View root = inflater.inflate(R.layout.dialog_video_effect, parent, false);
    // Asking to attach with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a RelativeLayout root holding all ten required child IDs; otherwise it throws rather
   * than returning.
   */
  @NonNull
  public static DialogVideoEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out of this block, and the code after it reports the ID that
    // id then holds.
    missingId: {
      // id is set before each lookup so the error can name the first view not found.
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

      id = R.id.footer;
      // The view with the footer ID is cast to HorizontalScrollView; a view of another class
      // raises ClassCastException rather than the missing-view error.
      HorizontalScrollView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_effects;
      LinearLayout layoutEffects = ViewBindings.findChildViewById(rootView, id);
      if (layoutEffects == null) {
        break missingId;
      }

      id = R.id.layout_max;
      RelativeLayout layoutMax = ViewBindings.findChildViewById(rootView, id);
      if (layoutMax == null) {
        break missingId;
      }

      id = R.id.layout_media_controller;
      RelativeLayout layoutMediaController = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaController == null) {
        break missingId;
      }

      // The root itself is the parent layout, so it is cast rather than searched for; a root of
      // another class fails here.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new DialogVideoEffectBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivPlay, layoutAd, layoutEffects, layoutMax, layoutMediaController,
          layoutParent, seekBar, surfaceView);
    }
    // For example, a missing layout_effects leaves id at R.id.layout_effects, and the message
    // appends its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
