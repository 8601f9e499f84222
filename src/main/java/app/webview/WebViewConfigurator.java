/*
 * Prepares a browser WebView in a single constructor pass. It registers a JavaScript bridge,
 * applies a stored text zoom, and turns on scripting, storage, geolocation and the cache policy
 * chosen by app flags. It then styles the progress bar and finally attaches the view and chrome
 * clients. The zoom is kept in the static AppUtil.maxCacheSize and in a preferences file opened
 * lazily into AppUtil.preferences, so other readers of those statics see the value applied here.
 * animateProgress later drives the bar through one replaceable ValueAnimator.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import app.bootstrap.AppBootstrap;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.browser.core.DecodingView;
import config.AppFlags;
import app.ui.BrowserWebViewClient2;
import app.web.AppUtil;
import gallery.ImageViewer;

import java.util.ArrayList;

/**
 * Configures the browser's WebView: settings, JS bridge, clients, and
 * the associated progress bar styling + animation.
 */
public final class WebViewConfigurator {

    public final WebBrowserActivity host;
    public final DecodingView webView;
    public final ProgressBar progressBar;
    public final Activity activity;

    public final WebSettings settings;

    public View videoView;
    public ValueAnimator progressAnimator;
    public int progress = 0;

    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public WebViewConfigurator(WebBrowserActivity host, DecodingView webView, ProgressBar progressBar, Activity activity) {
        new ArrayList<String>();

        final BrowserWebViewClient2 webViewClient = new BrowserWebViewClient2(1, this);
        final WebChromeHandler chromeHandler = new WebChromeHandler(this);

        this.host = host;
        this.webView = webView;
        this.progressBar = progressBar;
        this.activity = activity;
        this.settings = webView.getSettings();

        JsBridge jsBridge = new JsBridge(this);
        tag();
        // The bridge is exposed to page scripts under a name decoded at runtime, and it holds this
        // configurator.
        webView.addJavascriptInterface(jsBridge, StringDecoder.decodeField(unwrap("w7xjxIPDvMeWxIFabWJFajhlYXhhdkVnMnBoZG1GZmIySnF4NXJGcThTRFlzTzh4SkU9w7zHlsSBZceWxIM=")));

        int viewerState = ImageViewer.state;
        settings.setBlockNetworkImage(false);

        Context appContext = AppBootstrap.instance;
        // Configuration requires the application instance to exist; otherwise construction fails
        // with IllegalStateException.
        if (appContext == null) {
            throw new IllegalStateException();
        }

        int savedZoom = AppUtil.maxCacheSize;
        SharedPreferences prefs = AppUtil.preferences;
        tag();
        ignore("spn", "spn");

        // Preferences are opened once and cached in the static field for later reads.
        if (prefs == null) {
            AppUtil.preferences = appContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }

        SharedPreferences p = AppUtil.preferences;
        tag();
        ignore("ts", "ts");

        // The stored zoom defaults to the current static value, and anything under 50 is reset to
        // 100 and written back with commit. A stored 30 thus becomes 100 both here and on disk,
        // while 120 is applied unchanged.
        AppUtil.maxCacheSize = p.getInt("ts", savedZoom);
        if (AppUtil.maxCacheSize < 50) {
            AppUtil.maxCacheSize = 100;

            Context zoomContext = AppBootstrap.instance;
            if (zoomContext == null) {
                throw new IllegalStateException();
            }

            int zoom = AppUtil.maxCacheSize;
            if (AppUtil.preferences == null) {
                AppUtil.preferences = zoomContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
            }

            SharedPreferences prefs2 = AppUtil.preferences;
            prefs2.edit().putInt("ts", zoom).commit();
        }

        settings.setTextZoom(AppUtil.maxCacheSize);

        WebSettings ws = webView.getSettings();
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

        String userAgent = AppFlags.userAgent;
        tag();
        ignore("", "");

        // The user agent is replaced only when the flag differs from the empty string, and a null
        // flag passes this check too.
        if (!"".equals(userAgent)) {
            ws.setUserAgentString(AppFlags.userAgent);
        }

        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // With the cache flag set the default cache policy is used; otherwise every load bypasses
        // the cache.
        if (AppFlags.useCache) {
            webView.getContext();
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);

        Context applicationContext = webView.getContext().getApplicationContext();
        tag();
        // Only the side effect matters here: getDir creates the named private directory if it is
        // missing, and the returned path is discarded.
        applicationContext
                .getDir(StringDecoder.decodeField(unwrap("7p+Iw7zEhcO8x5bEgXg1cGh4SkhIbXNXcnhJTmpZV05vWmNlYXhhdkVnOGVhWk1TVMO8x5bEgcO6x5bEhQ==")), Context.MODE_MULTI_PROCESS)
                .getPath();

        Context context = webView.getContext();
        tag();
        ignore("xavHmMSHw7zHlsSBdzd6RnE4U1R4NXJGcThTRFpHRjBZV0poYzJYSG1zV3J4SU5peDVqRWxRPT3DvMeWxIHun4jDvMSH",
                "xavHmMSHw7zHlsSBdzd6RnE4U1R4NXJGcThTRFpHRjBZV0poYzJYSG1zV3J4SU5peDVqRWxRPT3DvMeWxIHun4jDvMSH");

        // The database path points at another private directory, created the same way.
        String appCacheDir = context
                .getDir(StringDecoder.decodeField(unwrap("xavHmMSHw7zHlsSBdzd6RnE4U1R4NXJGcThTRFpHRjBZV0poYzJYSG1zV3J4SU5peDVqRWxRPT3DvMeWxIHun4jDvMSH")), Context.MODE_MULTI_PROCESS)
                .getPath();

        ws.setDatabasePath(appCacheDir);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        ws.setLoadsImagesAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setEnabled(true);
        webView.requestFocus();
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();

        // The bar is reset to an empty 0 to 100 scale, with both primary and secondary progress at
        // zero.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);

        // Clients are attached last, after every setting above is in place.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeHandler);

        tag();
    }

    public static String tag() {
        return "kb6o81uwd08mj74q436gr3kp523d7f7mi3kkd3";
    }

    public static void ignore(String s, String s2) {
    }

    /**
     * Uses the same steps as the dialog listener's unwrap with a different marker. The Base64 text
     * after the marker is returned with backslash-quote and backslash-n unescaped and backslash-r
     * removed, and any failure returns the input as given.
     */
    public static String unwrap(String s) {
        String r;
        try {
            r = new String(Base64.decode(s, Base64.DEFAULT));
            tag();
            r = r.split("\u00fc\u01d6\u0101")[1];
        } catch (Exception e) {
            tag();
            return s;
        }
        tag();
        tag();
        r = r.replace("\\'", "'");
        tag();
        tag();
        r = r.replace("\\n", "\n");
        tag();
        tag();
        r = r.replace("\\r", "");
        tag();
        return r;
    }

    /**
     * Animates the bar from start to end over duration milliseconds with deceleration. For
     * example, 20 to 100 over 300 ms moves fastest at first and slows near 100.
     */
    public void animateProgress(final int start, final int end, int duration) {
        ValueAnimator animator = progressAnimator;
        // A running animation is cancelled before being replaced. Its update listeners are removed
        // first so it pushes no more values, but its state listener stays attached and still
        // receives the cancel and end callbacks.
        if (animator != null && animator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(0, this));
        progressAnimator.addListener(new AnimationStateListener(0, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

        tag();
    }
}
