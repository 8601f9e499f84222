package app.ui;

import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.browser.core.CustomWebView;

/**
 * Focus listener shared by the browser's URL bar (kind 0) and SearchView (any other kind).
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {

    /**
     * Selects the branch in onFocusChange: 0 treats target as the browser activity, anything else
     * as a SearchView, so target must match the kind.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public SearchFocusListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
        marker();
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The cast in each branch throws ClassCastException if target does not match kind.
        switch (kind) {
            case 0:
                WebBrowserActivity browser = (WebBrowserActivity) target;
                if (browser.webContainer != null) {
                    if (hasFocus) {
                        if (browser.webContainer instanceof CustomWebView) {
                            // Focusing the URL bar clears it only once the active web view has
                            // loaded a URL; before that the typed text is kept.
                            if (browser.x5WebView.getUrl() != null) {
                                browser.urlEditText.setText("");
                            }
                        } else if (browser.webView.getUrl() != null) {
                            browser.urlEditText.setText("");
                        }
                    } else {
                        String urlTitle = browser.webContainer instanceof CustomWebView ? browser.x5WebView.getTitle() : browser.webView.getTitle();
                        // Titles longer than 14 characters show as their first 14 plus "...", so a
                        // 20-character title becomes 17 shown characters; a null title is passed
                        // through as is.
                        if (urlTitle == null || urlTitle.length() <= 14) {
                            browser.urlEditText.setText(urlTitle);
                        } else {
                            browser.urlEditText.setText(urlTitle.subSequence(0, 14) + "...");
                        }
                        ((InputMethodManager) browser.getSystemService(StringDecoder.decode(decodeText("w7llxItkZsSJeDVqSGxNU0h4NXJGcThTRGFXNXdkWFJmYldWMGFHOWt4NXJGcThTRHg1aGt4SWs9ZGbEicO5x5zEiw==")))).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                marker();
                return;
            default:
                SearchView searchView = (SearchView) target;
                // Forwards the event to the SearchView's own listener so it sees the same focus
                // change; absent, nothing else happens.
                View.OnFocusChangeListener onFocusChangeListener = searchView.onQueryTextFocusChangeListener;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                }
                marker();
                return;
        }
    }

    public static String marker() {
		return "zcdq7exvizct4gqzn8kpu60727619";
	}

	public static void ignore(String s, String t) {}

        /**
         * Base64-decodes the input and keeps the piece after the first separator, then unescapes
         * \' and \n and drops \r. Any failure, including a missing separator, returns the input
         * unchanged.
         */
        public static String decodeText(String data) {
                String decode;
                try {
                        decode = new String(Base64.decode(data, Base64.DEFAULT));
                        marker();
                        decode = decode.split("df\u0109")[1];
                        marker();
                        return decode.replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
                } catch (Exception e) {
                        marker();
                        return data;
                }
        }

}
