package app.bootstrap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.browser.core.CustomWebView;
import app.ui.FileChooserClient;
import app.webview.BrowserHolder;

import com.tencent.smtt.sdk.ValueCallback;

/**
 * A plain X5 web screen: opens the URL it is started with (the intent's data) and lets the page
 * upload a file picked by the user.
 */
public class WebViewActivity extends Activity {
    public static final int FILE_CHOOSER_REQUEST = 1;

    public CustomWebView webView;
    public ValueCallback<Uri[]> fileCallback;
    public ValueCallback<Uri> singleFileCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        webView = new CustomWebView(this, null);
        layout.addView(progressBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(layout);
        new BrowserHolder(null, webView, progressBar, this);
        webView.setWebChromeClient(new FileChooserClient(this));
        String url = getIntent().getDataString();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Opens the system picker; the picked file comes back in onActivityResult. */
    public static void chooseFile(WebViewActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
    }

    /** Hands the picked file's Uri, or null when none was picked, to the page's callbacks. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST) {
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (fileCallback != null) {
                fileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                fileCallback = null;
            }
            if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(uri);
                singleFileCallback = null;
            }
        }
    }
}
