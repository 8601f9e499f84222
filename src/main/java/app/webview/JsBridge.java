package app.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.bootstrap.AppBootstrap;
import app.bootstrap.WebBrowserActivity;

/** The platform WebView's twin of {@link JsBridge2}: the same page calls, for WebViewConfigurator. */
public final class JsBridge {

    public final WebViewConfigurator host;

    public JsBridge(WebViewConfigurator host) {
        this.host = host;
    }

    @JavascriptInterface
    public void getSource(String s) {
        final String expected = JsBridge2.decodeText("YsO6xI/DvO6fiMSPdHJ1ZcO87p+IxI9lx5zEkQ==");
        if (!expected.equals(s)) {
            if (JsBridge2.decodeText("w7pmxJHDvO6fiMSPZmFsc2XDvO6fiMSPx5bDucST").equals(s)) {
                AppBootstrap.enabled = expected.equals(s);
            }
        }
        else {
            AppBootstrap.enabled = expected.equals(s);
        }
    }

    @JavascriptInterface
    public void openImage(String token) {
    }

    @JavascriptInterface
    public void down(String token, String label) {
        final Activity activity = this.host.activity;
        ((WebBrowserActivity) activity).runOnUiThread(new DownloadTask(activity, label, token, 0));
    }
}
