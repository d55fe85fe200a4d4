/*
 * Gives typed access to the views of the dialog_center_photo_design layout, whose root must be a
 * RelativeLayout. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * every required descendant by ID and passes them all to the private constructor, so each public
 * field is set once and is never null. A missing ID stops bind with a NullPointerException that
 * names the ID. A root or child of the wrong view class fails with a ClassCastException instead.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogCenterPhotoDesignBinding implements ViewBinding {
  /**
   * The view given to bind, kept private and exposed only through getRoot; it is the same object
   * as layoutParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivInsert;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivTransparent;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final RelativeLayout layoutCenter;

  @NonNull
  public final RelativeLayout layoutCenter2;

  @NonNull
  public final LinearLayout layoutInsert;

  /**
   * Not looked up by ID: bind stores the root itself here, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout layoutReset;

  @NonNull
  public final LinearLayout layoutSave;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvInsert;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View viewCenterHorizontal;

  @NonNull
  public final View viewCenterVertical;

  /**
   * Private, so bind is the only way to get an instance; bind calls this only after every lookup
   * has returned non-null, which is what keeps the NonNull field annotations true.
   */
  private DialogCenterPhotoDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull ImageView iv,
      @NonNull ImageView ivBackground, @NonNull ImageView ivInsert, @NonNull ImageView ivReset,
      @NonNull ImageView ivSave, @NonNull ImageView ivTransparent, @NonNull FrameLayout layoutAd,
      @NonNull LinearLayout layoutBackground, @NonNull RelativeLayout layoutCenter,
      @NonNull RelativeLayout layoutCenter2, @NonNull LinearLayout layoutInsert,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout layoutReset,
      @NonNull LinearLayout layoutSave, @NonNull TextView tvBackground,
      @NonNull TextView tvInsert, @NonNull TextView tvReset, @NonNull TextView tvSave,
      @NonNull View viewCenterHorizontal, @NonNull View viewCenterVertical) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.iv = iv;
    this.ivBackground = ivBackground;
    this.ivInsert = ivInsert;
    this.ivReset = ivReset;
    this.ivSave = ivSave;
    this.ivTransparent = ivTransparent;
    this.layoutAd = layoutAd;
    this.layoutBackground = layoutBackground;
    this.layoutCenter = layoutCenter;
    this.layoutCenter2 = layoutCenter2;
    this.layoutInsert = layoutInsert;
    this.layoutParent = layoutParent;
    this.layoutReset = layoutReset;
    this.layoutSave = layoutSave;
    this.tvBackground = tvBackground;
    this.tvInsert = tvInsert;
    this.tvReset = tvReset;
    this.tvSave = tvSave;
    this.viewCenterHorizontal = viewCenterHorizontal;
    this.viewCenterVertical = viewCenterVertical;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenterPhotoDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater builds no layout params for the root; the caller must add
    // the returned root to a container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterPhotoDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and uses parent only to build the root's layout params;
    // attaching by hand afterwards means the returned root is the inflated layout, not the parent.
    View root = inflater.inflate(R.layout.dialog_center_photo_design, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogCenterPhotoDesignBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID being
    // searched for, so the code after the block knows which view was absent; the return inside
    // runs only when all lookups succeed.
    missingId: {
      // Lookups run in a fixed order: if both iv_save and tv_save are absent, only iv_save is
      // reported, because it is checked first.
      id = R.id.footer;
      // findChildViewById is generic, so a view found under this ID but of another class throws
      // ClassCastException here instead of being reported as missing.
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_insert;
      ImageView ivInsert = ViewBindings.findChildViewById(rootView, id);
      if (ivInsert == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_transparent;
      ImageView ivTransparent = ViewBindings.findChildViewById(rootView, id);
      if (ivTransparent == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_background;
      LinearLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_center;
      RelativeLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_center_2;
      RelativeLayout layoutCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter2 == null) {
        break missingId;
      }

      id = R.id.layout_insert;
      LinearLayout layoutInsert = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsert == null) {
        break missingId;
      }

      // The root serves as layoutParent with no ID check; this cast throws ClassCastException for
      // a non-RelativeLayout root, but only once the twelve lookups before it have passed.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_reset;
      LinearLayout layoutReset = ViewBindings.findChildViewById(rootView, id);
      if (layoutReset == null) {
        break missingId;
      }

      id = R.id.layout_save;
      LinearLayout layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.tv_background;
      TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tv_insert;
      TextView tvInsert = ViewBindings.findChildViewById(rootView, id);
      if (tvInsert == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_center_horizontal;
      View viewCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.view_center_vertical;
      View viewCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterVertical == null) {
        break missingId;
      }

      return new DialogCenterPhotoDesignBinding((RelativeLayout) rootView, footer, header, iv,
          ivBackground, ivInsert, ivReset, ivSave, ivTransparent, layoutAd, layoutBackground,
          layoutCenter, layoutCenter2, layoutInsert, layoutParent, layoutReset, layoutSave,
          tvBackground, tvInsert, tvReset, tvSave, viewCenterHorizontal, viewCenterVertical);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing footer gives
    // "Missing required view with ID: <package>:id/footer".
    String missingId = rootView.getResources().getResourceName(id);
    // The type is a plain NullPointerException, not a dedicated exception, so code that wants to
    // catch a missing-view failure must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
