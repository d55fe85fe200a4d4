/*
 * Inflates the dialog_smart_music_picker layout, or binds an existing tree of it, and exposes its
 * root RelativeLayout plus three children found by id: a plain View, a FrameLayout and a
 * RecyclerView. Every inflate path ends in bind. bind throws with the name of the first absent id
 * instead of returning a partial holder.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSmartMusicPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class can carry this id in the layout.
   */
  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RecyclerView rv;

  private DialogSmartMusicPickerBinding(@NonNull RelativeLayout rootView, @NonNull View header,
      @NonNull FrameLayout layoutAd, @NonNull RelativeLayout layoutParent,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmartMusicPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmartMusicPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when asked. In that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_smart_music_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmartMusicPickerBinding bind(@NonNull View rootView) {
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

      // The root doubles as layoutParent. The cast fails with ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new DialogSmartMusicPickerBinding((RelativeLayout) rootView, header, layoutAd,
          layoutParent, rv);
    }
    // Builds the message from the id whose lookup was in progress when the block was left. For
    // example, a missing rv reports a name ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
