/*
 * Binds the dialog_subscription layout to typed fields: a RelativeLayout root holding two image
 * views, five RelativeLayout sections and sixteen text views. inflate turns the layout into views
 * and hands the root to bind. bind checks each of the 23 required children in the order the fields
 * are declared and builds the object only when all of them are present; a missing one stops
 * binding with a NullPointerException naming that id. The fields are final and set once by the
 * private constructor, so a binding reflects the single view tree it was built from, and
 * layoutParent and getRoot() return the same root.
 */
package com.quadevio.cliplizer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadevio.cliplizer.R;

public final class DialogSubscriptionBinding implements ViewBinding {
  /**
   * Same instance as layoutParent; both are the inflated root.
   */
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.iv_close, the first lookup in bind, so when it is absent that id is the one
   * reported even if other views are also missing.
   */
  @androidx.annotation.NonNull
  public final ImageView ivClose;

  @androidx.annotation.NonNull
  public final ImageView ivCover;

  /**
   * Like the other layout fields except layoutParent, this is found by id anywhere below the root,
   * not only among direct children. It is cast to RelativeLayout without a check, so another view
   * type under layout_buy throws ClassCastException.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout layoutBuy;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutCover;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutLifetime;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutMonthly;

  /**
   * Not looked up: bind stores the root here, so a root that is not a RelativeLayout fails with
   * ClassCastException.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout layoutParent;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutYearly;

  /**
   * Sixteen TextView fields follow, one per tv_ id. bind checks them after the image and layout
   * views, so a missing text view is reported only if every earlier view was found.
   */
  @androidx.annotation.NonNull
  public final TextView tvLifetime;

  @androidx.annotation.NonNull
  public final TextView tvLifetimePrice;

  @androidx.annotation.NonNull
  public final TextView tvMonthly;

  @androidx.annotation.NonNull
  public final TextView tvMonthlyPrice;

  @androidx.annotation.NonNull
  public final TextView tvOnetimePayment;

  /**
   * The five tvPremiumInfo fields map to ids tv_premium_info_1 through tv_premium_info_5 and are
   * checked in numeric order.
   */
  @androidx.annotation.NonNull
  public final TextView tvPremiumInfo1;

  @androidx.annotation.NonNull
  public final TextView tvPremiumInfo2;

  @androidx.annotation.NonNull
  public final TextView tvPremiumInfo3;

  @androidx.annotation.NonNull
  public final TextView tvPremiumInfo4;

  @androidx.annotation.NonNull
  public final TextView tvPremiumInfo5;

  @androidx.annotation.NonNull
  public final TextView tvPremiumVersion;

  @androidx.annotation.NonNull
  public final TextView tvRenewPerMonth;

  @androidx.annotation.NonNull
  public final TextView tvRenewPerYear;

  @androidx.annotation.NonNull
  public final TextView tvSubscriptionsTerms;

  @androidx.annotation.NonNull
  public final TextView tvYearly;

  @androidx.annotation.NonNull
  public final TextView tvYearlyPrice;

