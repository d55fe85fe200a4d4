/*
 * Gives typed, final references to the views of the dialog_video_ratio layout, so callers do not
 * need their own id lookups. Either inflate overload turns the layout into a view tree and hands
 * its root to bind. bind looks up each required id in a fixed order and passes the results to the
 * private constructor, and it can also be called directly on a tree inflated elsewhere from this
 * layout. The root must be a RelativeLayout, and that one object is exposed both through getRoot
 * and as layoutParent. A binding never changes after it is built.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogVideoRatioBinding implements ViewBinding {
  /**
   * Root of the bound tree; it stays private and is exposed through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final HorizontalScrollView footer;

  /**
   * Declared as plain View, so bind accepts a view of any class carrying the header id; callers
   * who need a subclass API must cast it themselves.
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

  /**
   * Not found by id: bind stores the root itself here, so this field and getRoot always refer to
   * the same object.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutRatio;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvRatio1021;

  @NonNull
  public final TextView tvRatio11;

  @NonNull
  public final TextView tvRatio12;

  @NonNull
  public final TextView tvRatio169;

  @NonNull
  public final TextView tvRatio21;

  @NonNull
  public final TextView tvRatio2110;

  @NonNull
  public final TextView tvRatio23;

  @NonNull
  public final TextView tvRatio32;

  @NonNull
  public final TextView tvRatio34;

  @NonNull
  public final TextView tvRatio43;

  @NonNull
  public final TextView tvRatio916;

  @NonNull
  public final TextView tvRatioFree;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores references and checks nothing.
   */
  private DialogVideoRatioBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull HorizontalScrollView footer, @NonNull View header, @NonNull ImageView ivPlay,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutMax,
      @NonNull RelativeLayout layoutMediaController, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout layoutRatio, @NonNull RelativeLayout layoutVideo,
      @NonNull SeekBar seekBar, @NonNull SurfaceView surfaceView, @NonNull TextView tvRatio1021,
      @NonNull TextView tvRatio11, @NonNull TextView tvRatio12, @NonNull TextView tvRatio169,
      @NonNull TextView tvRatio21, @NonNull TextView tvRatio2110, @NonNull TextView tvRatio23,
      @NonNull TextView tvRatio32, @NonNull TextView tvRatio34, @NonNull TextView tvRatio43,
      @NonNull TextView tvRatio916, @NonNull TextView tvRatioFree) {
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
    this.layoutRatio = layoutRatio;
    this.layoutVideo = layoutVideo;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tvRatio1021 = tvRatio1021;
    this.tvRatio11 = tvRatio11;
    this.tvRatio12 = tvRatio12;
    this.tvRatio169 = tvRatio169;
    this.tvRatio21 = tvRatio21;
    this.tvRatio2110 = tvRatio2110;
    this.tvRatio23 = tvRatio23;
    this.tvRatio32 = tvRatio32;
    this.tvRatio34 = tvRatio34;
    this.tvRatio43 = tvRatio43;
    this.tvRatio916 = tvRatio916;
    this.tvRatioFree = tvRatioFree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout attributes on the root have no container to build
   * LayoutParams from, and the view is left detached until the caller adds it somewhere.
   */
  @NonNull
  public static DialogVideoRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: the parent, if given, is still used to build the root's
    // LayoutParams, and attaching is done by hand below so that bind receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_video_ratio, parent, false);
    // attachToParent true requires a non-null parent; with a null parent addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that is not found, or
   * ClassCastException if rootView is not a RelativeLayout or a view has the wrong class for its
   * field.
   */
  @NonNull
  public static DialogVideoRatioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, when a lookup fails and the break leaves this block,
    // it still holds the failing id for the message after the block. Lookups stop at the first
    // miss, so if both chr_current_time and seek_bar were absent only chr_current_time would be
    // reported.
    missingId: {
      id = R.id.chr_current_time;
      // The generic return type is inferred from the local variable, so a view of another class
      // under this id fails with ClassCastException here instead of yielding null.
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

      // The root becomes layoutParent without a lookup; this cast runs only after the eight
      // earlier lookups succeed, and it throws ClassCastException for a root of another class.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_ratio;
      LinearLayout layoutRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatio == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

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

      id = R.id.tv_ratio_1021;
      TextView tvRatio1021 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio1021 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_11;
      TextView tvRatio11 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio11 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_12;
      TextView tvRatio12 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio12 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_169;
      TextView tvRatio169 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio169 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_21;
      TextView tvRatio21 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio21 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_2110;
      TextView tvRatio2110 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio2110 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_23;
      TextView tvRatio23 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio23 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_32;
      TextView tvRatio32 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio32 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_34;
      TextView tvRatio34 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio34 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_43;
      TextView tvRatio43 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio43 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_916;
      TextView tvRatio916 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio916 == null) {
        break missingId;
      }

      id = R.id.tv_ratio_free;
      TextView tvRatioFree = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioFree == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; the root is passed twice, once as
      // rootView and once as layoutParent.
      return new DialogVideoRatioBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, ivPlay, layoutAd, layoutMax, layoutMediaController, layoutParent,
          layoutRatio, layoutVideo, seekBar, surfaceView, tvRatio1021, tvRatio11, tvRatio12,
          tvRatio169, tvRatio21, tvRatio2110, tvRatio23, tvRatio32, tvRatio34, tvRatio43,
          tvRatio916, tvRatioFree);
    }
    // getResourceName turns the int id into its full name in package:type/entry form, for example
    // an id named seek_bar is reported as its package followed by id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the NonNull contract of bind; the message
    // names only the first view that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
