/*
 * Shows a web page inside a dialog, with home, back, forward and refresh buttons and a header that
 * closes the dialog or shares the current page. onCreateDialog builds and shows the dialog, then
 * runs initUI, initTheme and initListener in that order, since theming and listeners use the views
 * that initUI looks up, and only then loads the home page. While a page loads, the chrome client
 * drives the progress bar. The inner client sets the header title and enables or grays the back
 * and forward buttons from the web view's history.
 */
package com.ixvovik.dialog.browser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvovik.R;
import com.ixvovik.helper.AlphaHelper;
import com.ixvovik.helper.AnimationHelper;
import com.ixvovik.helper.IntentHelper;
import com.ixvovik.helper.ThemeHelper;
import com.ixvovik.helper.view.HeaderViewHelper;
import com.ixvovik.util.DialogUtils;

public class DialogWebBrowser extends DialogFragment implements View.OnClickListener {

    /**
     * Start address; onCreateDialog may prefix it with a scheme, and the home button reloads the
     * stored value.
     */
    private String homePage;
    /**
     * When true the header shows each address as it starts loading; when false it shows the
     * processing text until the page title arrives.
     */
    private boolean showURL;
    private Activity activity;
    private Dialog dialog;
    private ProgressBar pb;
    private WebView wv;
    private ImageView ivHome, ivBack, ivNext, ivRefresh;
    private TextView tvTitle;

    public DialogWebBrowser(String homePage, boolean showURL) {
        this.homePage = homePage;
        this.showURL = showURL;
    }

    private void initListener() {
        ivHome.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setBackgroundHeader(activity, dialog.findViewById(R.id.header));
        ThemeHelper.setBackgroundFooter(activity, dialog.findViewById(R.id.footer));
        ThemeHelper.setProgressBar(activity, pb);
        ThemeHelper.setImageViewColor(activity, ivHome);
        ThemeHelper.setImageViewColor(activity, ivBack);
        ThemeHelper.setImageViewColor(activity, ivNext);
        ThemeHelper.setImageViewColor(activity, ivRefresh);
    }

    private void initUI() {
        wv = dialog.findViewById(R.id.wv);
        pb = dialog.findViewById(R.id.progress_bar);
        tvTitle = dialog.findViewById(R.id.tv_title);
        ivHome = dialog.findViewById(R.id.iv_home);
        ivBack = dialog.findViewById(R.id.iv_back);
        ivNext = dialog.findViewById(R.id.iv_next);
        ivRefresh = dialog.findViewById(R.id.iv_refresh);

        // The left icon closes the dialog. The right icon reads the title and address from the web
        // view at tap time, so it shares whatever page is showing, not the home page.
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.ic_arrow_left, view -> {
            AnimationHelper.setAnimationClick(view);
            dismiss();
        }, R.drawable.ic_share, view -> {
            AnimationHelper.setAnimationClick(view);
            IntentHelper.shareText(activity, wv.getTitle(), wv.getUrl());
        }, showURL ? homePage : getString(R.string.processing));

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv.getSettings().supportZoom();
        wv.setWebViewClient(new NewWebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            // The bar is reset to 0 and then raised by the reported value, so it shows that value
            // out of 100; a report of 40 leaves it at 40/100. It is made visible on every report
            // and hidden only when a report of 100 arrives.
            public void onProgressChanged(WebView view, int progress) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
                pb.setMax(100);
                pb.incrementProgressBy(progress);
                if (progress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        AnimationHelper.setAnimationClick(view);
        // Buttons are told apart by view id; a click from any other view only runs the click
        // animation.
        if (view.getId() == R.id.iv_home) {
            wv.loadUrl(homePage);
        } else if (view.getId() == R.id.iv_back) {
            wv.goBack();
        } else if (view.getId() == R.id.iv_next) {
            wv.goForward();
        } else if (view.getId() == R.id.iv_refresh) {
            wv.reload();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.dialog_web_browser);
        dialog.show();
        initUI();
        initTheme();
        initListener();

        if (!homePage.startsWith("http://") && !homePage.startsWith("https://"))
            homePage = "http://" + homePage;
        wv.loadUrl(homePage);

        return dialog;
    }

    /**
     * Keeps the header title and the back and forward buttons in step with navigation inside the
     * web view.
     */
    private class NewWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // With showURL false the real address is never shown while loading.
            tvTitle.setText(showURL ? url : getString(R.string.processing));
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once loading ends, the page title replaces the loading text whatever showURL is.
            // Each arrow is enabled at full alpha only when the history allows that step;
            // otherwise it is disabled and grayed so it cannot be tapped.
            tvTitle.setText(wv.getTitle());
            if (wv.canGoBack()) {
                ivBack.setEnabled(true);
                AlphaHelper.setAlphaNormal(ivBack);
            } else {
                ivBack.setEnabled(false);
                AlphaHelper.setAlphaGray(ivBack);
            }
            if (wv.canGoForward()) {
                ivNext.setEnabled(true);
                AlphaHelper.setAlphaNormal(ivNext);
            } else {
                ivNext.setEnabled(false);
                AlphaHelper.setAlphaGray(ivNext);
            }
            super.onPageFinished(view, url);
        }

    }

}
