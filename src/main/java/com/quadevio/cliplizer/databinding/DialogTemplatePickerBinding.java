/*
 * Binds the dialog_template_picker layout: a RelativeLayout root containing a header view, a
 * FrameLayout under layout_ad, a RecyclerView and a text view. inflate produces the view tree and
 * always finishes in bind, which resolves the four children by id in field order and throws a
 * NullPointerException naming the first missing one. layoutParent is the root itself, the same
 * object getRoot() returns.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogTemplatePickerBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view type under the header id is accepted without a cast failure.
   */
  @androidx.annotation.NonNull
  public final View header;

  @androidx.annotation.NonNull
  public final FrameLayout layoutAd;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutParent;

  @androidx.annotation.NonNull
  public final RecyclerView rv;

  @androidx.annotation.NonNull
  public final TextView tvContentSource;

  private DialogTemplatePickerBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull View header, @androidx.annotation.NonNull FrameLayout layoutAd,
      @androidx.annotation.NonNull RelativeLayout layoutParent, @androidx.annotation.NonNull RecyclerView rv,
      @androidx.annotation.NonNull TextView tvContentSource) {
    this.rootView = rootView;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.rv = rv;
    this.tvContentSource = tvContentSource;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogTemplatePickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, without layout params built from a
    // container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogTemplatePickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false, so parent only shapes the root's layout params and addView attaches
    // the root afterwards. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_template_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogTemplatePickerBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      // Not a lookup: the root is stored as layoutParent and must be a RelativeLayout, or this
      // cast throws ClassCastException.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.rv;
      // Assigned to RecyclerView unchecked, so a different view type under rv fails with
      // ClassCastException rather than the missing-view error.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_content_source;
      TextView tvContentSource = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSource == null) {
        break missingId;
      }

      return new DialogTemplatePickerBinding((RelativeLayout) rootView, header, layoutAd,
          layoutParent, rv, tvContentSource);
    }
    // Example: with header and layout_ad present but rv absent, id still holds R.id.rv, so the
    // message carries that resource name and tv_content_source is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
