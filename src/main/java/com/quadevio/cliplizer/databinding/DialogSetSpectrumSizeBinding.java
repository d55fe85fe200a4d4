/*
 * Inflates the dialog_set_spectrum_size layout, or binds a given view tree of it, and collects the
 * root RelativeLayout and thirteen children found by id into final fields. Both inflate overloads
 * end in bind, which performs the lookups in a fixed sequence. It constructs the holder only when
 * all thirteen children are present; otherwise it throws with the name of the first missing id.
 * The instance holds no state beyond those references.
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

/**
 * Every field is assigned once in the private constructor and never changes afterward.
 */
public final class DialogSetSpectrumSizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBoth;

  @NonNull
  public final LinearLayout layoutCenterPhoto;

  /**
   * Alias of the root view. Unlike the other layouts, it is not looked up by id.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutSpectrum;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBarBoth;

  @NonNull
  public final SeekBar seekBarCenterPhoto;

  @NonNull
  public final SeekBar seekBarSpectrum;

  @NonNull
  public final TextView tvBoth;

  @NonNull
  public final TextView tvCenterPhoto;

  @NonNull
  public final TextView tvSeekBarValueCenterPhoto;

  @NonNull
  public final TextView tvSeekBarValueSpectrum;

  @NonNull
  public final TextView tvSpectrum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already verified; nothing here validates them.
   */
  private DialogSetSpectrumSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBoth, @NonNull LinearLayout layoutCenterPhoto,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutSpectrum,
      @NonNull ScrollView scrollView, @NonNull SeekBar seekBarBoth,
      @NonNull SeekBar seekBarCenterPhoto, @NonNull SeekBar seekBarSpectrum,
      @NonNull TextView tvBoth, @NonNull TextView tvCenterPhoto,
      @NonNull TextView tvSeekBarValueCenterPhoto, @NonNull TextView tvSeekBarValueSpectrum,
      @NonNull TextView tvSpectrum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutBoth = layoutBoth;
    this.layoutCenterPhoto = layoutCenterPhoto;
    this.layoutParent = layoutParent;
    this.layoutSpectrum = layoutSpectrum;
    this.scrollView = scrollView;
    this.seekBarBoth = seekBarBoth;
    this.seekBarCenterPhoto = seekBarCenterPhoto;
    this.seekBarSpectrum = seekBarSpectrum;
    this.tvBoth = tvBoth;
    this.tvCenterPhoto = tvCenterPhoto;
    this.tvSeekBarValueCenterPhoto = tvSeekBarValueCenterPhoto;
    this.tvSeekBarValueSpectrum = tvSeekBarValueSpectrum;
    this.tvSpectrum = tvSpectrum;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as found or inflated. When inflate attached it, this view is already a child
   * of the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false), so the root comes back unattached.
   */
  @NonNull
  public static DialogSetSpectrumSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetSpectrumSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the returned view is the layout's root. With true,
    // the inflater would return the parent instead, not the view bind needs.
    View root = inflater.inflate(R.layout.dialog_set_spectrum_size, parent, false);
    // This is the only place the root is added to parent, so a caller asking to attach must pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetSpectrumSizeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so its value at a break is the id that failed.
    int id;
    missingId: {
      id = R.id.layout_both;
      LinearLayout layoutBoth = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoth == null) {
        break missingId;
      }

      id = R.id.layout_center_photo;
      LinearLayout layoutCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterPhoto == null) {
        break missingId;
      }

      // Not a lookup: the root's own type is checked by this cast rather than by an id search.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_spectrum;
      LinearLayout layoutSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpectrum == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar_both;
      SeekBar seekBarBoth = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBoth == null) {
        break missingId;
      }

      id = R.id.seek_bar_center_photo;
      SeekBar seekBarCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (seekBarCenterPhoto == null) {
        break missingId;
      }

      id = R.id.seek_bar_spectrum;
      SeekBar seekBarSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpectrum == null) {
        break missingId;
      }

      id = R.id.tv_both;
      TextView tvBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvBoth == null) {
        break missingId;
      }

      id = R.id.tv_center_photo;
      TextView tvCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterPhoto == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_value_center_photo;
      TextView tvSeekBarValueCenterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarValueCenterPhoto == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_value_spectrum;
      TextView tvSeekBarValueSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarValueSpectrum == null) {
        break missingId;
      }

      id = R.id.tv_spectrum;
      TextView tvSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (tvSpectrum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups returned non-null views.
      return new DialogSetSpectrumSizeBinding((RelativeLayout) rootView, layoutBoth,
          layoutCenterPhoto, layoutParent, layoutSpectrum, scrollView, seekBarBoth,
          seekBarCenterPhoto, seekBarSpectrum, tvBoth, tvCenterPhoto, tvSeekBarValueCenterPhoto,
          tvSeekBarValueSpectrum, tvSpectrum, tvTitle);
    }
    // Converts the failing id into its full resource name. For example, a missing seek_bar_both
    // yields a message ending in id/seek_bar_both.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull annotations
    // true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
