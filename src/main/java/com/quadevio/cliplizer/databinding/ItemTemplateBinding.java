/*
 * Binds the item_template layout: an ImageView and an inner RelativeLayout under a RelativeLayout
 * root. inflate creates the tree and hands it to bind, which looks up iv and then layout_child
 * before building the holder. layoutParent is not found by id; it is the root, the same object
 * getRoot returns.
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

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout layoutChild;

  /**
   * Holds the root view again; it is never a different object from getRoot.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  private ItemTemplateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull RelativeLayout layoutChild, @NonNull RelativeLayout layoutParent) {
    this.rootView = rootView;
    this.iv = iv;
    this.layoutChild = layoutChild;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes cannot become LayoutParams here, so the caller
   * must set them or add the view to a container that supplies defaults.
   */
  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last id tried; on a break it names the missing view, and iv is checked before
    // layout_child.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.layout_child;
      RelativeLayout layoutChild = ViewBindings.findChildViewById(rootView, id);
      if (layoutChild == null) {
        break missingId;
      }

      // A root of another class fails this cast with ClassCastException, but only after both
      // lookups have succeeded.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      return new ItemTemplateBinding((RelativeLayout) rootView, iv, layoutChild, layoutParent);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
