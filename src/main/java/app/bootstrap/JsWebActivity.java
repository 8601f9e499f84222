package app.bootstrap;

import android.app.Activity;
import android.os.Bundle;

import app.browser.core.CustomWebView;
import app.ui.X5JsBridge;

/**
 * A plain X5 web screen whose page can call the X5 video buttons of {@link X5JsBridge}; opens the
 * URL it is started with (the intent's data).
 */
public class JsWebActivity extends Activity {
    public CustomWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new CustomWebView(this, null);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new X5JsBridge(this), "Android");
        String url = getIntent().getDataString();
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
