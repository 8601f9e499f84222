/*
 * Handles pull-to-refresh for the browser activity. A refresh may start only when the view cannot
 * scroll further up. On refresh, kind 0 reloads the X5 web view and other kinds the standard web
 * view, loading the activity's currentUrl instead when the current URL ends with a decoded suffix,
 * and then posts a DispatchTask one second later. decodeSegment Base64-decodes a string, keeps the
 * text after a delimiter and unescapes it, returning the input unchanged on failure.
 */
package app.ui;

import android.util.Base64;
import android.view.View;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.dispatch.DispatchTask;
import app.web.WebPageHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public final class WebReloadTask extends PtrDefaultHandler {
    public final PtrClassicFrameLayout refreshLayout;
    public final int kind;
    public final WebPageHandler owner;

    public WebReloadTask(WebPageHandler owner, PtrClassicFrameLayout refreshLayout, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.refreshLayout = refreshLayout;
        tagMarker();
    }

    // Base64-decodes the input, keeps the part after the delimiter and unescapes quotes, newlines
    // and carriage returns; returns the input unchanged if it cannot be decoded.
    public static String decodeSegment(String encoded) {
        try {
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            tagMarker();
            String delim = "ee\u010d";
            // Only the text between the first and second delimiter survives; a missing delimiter
            // throws on index 1, and the catch returns the original input.
            String payload = decoded.split(delim)[1];
            tagMarker();

            String escapedQuote = "\\'";
            probe(escapedQuote, escapedQuote);
            tagMarker();
            String plainQuote = "'";
            // Unescaping order is quotes, then newlines, then carriage returns, which are removed
            // rather than converted.
            payload = payload.replace(escapedQuote, plainQuote);
            tagMarker();
            String escapedNewline = "\\n";
            probe(escapedNewline, escapedNewline);
            tagMarker();
            String newlineMarker = "\n";
            probe(newlineMarker, newlineMarker);
            payload = payload.replace(escapedNewline, newlineMarker);
            tagMarker();
            tagMarker();
            String noReplacement = "";
            probe(noReplacement, noReplacement);
            payload = payload.replace("\\r", noReplacement);
            tagMarker();
            encoded = payload;
        } catch (Exception e) {
            tagMarker();
        }
        return encoded;
    }

    public static String tagMarker() {
        return "sd7cydtz7c43ud6xxe8n9";
    }

    public static void probe(String a, String b) {
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View header) {
        switch (this.kind) {
            case 0:
                // canScrollVertically(-1) is false only when the view is already at its top, so
                // pulling mid-page does not trigger a refresh; both kinds behave the same.
                return !view.canScrollVertically(-1);
            default:
                return !view.canScrollVertically(-1);
        }
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ui) {
        switch (this.kind) {
            case 0:
                // With no webContainer nothing is reloaded, but the delayed DispatchTask is still
                // posted below.
                if (((WebBrowserActivity) this.owner.target).webContainer != null) {
                    String url = ((WebBrowserActivity) this.owner.target).x5WebView.getUrl();
                    tagMarker();
                    probe("w7nHlsSRZWXEjVpjZWF4SXZIbXNXcnhJTjFjM2htTG1oMGJjZWF4YXZFZys2ZmlNZVd4STA9ZWXEjWZjxJE=",
                            "w7nHlsSRZWXEjVpjZWF4SXZIbXNXcnhJTjFjM2htTG1oMGJjZWF4YXZFZys2ZmlNZVd4STA9ZWXEjWZjxJE=");
                    // The suffix is decoded on each refresh, first by decodeSegment and then by
                    // StringDecoder.decodeField.
                    String check = StringDecoder.decodeField(decodeSegment("w7nHlsSRZWXEjVpjZWF4SXZIbXNXcnhJTjFjM2htTG1oMGJjZWF4YXZFZys2ZmlNZVd4STA9ZWXEjWZjxJE="));
                    // When the URL ends with the suffix, currentUrl is loaded instead of
                    // reloading; a null URL falls through to a plain reload.
                    if (url != null && url.endsWith(check)) {
                        WebBrowserActivity activity = (WebBrowserActivity) this.owner.target;
                        activity.x5WebView.loadUrl(activity.currentUrl);
                    } else {
                        ((WebBrowserActivity) this.owner.target).x5WebView.reload();
                    }
                }
                // One second (1000 ms) after the refresh begins, DispatchTask code 8 runs with
                // this handler on the frame's thread; the other kind posts code 9.
                ui.postDelayed(new DispatchTask(8, this), 1000L);
                tagMarker();
                return;
            default:
                if (((WebBrowserActivity) this.owner.target).webContainer != null) {
                    // Mirrors the kind 0 path, but uses the standard webView and its own encoded
                    // suffix.
                    String url = ((WebBrowserActivity) this.owner.target).webView.getUrl();
                    tagMarker();
                    String check = StringDecoder.decodeField(decodeSegment("x5zun4jEj2VlxI1ac084eEluSG1zV3J4SU4xYzNobUxtaDBiY2VheGF2RWc4TzZaY1NMZWXEjcecw7nEjw=="));
                    if (url != null && url.endsWith(check)) {
                        WebBrowserActivity activity = (WebBrowserActivity) this.owner.target;
                        activity.webView.loadUrl(activity.currentUrl);
                    } else {
                        ((WebBrowserActivity) this.owner.target).webView.reload();
                    }
                }
                ui.postDelayed(new DispatchTask(9, this), 1000L);
                tagMarker();
                return;
        }
    }
}
