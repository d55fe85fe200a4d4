/*
 * The dialog is built in onCreateDialog, which inflates the binding, themes it, wires the clicks,
 * outlines the yearly plan and only then starts billing. When the store connects, the subscription
 * query and the one-time query fill the productDetails map and the price labels, and two purchase
 * queries restore what the user owns. buy launches the store flow from the cached details, and its
 * result arrives in onPurchasesUpdated. Restored and new purchases both go through
 * handlePurchases. binding doubles as the open flag: it is null before onCreateDialog and after
 * onDismiss, and every late store answer checks it before touching views.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.ToastHelper;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.ixvovik.util.DialogUtils;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSubscriptionBinding;
import com.quadevio.cliplizer.helper.SubscriptionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The premium offer: a monthly or yearly subscription or a lifetime purchase through Google Play.
 * Purchases the user already holds are restored when the store connects. A purchase counts only
 * with a valid store signature; it sets its SubscriptionController flag and closes the dialog.
 * The listener (may be null) hears onDismiss on every close, to read isPurchased again.
 */
public class DialogSubscription extends DialogFragment implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * These ids are sent to the store and compared with purchased products; MONTHLY and YEARLY are
     * queried as subscriptions, LIFETIME as a one-time product, so a new id must join the matching
     * query.
     */
    private static final String MONTHLY = "premium_monthly";
    private static final String YEARLY = "premium_yearly";
    private static final String LIFETIME = "premium_lifetime_cliplizer";

    /**
     * Used to build the billing client, by the theme and toast helpers, and to move store answers
     * onto the UI thread.
     */
    private final Activity activity;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private DialogSubscriptionBinding binding;
    private BillingClient billingClient;
    /**
     * Empty until the store answers; getPrice and buy read it, so prices show empty and buy toasts
     * an error until then.
     */
    private final Map<String, ProductDetails> productDetails = new HashMap<>();
    /**
     * Also the key buy looks up in productDetails, so it must always be one of the three ids
     * above.
     */
    private String selectedProductId = YEARLY;

    public DialogSubscription(Activity activity, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.activity = activity;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Needs binding, so it runs only after inflation in onCreateDialog.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setImageViewBlack(activity, binding.ivClose);
        ThemeHelper.setBackgroundFillColor(activity, binding.layoutBuy);
        for (TextView textView : Arrays.asList(binding.tvPremiumVersion, binding.tvPremiumInfo1, binding.tvPremiumInfo2,
                binding.tvPremiumInfo3, binding.tvPremiumInfo4, binding.tvPremiumInfo5, binding.tvMonthly,
                binding.tvMonthlyPrice, binding.tvYearly, binding.tvYearlyPrice, binding.tvLifetime, binding.tvLifetimePrice)) {
            ThemeHelper.setTextViewBlack(activity, textView);
        }
        for (TextView textView : Arrays.asList(binding.tvRenewPerMonth, binding.tvRenewPerYear, binding.tvOnetimePayment,
                binding.tvSubscriptionsTerms)) {
            ThemeHelper.setTextViewGray(activity, textView);
        }
    }

    /**
     * All five clickable views route to onClick, which tells them apart by id.
     */
    private void initListener() {
        binding.ivClose.setOnClickListener(this);
        binding.layoutMonthly.setOnClickListener(this);
        binding.layoutYearly.setOnClickListener(this);
        binding.layoutLifetime.setOnClickListener(this);
        binding.layoutBuy.setOnClickListener(this);
    }

    /**
     * The chosen plan is outlined in the app colour, the others filled.
     */
    private void selectPlan(String productId) {
        // Stored before repainting, because setPlanBackground compares each row against this
        // field.
        selectedProductId = productId;
        setPlanBackground(binding.layoutMonthly, MONTHLY);
        setPlanBackground(binding.layoutYearly, YEARLY);
        setPlanBackground(binding.layoutLifetime, LIFETIME);
    }

    private void setPlanBackground(View view, String productId) {
        if (productId.equals(selectedProductId)) {
            ThemeHelper.setBackgroundStroke(activity, view);
        } else {
            ThemeHelper.setBackgroundFill(activity, view);
        }
    }

    @Override
    public void onClick(View view) {
        // Close returns before the click animation, so only the plan rows and the buy button
        // animate.
        if (view.getId() == R.id.iv_close) {
            dismiss();
            return;
        }
        AnimationHelper.setAnimationClick(view);
        if (view.getId() == R.id.layout_monthly) {
            selectPlan(MONTHLY);
        } else if (view.getId() == R.id.layout_yearly) {
            selectPlan(YEARLY);
        } else if (view.getId() == R.id.layout_lifetime) {
            selectPlan(LIFETIME);
        } else if (view.getId() == R.id.layout_buy) {
            buy();
        }
    }

    private void initBilling() {
        // enablePendingPurchases lets pending purchases reach handlePurchases, which skips them
        // until they are PURCHASED.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Any other setup result leaves the map empty, so prices stay blank and buy only
                // toasts an error.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The store takes one product type per query.
                    queryProductDetails(BillingClient.ProductType.SUBS, MONTHLY, YEARLY);
                    // The two queries answer separately, and each answer rewrites all three price
                    // labels.
                    queryProductDetails(BillingClient.ProductType.INAPP, LIFETIME);
                    // Restoring runs beside the detail queries, so an owned plan can close the
                    // dialog before any price shows.
                    restorePurchases(BillingClient.ProductType.SUBS);
                    restorePurchases(BillingClient.ProductType.INAPP);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryProductDetails(String productType, String... productIds) {
        // One Product entry per id, all of the same productType.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, detailsList) -> activity.runOnUiThread(() -> {
                    // A null binding means the dialog has closed, so a late answer is dropped.
                    if (binding == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        return;
                    }
                    // If the subscription answer comes first, monthly and yearly show prices while
                    // lifetime stays "" until its own answer lands.
                    for (ProductDetails details : detailsList) {
                        productDetails.put(details.getProductId(), details);
                    }
                    binding.tvMonthlyPrice.setText(getPrice(MONTHLY));
                    binding.tvYearlyPrice.setText(getPrice(YEARLY));
                    binding.tvLifetimePrice.setText(getPrice(LIFETIME));
                }));
    }

    /**
     * The first price of the subscription's first offer, or the one-time price; empty while the
     * store has given none.
     */
    private String getPrice(String productId) {
        ProductDetails details = productDetails.get(productId);
        if (details == null) {
            return "";
        }
        // A one-time product has offer details of this kind, so the lifetime price is returned
        // here before any subscription offers are examined.
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return details.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return "";
        }
        // The first offer's first pricing phase, e.g. a monthly product with one base offer gives
        // that base phase's formatted price.
        return offers.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
    }

    private void restorePurchases(String productType) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        handlePurchases(purchases);
                    }
                });
    }

    private void buy() {
        ProductDetails details = productDetails.get(selectedProductId);
        if (details == null) {
            // The store has not answered (or does not know the product).
            ToastHelper.toastErrorGeneral(activity);
            return;
        }
        // A subscription can only be bought with an offer token; a one-time product has no
        // subscription offers, so the token is left unset.
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        // The outcome arrives in onPurchasesUpdated, not here.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // An OK answer with a null list fails this test and falls through to the error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            activity.runOnUiThread(() -> ToastHelper.toastErrorGeneral(activity));
        }
    }

    /**
     * Pending purchases and those without a valid signature unlock nothing.
     */
    private void handlePurchases(List<Purchase> purchases) {
        // Becomes true only when a purchased, validly signed purchase holds one of the three ids.
        boolean unlocked = false;
        for (Purchase purchase : purchases) {
            // Pending purchases and those failing the signature check are skipped before any flag
            // is set.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !SubscriptionHelper.verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                continue;
            }
            // One purchase can list several products, and each known id sets its own flag.
            for (String productId : purchase.getProducts()) {
                unlocked |= productId.equals(MONTHLY) || productId.equals(YEARLY) || productId.equals(LIFETIME);
                if (productId.equals(MONTHLY)) {
                    // Flags are only ever set to true here, never cleared.
                    SubscriptionController.setPurchasedMonthly(activity, true);
                } else if (productId.equals(YEARLY)) {
                    SubscriptionController.setPurchasedYearly(activity, true);
                } else if (productId.equals(LIFETIME)) {
                    SubscriptionController.setPurchasedLifetime(activity, true);
                }
            }
        }
        // E.g. a restored yearly purchase with a valid signature sets the yearly flag, then closes
        // the dialog, which notifies the listener through onDismiss.
        if (unlocked) {
            activity.runOnUiThread(() -> {
                // This guards against a dialog already closed by the user before the posted task
                // runs.
                if (binding != null) {
                    dismiss();
                }
            });
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog comes from DialogUtils and is shown here, before its views are themed.
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogSubscriptionBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        // Theme, listeners and the first outline need binding; billing starts last so its answers
        // find binding set.
        initTheme();
        initListener();
        selectPlan(YEARLY);
        initBilling();
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cleared first so store answers that arrive later touch nothing.
        binding = null;
        // billingClient exists only once onCreateDialog has run, and ending it stops further store
        // callbacks for this dialog.
        billingClient.endConnection();
        // The listener is optional, so a null one is skipped.
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }
        super.onDismiss(dialog);
    }
}
