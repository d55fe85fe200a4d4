/*
 * Holds typed references to the views of the dialog_set_default_center_photo layout. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds each required child by ID and
 * throws with the resource name of the first one missing. Otherwise it builds a binding whose
 * getRoot and layoutParent are the same RelativeLayout.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSetDefaultCenterPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btChooseFromDevice;

  /**
   * Declared as plain View, so any widget class in the layout satisfies the lookup.
   */
  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RecyclerView rv;

  /**
   * Private; bind guarantees that every argument is non-null, and it must pass them in this order.
   */
  private DialogSetDefaultCenterPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btChooseFromDevice, @NonNull View header, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutParent, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btChooseFromDevice = btChooseFromDevice;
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
  public static DialogSetDefaultCenterPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetDefaultCenterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's root instead of the parent; attaching is done by hand below, and
    // it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_set_default_center_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetDefaultCenterPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id naming the missing view; only a run in which every
    // view is found returns.
    missingId: {
      id = R.id.bt_choose_from_device;
      Button btChooseFromDevice = ViewBindings.findChildViewById(rootView, id);
      if (btChooseFromDevice == null) {
        break missingId;
      }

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

      // The root itself, cast without a lookup; a non-RelativeLayout root throws a
      // ClassCastException here.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new DialogSetDefaultCenterPhotoBinding((RelativeLayout) rootView, btChooseFromDevice,
          header, layoutAd, layoutParent, rv);
    }
    // Only reached by a break, for example when rv is absent, and then id still equals R.id.rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
