/*
 * Binds the views of the dialog_confirm_export layout, rooted in a RelativeLayout, to final typed
 * fields. inflate builds the tree and hands it to bind. bind looks up each required descendant by
 * ID and builds the instance through the private constructor only when none is missing. A missing
 * ID ends in a NullPointerException naming the resource, and the root itself is reused as
 * layoutParent rather than searched for.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogConfirmExportBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; bind also stores this same object in layoutParent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View header;

  @NonNull
  public final FrameLayout layoutAd;

  /**
   * Set by casting the root in bind, not by an ID lookup, so it always equals getRoot.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutRemoveAds;

  @NonNull
  public final RelativeLayout layoutSave;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvRemoveAds;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvWatchAnAd;

  /**
   * Reached only from bind, after all eleven lookups have succeeded.
   */
  private DialogConfirmExportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout footer, @NonNull View header, @NonNull FrameLayout layoutAd,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout layoutRemoveAds,
      @NonNull RelativeLayout layoutSave, @NonNull RecyclerView rv, @NonNull TextView tvPremium,
      @NonNull TextView tvRemoveAds, @NonNull TextView tvSave, @NonNull TextView tvWatchAnAd) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.layoutAd = layoutAd;
    this.layoutParent = layoutParent;
    this.layoutRemoveAds = layoutRemoveAds;
    this.layoutSave = layoutSave;
    this.rv = rv;
    this.tvPremium = tvPremium;
    this.tvRemoveAds = tvRemoveAds;
    this.tvSave = tvSave;
    this.tvWatchAnAd = tvWatchAnAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned root is the inflated layout itself; attaching
    // happens on the next lines instead.
    View root = inflater.inflate(R.layout.dialog_confirm_export, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check; bind then runs on the already attached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmExportBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A failed lookup leaves its ID in id and jumps past the return; for example, with layout_save
    // absent, the code after the block reports layout_save.
    missingId: {
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      // Throws ClassCastException if the root is not a RelativeLayout, which happens only after
      // footer, header and layout_ad have been found.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_remove_ads;
      // The generic lookup casts to the declared type, so a layout_remove_ads view of another
      // class fails here with ClassCastException.
      RelativeLayout layoutRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveAds == null) {
        break missingId;
      }

      id = R.id.layout_save;
      RelativeLayout layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_premium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tv_remove_ads;
      TextView tvRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAds == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_watch_an_ad;
      TextView tvWatchAnAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAnAd == null) {
        break missingId;
      }

      return new DialogConfirmExportBinding((RelativeLayout) rootView, footer, header, layoutAd,
          layoutParent, layoutRemoveAds, layoutSave, rv, tvPremium, tvRemoveAds, tvSave, tvWatchAnAd);
    }
    // Converts the numeric ID to its package:id/entry name for the message, e.g. "Missing required
    // view with ID: <package>:id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
