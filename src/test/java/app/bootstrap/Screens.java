package app.bootstrap;

import android.webkit.WebView;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.Robolectric;

/** Test helper: the browser screen started as the launcher starts it, and the view of its page. */
public final class Screens {

    /** Starts the screen on the X5 engine, or on the platform WebView (call QbSdk.unForceSysWebView() after). */
    public static WebBrowserActivity browser(boolean platform) {
        if (platform) {
            QbSdk.forceSysWebView();
        }
        return Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
    }

    /** The platform view that shows the page: the screen's own, or the one X5 falls back to. */
    public static WebView page(WebBrowserActivity activity) {
        return activity.webView != null ? activity.webView : (WebView) activity.x5WebView.getView();
    }
}
