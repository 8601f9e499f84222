package app.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import app.bootstrap.AppBootstrap;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.browser.core.CustomWebView;
import app.ui.BrowserWebViewClient;
import app.web.AppUtil;
import config.AppFlags;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

/**
 * The X5 twin of {@link WebViewConfigurator}: configures an X5 view's settings, JS bridge and
 * clients, and animates the progress bar that goes with it.
 */
public final class BrowserHolder {

    /** The browser screen, or null when the view belongs to another screen. */
    public final WebBrowserActivity browserActivity;
    public final CustomWebView webView;
    public final ProgressBar progressBar;
    public final Activity activity;

    public View videoProgressView;
    public ValueAnimator progressAnimator;
    public int progress = 0;

    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;

    public BrowserHolder(WebBrowserActivity browserActivity, CustomWebView webView, ProgressBar progressBar, Activity activity) {
        this.browserActivity = browserActivity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.activity = activity;

        webView.addJavascriptInterface(new JsBridge2(this), StringDecoder.decodeField(WebViewConfigurator.unwrap("w7xjxIPDvMeWxIFabWJFajhlYXhhdkVnMnBoZG1GZmIySnF4NXJGcThTRFlzTzh4SkU9w7zHlsSBZceWxIM=")));

        Context appContext = AppBootstrap.instance;
        if (AppUtil.preferences == null) {
            AppUtil.preferences = appContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        AppUtil.maxCacheSize = AppUtil.preferences.getInt("ts", AppUtil.maxCacheSize);
        if (AppUtil.maxCacheSize < 50) {
            AppUtil.maxCacheSize = 100;
            AppUtil.preferences.edit().putInt("ts", AppUtil.maxCacheSize).commit();
        }

        WebSettings ws = webView.getSettings();
        ws.setBlockNetworkImage(false);
        ws.setTextZoom(AppUtil.maxCacheSize);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        ws.setLoadWithOverviewMode(true);
        if (!"".equals(AppFlags.userAgent)) {
            ws.setUserAgentString(AppFlags.userAgent);
        }
        ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ws.setCacheMode(AppFlags.useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        ws.setLoadsImagesAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.requestFocus();

        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        webView.setWebViewClient(new BrowserWebViewClient(1, this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
    }

    public void animateProgress(final int start, final int end, int duration) {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(1, this));
        progressAnimator.addListener(new AnimationStateListener(1, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
}