  /**
   * Private, so instances come only from bind; it stores each argument as given without checks,
   * because bind has already rejected every null lookup.
   */
  private DialogSubscriptionBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView ivClose, @androidx.annotation.NonNull ImageView ivCover,
      @androidx.annotation.NonNull RelativeLayout layoutBuy,
      @androidx.annotation.NonNull RelativeLayout layoutCover,
      @androidx.annotation.NonNull RelativeLayout layoutLifetime,
      @androidx.annotation.NonNull RelativeLayout layoutMonthly,
      @androidx.annotation.NonNull RelativeLayout layoutParent,
      @androidx.annotation.NonNull RelativeLayout layoutYearly,
      @androidx.annotation.NonNull TextView tvLifetime, @androidx.annotation.NonNull TextView tvLifetimePrice,
      @androidx.annotation.NonNull TextView tvMonthly, @androidx.annotation.NonNull TextView tvMonthlyPrice,
      @androidx.annotation.NonNull TextView tvOnetimePayment,
      @androidx.annotation.NonNull TextView tvPremiumInfo1,
      @androidx.annotation.NonNull TextView tvPremiumInfo2,
      @androidx.annotation.NonNull TextView tvPremiumInfo3,
      @androidx.annotation.NonNull TextView tvPremiumInfo4,
      @androidx.annotation.NonNull TextView tvPremiumInfo5,
      @androidx.annotation.NonNull TextView tvPremiumVersion,
      @androidx.annotation.NonNull TextView tvRenewPerMonth,
      @androidx.annotation.NonNull TextView tvRenewPerYear,
      @androidx.annotation.NonNull TextView tvSubscriptionsTerms,
      @androidx.annotation.NonNull TextView tvYearly, @androidx.annotation.NonNull TextView tvYearlyPrice) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.layoutBuy = layoutBuy;
    this.layoutCover = layoutCover;
    this.layoutLifetime = layoutLifetime;
    this.layoutMonthly = layoutMonthly;
    this.layoutParent = layoutParent;
    this.layoutYearly = layoutYearly;
    this.tvLifetime = tvLifetime;
    this.tvLifetimePrice = tvLifetimePrice;
    this.tvMonthly = tvMonthly;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvOnetimePayment = tvOnetimePayment;
    this.tvPremiumInfo1 = tvPremiumInfo1;
    this.tvPremiumInfo2 = tvPremiumInfo2;
    this.tvPremiumInfo3 = tvPremiumInfo3;
    this.tvPremiumInfo4 = tvPremiumInfo4;
    this.tvPremiumInfo5 = tvPremiumInfo5;
    this.tvPremiumVersion = tvPremiumVersion;
    this.tvRenewPerMonth = tvRenewPerMonth;
    this.tvRenewPerYear = tvRenewPerYear;
    this.tvSubscriptionsTerms = tvSubscriptionsTerms;
    this.tvYearly = tvYearly;
    this.tvYearlyPrice = tvYearlyPrice;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogSubscriptionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached, and its XML layout params are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogSubscriptionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; passing parent only lets the inflater build matching layout
    // params, and addView below does the attaching. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogSubscriptionBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the shared error path after the block know
      // which view failed.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_buy;
      RelativeLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      RelativeLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layout_lifetime;
      RelativeLayout layoutLifetime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLifetime == null) {
        break missingId;
      }

      id = R.id.layout_monthly;
      RelativeLayout layoutMonthly = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthly == null) {
        break missingId;
      }

      // The root is both layoutParent and the object behind getRoot(); this cast fails with
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_yearly;
      RelativeLayout layoutYearly = ViewBindings.findChildViewById(rootView, id);
      if (layoutYearly == null) {
        break missingId;
      }

      id = R.id.tv_lifetime;
      TextView tvLifetime = ViewBindings.findChildViewById(rootView, id);
      if (tvLifetime == null) {
        break missingId;
      }

      id = R.id.tv_lifetime_price;
      TextView tvLifetimePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLifetimePrice == null) {
        break missingId;
      }

      id = R.id.tv_monthly;
      TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tv_monthly_price;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_onetime_payment;
      TextView tvOnetimePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvOnetimePayment == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_1;
      TextView tvPremiumInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_2;
      TextView tvPremiumInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_3;
      TextView tvPremiumInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_4;
      TextView tvPremiumInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo4 == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_5;
      TextView tvPremiumInfo5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo5 == null) {
        break missingId;
      }

      id = R.id.tv_premium_version;
      TextView tvPremiumVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumVersion == null) {
        break missingId;
      }

      id = R.id.tv_renew_per_month;
      TextView tvRenewPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewPerMonth == null) {
        break missingId;
      }

      id = R.id.tv_renew_per_year;
      TextView tvRenewPerYear = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewPerYear == null) {
        break missingId;
      }

      id = R.id.tv_subscriptions_terms;
      TextView tvSubscriptionsTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionsTerms == null) {
        break missingId;
      }

      id = R.id.tv_yearly;
      TextView tvYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvYearly == null) {
        break missingId;
      }

      id = R.id.tv_yearly_price;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null views, which is what makes the NonNull
      // annotations on the fields hold.
      return new DialogSubscriptionBinding((RelativeLayout) rootView, ivClose, ivCover, layoutBuy,
          layoutCover, layoutLifetime, layoutMonthly, layoutParent, layoutYearly, tvLifetime,
          tvLifetimePrice, tvMonthly, tvMonthlyPrice, tvOnetimePayment, tvPremiumInfo1,
          tvPremiumInfo2, tvPremiumInfo3, tvPremiumInfo4, tvPremiumInfo5, tvPremiumVersion,
          tvRenewPerMonth, tvRenewPerYear, tvSubscriptionsTerms, tvYearly, tvYearlyPrice);
    }
    // Example: if every view through tv_monthly is found but tv_monthly_price is missing, id holds
    // R.id.tv_monthly_price and getResourceName turns it into its full resource name. The thrown
    // message ends with that name, and the remaining views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
