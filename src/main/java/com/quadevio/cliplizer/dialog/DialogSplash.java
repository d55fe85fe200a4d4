/*
 * Shows a splash dialog while an app-open ad loads, and closes it when the ad flow ends, when
 * loading fails, or after ten seconds with no ad. onCreateDialog builds the dialog, keeps the
 * screen on, blocks the back key, starts a progress bar that advances every 100 ms, and then asks
 * the application for an app-open ad. Each close path sets the shared handler field to null, which
 * stops the progress loop, and then calls dismissAllowingStateLoss. onDismiss then notifies the
 * listener. The adShowed flag is shared between the ad callback and the timeout, so the timeout
 * leaves the splash open once an ad is being shown.
 */
package com.quadevio.cliplizer.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quadevio.cliplizer.MainActivity;
import com.quadevio.cliplizer.MyApplication;
import com.quadevio.cliplizer.R;
import com.quadevio.cliplizer.databinding.DialogSplashBinding;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.photo.PhotoLoadHelper;
import com.ixvovik.util.ColorUtils;
import com.ixvovik.util.DialogUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class DialogSplash extends DialogFragment {

    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private DialogSplashBinding binding;
    private Activity activity;
    private Dialog dialog;
    /**
     * Also works as the progress loop's run flag: the tick runnable reposts itself only while this
     * field is non-null.
     */
    private Handler handler;

    public DialogSplash(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setTextViewBlack(activity, binding.tvAppName);
        ThemeHelper.setTextViewGray(activity, binding.tvDescription);
        Drawable drawable = binding.progressBar.getProgressDrawable();

        @ColorInt
        int progressColor = ColorUtils.getColor(activity, AppController.isLightMode((activity)) ? R.color.border : R.color.border_dark);
        drawable.setTint(progressColor);

        binding.progressBar.setProgressTintList(ColorStateList.valueOf(AppController.getAppMainColor(activity)));
    }

    private void initUI() {
        PhotoLoadHelper.loadPhoto(activity, R.drawable.ic_launcher_365, binding.ivAppLogo, false);
        AnimationHelper.startAnimation(activity, binding.ivAppLogo, R.anim.zoom_enter);

        long firstTime = System.currentTimeMillis();
        // Prevents a second progress loop from starting if initUI runs again while one is still
        // active.
        if (handler == null) {
            handler = new Handler();
            int millis = 100;
            // Advance the progress bar by one step per tick until the handler is cleared
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        // Progress comes from the elapsed time, not from the number of ticks, so a
                        // delayed tick does not fall behind. For example, after 2,530 ms the value
                        // is 2530 / 100 = 25, so progress is 25. At ten seconds it reaches 100,
                        // which matches the timeout below.
                        long timePast = (System.currentTimeMillis() - firstTime) / millis;
                        int progress = (int) timePast;
                        binding.progressBar.setProgress(progress);
                        handler.postDelayed(this, millis);
                    }
                }
            }, millis);
        }
    }

    /**
     * Set once an ad has loaded and the show flow has begun. The ten-second timeout reads it to
     * decide whether to close the splash.
     */
    private boolean adShowed = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        if (dialog.getWindow() != null) {
            // Keeps the display awake while the splash waits for the ad. The flag is cleared again
            // in onDestroy.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        binding = DialogSplashBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the release of the back key is consumed, which blocks the dialog's usual
                // back handling. The key press and all other keys return false and are processed
                // as normal.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }
                return false; // pass on to be processed as normal
            }
        });

        dialog.show();

        initUI();
        initTheme();
        Application application = activity.getApplication();
        // If the application is not a MyApplication, no ad is requested and only the ten-second
        // timeout closes the splash.
        if (application instanceof MyApplication) {
            ((MyApplication) application).loadAppOpenAd(activity, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load closes the splash at once and stops the progress loop.
                    handler = null;
                    dismissAllowingStateLoss();
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    Application application = activity.getApplication();
                    if (application instanceof MyApplication) {
                        // Set before the ad is shown, so a timeout that fires during the ad leaves
                        // the splash open. The splash is then closed by onShowAdComplete.
                        adShowed = true;
                        MyApplication myApplication = (MyApplication) application;
                        myApplication.showAdIfAvailable(activity, new MyApplication.OnShowAdCompleteListener() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Sets MainActivity's static showInterAds flag to false once the
                                // full-screen ad is dismissed.
                                MainActivity.showInterAds = false;
                            }

                            @Override
                            public void onShowAdComplete() {
                                handler = null;
                                dismissAllowingStateLoss();
                            }
                        });
                    } else {
                        // The ad has loaded but cannot be shown through MyApplication, so the
                        // splash closes at once and the method returns before calling super.
                        handler = null;
                        dismissAllowingStateLoss();
                        return;
                    }
                    super.onAdLoaded(ad);
                }
            });
        }

        // Fall back to closing the splash if no ad was shown in time
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!adShowed) {
                    handler = null;
                    dismissAllowingStateLoss();
                }
            }
        }, 10000);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Uses the dialog field assigned in onCreateDialog to remove the keep-screen-on flag.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is notified before the superclass handles the dismissal, on every close
        // path.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }

}
