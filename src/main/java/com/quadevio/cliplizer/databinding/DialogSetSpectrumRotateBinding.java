/*
 * Inflates the dialog_set_spectrum_rotate layout, or binds an existing view tree of it, and
 * gathers the root RelativeLayout plus seventeen id-located children into final fields. Those
 * children are image views, layouts, a seek bar, text views and a plain View. Control always ends
 * in bind: the one-argument inflate calls the three-argument one, which inflates and optionally
 * attaches before binding. bind checks every id in a fixed sequence and throws on the first one it
 * cannot find, rather than returning a partial object. Each call builds a new holder, and
 * instances share nothing.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Each field mirrors an id in the layout. If a view with one of these ids is absent from the tree
 * passed to bind, bind throws, so the fields and the layout must change together.
 */
public final class DialogSetSpectrumRotateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEnableAudioSpectrum;

  @NonNull
  public final ImageView ivEnableAuto;

  @NonNull
  public final ImageView ivEnableCenterPhoto;

  @NonNull
  public final RelativeLayout layoutAuto;

  @NonNull
  public final RelativeLayout layoutEnableAudioSpectrum;

  @NonNull
  public final RelativeLayout layoutEnableCenterPhoto;

  /**
   * Refers to the root view, not to a child, and is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutSeekBar;

  @NonNull
  public final RelativeLayout layoutSeekBarAdjust;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvEnableAudioSpectrum;

  @NonNull
  public final TextView tvEnableCenterPhoto;

  @NonNull
  public final TextView tvSeekBar;

  @NonNull
  public final TextView tvSeekBarValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores references only and does no checking. It is private so that it is reached only after
   * bind has found every view.
   */
  private DialogSetSpectrumRotateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEnableAudioSpectrum, @NonNull ImageView ivEnableAuto,
      @NonNull ImageView ivEnableCenterPhoto, @NonNull RelativeLayout layoutAuto,
      @NonNull RelativeLayout layoutEnableAudioSpectrum,
      @NonNull RelativeLayout layoutEnableCenterPhoto, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout layoutSeekBar, @NonNull RelativeLayout layoutSeekBarAdjust,
      @NonNull ScrollView scrollView, @NonNull SeekBar seekBar, @NonNull TextView tvAuto,
      @NonNull TextView tvEnableAudioSpectrum, @NonNull TextView tvEnableCenterPhoto,
      @NonNull TextView tvSeekBar, @NonNull TextView tvSeekBarValue, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivEnableAudioSpectrum = ivEnableAudioSpectrum;
    this.ivEnableAuto = ivEnableAuto;
    this.ivEnableCenterPhoto = ivEnableCenterPhoto;
    this.layoutAuto = layoutAuto;
    this.layoutEnableAudioSpectrum = layoutEnableAudioSpectrum;
    this.layoutEnableCenterPhoto = layoutEnableCenterPhoto;
    this.layoutParent = layoutParent;
    this.layoutSeekBar = layoutSeekBar;
    this.layoutSeekBarAdjust = layoutSeekBarAdjust;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.tvAuto = tvAuto;
    this.tvEnableAudioSpectrum = tvEnableAudioSpectrum;
    this.tvEnableCenterPhoto = tvEnableCenterPhoto;
    this.tvSeekBar = tvSeekBar;
    this.tvSeekBarValue = tvSeekBarValue;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * The RelativeLayout return type narrows ViewBinding's View, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a detached root, equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static DialogSetSpectrumRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetSpectrumRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's root. bind requires that root, which it casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_set_spectrum_rotate, parent, false);
    // Adding after inflation yields the same tree as attaching during inflation. A null parent
    // with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetSpectrumRotateBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read after the labeled block only when a
    // lookup failed.
    int id;
    // Each break jumps past the return to the error path below. The block is left normally only
    // through the return, so reaching the code after it means a view was missing.
    missingId: {
      id = R.id.iv_enable_audio_spectrum;
      ImageView ivEnableAudioSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableAudioSpectrum == null) {
        break missingId;
      }

      id = R.id.iv_enable_auto;
      ImageView ivEnableAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableAuto == null) {
        break missingId;
      }

      id = R.id.iv_enable_center_photo;
      ImageView ivEnableCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivEnableCenterPhoto == null) {
        break missingId;
      }

      id = R.id.layout_auto;
      RelativeLayout layoutAuto = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuto == null) {
        break missingId;
      }

      id = R.id.layout_enable_audio_spectrum;
      RelativeLayout layoutEnableAudioSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnableAudioSpectrum == null) {
        break missingId;
      }

      id = R.id.layout_enable_center_photo;
      RelativeLayout layoutEnableCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnableCenterPhoto == null) {
        break missingId;
      }

      // No lookup is done for this field: the root is used directly. A ClassCastException from
      // this cast can only come after the six earlier lookups succeeded.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_seek_bar;
      LinearLayout layoutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekBar == null) {
        break missingId;
      }

      id = R.id.layout_seek_bar_adjust;
      RelativeLayout layoutSeekBarAdjust = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekBarAdjust == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_enable_audio_spectrum;
      TextView tvEnableAudioSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableAudioSpectrum == null) {
        break missingId;
      }

      id = R.id.tv_enable_center_photo;
      TextView tvEnableCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableCenterPhoto == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar;
      TextView tvSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_value;
      TextView tvSeekBarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and layoutParent end up as
      // the same object.
      return new DialogSetSpectrumRotateBinding((RelativeLayout) rootView, ivEnableAudioSpectrum,
          ivEnableAuto, ivEnableCenterPhoto, layoutAuto, layoutEnableAudioSpectrum,
          layoutEnableCenterPhoto, layoutParent, layoutSeekBar, layoutSeekBarAdjust, scrollView,
          seekBar, tvAuto, tvEnableAudioSpectrum, tvEnableCenterPhoto, tvSeekBar, tvSeekBarValue,
          tvTitle, viewLine);
    }
    // For example, if iv_enable_auto is absent but iv_enable_audio_spectrum is present, id holds
    // R.id.iv_enable_auto here and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than left as a null field, so a binding is
    // either complete or never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
