/*
 * Binds the shadow dialog layout, whose RelativeLayout root must hold ten children: three layouts,
 * a scroll view, a seek bar, four text views and one untyped View. Either inflate overload
 * inflates the layout and passes it to bind. bind resolves the children by id in field-name order
 * and builds the instance only if none is missing; otherwise it throws a NullPointerException
 * naming the first absent id. The fields are public and final, so callers read them straight off
 * the instance.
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

public final class DialogSetShadowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as RelativeLayout, unlike the LinearLayout fields, so the view under
   * layout_border_color must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutBorderColor;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutSeekBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvSeekBar;

  @NonNull
  public final TextView tvSeekBarValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget class under view_color is accepted.
   */
  @NonNull
  public final View viewColor;

  private DialogSetShadowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBorderColor, @NonNull LinearLayout layoutColor,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutSeekBar,
      @NonNull ScrollView scrollView, @NonNull SeekBar seekBar, @NonNull TextView tvColor,
      @NonNull TextView tvSeekBar, @NonNull TextView tvSeekBarValue, @NonNull TextView tvTitle,
      @NonNull View viewColor) {
    this.rootView = rootView;
    this.layoutBorderColor = layoutBorderColor;
    this.layoutColor = layoutColor;
    this.layoutParent = layoutParent;
    this.layoutSeekBar = layoutSeekBar;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.tvColor = tvColor;
    this.tvSeekBar = tvSeekBar;
    this.tvSeekBarValue = tvSeekBarValue;
    this.tvTitle = tvTitle;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_set_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetShadowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown exception.
    int id;
    missingId: {
      id = R.id.layout_border_color;
      RelativeLayout layoutBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutBorderColor == null) {
        break missingId;
      }

      id = R.id.layout_color;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      // The root is reused here rather than looked up. The cast runs after layout_border_color and
      // layout_color are found, so either of those being missing is reported before a wrong root
      // type is.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_seek_bar;
      LinearLayout layoutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekBar == null) {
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

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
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

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is cast again for the private rootView
      // field, so rootView and layoutParent are the same object.
      return new DialogSetShadowBinding((RelativeLayout) rootView, layoutBorderColor, layoutColor,
          layoutParent, layoutSeekBar, scrollView, seekBar, tvColor, tvSeekBar, tvSeekBarValue,
          tvTitle, viewColor);
    }
    // id here is whichever lookup failed first, and later ids are never tried: with seek_bar and
    // tv_title both absent, only seek_bar is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
