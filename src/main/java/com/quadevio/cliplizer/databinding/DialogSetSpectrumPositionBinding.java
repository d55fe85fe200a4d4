/*
 * Inflates the dialog_set_spectrum_position layout, or wraps a view tree already inflated from it,
 * and exposes typed references to its root RelativeLayout and the fourteen child views found by
 * id. Both inflate overloads lead into bind, which is the only caller of the private constructor,
 * so every instance holds non-null views. bind looks the ids up one at a time and stops at the
 * first absent one, throwing a NullPointerException that names it. After construction the object
 * only holds these final references and keeps no other state.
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
 * Read-only holder: callers reach the dialog's widgets through its public final fields, each
 * assigned once, instead of searching the tree themselves.
 */
public final class DialogSetSpectrumPositionBinding implements ViewBinding {
  /**
   * This is the same object as layoutParent, because both come from the view passed to bind. It
   * stays private and is exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutAngle;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutX;

  @NonNull
  public final LinearLayout layoutY;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBarAngle;

  @NonNull
  public final SeekBar seekBarX;

  @NonNull
  public final SeekBar seekBarY;

  @NonNull
  public final TextView tvAngle;

  @NonNull
  public final TextView tvSeekBarValueAngle;

  @NonNull
  public final TextView tvSeekBarValueX;

  @NonNull
  public final TextView tvSeekBarValueY;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvX;

  @NonNull
  public final TextView tvY;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The constructor
   * itself checks nothing.
   */
  private DialogSetSpectrumPositionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutAngle, @NonNull RelativeLayout layoutParent,
      @NonNull LinearLayout layoutX, @NonNull LinearLayout layoutY, @NonNull ScrollView scrollView,
      @NonNull SeekBar seekBarAngle, @NonNull SeekBar seekBarX, @NonNull SeekBar seekBarY,
      @NonNull TextView tvAngle, @NonNull TextView tvSeekBarValueAngle,
      @NonNull TextView tvSeekBarValueX, @NonNull TextView tvSeekBarValueY,
      @NonNull TextView tvTitle, @NonNull TextView tvX, @NonNull TextView tvY) {
    this.rootView = rootView;
    this.layoutAngle = layoutAngle;
    this.layoutParent = layoutParent;
    this.layoutX = layoutX;
    this.layoutY = layoutY;
    this.scrollView = scrollView;
    this.seekBarAngle = seekBarAngle;
    this.seekBarX = seekBarX;
    this.seekBarY = seekBarY;
    this.tvAngle = tvAngle;
    this.tvSeekBarValueAngle = tvSeekBarValueAngle;
    this.tvSeekBarValueX = tvSeekBarValueX;
    this.tvSeekBarValueY = tvSeekBarValueY;
    this.tvTitle = tvTitle;
    this.tvX = tvX;
    this.tvY = tvY;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached and gets no
   * parent-derived layout params.
   */
  @NonNull
  public static DialogSetSpectrumPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetSpectrumPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. The parent still
    // supplies layout params, and the inflater returns the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.dialog_set_spectrum_position, parent, false);
    // Attaching is done by hand here. With attachToParent true the parent must be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetSpectrumPositionBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so that after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.layout_angle;
      LinearLayout layoutAngle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAngle == null) {
        break missingId;
      }

      // The root itself serves as layoutParent, so no id is looked up. The cast throws
      // ClassCastException if the root is not a RelativeLayout, but only after layout_angle was
      // found.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_x;
      LinearLayout layoutX = ViewBindings.findChildViewById(rootView, id);
      if (layoutX == null) {
        break missingId;
      }

      id = R.id.layout_y;
      LinearLayout layoutY = ViewBindings.findChildViewById(rootView, id);
      if (layoutY == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar_angle;
      SeekBar seekBarAngle = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAngle == null) {
        break missingId;
      }

      id = R.id.seek_bar_x;
      SeekBar seekBarX = ViewBindings.findChildViewById(rootView, id);
      if (seekBarX == null) {
        break missingId;
      }

      id = R.id.seek_bar_y;
      SeekBar seekBarY = ViewBindings.findChildViewById(rootView, id);
      if (seekBarY == null) {
        break missingId;
      }

      id = R.id.tv_angle;
      TextView tvAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvAngle == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_value_angle;
      TextView tvSeekBarValueAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarValueAngle == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_value_x;
      TextView tvSeekBarValueX = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarValueX == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar_value_y;
      TextView tvSeekBarValueY = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekBarValueY == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_x;
      TextView tvX = ViewBindings.findChildViewById(rootView, id);
      if (tvX == null) {
        break missingId;
      }

      id = R.id.tv_y;
      TextView tvY = ViewBindings.findChildViewById(rootView, id);
      if (tvY == null) {
        break missingId;
      }

      return new DialogSetSpectrumPositionBinding((RelativeLayout) rootView, layoutAngle,
          layoutParent, layoutX, layoutY, scrollView, seekBarAngle, seekBarX, seekBarY, tvAngle,
          tvSeekBarValueAngle, tvSeekBarValueX, tvSeekBarValueY, tvTitle, tvX, tvY);
    }
    // Turns the failing id into its full resource name. For example, an absent tv_y gives a
    // message ending in id/tv_y.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
