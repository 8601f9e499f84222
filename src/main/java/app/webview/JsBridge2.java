/*
 * Exposes methods to page scripts through the Android JavaScript interface: one sets the shared
 * AppBootstrap.enabled flag from a string the page passes, and another hands a token and label to
 * a DownloadTask. The strings it compares against are stored encoded and unpacked by decodeText.
 */
package app.webview;

import android.app.Activity;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import app.bootstrap.AppBootstrap;
import app.bootstrap.WebBrowserActivity;

public final class JsBridge2 {

    public final BrowserHolder host;

    public JsBridge2(BrowserHolder host) {
        this.host = host;
    }


    /**
     * Base64-decodes the input, takes the part after the delimiter and unescapes it;
     * returns the input unchanged if it cannot be decoded.
     */
    public static String decodeText(String encoded) {
        String payload;
        try {
            final String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            payload = decoded.split("\u00fc\ue7c8\u010f")[1];
        }
        catch (Exception ex) {
            return encoded;
        }
        return payload.replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
    }

    @JavascriptInterface
    public void getSource(String s) {
        final String expected = decodeText("YsO6xI/DvO6fiMSPdHJ1ZcO87p+IxI9lx5zEkQ==");
        if (!expected.equals(s)) {
            if (decodeText("w7pmxJHDvO6fiMSPZmFsc2XDvO6fiMSPx5bDucST").equals(s)) {
                // This branch runs only when s differs from expected, so it always stores false.
                // Any string matching neither value leaves the flag unchanged.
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
        // Bridge calls arrive off the UI thread, so the task is posted to it. The host's activity
        // must be a WebBrowserActivity, or the cast throws.
        final Activity activity = this.host.activity;
        ((WebBrowserActivity)activity).runOnUiThread(new DownloadTask(activity, label, token, 1));
    }

}
