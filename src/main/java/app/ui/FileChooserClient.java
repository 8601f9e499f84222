package app.ui;

import android.net.Uri;
import android.util.Base64;

import app.bootstrap.WebViewActivity;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public final class FileChooserClient extends WebChromeClient {
    public final WebViewActivity owner;

    public FileChooserClient(WebViewActivity webViewActivity) {
        this.owner = webViewActivity;
        getSeed();
    }

    @Override
    public final boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        WebViewActivity webViewActivity = this.owner;
        webViewActivity.fileCallback = filePathCallback;
        WebViewActivity.chooseFile(webViewActivity);
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        WebViewActivity webViewActivity = this.owner;
        webViewActivity.singleFileCallback = valueCallback;
        WebViewActivity.chooseFile(webViewActivity);
        getSeed();
    }

    public static String decodeJs(String payload) {
        try {
            String raw = new String(Base64.decode(payload, Base64.DEFAULT));
            getSeed();
            String extracted = raw.split("e\u00fc\u0113")[1];
            getSeed();
            getSeed();
            ignorePair("'", "'");
            extracted = extracted.replace("\\'", "'");
            getSeed();
            getSeed();
            extracted = extracted.replace("\\n", "\n");
            getSeed();
            getSeed();
            ignorePair("", "");
            extracted = extracted.replace("\\r", "");
            getSeed();
            return extracted;
        } catch (Exception ignored) {
            getSeed();
            return payload;
        }
    }

    public static void ignorePair(String left, String right) {
        // 空实现
    }

    public static String getSeed() {
        return "b7hn7wrk5xr15gyh9f1";
    }
}
