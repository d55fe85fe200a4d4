/*
 * Binds the item_background_center_photo layout: an image, a selection image and an inner
 * RelativeLayout, all under a RelativeLayout root. inflate produces the tree and passes it to
 * bind, which resolves three ids in a fixed order and then builds a holder that does not change
 * afterwards. layoutParent is the root itself, so it and getRoot are one view.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class ItemBackgroundCenterPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final RelativeLayout layoutChild;

  /**
   * Same object as getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  private ItemBackgroundCenterPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView ivSelected, @NonNull RelativeLayout layoutChild,
      @NonNull RelativeLayout layoutParent) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivSelected = ivSelected;
    this.layoutChild = layoutChild;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundCenterPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundCenterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build LayoutParams; attaching is left to the next step so that the
    // binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.item_background_center_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundCenterPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to that view's id; of iv, iv_selected and
    // layout_child, the first one missing in that order is reported.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.layout_child;
      RelativeLayout layoutChild = ViewBindings.findChildViewById(rootView, id);
      if (layoutChild == null) {
        break missingId;
      }

      // This cast runs only after all three lookups succeed and throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      return new ItemBackgroundCenterPhotoBinding((RelativeLayout) rootView, iv, ivSelected,
          layoutChild, layoutParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
