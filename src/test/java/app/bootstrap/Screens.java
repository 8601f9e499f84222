package app.bootstrap;

import android.view.View;
import android.webkit.WebView;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.Robolectric;

/** Test helper: the browser screen started as the launcher starts it, the view of its page, and its layout. */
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

    /** Measures and lays out the screen's window at 480 x 800, as a phone shows it. */
    public static View layOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }
}
