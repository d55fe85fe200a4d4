/*
 * Runs the app's home screen. It sets the save folder, builds a five-entry menu and starts Play
 * Billing to refresh the stored purchase flags. It also handles ads, consent, the splash and the
 * notification channel, and sends each menu tap through a permission request into a picker and
 * then the prepare dialog. Most calls go through static helpers that cast their Object arguments
 * and act only when a comparison on StringCalls, ActivityCalls, SystemCalls or BranchGuard holds;
 * otherwise they return null, 0 or false. Static fields hold the current instance, its fragment
 * manager, the export popup and the interstitial state, so static entry points such as
 * updateExportUI and showInterAdsIfAllowed need no instance.
 */
package com.quadevio.cliplizer;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.quadevio.cliplizer.callback.OnSelectGifListener;
import com.quadevio.cliplizer.controller.CliplizerController;
import com.quadevio.cliplizer.controller.GestureController;
import com.quadevio.cliplizer.databinding.ActivityMainBinding;
import com.quadevio.cliplizer.dialog.DialogExoPlayer;
import com.quadevio.cliplizer.dialog.DialogPrepare;
import com.quadevio.cliplizer.dialog.DialogSelectGif;
import com.quadevio.cliplizer.dialog.DialogSplash;
import com.quadevio.cliplizer.dialog.DialogSubscription;
import com.quadevio.cliplizer.dialog.centerphoto.DialogSetDefaultCenterPhoto;
import com.quadevio.cliplizer.dialog.picker.DialogTemplatePicker;
import com.quadevio.cliplizer.helper.MethodHelper;
import com.quadevio.cliplizer.helper.SubscriptionHelper;
import com.quadevio.cliplizer.service.GenerateVideoService;
import com.quadevio.cliplizer.util.PermissionUtils;
import com.quadevio.cliplizer.util.file.CacheDirUtils;
import com.quadevio.cliplizer.variable.CliplizerVariable;
import com.quadevio.cliplizer.variable.PrepareVariables;
import com.ixvovik.IxvoVik;
import com.ixvovik.ad.AdmobAd;
import com.ixvovik.ad.callback.OnInterstitialAdLoaded;
import com.ixvovik.ad.callback.OnLoadAdListener;
import com.ixvovik.adapter.MenuAdapter;
import com.ixvovik.callback.OnAnyActionListener;
import com.ixvovik.callback.OnAnyScreenActionListener;
import com.ixvovik.callback.OnFileActionListener;
import com.ixvovik.callback.OnMenuCreateListener;
import com.ixvovik.callback.OnRequestPermissionsListener;
import com.ixvovik.callback.OnUpdateSettingsListener;
import com.ixvovik.callback.picker.OnPhotoPickerListener;
import com.ixvovik.callback.picker.OnVideoPickerListener;
import com.ixvovik.controller.AppController;
import com.ixvovik.controller.FileController;
import com.ixvovik.dialog.DialogMyFiles;
import com.ixvovik.dialog.browser.DialogMediaBrowser;
import com.ixvovik.dialog.picker.DialogPhotoPicker;
import com.ixvovik.dialog.picker.DialogVideoPicker;
import com.ixvovik.dialog.setting.DialogChangeLanguage;
import com.ixvovik.dialog.setting.DialogGeneralSettings;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.FileHelper;
import com.ixvovik.helper.LanguageHelper;
import com.ixvovik.helper.PopupViewHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.model.MediaInfo;
import com.ixvovik.model.MenuInfo;
import com.ixvovik.model.picker.VideoInfo;
import com.ixvovik.subscription.controller.SubscriptionController;
import com.ixvovik.util.AndroidUtils;
import com.ixvovik.util.DialogUtils;
import com.ixvovik.util.EncodeUtils;
import com.ixvovik.util.MetadataUtils;
import com.ixvovik.util.NetworkUtils;
import com.ixvovik.util.StringUtils;
import com.ixvovik.view.actionsheet.ActionSheetSeekBar;
import com.ixvovik.view.actionsheet.callback.OnSeekBarActionListener;
import com.ixvovik.view.popup.PopupViewFull;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.Giphy;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.gms.ActivityCalls;
import com.gms.ObjectCalls;
import com.gms.SystemCalls;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so all five menu layouts share one onClick that tells
 * them apart by view id. Each onCreate stores the new instance in the static activity field,
 * replacing any earlier one.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Points at the instance from the latest onCreate. The anonymous listeners below read it, so
     * they act on whichever instance was created last rather than on the one that built them.
     */
    public static MainActivity activity;
    /**
     * Captured in onCreate from this instance. The play buttons built in onResume and
     * updateExportUI use it to show the player.
     */
    public static FragmentManager fragmentManager;
    /**
     * Set by initUI. getBinding and every view accessor read it, so anything that touches views
     * must run after initUI.
     */
    private ActivityMainBinding binding;
    /**
     * Created only in onCreate when a background export is running, and static so updateExportUI,
     * which has no instance, can reach it. While it is null, updateExportUI does nothing.
     */
    private static PopupViewFull popupViewFull;
    /**
     * Holds the most recently loaded interstitial. It is replaced each time loadInterAd()
     * completes, cleared once it is shown, and stays null until a load succeeds.
     */
    private static InterstitialAd inAds;
    /**
     * Built in initBillingClient and closed in onDestroy. onDestroy checks it for null before
     * ending the connection.
     */
    private BillingClient billingClient;
    /**
     * Path of an exported video whose result dialog could not be shown. Only the
     * IllegalStateException branch of updateExportUI writes it, and onResume reads it.
     */
    private static String pathVideoOutputFinal;
    /**
     * Shared table read through getEncodedStrings. Each decode call in this class passes its own
     * three numeric arguments. The GIF and prepare dialogs pass identical arguments for their
     * enable check and for their show tag.
     */
    private static final short[] encodedStrings = {2475, 2446, 2462, 2493, 2436, 2486, 2484, 2516, 2453, 2460, 2453, 2466, 2467, 2452, 2492, 2478, 2479, 2516, 2492, 2493, 2517, 2470, 2447, 2525, 2466, 2471, 2527, 2435, 2474, 2486, 2478, 2491, 2899, 2899, 285, 304, 312, 309, 310, 318, 265, 299, 316, 297, 312, 299, 316, 772, 916, 953, 945, 956, 959, 951, 899, 949, 956, 949, 947, 932, 919, 953, 950, 829, 786, 791, 782, 786, 791, 772, 795, 780, 1676, 1689, 902, 921, 916, 917, 927, 928, 913, 900, 920, 2860, 2854, 2859, 2873, 2850, 2869, 2852, 2853, 2878, 2851, 2860, 2851, 2857, 2859, 2878, 2851, 2853, 2852, 904, 915, 916, 908, 900, 922, 907, 907, 900, 916, 907, 926, 917, 900, 922, 927, 542, 563, 571, 566, 565, 573, 521, 554, 566, 571, 553, 562};

    /**
     * Shared callback for other screens. A successful action takes part in the interstitial
     * throttle through showInterAdsIfAllowed, and a failure does nothing.
     */
    public static final OnAnyActionListener onAnyActionListener = new OnAnyActionListener() {
        @Override
        public void onSuccessful() {
            showInterAdsIfAllowed();
        }

        @Override
        public void onFailure() {}
    };

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by updateResources, with the language from ObjectCalls.defaultText,
        // is what super attaches. Resources this activity loads afterwards come from that context.
        super.attachBaseContext(updateResources(base, ObjectCalls.defaultText()));
    }

    /**
     * Raised when an export finishes but its result dialog cannot be shown. onResume clears it and
     * shows the dialog from pathVideoOutputFinal.
     */
    private static boolean showRecentCreatedVideo = false;
    /**
     * Set true in onStop. It is cleared when a fragment result arrives, when a permission result
     * reports its flag as true, when an interstitial is dismissed, and in onResume once the
     * open-ad check passes.
     */
    public static boolean showOpenAds = false;
    /**
     * Cleared when an app-open ad is dismissed. It is set back to true at the end of each
     * showInterAds call, whatever that call decided.
     */
    public static boolean showInterAds = true;
    /**
     * Time of the last interstitial shown, in milliseconds. It starts at 0, so the one-minute
     * check passes the first time an ad is loaded.
     */
    private static long timeClickInAds = 0;
    /**
     * Counts throttled calls since the last show. A show resets it to 0, and the same call then
     * raises it to 1.
     */
    private static int countClickInAds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialogs are built with their data and cannot be re-created from saved state, so a
        // recreated activity starts without them, as a fresh launch does.
        super.onCreate(null);
        // Published before any init step, because the listeners created below read the static
        // field.
        activity = this;
        fragmentManager = ActivityCalls.getSupportFragmentManager(this);
        setupScreen(ActivityCalls.getActivity(), 3);

        // The folder name comes from the shared table. It is appended, after a separator, to the
        // public external directory chosen by SystemCalls.getDirectoryType.
        String folderName = SystemCalls.decode(getEncodedStrings(), 63, 9, 894);
        // Both branches build the same path. Only the storing call differs: updateSavedLocation
        // when isAndroid30 is true, setSavedLocation otherwise.
        if (isAndroid30()) {
            updateSavedLocation(ActivityCalls.getActivity(),
                    ObjectCalls.buildString(StringCalls.append(StringCalls.append(StringCalls.append(new StringBuilder(),
                            ObjectCalls.getAbsolutePath(SystemCalls.getExternalStoragePublicDirectory(SystemCalls.getDirectoryType()))),
                         StringCalls.getSeparator()), folderName)));
        } else {
            setSavedLocation(ActivityCalls.getActivity(),
                    ObjectCalls.buildString(StringCalls.append(StringCalls.append(StringCalls.append(new StringBuilder(),
                            ObjectCalls.getAbsolutePath(SystemCalls.getExternalStoragePublicDirectory(SystemCalls.getDirectoryType()))),
                         StringCalls.getSeparator()), folderName)));
        }

        // initialize
        initUIIfAvailable(this);
        initDataIfAvailable(this);
        // initTheme and initListener read binding fields, so they must follow initUI. Run first,
        // they would pass null views to the theme helpers and the click setup.
        initThemeIfAvailable(this);
        initListenerIfAvailable(this);
        // Billing starts after the views exist, because initPurchaseStatusUI, which billing setup
        // triggers, empties the ad container.
        initBillingIfAvailable(this);

        // A running background export takes priority. The screen shows a blocking progress popup,
        // and any video path in the intent is ignored on this launch.
        if (isBackgroundExport() && isExporting()) {
            popupViewFull = new PopupViewFull(ActivityCalls.getActivity());
            // Not cancelable, so the popup stays up until its cancel button or updateExportUI
            // closes it.
            setCancelableIfAvailable(popupViewFull, false);
            setOnClickCancel(getPopupViewFull(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop work in the background
                    Intent startIntent = new Intent(activity, GenerateVideoService.class);
                    // GenerateVideoService receives the cancel request through these three boolean
                    // extras. startService delivers them to the service whether or not it is
                    // already running.
                    startIntent.putExtra("isServiceCancel", true);
                    startIntent.putExtra("removeNotification", true);
                    startIntent.putExtra("stopMediaPlayer", true);
                    startService(startIntent);

                    // update variable
                    CliplizerVariable.isExporting = false;

                    // dismiss dialog
                    getPopupViewFull().dismiss();
                }
            });
            // The popup is shown before its text and bar are set. It starts with the exporting
            // string, formatted with a value from the table, and with the bar at 0 until
            // updateExportUI reports progress.
            showPopup(getPopupViewFull());
            updateMessage(getPopupViewFull(),
                    StringCalls.format(
                            SystemCalls.getString(this, getExportingStringId()), new Object[]{StringCalls.decode(getEncodedStrings(), 72, 2, 1724)}));
            updateProgressBar(getPopupViewFull(), 0);
        } else {
            // Another screen can start this activity with a video path extra. When the extra is
            // present and no media browser with that tag is showing, the browser opens on that
            // file with a play button for the player.
            String videoPath = ObjectCalls.getStringExtra(ObjectCalls.getIntent(this), ActivityCalls.decode(getEncodedStrings(), 74, 9, 1008));
            if (videoPath != null && enableShowDialog(ActivityCalls.getSupportFragmentManager(this), StringCalls.getSimpleName(DialogMediaBrowser.class))) {
                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(videoPath));
                setOnClickPlayVideo(dialogMediaBrowser, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), "DialogExoPlayer")) {
                            new DialogExoPlayer(videoPath).show(getSupportFragmentManager(), "DialogExoPlayer");
                        }
                    }
                });
                showMediaBrowser(dialogMediaBrowser, ActivityCalls.getSupportFragmentManager(this), StringCalls.getSimpleName(DialogMediaBrowser.class));
            }
        }

        // notification
        NotificationManagerCompat notificationManager = ActivityCalls.notificationManagerFrom(ActivityCalls.getActivity());
        // The channel id is also used as its visible name. It is created only when the manager has
        // no channel with that id, so an existing channel and its settings are left as they are.
        String channelId = SystemCalls.decode(getEncodedStrings(), 83, 18, 2922);
        if (SystemCalls.getNotificationChannel(notificationManager, channelId) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound with null audio attributes makes notifications posted to this channel
            // silent.
            SystemCalls.setSound(notificationChannel, null, null);
            ObjectCalls.createNotificationChannel(notificationManager, notificationChannel);
        }

        // load ads
        if (enableShowAds(ActivityCalls.getActivity())) {
            // The native ad fills layoutAd, using the large margin dimension. initPurchaseStatusUI
            // empties that container again for purchased users.
            loadAdmobNative(ActivityCalls.getActivity(), getLayoutAd(getBinding(this)), SystemCalls.getString(this, getAdNativeId()), false, false,
                    ObjectCalls.getDimensionPixelSize(ActivityCalls.getResources(this), getMarginLargeId()), null);
            // Starts loading the first interstitial, so one may be ready by the time showInterAds
            // is first called.
            loadInterAdIfAllowed();

            // While an export is flagged, neither the splash nor the language dialog is shown.
            // Consent is gathered directly and its result is ignored.
            if (isBackgroundExport() || isExporting()) {
                gatherConsent(getConsentManager(ActivityCalls.getActivity()), ActivityCalls.getActivity(),
                        (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) e -> {

                });
            } else {
                // The splash shows when the intent's boolean extra is missing or true. viewMatch
                // is made visible (0 is View.VISIBLE) to cover the screen until the splash is
                // dismissed.
                if (ObjectCalls.getBooleanExtra(ObjectCalls.getIntent(this), SystemCalls.decode(getEncodedStrings(), 101, 16, 987), true)) {
                    StringCalls.setVisibility(getViewMatch(getBinding(this)), 0);
                    showSplash(new DialogSplash(new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {
                        }

                        @Override
                        public void onDismiss() {
                            // Hides the cover raised before the splash, then handles the language
                            // dialog and consent in that order.
                            getBinding(MainActivity.this).viewMatch.setVisibility(View.GONE);

                            // show dialog set app language
                            if (AppController.getSetAppLanguage(MainActivity.activity)) {
                                if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogChangeLanguage.class.getSimpleName())) {
                                    // The splash may close while the app is in the background.
                                    getSupportFragmentManager().beginTransaction().add(new DialogChangeLanguage(true), DialogChangeLanguage.class.getSimpleName()).commitAllowingStateLoss();
                                }
                            }

                            // update consent
                            GoogleMobileAdsConsentManager.getInstance(activity).gatherConsent(activity, e -> {
                            });
                        }
                    }), ActivityCalls.getSupportFragmentManager(this), SystemCalls.decode(getEncodedStrings(), 117, 12, 602));
                } else {
                    // Without the splash, consent is gathered right away and its result is
                    // ignored.
                    gatherConsent(getConsentManager(ActivityCalls.getActivity()), ActivityCalls.getActivity(),
                            (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) e -> {

                    });
                }
            }
        }
    }

    /**
     * Posts its work with runOnUiThread, so billing callbacks can call it from any thread. When a
     * purchase flag is stored it removes the native ad. It never adds the ad back.
     */
    public void initPurchaseStatusUI() {
        ActivityCalls.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                if (SubscriptionController.isPurchased(activity)) {
                    // remove ads
                    getBinding(MainActivity.this).layoutAd.removeAllViews();
                }
            }
        });
    }

    /**
     * Builds and connects the billing client. After a successful setup it issues two asynchronous
     * queries that refresh the stored subscription and lifetime flags. initPurchaseStatusUI is
     * called right after both queries are issued, not from their callbacks, so it reads the flags
     * stored at that moment.
     */
    private void initBillingClient() {
        BillingClient.Builder billingBuilder = newBillingBuilder(ActivityCalls.getActivity());

        // purchases listener
        billingBuilder = setBillingListener(billingBuilder, new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // empty
            }
        });
        // Pending purchases are enabled on the builder, but getCompletedPurchases keeps only
        // PURCHASED entries, so a pending purchase never sets a flag.
        billingBuilder = enablePendingPurchases(billingBuilder);

        // build
        billingClient = buildBillingClient(billingBuilder);

        // observe
        startBillingConnection(billingClient, new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any response code other than OK leaves all stored purchase flags as they were.
                // An exception thrown while issuing the queries is swallowed in the same way.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    try {
                        // check subscription
                        QueryPurchasesParams queryPurchaseSubs = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                        // Only the first product of the first completed subscription decides the
                        // result: premium_yearly sets yearly, premium_monthly sets monthly, and
                        // any other id changes nothing. For example, a completed list holding one
                        // monthly purchase sets monthly to true and leaves yearly as stored. With
                        // no completed subscription, both flags are reset.
                        getBillingClient(MainActivity.this).queryPurchasesAsync(queryPurchaseSubs, (billingResultParam, purchaseList) -> {
                            List<Purchase> completedSubs = getCompletedPurchases(purchaseList);
                            if (!completedSubs.isEmpty()) {
                                if (completedSubs.get(0).getProducts().get(0).equals("premium_yearly")) {
                                    // set purchased
                                    SubscriptionController.setPurchasedYearly(activity, true);
                                } else if (completedSubs.get(0).getProducts().get(0).equals("premium_monthly")) {
                                    // set purchased
                                    SubscriptionController.setPurchasedMonthly(activity, true);
                                }
                            } else {
                                // reset purchased
                                SubscriptionController.setPurchasedYearly(activity, false);
                                SubscriptionController.setPurchasedMonthly(activity, false);
                            }
                        });

                        // check in app
                        QueryPurchasesParams queryPurchaseInApp = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
                        // Unlike the subscription check, every completed in-app purchase is
                        // scanned, and any whose first product is premium_lifetime_cliplizer sets
                        // the lifetime flag. Completed purchases of other products leave it
                        // unchanged, and an empty list resets it to false.
                        getBillingClient(MainActivity.this).queryPurchasesAsync(queryPurchaseInApp, (billingResultInApp, purchaseList) -> {
                            List<Purchase> completedInApp = getCompletedPurchases(purchaseList);
                            if (!completedInApp.isEmpty()) {
                                for (Purchase purchase : completedInApp) {
                                    if (purchase.getProducts().get(0).equals("premium_lifetime_cliplizer")) {
                                        // set purchased
                                        SubscriptionController.setPurchasedLifetime(activity, true);
                                    }
                                }
                            } else {
                                // reset purchased
                                SubscriptionController.setPurchasedLifetime(activity, false);
                            }
                        });

                        // init UI
                        initPurchaseStatusUI();
                    } catch (Exception e) {
                        // empty
                    }
                }
            }

            // A lost connection is not retried here, so the stored flags keep their last values.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Returns a new list holding only PURCHASED entries, in input order. A null input gives an
     * empty list, so callers can use isEmpty without a null check.
     */
    private static List<Purchase> getCompletedPurchases(List<Purchase> purchaseList) {
        List<Purchase> completed = new ArrayList<>();
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    completed.add(purchase);
                }
            }
        }
        return completed;
    }

    private void initData() {
        // Configures the Giphy SDK with a key from the shared table and verification mode off.
        // This has to run before the Giphy picker in onClick is opened.
        configureGiphy(getGiphy(), ActivityCalls.getActivity(), SystemCalls.decode(getEncodedStrings(), 0, 32, 2540), false);
    }

    private void initUI() {
        // Inflates the binding and makes its root the content view. The crown icon in the header
        // then opens the subscription dialog through SubscriptionHelper.
        binding = inflateBinding(ObjectCalls.getLayoutInflater(this));
        SystemCalls.setContentView(this, getRootLayout(binding));
        setupHeader(ActivityCalls.getActivity(), getHeader(getBinding(this)), getCrownIconId(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                DialogSubscription dialogSubscription = new DialogSubscription(MainActivity.this , null);
                SubscriptionHelper.showDialogSubscription(MainActivity.activity, getSupportFragmentManager(), dialogSubscription);
            }
        });
    }

    private void initTheme() {
        // Applies the current theme to the backgrounds, the dashed line, and the icons and labels
        // of entries 4 and 5. The settings dialog runs it again on theme or color changes, so each
        // call only restyles views already in the binding.
        setBackground(ActivityCalls.getActivity(), getLayoutParent(getBinding(this)));
        setBackground(ActivityCalls.getActivity(), getViewMatch(getBinding(this)));

        // Entries 1 to 3 get setBackgroundFillColor and entries 4 and 5 get setBackgroundFill, all
        // with radius 0.
        setBackgroundFillColor(ActivityCalls.getActivity(), getLayout1(getBinding(this)), 0);
        setBackgroundFillColor(ActivityCalls.getActivity(), getLayout2(getBinding(this)), 0);
        setBackgroundFillColor(ActivityCalls.getActivity(), getLayout3(getBinding(this)), 0);
        setBackgroundFill(ActivityCalls.getActivity(), getLayout4(getBinding(this)), 0);
        setBackgroundFill(ActivityCalls.getActivity(), getLayout5(getBinding(this)), 0);

        setBackgroundLineDash(ActivityCalls.getActivity(), getViewLine(getBinding(this)));

        setImageViewBlack(ActivityCalls.getActivity(), getIv4View(getBinding(this)));
        setImageViewBlack(ActivityCalls.getActivity(), getIv5(getBinding(this)));

        setTextViewBlack(ActivityCalls.getActivity(), getTv4(getBinding(this)));
        setTextViewBlack(ActivityCalls.getActivity(), getTv5(getBinding(this)));
    }

    private void initListener() {
        // All five entries share this activity's onClick, which chooses the action by comparing
        // view ids.
        ObjectCalls.setOnClickListener(getLayout1(getBinding(this)), this);
        ObjectCalls.setOnClickListener(getLayout2(getBinding(this)), this);
        ObjectCalls.setOnClickListener(getLayout3(getBinding(this)), this);
        ObjectCalls.setOnClickListener(getLayout4(getBinding(this)), this);
        ObjectCalls.setOnClickListener(getLayout5(getBinding(this)), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every fragment in the manager, so a picker dialog that started
        // another activity receives its result. showOpenAds is cleared for each non-null fragment,
        // undoing the value onStop set when the other activity came up.
        Iterator iterator = StringCalls.iterator(ObjectCalls.getFragments(ActivityCalls.getSupportFragmentManager(this)));
        while (ObjectCalls.hasNext(iterator)) {
            Fragment fragment = (Fragment) SystemCalls.next(iterator);
            if (fragment != null) {
                StringCalls.dispatchActivityResult(fragment, requestCode, resultCode, data);
                showOpenAds = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to confirmExit instead of finishing directly; super.onBackPressed is not
        // called.
        confirmExit(ActivityCalls.getActivity());
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the view id with an accessor that returns the layout id or 0. Only
        // the first matching branch runs.
        setAnimationClick(v);
        if (ObjectCalls.getId(v) == getNewVideoId()) {
            // Permission is requested with the interstitial check enabled. Once granted, the cache
            // folders are rebuilt on a new thread while the template picker opens on the main
            // thread.
            requestPermissionsIfAvailable(this, true, new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean permanentlyDenied) {
                    // recreate the cache folders
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Deleting and then recreating the video, music and photo cache
                            // parents leaves them empty. The saved-location folder is created as
                            // well.
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathMusicParent(activity)));
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathPhotoParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathMusicParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathPhotoParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                        }
                    }).start();

                    // show template picker
                    if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), "DialogTemplatePicker")) {
                        DialogTemplatePicker dialog = new DialogTemplatePicker(new OnFileActionListener() {
                            @Override
                            public void onAction(File file) {
                                // A chosen template file reaches the prepare dialog as inputPath,
                                // with the other three sources null.
                                showDialogPrepareIfAllowed(MainActivity.this, file, null, null, null);
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "DialogTemplatePicker");
                    }
                }
            });
        } else if (ObjectCalls.getId(v) == getPickVideoId()) {
            // Only the picker's single-item callback feeds the prepare dialog; the list callback
            // does nothing here.
            requestPermissionsIfAvailable(this, true, new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean permanentlyDenied) {
                    if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
                        DialogVideoPicker dialog = new DialogVideoPicker(new OnVideoPickerListener() {
                            @Override
                            public void onSuccessful(VideoInfo videoInfo) {
                                showDialogPrepareIfAllowed(MainActivity.this, null, videoInfo, null, null);
                            }

                            @Override
                            public void onSuccessful(ArrayList<VideoInfo> videoInfoList) {
                                // empty
                            }
                        });
                        dialog.show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
                    }
                }
            });
        } else if (ObjectCalls.getId(v) == getPickGifId()) {
            // The table arguments used for this enable check are the same ones used for the show
            // tag at the end of the branch.
            if (enableShowDialog(ActivityCalls.getSupportFragmentManager(this), ObjectCalls.decode(getEncodedStrings(), 48, 15, 976))) {
                showSelectGifDialog(new DialogSelectGif(new OnSelectGifListener() {
                    @Override
                    public void onDevice() {
                        // Device GIFs need permission, and the request counts toward the
                        // interstitial. The photo picker is limited to the gif format, and its
                        // single result reaches the prepare dialog as the local GIF.
                        requestPermissionsIfAvailable(MainActivity.this, true, new OnRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionGranted(boolean permanentlyDenied) {
                                if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogPhotoPicker.class.getSimpleName())) {
                                    DialogPhotoPicker dialog = new DialogPhotoPicker(new OnPhotoPickerListener() {
                                        @Override
                                        public void onSuccessful(MediaInfo mediaInfo) {
                                            showDialogPrepareIfAllowed(MainActivity.this, null, null, null, mediaInfo);
                                        }

                                        @Override
                                        public void onSuccessful(ArrayList<MediaInfo> mediaInfoList) {
                                            // empty
                                        }
                                    });
                                    dialog.setFileFormat("gif");
                                    dialog.show(getSupportFragmentManager(), DialogPhotoPicker.class.getSimpleName());
                                }
                            }
                        });
                    }

                    @Override
                    public void onGiphy() {
                        // The Giphy path asks for permission with the interstitial check off and
                        // then needs a connection. Without one, only the internet error popup
                        // appears.
                        requestPermissionsIfAvailable(MainActivity.this, false, new OnRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionGranted(boolean permanentlyDenied) {
                                boolean isInternetConnected = NetworkUtils.isInternetConnected(activity);
                                if (isInternetConnected) {
                                    MethodHelper.showGIFSelectorDialog(activity, getSupportFragmentManager(), new GiphyDialogFragment.GifSelectionListener() {
                                        @Override
                                        public void onGifSelected(Media media, String s, GPHContentType gphContentType) {
                                            // A Giphy result reaches the prepare dialog as
                                            // gifMedia, with file, videoInfo and local GIF null.
                                            showDialogPrepareIfAllowed(MainActivity.this, null, null, media, null);
                                        }

                                        @Override
                                        public void didSearchTerm(String s) {

                                        }

                                        @Override
                                        public void onDismissed(GPHContentType gphContentType) {

                                        }
                                    });
                                } else {
                                    PopupViewHelper.showMessageErrorInternet(activity);
                                }
                            }
                        });
                    }
                }), ActivityCalls.getSupportFragmentManager(this), ObjectCalls.decode(getEncodedStrings(), 48, 15, 976));
            }
        } else if (ObjectCalls.getId(v) == getMyFilesId()) {
            // My files opens after permission, with the interstitial check enabled and no other
            // arguments.
            requestPermissionsIfAvailable(this, true, new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean permanentlyDenied) {
                    if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogMyFiles.class.getSimpleName())) {
                        DialogMyFiles dialogMyFiles = new DialogMyFiles();
                        dialogMyFiles.show(getSupportFragmentManager(), DialogMyFiles.class.getSimpleName());
                    }
                }
            });
        } else if (ObjectCalls.getId(v) == getSettingsId()) {
            // Settings requests permission twice. The outer request runs the interstitial check
            // after its listener returns, and the inner one passes false, so one settings tap
            // makes at most one interstitial check.
            requestPermissionsIfAvailable(this, true, new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean permanentlyDenied) {
                    requestPermissionsIfAvailable(MainActivity.this, false, new OnRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionGranted(boolean permanentlyDenied) {
                            if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName())) {
                                DialogGeneralSettings dialogGeneralSettings = new DialogGeneralSettings(new OnMenuCreateListener() {
                                    @Override
                                    public void onCreated(ArrayList<MenuInfo> menuInfoList, MenuAdapter menuAdapter) {
                                        // create more menu here
                                        // each item is inserted at index 5, so the last one added is shown first

                                        // swipe event
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.gesture_swipe_event), getString(R.string.gesture_swipe_event_switch_style), false, false, true, GestureController.isSwipeEvent(activity)));
                                        // skip period length
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.skip_period_length), StringUtils.getSecFormat(activity, GestureController.getSkipPeriodLength(activity)), false, false, false, false));
                                        // double tap
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.gesture_double_tap), getString(R.string.gesture_double_tap_skip_time), false, false, true, GestureController.isDoubleTap(activity)));
                                        // single tap
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.gesture_single_tap), getString(R.string.gesture_single_tap_play_pause), false, false, true, GestureController.isSingleTap(activity)));

                                        // gesture
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.gesture), "", true, false, false, false));

                                        // auto play
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.auto_play), getString(R.string.auto_play_after_select_music), false, false, true, CliplizerController.isAutoPlay(activity)));

                                        // create header "Player"
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.player), "", true, false, false, false));
                                        // default center photo
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.default_center_photo), "", false, false, false, false));

                                        // maximum length
                                        menuInfoList.add(5, new MenuInfo(0, getString(R.string.maximum_length), StringUtils.getMinFormat(activity, CliplizerController.getMaxVideoLength(activity)), false, false, false, false));
                                        // create header "Video"
                                        menuInfoList.add(5, new MenuInfo(0, "Video", "", true, false, false, false));
                                    }

                                    @Override
                                    public void onItemClick(int position, ArrayList<MenuInfo> menuInfoList, MenuAdapter menuAdapter) {
                                        // Rows are matched by title text, not by position, so
                                        // titles must be unique. The literal "Video" header
                                        // matches no branch, and tapping it does nothing.
                                        if (menuInfoList.get(position).getTitle().equals(getString(R.string.maximum_length))) {
                                            // Maximum length ranges from 1 to 60 and is shown with
                                            // getMinFormat. Only onPickSuccess stores it and
                                            // refreshes the row, so cancelling keeps the old
                                            // value. Picking 15 stores 15, and the row shows
                                            // getMinFormat of 15.
                                            ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                                            actionSheetSeekBar.setTitle(getString(R.string.maximum_length));
                                            actionSheetSeekBar.setMinProgress(1);
                                            actionSheetSeekBar.setMaxProgress(60);
                                            actionSheetSeekBar.setDefaultProgress(CliplizerController.getMaxVideoLength(activity));
                                            actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                                                @Override
                                                public void onProgressChanged(int progress) {

                                                }

                                                @Override
                                                public void onPickSuccess(int progress) {
                                                    CliplizerController.setMaxVideoLength(activity, progress);
                                                    menuInfoList.get(position).setDescription(StringUtils.getMinFormat(activity, CliplizerController.getMaxVideoLength(activity)));
                                                    menuAdapter.notifyItemChanged(position);
                                                }

                                                @Override
                                                public void onPickCancel(int progress) {

                                                }

                                                @Override
                                                public void onStopTrackingTouch(int progress) {

                                                }
                                            });
                                            actionSheetSeekBar.show();
                                        } else if (menuInfoList.get(position).getTitle().equals(getString(R.string.gesture_single_tap))) {
                                            // single tap
                                            GestureController.setSingleTap(activity);
                                            // setSingleTap takes no value. The row's check mark is
                                            // flipped locally rather than read back from
                                            // GestureController. Double tap, swipe event and auto
                                            // play below follow the same pattern.
                                            menuInfoList.get(position).setIsChecked(!menuInfoList.get(position).isChecked());
                                            menuAdapter.notifyItemChanged(position);
                                        } else if (menuInfoList.get(position).getTitle().equals(getString(R.string.gesture_double_tap))) {
                                            // double tap
                                            GestureController.setDoubleTap(activity);
                                            menuInfoList.get(position).setIsChecked(!menuInfoList.get(position).isChecked());
                                            menuAdapter.notifyItemChanged(position);
                                        } else if (menuInfoList.get(position).getTitle().equals(getString(R.string.skip_period_length))) {
                                            // skip period length
                                            ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                                            // Skip period ranges from 1 to 20 and is shown with
                                            // getSecFormat. As with maximum length, it is saved
                                            // only on a successful pick.
                                            actionSheetSeekBar.setTitle(getString(R.string.skip_period_length));
                                            actionSheetSeekBar.setMinProgress(1);
                                            actionSheetSeekBar.setMaxProgress(20);
                                            actionSheetSeekBar.setDefaultProgress(GestureController.getSkipPeriodLength(activity));
                                            actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                                                @Override
                                                public void onProgressChanged(int progress) {

                                                }

                                                @Override
                                                public void onPickSuccess(int progress) {
                                                    GestureController.setSkipPeriodLength(activity, progress);
                                                    menuInfoList.get(position).setDescription(StringUtils.getSecFormat(activity, GestureController.getSkipPeriodLength(activity)));
                                                    menuAdapter.notifyItemChanged(position);
                                                }

                                                @Override
                                                public void onPickCancel(int progress) {

                                                }

                                                @Override
                                                public void onStopTrackingTouch(int progress) {

                                                }
                                            });
                                            actionSheetSeekBar.show();
                                        } else if (menuInfoList.get(position).getTitle().equals(getString(R.string.gesture_swipe_event))) {
                                            // swipe event
                                            GestureController.setSwipeEvent(activity);
                                            menuInfoList.get(position).setIsChecked(!menuInfoList.get(position).isChecked());
                                            menuAdapter.notifyItemChanged(position);
                                        } else if (menuInfoList.get(position).getTitle().equals(getString(R.string.auto_play))) {
                                            CliplizerController.setAutoPlay(activity);
                                            menuInfoList.get(position).setIsChecked(!menuInfoList.get(position).isChecked());
                                            menuAdapter.notifyItemChanged(position);
                                        } else if (menuInfoList.get(position).getTitle().equals(getString(R.string.default_center_photo))) {
                                            // Default center photo opens its own dialog, guarded
                                            // by its tag like the others.
                                            if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), "DialogSetDefaultCenterPhoto")) {
                                                new DialogSetDefaultCenterPhoto().show(getSupportFragmentManager(), "DialogSetDefaultCenterPhoto");
                                            }
                                        }
                                    }
                                }, new OnUpdateSettingsListener() {
                                    // Restyles this screen and its header so a theme change shows
                                    // without recreating the activity.
                                    @Override
                                    public void onThemeChanged(int themeId) {
                                        // init app theme
                                        initThemeIfAvailable(MainActivity.this);

                                        // update header
                                        HeaderViewHelper.updateThemeHome(activity, getBinding(MainActivity.this).header);
                                    }

                                    // A color change also refreshes the whole settings list, so
                                    // its rows redraw in the new color.
                                    @Override
                                    public void onColorChanged(MenuAdapter menuAdapter, int colorId) {
                                        // init app theme
                                        initThemeIfAvailable(MainActivity.this);

                                        // update header
                                        HeaderViewHelper.updateThemeHome(activity, getBinding(MainActivity.this).header);

                                        // refresh menu
                                        menuAdapter.notifyDataSetChanged();
                                    }
                                });
                                dialogGeneralSettings.show(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores the chosen media in PrepareVariables and opens DialogPrepare. Every caller in this
     * class passes exactly one non-null source. PrepareVariables is reset first, so values from an
     * earlier session do not carry over. For a template file, VideoInfo is built here from the
     * Base64 form of the file name and its metadata duration. Otherwise the picker's VideoInfo,
     * which may be null, is stored as given.
     */
    private void showDialogPrepare(File inputPath, VideoInfo videoInfo, Media gifMedia, MediaInfo gifMediaInfo) {
        // reset variables
        resetPrepareVariables();

        // set media info
        PrepareVariables.videoInfo = (inputPath != null) ? new VideoInfo(inputPath, encodeBase64(StringCalls.getName(inputPath)), getDuration(ObjectCalls.getAbsolutePath(inputPath)), false, 0) : videoInfo;
        // Both GIF fields are assigned even when null, which clears any earlier value.
        PrepareVariables.gifMedia = gifMedia;
        PrepareVariables.gifLocal = gifMediaInfo;

        // delete folder cache
        if (inputPath == null) {
            // For the picker and GIF flows, the cache folders are rebuilt here on a new thread.
            // The template flow skips this because onClick already rebuilt them before opening the
            // template picker.
            SystemCalls.startThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    // delete folders
                    FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                    FileHelper.deleteFile(new File(CacheDirUtils.getPathMusicParent(activity)));
                    FileHelper.deleteFile(new File(CacheDirUtils.getPathPhotoParent(activity)));

                    // create new folders
                    FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                    FileHelper.createFolder(new File(CacheDirUtils.getPathMusicParent(activity)));
                    FileHelper.createFolder(new File(CacheDirUtils.getPathPhotoParent(activity)));

                    FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                }
            }));
        }

        // Only a template file sets videoPathOriginal and videoPath, both to the same absolute
        // path. Other flows leave them as reset left them.
        if (inputPath != null) {
            PrepareVariables.videoPathOriginal = ObjectCalls.getAbsolutePath(inputPath);
            PrepareVariables.videoPath = ObjectCalls.getAbsolutePath(inputPath);
        }

        // show dialog
        if (enableShowDialog(ActivityCalls.getSupportFragmentManager(this), ActivityCalls.decode(getEncodedStrings(), 34, 13, 345))) {
            // The enable check and the show tag use the same table arguments, so while a prepare
            // dialog with that tag is showing, a second one is not opened.
            showPrepareDialog(new DialogPrepare(), ActivityCalls.getSupportFragmentManager(this), ActivityCalls.decode(getEncodedStrings(), 34, 13, 345));
        }
    }

    @Override
    public void onStart() {
        // update variable
        CliplizerVariable.activityRunning = true;

        // CliplizerVariable.activityRunning is raised before super.onStart runs and lowered in
        // onStop before super.onStop.
        super.onStart();
    }

    @Override
    public void onStop() {
        // update variable
        CliplizerVariable.activityRunning = false;

        // show open ads
        showOpenAds = true;

        // Raised on every stop. The fragment-result path, the permission wrapper and interstitial
        // dismissal clear it again.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Ends the billing connection only when initBillingClient has built a client.
        BillingClient client = getBillingClient(this);
        if (client != null) {
            endBillingConnection(client);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        ObjectCalls.handleResume(this);
        // The open-ad branch requires both enableShowAds and SystemCalls.isShowOpenAds. It clears
        // showOpenAds before showing.
        if (enableShowAds(ActivityCalls.getActivity())) {
            if (SystemCalls.isShowOpenAds()) {
                showOpenAds = false;
                Application application = SystemCalls.getApplication(this);
                // The app-open ad is shown through MyApplication, so with any other Application
                // class the method returns here.
                if (!(application instanceof MyApplication)) {
                    return;
                }

                showAdIfAvailable((MyApplication) application, ActivityCalls.getActivity(), new MyApplication.OnShowAdCompleteListener() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissing the app-open ad clears showInterAds; the next showInterAds
                        // call sets it back to true.
                        showInterAds = false;
                    }

                    @Override
                    public void onShowAdComplete() {

                    }
                });
            }
        }

        // An export result that updateExportUI could not show is shown now from the stored path.
        // The flag is cleared first, so the dialog is opened only once.
        if (isRecentVideo()) {
            showRecentCreatedVideo = false;

            if (enableShowDialog(ObjectCalls.getFragmentManager(), StringCalls.getSimpleName(DialogMediaBrowser.class))) {
                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(getPathVideoOutputFinal()));
                setOnClickPlayVideo(dialogMediaBrowser, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogExoPlayer")) {
                            new DialogExoPlayer(getPathVideoOutputFinal()).show(fragmentManager, "DialogExoPlayer");
                        }
                    }
                });
                showMediaBrowser(dialogMediaBrowser, ObjectCalls.getFragmentManager(), StringCalls.getSimpleName(DialogMediaBrowser.class));
            }
        }
        super.onResume();
    }

    /**
     * Static entry point for any screen. It runs the throttled interstitial logic when
     * BranchGuard.value is zero or negative.
     */
    public static void showInterAdsIfAllowed() {
        if (BranchGuard.value() <= 0) {
            showInterAds();
        }
    }

    /**
     * Decides whether to show the loaded interstitial. Nothing is shown unless
     * SystemCalls.isShowInterAds and enableShowAds both allow it and an ad is loaded.
     */
    private static void showInterAds() {
        if (SystemCalls.isShowInterAds()) {
            if (enableShowAds(ActivityCalls.getActivity())) {
                if (getInterstitialAd() != null) {
                    // Shows when more than 60,000 ms have passed since the last show, or when the
                    // count has reached 3. Traced from a show at T, with an ad loaded at each
                    // call: the show leaves the count at 1, calls at T+10s and T+20s raise it to 2
                    // and then 3, and a call at T+30s finds 3 and shows again although under a
                    // minute has passed.
                    if ((SystemCalls.currentTimeMillis() - getTimeClickInAds() > (1000 * 60) * 1 /* minute */) || getCountClickInAds() == 3) {
                        showInterAd(getInterstitialAd(), ActivityCalls.getActivity());
                        // Cleared right after the show, so each ad object is shown once.
                        inAds = null;
                        timeClickInAds = SystemCalls.currentTimeMillis();
                        countClickInAds = 0;
                        // The next interstitial is requested right away. inAds stays null until
                        // the new load completes.
                        loadInterAdIfAllowed();
                    }
                    // Runs after every check that had a loaded ad, including one that just showed,
                    // so a show leaves the count at 1, not 0.
                    countClickInAds = getCountClickInAds() + 1;
                }
            }
        }
        // Reset here whatever happened above, including when ads are off or no ad was loaded.
        showInterAds = true;
    }

    /**
     * Static callback for export progress. It does nothing unless an activity, a fragment manager
     * and the popup from onCreate are all available. failed takes precedence over successful,
     * which takes precedence over the progress update; exporting only chooses the message text.
     */
    public static void updateExportUI(boolean failed, boolean successful, boolean exporting, int progress, String path) {
        final MainActivity activity = ActivityCalls.getActivity();
        if (activity != null && ObjectCalls.getFragmentManager() != null) {
            final PopupViewFull popupViewFull = getPopupViewFull();
            if (popupViewFull != null) {
                // A failure turns the popup into its done state with the general error text
                // instead of closing it.
                if (failed) {
                    // show error message in pop up
                    setDialogDone(popupViewFull, SystemCalls.getString(activity, getErrorGeneralId()));
                } else if (successful) {
                    // dismiss pop up
                    dismissPopup(popupViewFull);

                    // auto scan
                    scanAddedFile(ActivityCalls.getActivity(), new File(path));

                    // The popup is closed and the file scanned before the result dialog is built.
                    // path must be non-null here, since new File with a null String throws
                    // NullPointerException. A fragment commit after the activity state is saved
                    // throws IllegalStateException, which the catch below handles.
                    try {
                        // show exported video
                        DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(path));
                        setOnClickPlayVideo(dialogMediaBrowser, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DialogUtils.enableShowDialogFragment(fragmentManager, "DialogExoPlayer")) {
                                    new DialogExoPlayer(path).show(fragmentManager, "DialogExoPlayer");
                                }
                            }
                        });
                        showMediaBrowser(dialogMediaBrowser, ObjectCalls.getFragmentManager(), StringCalls.getSimpleName(DialogMediaBrowser.class));
                    } catch (IllegalStateException e) {
                        // show it on the next resume instead
                        MainActivity.showRecentCreatedVideo = true;
                        pathVideoOutputFinal = path;
                        ActivityCalls.printStackTrace(e);
                    }
                } else { // exporting
                    // The progress number followed by a one-entry suffix from the table forms the
                    // format argument. For progress 42 the argument is 42 followed by that suffix,
                    // placed into the exporting text when exporting is true and into the
                    // processing text otherwise.
                    String exportingMessage = StringCalls.format(SystemCalls.getString(activity, exporting ? getExportingStringId() : getProcessingId()),
                            new Object[]{ObjectCalls.buildString(StringCalls.append(SystemCalls.appendInt(new StringBuilder(), progress), ObjectCalls.decode(getEncodedStrings(), 47, 1, 801)))});
                    updateMessage(popupViewFull, exportingMessage);
                    // The bar gets the same progress value as the message.
                    updateProgressBar(getPopupViewFull(), progress);
                }
            }
        }
    }

    /**
     * Each resource accessor returns its id only when its own guard comparison holds, and 0
     * otherwise. The comparisons differ from accessor to accessor (greater than, less than, or
     * including zero), so each must be read on its own.
     */
    public static int getAdNativeId() {
        return StringCalls.guard() > 0 ? R.string.ad_id_native : 0;
    }

    public static int getCrownIconId() {
        return ActivityCalls.guard() < 0 ? R.drawable.ic_crown : 0;
    }

    public static int getExportingStringId() {
        return SystemCalls.guard() < 0 ? R.string.exporting_video : 0;
    }

    public static int getProcessingId() {
        return StringCalls.guard() >= 0 ? R.string.processing_video : 0;
    }

    public static int getErrorGeneralId() {
        return ActivityCalls.guard() < 0 ? R.string.error_general : 0;
    }

    /**
     * onClick compares view ids with getNewVideoId, getPickVideoId, getPickGifId, getMyFilesId and
     * getSettingsId, which map to layout_1 through layout_5. An accessor that returns 0 leaves its
     * branch matching no view.
     */
    public static int getPickVideoId() {
        return SystemCalls.guard() < 0 ? R.id.layout_2 : 0;
    }

    public static int getPickGifId() {
        return ActivityCalls.guard() <= 0 ? R.id.layout_3 : 0;
    }

    public static int getNewVideoId() {
        return StringCalls.guard() > 0 ? R.id.layout_1 : 0;
    }

    public static int getMyFilesId() {
        return SystemCalls.guard() < 0 ? R.id.layout_4 : 0;
    }

    public static int getSettingsId() {
        return BranchGuard.value() < 0 ? R.id.layout_5 : 0;
    }

    public static int getMarginLargeId() {
        return SystemCalls.guard() < 0 ? R.dimen.margin_large : 0;
    }

    /**
     * Returns the deferred export path, or null when the guard fails. onResume passes the result
     * to new File.
     */
    public static String getPathVideoOutputFinal() {
        return ActivityCalls.guard() < 0 ? pathVideoOutputFinal : null;
    }

    /**
     * Both export flags come from CliplizerVariable. When their guards fail they read as false,
     * and onCreate takes the non-export branch.
     */
    public static boolean isExporting() {
        return ActivityCalls.guard() < 0 ? CliplizerVariable.isExporting : false;
    }

    public static boolean isBackgroundExport() {
        return ActivityCalls.guard() < 0 ? CliplizerVariable.backgroundExport : false;
    }

    /**
     * Returns the metadata duration of the file at the given path, or 0 when the guard fails. The
     * argument is cast to String, so any other type throws ClassCastException.
     */
    public static long getDuration(Object videoPath) {
        return SystemCalls.guard() <= 0 ? MetadataUtils.getDuration((String) videoPath) : 0;
    }

    /**
     * Gives the Base64 form of a template file name for its VideoInfo, or null when the guard
     * fails.
     */
    public static String encodeBase64(Object fileName) {
        return StringCalls.guard() >= 0 ? EncodeUtils.encodeToBase64((String) fileName) : null;
    }

    /**
     * Clears PrepareVariables so showDialogPrepare starts from empty values.
     */
    public static void resetPrepareVariables() {
        if (ActivityCalls.guard() < 0) {
            PrepareVariables.reset();
        }
    }

    /**
     * The storage text always starts the permission message that requestPermissions builds.
     */
    public static String getPermissionInfoStorage(Object context) {
        return StringCalls.guard() >= 0 ? StringUtils.getPermissionInfoStorage((Context) context) : null;
    }

    /**
     * The notification text is added to the permission message only on Android 13 (TIRAMISU) and
     * later.
     */
    public static String getNotificationPermissionInfo(Object context) {
        return ActivityCalls.guard() <= 0 ? StringUtils.getPermissionInfoNotificationExportVideo((Context) context) : null;
    }

    /**
     * Public so that other screens, and showInterAds after a show, can start a new interstitial
     * load.
     */
    public static void loadInterAdIfAllowed() {
        if (StringCalls.guard() >= 0) {
            loadInterAd();
        }
    }

    /**
     * Only onAdLoaded is handled here, so inAds changes only when a load succeeds. Each new ad
     * gets a callback whose dismissal clears showOpenAds, so closing the interstitial is not later
     * treated like returning to the app.
     */
    private static void loadInterAd() {
        loadAdmobInterstitial(ActivityCalls.getActivity(), new OnInterstitialAdLoaded() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                inAds = ad;
                getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        showOpenAds = false;
                        super.onAdDismissedFullScreenContent();
                    }
                });
            }
        });
    }

    /**
     * Builds the message from the storage text, plus a table separator and the notification text
     * on API 33 and later, or ObjectCalls.defaultText on older versions. The wrapping listener
     * clears showOpenAds when the flag it receives is true, runs the caller's listener, and then
     * runs the throttled interstitial when the showInterAds parameter is set.
     */
    private void requestPermissions(boolean showInterAds, OnRequestPermissionsListener onRequestPermissionsListener) {
        requestPermissionsFromSdk(ActivityCalls.getActivity(), ActivityCalls.getSupportFragmentManager(this),
                ObjectCalls.buildString(StringCalls.append(StringCalls.append(new StringBuilder(), getPermissionInfoStorage(ActivityCalls.getActivity())),
                        (ActivityCalls.getSdkInt() >= Build.VERSION_CODES.TIRAMISU) ? ObjectCalls.buildString(StringCalls.append(new StringBuilder(StringCalls.decode(getEncodedStrings(), 32, 2, 2905)), getNotificationPermissionInfo(ActivityCalls.getActivity()))) : ObjectCalls.defaultText())),
                true, getPermissionList(), new OnRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionGranted(boolean openSettingsIfDenied) {
                        if (openSettingsIfDenied) {
                            showOpenAds = false;
                        }
                        onRequestPermissionsListener.onAllPermissionGranted(openSettingsIfDenied);

                        // The caller's listener has already run by this point, so the interstitial
                        // check always comes after it.
                        if (showInterAds) {
                            showInterAdsIfAllowed();
                        }
                    }
                });
    }

    /**
     * Chooses between updateSavedLocation and setSavedLocation in onCreate; false when its guard
     * fails.
     */
    public static boolean isAndroid30() {
        return SystemCalls.guard() <= 0 ? AndroidUtils.isAndroid30() : false;
    }

    /**
     * Permission names for the request come from PermissionUtils, or null when the guard fails.
     */
    public static String[] getPermissionList() {
        return BranchGuard.value() <= 0 ? PermissionUtils.getListPermission() : null;
    }

    /**
     * Returns the consent manager from GoogleMobileAdsConsentManager.getInstance for the given
     * context, or null when the guard fails.
     */
    public static GoogleMobileAdsConsentManager getConsentManager(Object context) {
        return ActivityCalls.guard() < 0 ? GoogleMobileAdsConsentManager.getInstance((Context) context) : null;
    }

    /**
     * Like the other helpers here, it takes Object parameters and casts them, so a wrongly typed
     * argument fails with ClassCastException at the cast, not at compile time.
     */
    public static void showPrepareDialog(Object dialog, Object manager, Object tag) {
        if (BranchGuard.value() <= 0) {
            ((DialogPrepare) dialog).show((FragmentManager) manager, (String) tag);
        }
    }

    /**
     * Read by onResume to decide whether a deferred export result is waiting.
     */
    public static boolean isRecentVideo() {
        return BranchGuard.value() <= 0 ? showRecentCreatedVideo : false;
    }

    /**
     * Shows the GIF source dialog under the tag onClick passes.
     */
    public static void showSelectGifDialog(Object dialog, Object manager, Object tag) {
        if (ActivityCalls.guard() <= 0) {
            ((DialogSelectGif) dialog).show((FragmentManager) manager, (String) tag);
        }
    }

    /**
     * Throttle accessors read by showInterAds. When this guard fails the time reads as 0, and
     * currentTimeMillis minus 0 is far above 60,000, so the time check passes.
     */
    public static long getTimeClickInAds() {
        return StringCalls.guard() > 0 ? timeClickInAds : 0;
    }

    /**
     * When this guard fails the count reads as 0, so it never equals 3 and only the time check can
     * trigger a show.
     */
    public static int getCountClickInAds() {
        return ActivityCalls.guard() < 0 ? countClickInAds : 0;
    }

    /**
     * Every picker flow in onClick reaches showDialogPrepare through here, casting each source to
     * its type; null sources pass through the casts unchanged.
     */
    public static void showDialogPrepareIfAllowed(Object mainActivity, Object file, Object videoInfo, Object gifMedia, Object gifMediaInfo) {
        if (StringCalls.guard() > 0) {
            ((MainActivity) mainActivity).showDialogPrepare((File) file, (VideoInfo) videoInfo, (Media) gifMedia, (MediaInfo) gifMediaInfo);
        }
    }

    /**
     * Returns the table, or null when the guard fails; in that case every decode call receives
     * null.
     */
    public static short[] getEncodedStrings() {
        return SystemCalls.guard() <= 0 ? encodedStrings : null;
    }

    /**
     * Runs initUI on the given activity; onCreate calls it first, because the later init steps
     * need the binding.
     */
    public static void initUIIfAvailable(Object mainActivity) {
        if (SystemCalls.guard() < 0) {
            ((MainActivity) mainActivity).initUI();
        }
    }

    /**
     * Runs initTheme; called from onCreate and again from both settings theme callbacks.
     */
    public static void initThemeIfAvailable(Object mainActivity) {
        if (SystemCalls.guard() < 0) {
            ((MainActivity) mainActivity).initTheme();
        }
    }

    /**
     * Static read of the export popup for updateExportUI and the cancel listener; null when no
     * background export was running at onCreate.
     */
    public static PopupViewFull getPopupViewFull() {
        return SystemCalls.guard() <= 0 ? popupViewFull : null;
    }

    /**
     * Returns null when the guard fails, and that null is what attachBaseContext passes to super.
     */
    public static Context updateResources(Object context, Object language) {
        return ActivityCalls.guard() <= 0 ? LanguageHelper.updateResources((Context) context, (String) language) : null;
    }

    /**
     * Stores the save folder on versions where isAndroid30 is false.
     */
    public static void setSavedLocation(Object context, Object location) {
        if (ActivityCalls.guard() < 0) {
            FileController.setSavedLocation((Context) context, (String) location);
        }
    }

    /**
     * Runs initData, which configures Giphy.
     */
    public static void initDataIfAvailable(Object mainActivity) {
        if (SystemCalls.guard() <= 0) {
            ((MainActivity) mainActivity).initData();
        }
    }

    /**
     * Hands the back press to IxvoVik.confirmExit; when the guard fails, back does nothing at all.
     */
    public static void confirmExit(Object screen) {
        if (StringCalls.guard() > 0) {
            IxvoVik.confirmExit((Activity) screen);
        }
    }

    /**
     * Stores the save folder through FileController.updateSavedLocation when isAndroid30 is true.
     */
    public static void updateSavedLocation(Object context, Object location) {
        if (StringCalls.guard() >= 0) {
            FileController.updateSavedLocation((Context) context, (String) location);
        }
    }

    /**
     * Passes the mode from onCreate unchanged to IxvoVik.setupScreen.
     */
    public static void setupScreen(Object screen, int mode) {
        if (StringCalls.guard() > 0) {
            IxvoVik.setupScreen((Activity) screen, mode);
        }
    }

    /**
     * Sets up the home header with the crown icon id and its click listener.
     */
    public static void setupHeader(Object screen, Object header, int iconId, Object listener) {
        if (ActivityCalls.guard() <= 0) {
            HeaderViewHelper.setupHome((Activity) screen, (View) header, iconId, (View.OnClickListener) listener);
        }
    }

    /**
     * Forwards the message, the required flag, the permission list and the listener to IxvoVik;
     * requestPermissions always passes true for required.
     */
    public static void requestPermissionsFromSdk(Object context, Object manager, Object message, boolean required, Object permissions, Object listener) {
        if (ActivityCalls.guard() <= 0) {
            IxvoVik.requestPermissions((Context) context, (FragmentManager) manager, (String) message, required, (String[]) permissions,
                    (OnRequestPermissionsListener) listener);
        }
    }

    /**
     * Reads the binding from the given activity; null before initUI has run or when the guard
     * fails.
     */
    public static ActivityMainBinding getBinding(Object mainActivity) {
        return StringCalls.guard() > 0 ? ((MainActivity) mainActivity).binding : null;
    }

    /**
     * Shows the export popup built in onCreate.
     */
    public static void showPopup(Object popup) {
        if (StringCalls.guard() > 0) {
            ((PopupViewFull) popup).show();
        }
    }

    /**
     * The billing helpers return null when their guards fail, and the next call in the chain would
     * then cast null. initBillingClient chains them in the order new builder, listener, pending
     * purchases, build, connect.
     */
    public static BillingClient buildBillingClient(Object builder) {
        return ActivityCalls.guard() <= 0 ? ((BillingClient.Builder) builder).build() : null;
    }

    /**
     * Starts the connection; the listener in initBillingClient receives the setup result.
     */
    public static void startBillingConnection(Object client, Object listener) {
        if (ActivityCalls.guard() <= 0) {
            ((BillingClient) client).startConnection((BillingClientStateListener) listener);
        }
    }

    /**
     * Runs initBillingClient when BranchGuard.value is negative; otherwise billingClient stays
     * null and onDestroy skips ending it.
     */
    public static void initBillingIfAvailable(Object mainActivity) {
        if (BranchGuard.value() < 0) {
            ((MainActivity) mainActivity).initBillingClient();
        }
    }

    public static BillingClient.Builder enablePendingPurchases(Object builder) {
        return ActivityCalls.guard() < 0 ? ((BillingClient.Builder) builder).enablePendingPurchases() : null;
    }

    /**
     * Reads the client field from the given activity; used by the billing queries and onDestroy.
     */
    public static BillingClient getBillingClient(Object mainActivity) {
        return ActivityCalls.guard() < 0 ? ((MainActivity) mainActivity).billingClient : null;
    }

    public static BillingClient.Builder newBillingBuilder(Object context) {
        return BranchGuard.value() <= 0 ? BillingClient.newBuilder((Context) context) : null;
    }

    public static BillingClient.Builder setBillingListener(Object builder, Object listener) {
        return ActivityCalls.guard() <= 0 ? ((BillingClient.Builder) builder).setListener((PurchasesUpdatedListener) listener) : null;
    }

    /**
     * Closes the connection; called only from onDestroy.
     */
    public static void endBillingConnection(Object client) {
        if (ActivityCalls.guard() <= 0) {
            ((BillingClient) client).endConnection();
        }
    }

    /**
     * Runs initListener, which attaches onClick to the five entries.
     */
    public static void initListenerIfAvailable(Object mainActivity) {
        if (SystemCalls.guard() < 0) {
            ((MainActivity) mainActivity).initListener();
        }
    }

    /**
     * The view accessors below cast the binding and return one field, or null when their guard
     * fails.
     */
    public static RelativeLayout getRootLayout(Object mainBinding) {
        return SystemCalls.guard() <= 0 ? ((ActivityMainBinding) mainBinding).getRoot() : null;
    }

    /**
     * The header view passed to HeaderViewHelper for setup and theme updates.
     */
    public static View getHeader(Object mainBinding) {
        return SystemCalls.guard() <= 0 ? ((ActivityMainBinding) mainBinding).header : null;
    }

    public static ImageView getIv4View(Object mainBinding) {
        return ActivityCalls.guard() <= 0 ? ((ActivityMainBinding) mainBinding).iv4 : null;
    }

    public static ImageView getIv5(Object mainBinding) {
        return BranchGuard.value() < 0 ? ((ActivityMainBinding) mainBinding).iv5 : null;
    }

    public static TextView getTv4(Object mainBinding) {
        return ActivityCalls.guard() <= 0 ? ((ActivityMainBinding) mainBinding).tv4 : null;
    }

    public static TextView getTv5(Object mainBinding) {
        return StringCalls.guard() >= 0 ? ((ActivityMainBinding) mainBinding).tv5 : null;
    }

    /**
     * The five entry layouts are the click targets whose ids onClick compares.
     */
    public static RelativeLayout getLayout1(Object mainBinding) {
        return BranchGuard.value() < 0 ? ((ActivityMainBinding) mainBinding).layout1 : null;
    }

    public static RelativeLayout getLayout2(Object mainBinding) {
        return StringCalls.guard() >= 0 ? ((ActivityMainBinding) mainBinding).layout2 : null;
    }

    public static RelativeLayout getLayout3(Object mainBinding) {
        return ActivityCalls.guard() <= 0 ? ((ActivityMainBinding) mainBinding).layout3 : null;
    }

    public static RelativeLayout getLayout4(Object mainBinding) {
        return ActivityCalls.guard() <= 0 ? ((ActivityMainBinding) mainBinding).layout4 : null;
    }

    public static RelativeLayout getLayout5(Object mainBinding) {
        return ActivityCalls.guard() < 0 ? ((ActivityMainBinding) mainBinding).layout5 : null;
    }

    /**
     * Container for the native ad, emptied for purchased users.
     */
    public static FrameLayout getLayoutAd(Object mainBinding) {
        return ActivityCalls.guard() <= 0 ? ((ActivityMainBinding) mainBinding).layoutAd : null;
    }

    public static View getViewLine(Object mainBinding) {
        return StringCalls.guard() > 0 ? ((ActivityMainBinding) mainBinding).viewLine : null;
    }

    /**
     * The full-screen cover shown behind the splash and hidden when it is dismissed.
     */
    public static View getViewMatch(Object mainBinding) {
        return StringCalls.guard() >= 0 ? ((ActivityMainBinding) mainBinding).viewMatch : null;
    }

    public static RelativeLayout getLayoutParent(Object mainBinding) {
        return ActivityCalls.guard() < 0 ? ((ActivityMainBinding) mainBinding).layoutParent : null;
    }

    /**
     * Inflates the binding from the activity's layout inflater.
     */
    public static ActivityMainBinding inflateBinding(Object inflater) {
        return ActivityCalls.guard() <= 0 ? ActivityMainBinding.inflate((LayoutInflater) inflater) : null;
    }

    /**
     * Central ad switch read by onCreate, onResume and showInterAds; false whenever its guard
     * fails.
     */
    public static boolean enableShowAds(Object context) {
        return SystemCalls.guard() < 0 ? AppController.enableShowAds((Context) context) : false;
    }

    /**
     * Attaches the play-button listener to a media browser before it is shown.
     */
    public static void setOnClickPlayVideo(Object dialog, Object listener) {
        if (SystemCalls.guard() <= 0) {
            ((DialogMediaBrowser) dialog).setOnClickPlayVideo((View.OnClickListener) listener);
        }
    }

    /**
     * Returns false when the guard fails, so every caller skips opening its dialog.
     */
    public static boolean enableShowDialog(Object manager, Object tag) {
        return SystemCalls.guard() < 0 ? DialogUtils.enableShowDialogFragment((FragmentManager) manager, (String) tag) : false;
    }

    /**
     * Asks MyApplication to show the app-open ad over the given activity.
     */
    public static void showAdIfAvailable(Object application, Object screen, Object listener) {
        if (ActivityCalls.guard() < 0) {
            ((MyApplication) application).showAdIfAvailable((Activity) screen, (MyApplication.OnShowAdCompleteListener) listener);
        }
    }

    /**
     * Shows a media browser under the tag its caller passes.
     */
    public static void showMediaBrowser(Object dialog, Object manager, Object tag) {
        if (StringCalls.guard() >= 0) {
            ((DialogMediaBrowser) dialog).show((FragmentManager) manager, (String) tag);
        }
    }

    /**
     * Lets listeners and static code start a permission request on the given activity.
     */
    public static void requestPermissionsIfAvailable(Object mainActivity, boolean showInterAds, Object listener) {
        if (ActivityCalls.guard() <= 0) {
            ((MainActivity) mainActivity).requestPermissions(showInterAds, (OnRequestPermissionsListener) listener);
        }
    }

    /**
     * Starts consent gathering; every caller here passes a listener that ignores the result.
     */
    public static void gatherConsent(Object consentManager, Object screen, Object listener) {
        if (ActivityCalls.guard() < 0) {
            ((GoogleMobileAdsConsentManager) consentManager).gatherConsent((Activity) screen, (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) listener);
        }
    }

    /**
     * Theme helpers for text, icons, the dashed line and backgrounds, each forwarded to
     * ThemeHelper when its guard holds.
     */
    public static void setTextViewBlack(Object context, Object textView) {
        if (ActivityCalls.guard() <= 0) {
            ThemeHelper.setTextViewBlack((Context) context, (TextView) textView);
        }
    }

    public static void setImageViewBlack(Object context, Object imageView) {
        if (SystemCalls.guard() < 0) {
            ThemeHelper.setImageViewBlack((Context) context, (ImageView) imageView);
        }
    }

    public static void setBackgroundLineDash(Object context, Object view) {
        if (ActivityCalls.guard() < 0) {
            ThemeHelper.setBackgroundLineDash((Context) context, (View) view);
        }
    }

    public static void setBackground(Object context, Object view) {
        if (SystemCalls.guard() < 0) {
            ThemeHelper.setBackground((Context) context, (View) view);
        }
    }

    public static void setBackgroundFill(Object context, Object view, float radius) {
        if (BranchGuard.value() < 0) {
            ThemeHelper.setBackgroundFill((Context) context, (View) view, radius);
        }
    }

    public static void setBackgroundFillColor(Object context, Object view, float radius) {
        if (BranchGuard.value() <= 0) {
            ThemeHelper.setBackgroundFillColor((Context) context, (View) view, radius);
        }
    }

    /**
     * Shows the splash under the tag onCreate takes from the table.
     */
    public static void showSplash(Object dialog, Object manager, Object tag) {
        if (StringCalls.guard() >= 0) {
            ((DialogSplash) dialog).show((FragmentManager) manager, (String) tag);
        }
    }

    /**
     * Plays the tap animation at the start of onClick.
     */
    public static void setAnimationClick(Object view) {
        if (StringCalls.guard() >= 0) {
            AnimationHelper.setAnimationClick((View) view);
        }
    }

    /**
     * The two booleans and the listener reach AdmobAd unchanged; onCreate passes false, false and
     * null.
     */
    public static void loadAdmobNative(Object screen, Object container, Object adId, boolean firstFlag, boolean secondFlag, int margin, Object listener) {
        if (BranchGuard.value() <= 0) {
            AdmobAd.loadAdmobNative((Activity) screen, (FrameLayout) container, (String) adId, firstFlag, secondFlag, margin, (OnLoadAdListener) listener);
        }
    }

    /**
     * Returns the Giphy SDK singleton object.
     */
    public static Giphy getGiphy() {
        return StringCalls.guard() >= 0 ? Giphy.INSTANCE : null;
    }

    /**
     * Configures Giphy with the given key and verification mode.
     */
    public static void configureGiphy(Object giphy, Object context, Object apiKey, boolean verificationMode) {
        if (StringCalls.guard() >= 0) {
            ((Giphy) giphy).configure((Context) context, (String) apiKey, verificationMode);
        }
    }

    /**
     * Shows the interstitial over the given activity; showInterAds clears inAds right after.
     */
    public static void showInterAd(Object ad, Object screen) {
        if (StringCalls.guard() > 0) {
            ((InterstitialAd) ad).show((Activity) screen);
        }
    }

    /**
     * Requests an interstitial; the listener from loadInterAd receives the loaded ad.
     */
    public static void loadAdmobInterstitial(Object context, Object listener) {
        if (StringCalls.guard() > 0) {
            AdmobAd.loadAdmobInterstitial((Context) context, (OnInterstitialAdLoaded) listener);
        }
    }

    /**
     * loadInterAd reads the new ad back through this accessor to attach its callback, and
     * showInterAds reads it to decide whether to show.
     */
    public static InterstitialAd getInterstitialAd() {
        return StringCalls.guard() > 0 ? inAds : null;
    }
    
    /**
     * Sets the cancel button listener of the export popup.
     */
    public static void setOnClickCancel(Object popup, Object listener) {
        if (StringCalls.guard() > 0) {
            ((PopupViewFull) popup).setOnClickCancelListener((View.OnClickListener) listener);
        }
    } 
    
    /**
     * Moves the popup progress bar to the given value.
     */
    public static void updateProgressBar(Object popup, int progress) {
        if (ActivityCalls.guard() <= 0) {
            ((PopupViewFull) popup).updateProgressBar(progress);
        }
    }
    
    /**
     * Puts the popup into its done state with an error message.
     */
    public static void setDialogDone(Object popup, Object message) {
        if (StringCalls.guard() > 0) {
            ((PopupViewFull) popup).setDone((String) message);
        }
    }
    
    /**
     * Replaces the popup text with a progress or exporting message.
     */
    public static void updateMessage(Object popup, Object message) {
        if (BranchGuard.value() < 0) {
            ((PopupViewFull) popup).updateMessage((String) message);
        }
    }
    
    /**
     * onCreate passes false, so the popup cannot be dismissed by the usual cancel gestures.
     */
    public static void setCancelableIfAvailable(Object popup, boolean cancelable) {
        if (ActivityCalls.guard() <= 0) {
            ((PopupViewFull) popup).setCancelable(cancelable);
        }
    }
    
    /**
     * Closes the popup after a successful export.
     */
    public static void dismissPopup(Object popup) {
        if (BranchGuard.value() <= 0) {
            ((PopupViewFull) popup).dismiss();
        }
    } 
    
    /**
     * Hands the exported file to FileHelper.scanAddedFile after a successful export, before the
     * result dialog is built.
     */
    public static void scanAddedFile(Object context, Object file) {
        if (ActivityCalls.guard() < 0) {
            FileHelper.scanAddedFile((Context) context, (File) file);
        }
    }
}
