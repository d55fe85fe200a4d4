/*
 * Wraps the views of the dialog_video_brightness layout so callers get typed references to them
 * instead of looking each one up by ID. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves every required child ID against that root and passes the results to
 * the private constructor; it can also be called on a tree inflated elsewhere. The root must be a
 * RelativeLayout, and a single absent child makes bind throw rather than return a partly filled
 * object.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

/**
 * The constructor is private, so instances come only through bind, which returns one only after
 * every lookup has succeeded.
 */
public final class DialogVideoBrightnessBinding implements ViewBinding {
  /**
   * Same object as layoutParent, because bind casts the root into both; getRoot hands it back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Declared as a plain View, so the lookup accepts any view class that carries the header ID.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarBrightness;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvBrightnessValue;

  /**
   * Only stores the references and checks nothing, so the non-null guarantee on the fields rests
   * entirely on bind.
   */
  private DialogVideoBrightnessBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull RelativeLayout footer, @NonNull View header, @NonNull ImageView ivPlay,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutMax,
      @NonNull RelativeLayout layoutMediaController, @NonNull RelativeLayout layoutParent,
      @NonNull SeekBar seekBar, @NonNull SeekBar seekBarBrightness,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvBrightnessValue) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.ivPlay = ivPlay;
    this.layoutAd = layoutAd;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.seekBar = seekBar;
    this.seekBarBrightness = seekBarBrightness;
    this.surfaceView = surfaceView;
    this.tvBrightnessValue = tvBrightnessValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogVideoBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it, but attaching is
    // always false here and is left to the next step.
    View root = inflater.inflate(R.layout.dialog_video_brightness, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Even on the attach path, the binding is built from the inflated root, not from parent.
    return bind(root);
  }

  @NonNull
  public static DialogVideoBrightnessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below breaks out of this block on its first null, skipping the return and
    // falling through to the exception while id still holds the ID that failed.
    missingId: {
      // id is reassigned before every lookup so the error message can name the first view not
      // found.
      id = R.id.chr_current_time;
      // The found view is cast to the local's type, so a view with the right ID but another class
      // fails with ClassCastException rather than the missing-view error.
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
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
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

      // The root is this layout itself, so it is cast rather than searched for among the children;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_brightness;
      SeekBar seekBarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBrightness == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_brightness_value;
      TextView tvBrightnessValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new DialogVideoBrightnessBinding((RelativeLayout) rootView, chrCurrentTime,
          chrTotalTime, footer, header, ivPlay, layoutAd, layoutMax, layoutMediaController,
          layoutParent, seekBar, seekBarBrightness, surfaceView, tvBrightnessValue);
    }
    // For example, if iv_play is absent, id still holds R.id.iv_play, and getResourceName returns
    // its full name in package:type/entry form, which the message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
