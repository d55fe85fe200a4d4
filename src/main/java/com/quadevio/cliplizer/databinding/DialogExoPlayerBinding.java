/*
 * Binds the views of the dialog_exo_player layout, including an ExoPlayer StyledPlayerView, two
 * Chronometers and a SeekBar, to final typed fields under a RelativeLayout root. inflate builds
 * the tree and passes it to bind. bind checks each required descendant by ID and builds the
 * instance only if all are present. The first missing one is reported by resource name in a
 * NullPointerException. Because bind stores the root itself as layoutParent, that field and
 * getRoot always refer to one view.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class DialogExoPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as layoutParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSkipBack;

  @NonNull
  public final Button btSkipNext;

  @NonNull
  public final Chronometer chrCurrentTime;

  @NonNull
  public final Chronometer chrTotalTime;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutController;

  /**
   * Assigned from the root by a cast, with no ID lookup.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  /**
   * Unlike layoutParent, this is a descendant found by ID, so a layout without layout_parent_new
   * fails in bind.
   */
  @NonNull
  public final RelativeLayout layoutParentNew;

  @NonNull
  public final SeekBar seekDuration;

  /**
   * Typed as the ExoPlayer StyledPlayerView, so that UI library must be on the classpath for this
   * class to load.
   */
  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Private; bind calls it only once all twelve lookups have returned non-null views.
   */
  private DialogExoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull Button btSkipBack,
      @NonNull Button btSkipNext, @NonNull Chronometer chrCurrentTime,
      @NonNull Chronometer chrTotalTime, @NonNull ImageView iv, @NonNull ImageView ivPlayPause,
      @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutController,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutParentNew,
      @NonNull SeekBar seekDuration, @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.btSkipBack = btSkipBack;
    this.btSkipNext = btSkipNext;
    this.chrCurrentTime = chrCurrentTime;
    this.chrTotalTime = chrTotalTime;
    this.iv = iv;
    this.ivPlayPause = ivPlayPause;
    this.layoutAd = layoutAd;
    this.layoutController = layoutController;
    this.layoutParent = layoutParent;
    this.layoutParentNew = layoutParentNew;
    this.seekDuration = seekDuration;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the layout root; parent is used only for the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_exo_player, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so on a missing view the root is left inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogExoPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A failed lookup exits this labeled block with id set to the absent view's ID; for example,
    // with seek_duration missing, the code after the block reports seek_duration.
    missingId: {
      id = R.id.bt_skip_back;
      // The generic lookup casts the result, so a bt_skip_back view that is not a Button throws
      // ClassCastException instead of being reported as missing.
      Button btSkipBack = ViewBindings.findChildViewById(rootView, id);
      if (btSkipBack == null) {
        break missingId;
      }

      id = R.id.bt_skip_next;
      Button btSkipNext = ViewBindings.findChildViewById(rootView, id);
      if (btSkipNext == null) {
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

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_controller;
      LinearLayout layoutController = ViewBindings.findChildViewById(rootView, id);
      if (layoutController == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a non-RelativeLayout root, but only after the
      // eight lookups above have passed.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_parent_new;
      RelativeLayout layoutParentNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutParentNew == null) {
        break missingId;
      }

      id = R.id.seek_duration;
      SeekBar seekDuration = ViewBindings.findChildViewById(rootView, id);
      if (seekDuration == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Checked last, so a missing video_view is reported only when every other ID was found.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new DialogExoPlayerBinding((RelativeLayout) rootView, btSkipBack, btSkipNext,
          chrCurrentTime, chrTotalTime, iv, ivPlayPause, layoutAd, layoutController, layoutParent,
          layoutParentNew, seekDuration, videoView);
    }
    // The resource name has the form package:type/entry, giving messages such as "Missing required
    // view with ID: <package>:id/video_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
