/*
 * Offers two ways to unlock a feature: buying a subscription or watching a rewarded ad, with each
 * successful path reported through onAnyActionListener.onSuccessful(). onCreateDialog builds and
 * shows the window, fills the info text and wires the clicks. Tapping buy opens a subscription
 * dialog and checks the purchase state when it closes. Tapping free swaps the two options for a
 * loading spinner and requests a rewarded ad; the ad is shown only if the showAds flag is still
 * set when loading finishes. The back key, onDismiss and the load callback all share and clear
 * that flag.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogBuyWatchAdBinding;
import com.quadevio.cliplizer.helper.SubscriptionHelper;
import com.ixvovik.callback.OnAnyActionListener;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.ixvovik.util.DialogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;

public class DialogBuyWatchAd extends DialogFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateDialog; every view access in this class depends on that having run
     * first.
     */
    private DialogBuyWatchAdBinding binding;
    /**
     * Used as the context for loading and showing the ad, for the animations and for the purchase
     * check.
     */
    private final MainActivity activity;
    private final OnAnyActionListener onAnyActionListener;
    /**
     * Set when the free option is tapped and cleared by the back key during loading, by onDismiss,
     * and just before the ad is shown; the load callback shows the ad only while it is true, so a
     * cancelled wait never pops an ad later.
     */
    private boolean showAds;

    public DialogBuyWatchAd(MainActivity activity, OnAnyActionListener onAnyActionListener) {
        this.activity = activity;
        this.onAnyActionListener = onAnyActionListener;
    }

    private void initData() {
        // Joins five strings with ", " and lowercases all but the first, giving "A, b, c, d, e";
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String premiumInfo = getString(R.string.premium_version_info_access_all_features) + ", " +
                getString(R.string.premium_version_info_export_in_background).toLowerCase(Locale.ROOT) + ", " +
                getString(R.string.premium_version_info_remove_app_logo).toLowerCase(Locale.ROOT) + ", " +
                getString(R.string.premium_version_info_remove_all_ads).toLowerCase(Locale.ROOT) + ", " +
                getString(R.string.premium_version_info_best_experience).toLowerCase(Locale.ROOT);
        binding.tvPremiumVersionInfo.setText(premiumInfo);
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutPremiumBuy.setOnClickListener(this);
        binding.layoutPremiumFree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_parent) {
            dismiss();
        } else if (view.getId() == R.id.layout_premium_buy) {
            AnimationHelper.setAnimationClick(view);
            // Only onDismiss does anything: the purchase state is checked when the subscription
            // dialog closes, so closing it without buying leaves this dialog open.
            DialogSubscription dialog = new DialogSubscription(activity, new OnAnyScreenActionListener() {
                @Override
                public void anyAction() {
                }

                @Override
                public void onDismiss() {
                    if (SubscriptionController.isPurchased(activity)) {
                        onAnyActionListener.onSuccessful();
                        dismiss();
                    }
                }
            });
            // The child fragment manager ties the subscription dialog to this fragment's
            // lifecycle.
            SubscriptionHelper.showDialogSubscription(activity, getChildFragmentManager(), dialog);
        } else if (view.getId() == R.id.layout_premium_free) {
            AnimationHelper.setAnimationClick(view);
            // Set before the request starts so the callback can tell whether the user is still
            // waiting when the ad arrives.
            showAds = true;
            AnimationHelper.startAnimation(activity, binding.layoutPremiumBuy, android.R.anim.fade_out);
            AnimationHelper.startAnimation(activity, binding.layoutPremiumFree, android.R.anim.fade_out);
            binding.layoutPremiumBuy.setVisibility(View.GONE);
            binding.layoutPremiumFree.setVisibility(View.GONE);

            binding.layoutLoadingAd.setVisibility(View.VISIBLE);
            AnimationHelper.startAnimation(activity, binding.layoutLoadingAd, R.anim.slide_up_in);
            AnimationHelper.startAnimation(activity, binding.ivSpinner, R.anim.rotate_spinner);

            // Load RewardedAd
            RewardedAd.load(activity, getString(R.string.ad_id_rewarded), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A null context means this fragment is detached, so getString and the binding
                    // must not be touched; otherwise a failed load still reports success, so the
                    // user is not blocked when no ad is available.
                    if (getContext() != null) {
                        onAnyActionListener.onSuccessful();
                        // The state-loss variant is used because this callback can arrive after
                        // the host has saved its state, when a plain dismiss would throw.
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    // The options are restored whether or not the ad is shown, matching the
                    // back-key path, so the dialog returns to its choice state once the ad closes.
                    if (getContext() != null) {
                        AnimationHelper.stopAnimation(binding.ivSpinner);
                        AnimationHelper.startAnimation(activity, binding.layoutLoadingAd, R.anim.slide_down_out);
                        binding.layoutLoadingAd.setVisibility(View.GONE);
                        binding.layoutPremiumBuy.setVisibility(View.VISIBLE);
                        binding.layoutPremiumFree.setVisibility(View.VISIBLE);
                        AnimationHelper.startAnimation(activity, binding.layoutPremiumBuy, android.R.anim.fade_in);
                        AnimationHelper.startAnimation(activity, binding.layoutPremiumFree, android.R.anim.fade_in);

                        // False here means the user pressed back during loading or the dialog was
                        // dismissed, so the loaded ad is dropped unseen.
                        if (showAds) {
                            showAds = false;
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Cleared only when the full-screen ad closes, whether or not
                                    // a reward was earned.
                                    MainActivity.showOpenAds = false;
                                    super.onAdDismissedFullScreenContent();
                                }
                            });
                            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Success is reported only when a reward is earned; closing
                                    // the ad early leaves this dialog showing both options again.
                                    onAnyActionListener.onSuccessful();
                                    dismissAllowingStateLoss();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The transparent window background lets only the layout's own shapes show.
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The layout is inflated here, before initData and initListener, because both read views
        // from the binding.
        binding = DialogBuyWatchAdBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press acts once even though it delivers
                // both down and up events; returning true stops the default cancel.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A visible loading layout means an ad request is in flight, so back cancels
                    // the wait instead of closing the dialog.
                    if (binding.layoutLoadingAd.getVisibility() == View.VISIBLE) {
                        showAds = false;
                        AnimationHelper.stopAnimation(binding.ivSpinner);
                        AnimationHelper.startAnimation(activity, binding.layoutLoadingAd, R.anim.slide_down_out);
                        binding.layoutLoadingAd.setVisibility(View.GONE);
                        binding.layoutPremiumBuy.setVisibility(View.VISIBLE);
                        binding.layoutPremiumFree.setVisibility(View.VISIBLE);
                        AnimationHelper.startAnimation(activity, binding.layoutPremiumBuy, android.R.anim.fade_in);
                        AnimationHelper.startAnimation(activity, binding.layoutPremiumFree, android.R.anim.fade_in);
                    } else {
                        dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();

        initData();
        initListener();

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the flag makes any ad that finishes loading after dismissal skip the show step.
        showAds = false;
        super.onDismiss(dialog);
    }
}
