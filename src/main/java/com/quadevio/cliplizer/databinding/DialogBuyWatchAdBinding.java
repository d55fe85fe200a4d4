/*
 * Binds the dialog_buy_watch_ad layout, whose root is a LinearLayout. inflate creates the tree and
 * bind finds each required child by id, storing the results in public final fields or throwing as
 * soon as one id is missing. layoutParent and getRoot both refer to the root itself.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogBuyWatchAdBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so the layout's root element must be that class
   * or this binding cannot be made.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSpinner;

  @NonNull
  public final LinearLayout layoutLoadingAd;

  /**
   * Not searched for. It is the root, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutParent;

  /**
   * A RelativeLayout, unlike its LinearLayout siblings. A view of another type under
   * layout_premium_buy makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutPremiumBuy;

  @NonNull
  public final LinearLayout layoutPremiumFree;

  @NonNull
  public final TextView tvPremiumVersion;

  @NonNull
  public final TextView tvPremiumVersionInfo;

  private DialogBuyWatchAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSpinner,
      @NonNull LinearLayout layoutLoadingAd, @NonNull LinearLayout layoutParent,
      @NonNull RelativeLayout layoutPremiumBuy, @NonNull LinearLayout layoutPremiumFree,
      @NonNull TextView tvPremiumVersion, @NonNull TextView tvPremiumVersionInfo) {
    this.rootView = rootView;
    this.ivSpinner = ivSpinner;
    this.layoutLoadingAd = layoutLoadingAd;
    this.layoutParent = layoutParent;
    this.layoutPremiumBuy = layoutPremiumBuy;
    this.layoutPremiumFree = layoutPremiumFree;
    this.tvPremiumVersion = tvPremiumVersion;
    this.tvPremiumVersionInfo = tvPremiumVersionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyWatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyWatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_buy_watch_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyWatchAdBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // id is set before each search, so on a break it holds the first id that was not found. For
    // example, a missing layout_premium_free leaves id at that value, and the error names it.
    missingId: {
      id = R.id.iv_spinner;
      ImageView ivSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinner == null) {
        break missingId;
      }

      id = R.id.layout_loading_ad;
      LinearLayout layoutLoadingAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingAd == null) {
        break missingId;
      }

      // The root itself, so no lookup or null check is needed. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.layout_premium_buy;
      RelativeLayout layoutPremiumBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremiumBuy == null) {
        break missingId;
      }

      id = R.id.layout_premium_free;
      LinearLayout layoutPremiumFree = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremiumFree == null) {
        break missingId;
      }

      id = R.id.tv_premium_version;
      TextView tvPremiumVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumVersion == null) {
        break missingId;
      }

      id = R.id.tv_premium_version_info;
      TextView tvPremiumVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumVersionInfo == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. Arguments must follow the constructor's
      // parameter order.
      return new DialogBuyWatchAdBinding((LinearLayout) rootView, ivSpinner, layoutLoadingAd,
          layoutParent, layoutPremiumBuy, layoutPremiumFree, tvPremiumVersion, tvPremiumVersionInfo);
    }
    // Reached only through a break. It turns the stored id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
