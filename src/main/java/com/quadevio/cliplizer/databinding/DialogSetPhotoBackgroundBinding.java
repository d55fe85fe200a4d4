/*
 * Holds typed references to the views of the dialog_set_photo_background layout, including a
 * SeekBar and the text views around it. Both inflate overloads inflate the layout and pass its
 * root to bind, or a caller can bind a tree it has already inflated. bind finds each required
 * child by ID in a fixed order and stops at the first one absent, throwing with that ID's resource
 * name. Otherwise the private constructor stores every view, and getRoot returns the same
 * RelativeLayout stored in layoutParent.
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

public final class DialogSetPhotoBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBorderColor;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final LinearLayout layoutPadding;

  @NonNull
  public final RelativeLayout layoutPaddingValue;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as SeekBar, so the layout must use that class or a subclass for this ID; any other class
   * fails the cast in bind.
   */
  @NonNull
  public final SeekBar seekBarPadding;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvPadding;

  @NonNull
  public final TextView tvPaddingValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewColor;

  /**
   * Private, so every instance comes from bind with all arguments already checked for null; the
   * argument order in bind's final call must match these parameters.
   */
  private DialogSetPhotoBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBorderColor, @NonNull LinearLayout layoutColor,
      @NonNull LinearLayout layoutPadding, @NonNull RelativeLayout layoutPaddingValue,
      @NonNull RelativeLayout layoutParent, @NonNull ScrollView scrollView,
      @NonNull SeekBar seekBarPadding, @NonNull TextView tvColor, @NonNull TextView tvPadding,
      @NonNull TextView tvPaddingValue, @NonNull TextView tvTitle, @NonNull View viewColor) {
    this.rootView = rootView;
    this.layoutBorderColor = layoutBorderColor;
    this.layoutColor = layoutColor;
    this.layoutPadding = layoutPadding;
    this.layoutPaddingValue = layoutPaddingValue;
    this.layoutParent = layoutParent;
    this.scrollView = scrollView;
    this.seekBarPadding = seekBarPadding;
    this.tvColor = tvColor;
    this.tvPadding = tvPadding;
    this.tvPaddingValue = tvPaddingValue;
    this.tvTitle = tvTitle;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPhotoBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root gets no layout params built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPhotoBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent; with attachToParent true,
    // the root is added to parent before bind runs, and a null parent then throws.
    View root = inflater.inflate(R.layout.dialog_set_photo_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPhotoBackgroundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: a null lookup breaks out with id holding the failing ID, and the return at
    // the end is reached only when every view was found.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the right view;
      // for example, a missing layout_padding breaks after two successful lookups with id equal to
      // R.id.layout_padding.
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

      id = R.id.layout_padding;
      LinearLayout layoutPadding = ViewBindings.findChildViewById(rootView, id);
      if (layoutPadding == null) {
        break missingId;
      }

      id = R.id.layout_padding_value;
      RelativeLayout layoutPaddingValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaddingValue == null) {
        break missingId;
      }

      // Uses the root itself without a lookup; a root that is not a RelativeLayout throws a
      // ClassCastException here, before the remaining lookups run.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seek_bar_padding;
      SeekBar seekBarPadding = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPadding == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_padding;
      TextView tvPadding = ViewBindings.findChildViewById(rootView, id);
      if (tvPadding == null) {
        break missingId;
      }

      id = R.id.tv_padding_value;
      TextView tvPaddingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPaddingValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; past this check, all the views are non-null.
      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      return new DialogSetPhotoBackgroundBinding((RelativeLayout) rootView, layoutBorderColor,
          layoutColor, layoutPadding, layoutPaddingValue, layoutParent, scrollView, seekBarPadding,
          tvColor, tvPadding, tvPaddingValue, tvTitle, viewColor);
    }
    // Reached only through a break; getResourceName gives the readable name of the ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller never receives a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
