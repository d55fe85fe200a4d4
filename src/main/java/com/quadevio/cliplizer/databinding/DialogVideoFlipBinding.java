/*
 * Holds typed references to the views of the dialog_video_flip layout: a RelativeLayout root plus
 * sixteen descendants looked up by id. Callers either inflate the layout through an inflate
 * overload, which hands the new root to bind, or pass an already inflated root straight to bind.
 * bind resolves every id in a fixed order and builds the instance only when all are present;
 * otherwise it throws, naming the first id that was not found. All fields are final, so one
 * binding stays tied to the view tree it was built from.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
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

public final class DialogVideoFlipBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind passes the same object that it stores in layoutParent, so
   * the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final LinearLayout footer;

  /**
   * Declared as plain View, so whatever view class the layout uses under the header id is accepted
   * without a cast failure.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutMax;

  @NonNull
  public final RelativeLayout layoutMediaController;

  /**
   * Never looked up by id: bind fills it with the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Stores its arguments unchanged. The order must match the call at the end of bind, because
   * neighbours share types (two Chronometers, two ImageViews, two TextViews), and a swap would
   * still compile but point fields at the wrong views.
   */
  private DialogVideoFlipBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer chrCurrentTime, @NonNull Chronometer chrTotalTime,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView ivPlay, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutMax, @NonNull RelativeLayout layoutMediaController,
      @NonNull RelativeLayout layoutParent, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.footer = footer;
    this.header = header;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ivPlay = ivPlay;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutAd = layoutAd;
    this.layoutMax = layoutMax;
    this.layoutMediaController = layoutMediaController;
    this.layoutParent = layoutParent;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no LayoutParams from a container and nothing is
   * attached.
   */
  @NonNull
  public static DialogVideoFlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here even though attachToRoot is false, so the inflater can still build
    // LayoutParams for the root from its layout attributes. Attaching separately below keeps the
    // returned view the layout root; with attachToRoot true, the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_video_flip, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoFlipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.chr_current_time;
      // findChildViewById searches the root's descendants. Its result is cast to the declared
      // type, so a view of another class under this id fails with ClassCastException instead of
      // reaching the break.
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
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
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

      // Taken by cast, not by lookup, because this is the root itself. If the layout root is not a
      // RelativeLayout, this throws ClassCastException before any later id is checked.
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

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      return new DialogVideoFlipBinding((RelativeLayout) rootView, chrCurrentTime, chrTotalTime,
          footer, header, iv1, iv2, ivPlay, layout1, layout2, layoutAd, layoutMax,
          layoutMediaController, layoutParent, seekBar, surfaceView, tv1, tv2);
    }
    // id still holds the id tried last, which is the first one missing. getResourceName gives
    // package:type/entry form, so a missing seek bar reports an entry such as id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
