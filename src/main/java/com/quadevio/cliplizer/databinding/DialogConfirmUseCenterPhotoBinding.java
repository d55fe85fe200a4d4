/*
 * Wraps the views of the dialog_confirm_use_center_photo layout in final typed fields, with a
 * RelativeLayout root. The inflate overloads create the view tree and pass its root to bind. bind
 * searches for each required descendant by ID in a fixed order and constructs the instance only
 * when every lookup succeeds, so no field is ever null. The first ID not found is turned into its
 * resource name and thrown as a NullPointerException.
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

public final class DialogConfirmUseCenterPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in layoutParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivCropPhoto;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivThumbnailOrigin;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final LinearLayout layoutCropPhoto;

  @NonNull
  public final LinearLayout layoutDone;

  /**
   * Holds the root view itself, assigned by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutThumbnail;

  @NonNull
  public final TextView tvCropPhoto;

  @NonNull
  public final TextView tvDone;

  /**
   * Private, so every instance comes from bind with all twelve views already checked for null.
   */
  private DialogConfirmUseCenterPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull View header, @NonNull ImageView ivCropPhoto, @NonNull ImageView ivDone,
      @NonNull ImageView ivThumbnail, @NonNull ImageView ivThumbnailOrigin,
      @NonNull FrameLayout layoutAd, @NonNull LinearLayout layoutCropPhoto,
      @NonNull LinearLayout layoutDone, @NonNull RelativeLayout layoutParent,
      @NonNull RelativeLayout layoutThumbnail, @NonNull TextView tvCropPhoto,
      @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.header = header;
    this.ivCropPhoto = ivCropPhoto;
    this.ivDone = ivDone;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailOrigin = ivThumbnailOrigin;
    this.layoutAd = layoutAd;
    this.layoutCropPhoto = layoutCropPhoto;
    this.layoutDone = layoutDone;
    this.layoutParent = layoutParent;
    this.layoutThumbnail = layoutThumbnail;
    this.tvCropPhoto = tvCropPhoto;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmUseCenterPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must place the returned root and give it layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmUseCenterPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root; parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_confirm_use_center_photo, parent, false);
    // With attachToParent true, a null parent causes a NullPointerException from addView, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws with the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogConfirmUseCenterPhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Every failed check breaks out of this block with id still set to the missing view's ID; only
    // a full pass reaches the return inside.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Order matters for the report: if iv_crop_photo and tv_done are both absent, only
      // iv_crop_photo is named, because it is checked earlier.
      id = R.id.iv_crop_photo;
      // The lookup result is cast to the declared type, so a view under this ID that is not an
      // ImageView throws ClassCastException rather than being called missing.
      ImageView ivCropPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivCropPhoto == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_origin;
      ImageView ivThumbnailOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailOrigin == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_crop_photo;
      LinearLayout layoutCropPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutCropPhoto == null) {
        break missingId;
      }

      id = R.id.layout_done;
      LinearLayout layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      // A non-RelativeLayout root fails this cast with ClassCastException, but only after the
      // eight lookups above it have succeeded.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_thumbnail;
      RelativeLayout layoutThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_crop_photo;
      TextView tvCropPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvCropPhoto == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new DialogConfirmUseCenterPhotoBinding((RelativeLayout) rootView, header, ivCropPhoto,
          ivDone, ivThumbnail, ivThumbnailOrigin, layoutAd, layoutCropPhoto, layoutDone,
          layoutParent, layoutThumbnail, tvCropPhoto, tvDone);
    }
    // getResourceName yields package:type/entry, so an absent tv_done produces "Missing required
    // view with ID: <package>:id/tv_done".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
