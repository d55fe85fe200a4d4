/*
 * Inflates the photo-effect dialog layout, or takes an already inflated view, and binds its
 * RelativeLayout root and two named children to final fields. Both inflate overloads lead into
 * bind. bind looks up each child by id and calls the private constructor only when every child is
 * found, so no field of a built instance is null.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSetPhotoEffectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutEffects;

  /**
   * This is the same object as the root view: bind casts rootView here instead of searching for it
   * by id.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final HorizontalScrollView scrollView;

  private DialogSetPhotoEffectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutEffects, @NonNull RelativeLayout layoutParent,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.layoutEffects = layoutEffects;
    this.layoutParent = layoutParent;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPhotoEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPhotoEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params and does not attach the view.
    // Attachment happens below, so passing attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_set_photo_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPhotoEffectBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown exception.
    int id;
    missingId: {
      id = R.id.layout_effects;
      LinearLayout layoutEffects = ViewBindings.findChildViewById(rootView, id);
      if (layoutEffects == null) {
        break missingId;
      }

      // This cast runs only after layout_effects is found. On a root that is not a RelativeLayout,
      // a missing layout_effects still yields the NullPointerException, while a present one yields
      // a ClassCastException here.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new DialogSetPhotoEffectBinding((RelativeLayout) rootView, layoutEffects, layoutParent,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
