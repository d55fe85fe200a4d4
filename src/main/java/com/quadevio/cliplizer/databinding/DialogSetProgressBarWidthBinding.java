/*
 * Binds the progress-bar-width dialog layout: a RelativeLayout root holding two LinearLayouts, a
 * scroll view, two seek bars and five text views. Either inflate overload inflates the layout and
 * hands it to bind. bind fetches the ten children by id in a fixed order and stops at the first
 * absent one, throwing with its resource name. Only a complete set reaches the private
 * constructor, and callers then read the public final fields directly and place the tree through
 * getRoot.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSetProgressBarWidthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutProgressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBarBackground;

  @NonNull
  public final SeekBar seekBarProgressBar;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvProgressBar;

  @NonNull
  public final TextView tvSeekBarBackground;

  @NonNull
  public final TextView tvSeekBarProgressBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way an instance is made; it stores the views as given and checks
   * nothing itself.
   */
  private DialogSetProgressBarWidthBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBackground, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout layoutProgressBar, @NonNull ScrollView scrollView,
      @NonNull SeekBar seekBarBackground, @NonNull SeekBar seekBarProgressBar,
      @NonNull TextView tvBackground, @NonNull TextView tvProgressBar,
      @NonNull TextView tvSeekBarBackground, @NonNull TextView tvSeekBarProgressBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutBackground = layoutBackground;
    this.layoutParent = layoutParent;
    this.layoutProgressBar = layoutProgressBar;
    this.scrollView = scrollView;
    this.seekBarBackground = seekBarBackground;
    this.seekBarProgressBar = seekBarProgressBar;
    this.tvBackground = tvBackground;
    this.tvProgressBar = tvProgressBar;
    this.tvSeekBarBackground = tvSeekBarBackground;
    this.tvSeekBarProgressBar = tvSeekBarProgressBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetProgressBarWidthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetProgressBarWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_progress_bar_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetProgressBarWidthBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown exception.
    int id;
    // The labelled block lets any failed lookup skip the return and reach the throw below, and id,
    // declared outside it, keeps the value of the lookup that failed.
    missingId: {
      id = R.id.layout_background;
      // findChildViewById is generic, so the declared LinearLayout type is checked on assignment;
      // a view of another class under this id throws ClassCastException here rather than counting
      // as missing.
      LinearLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      // layoutParent is the root itself, so it needs no lookup and has no missing-view check; a
      // root that is not a RelativeLayout throws ClassCastException here, but only once
      // layout_background has been found.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_progress_bar;
      LinearLayout layoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar_background;
      SeekBar seekBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBackground == null) {
        break missingId;
      }

      id = R.id.seek_bar_progress_bar;
      SeekBar seekBarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_background;
      TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tv_progress_bar;
      TextView tvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_background;
      TextView tvSeekBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarBackground == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_progress_bar;
      TextView tvSeekBarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSetProgressBarWidthBinding((RelativeLayout) rootView, layoutBackground,
          layoutParent, layoutProgressBar, scrollView, seekBarBackground, seekBarProgressBar,
          tvBackground, tvProgressBar, tvSeekBarBackground, tvSeekBarProgressBar, tvTitle);
    }
    // getResourceName gives the full package:id/name form, so a missing tv_title ends the message
    // with id/tv_title; only the first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
