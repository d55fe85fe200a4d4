/*
 * Binds the item_template_header layout, whose root is a HorizontalScrollView holding a loading
 * ImageView and a LinearLayout. inflate builds the tree and passes it to bind, which resolves
 * iv_loading_tags and then layout_tag before building the holder. Here both the root field and
 * getRoot's return type are HorizontalScrollView rather than RelativeLayout.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class ItemTemplateHeaderBinding implements ViewBinding {
  /**
   * Typed as HorizontalScrollView, so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView ivLoadingTags;

  @NonNull
  public final LinearLayout layoutTag;

  private ItemTemplateHeaderBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView ivLoadingTags, @NonNull LinearLayout layoutTag) {
    this.rootView = rootView;
    this.ivLoadingTags = ivLoadingTags;
    this.layoutTag = layoutTag;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below so that bind always gets the
    // scroll view root itself.
    View root = inflater.inflate(R.layout.item_template_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id is reported when more than one is absent: iv_loading_tags
    // comes first.
    missingId: {
      id = R.id.iv_loading_tags;
      ImageView ivLoadingTags = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingTags == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      LinearLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a tree with some other root, even when
      // both children were found.
      return new ItemTemplateHeaderBinding((HorizontalScrollView) rootView, ivLoadingTags,
          layoutTag);
    }
    // The message uses the resource name rather than the raw int to identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
