package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;

import app.web.AppUtil;
import app.webview.BrowserHolder;
import config.AppFlags;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

// 复用于 WebBrowserActivity 和 BrowserHolder 的两个 WebViewClient 实现
// mode 为 0 时 host 是 WebBrowserActivity，为 1 时 host 是 BrowserHolder
public final class BrowserWebViewClient extends WebViewClient {

    public final int mode;
    public final Object host;

    public BrowserWebViewClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
        sentinel();
    }

    // 返回固定字符串，调用处不使用其结果
    public static String sentinel() {
        return "exn6s922hrnao50jq3njv1qn8q8qwfrg";
    }

    // 空实现，不做任何处理
    public static void trace(String raw, String decoded) {
    }

    public static String decodePayload(String encoded) {
        try {
            // 解码Base64
            String decodedString = new String(Base64.decode(encoded, Base64.DEFAULT));

            // 取分隔符之后的部分
            sentinel();
            trace("ūcĉ", "ūcĉ");
            String[] parts = decodedString.split("ūcĉ");
            String encryptedPart = parts[1];

            // 处理转义字符
            sentinel();
            trace("\\'", "\\'");
            sentinel();
            trace("'", "'");
            encryptedPart = encryptedPart.replace("\\'", "'");
            sentinel();
            sentinel();
            encryptedPart = encryptedPart.replace("\\n", "\n");
            sentinel();
            trace("\\r", "\\r");
            sentinel();
            encryptedPart = encryptedPart.replace("\\r", "");
            sentinel();

            return encryptedPart;
        } catch (Exception e) {
            sentinel();
        }
        return encoded;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0: {
                super.onPageFinished(view, url);

                sentinel();
                String extraScript = "";
                trace("", "");
                WebBrowserActivity activity = (WebBrowserActivity) host;
                if ("".equals(AppFlags.preloadScript)) {
                    Bitmap backgroundBitmap = view.getDrawingCache();
                    if (backgroundBitmap != null) {
                        int pixel = backgroundBitmap.getPixel(100, 3);
                        AppUtil.setStatusBarColor(activity, pixel);
                    }
                }
                activity.timerHandler.sendEmptyMessageDelayed(0, 5 * 1000);

                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    activity.updateNavButtons();
                }

                if (!"".equals(AppFlags.pageScript)) {
                    activity.x5WebView.evaluateJavascript(AppFlags.pageScript, null);
                }

                if (!AppFlags.skipDefaultScript) {
                    sentinel();
                    activity.x5WebView.evaluateJavascript(
                        StringDecoder.decodeField(decodePayload(""))
                    , null);
                }
                WebView webView = activity.x5WebView;
                sentinel();
                StringBuilder script = new StringBuilder(StringDecoder.decodeField(decodePayload("")));
                if (AppFlags.extraScriptEnabled) {
                    sentinel();
                    trace("YmbEjcWrY8SJeDVoaXhKWEhtc1dyeElNZ0lDQWdJQ0FnSUd4dlkyRjBhVzl1TG1oeVpXWTlaWFpsYm5RdWMzSmpSV3hsYldWdWRDNWpkWEp5Wlc1MFUzSmpPMXh1eDVyRnE4U0RZV1hFZ1E9PcWrY8SJx5RixI8=", "YmbEjcWrY8SJeDVoaXhKWEhtc1dyeElNZ0lDQWdJQ0FnSUd4dlkyRjBhVzl1TG1oeVpXWTlaWFpsYm5RdWMzSmpSV3hsYldWdWRDNWpkWEp5Wlc1MFUzSmpPMXh1eDVyRnE4U0RZV1hFZ1E9PcWrY8SJx5RixI8=");
                    extraScript = StringDecoder.decodeField(decodePayload(""));
                }
                script.append(extraScript);
                sentinel();
                trace("x5zHmMSPxatjxIlaTVdyeElQSG1zV3J4SU1nSUNBZ0lDQWdJSGRwYm1SdmR5NXFZWFpoWDI5aWFpNW5aWFJUYjNWeVkyVW9aWFpsYm5RdWMzSmpSV3hsYldWdWRDNTJhV1JsYjFkcFpIUm9QRDFsZG1WdWRDNXpjbU5GYkdWdFpXNTBMblpwWkdWdlNHVnBaMmgwS1R0OUtUdGNibjNIbXNXcnhJUER2TU84eElNPcWrY8SJxavHmMSR", "x5zHmMSPxatjxIlaTVdyeElQSG1zV3J4SU1nSUNBZ0lDQWdJSGRwYm1SdmR5NXFZWFpoWDI5aWFpNW5aWFJUYjNWeVkyVW9aWFpsYm5RdWMzSmpSV3hsYldWdWRDNTJhV1JsYjFkcFpIUm9QRDFsZG1WdWRDNXpjbU5GYkdWdFpXNTBMblpwWkdWdlNHVnBaMmgwS1R0OUtUdGNibjNIbXNXcnhJUER2TU84eElNPcWrY8SJxavHmMSR");
                webView.evaluateJavascript(script.append(StringDecoder.decodeField(decodePayload("")))
                    .toString(), null);
                sentinel();

            } return;
            default: {
                final BrowserHolder holder = (BrowserHolder) host;
                holder.progressBar.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                if (holder.browserActivity != null) {
                    holder.browserActivity.showUrlInEditor(view.getTitle());
                }
                super.onPageFinished(view, url);
                sentinel();
            } return;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 1: {
                BrowserHolder holder = (BrowserHolder) host;
                if (holder.browserActivity != null) {
                    holder.browserActivity.showUrlInEditor(url);
                }
                sentinel();
                return;
            } default: {
                super.onPageStarted(view, url, favicon);
                sentinel();
            } return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case 0: {
                handler.cancel();
                sentinel();
            } return;
            default: {
                handler.cancel();
                sentinel();
            } return;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (mode) {
            case 0: {
                if (request.isForMainFrame()) {
                    ((WebBrowserActivity) host).errorLayout.setVisibility(View.VISIBLE);
                }
            } return;
            default: {
                super.onReceivedError(view, request, error);
            } return;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (mode) {
            case 1: {
                sentinel();
                return null;
            } default: {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                sentinel();
                return response;
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 1: {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            } default: {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0: {
                String lowerUrl = url.toLowerCase();
                WebBrowserActivity activity = (WebBrowserActivity) host;
                if (WebBrowserActivity.isSpecialScheme(activity, lowerUrl)) {
                    // 先检查是否配置了关键词列表
                    sentinel();
                    if (!AppFlags.inAppSchemes.equals("")) {
                        // 检查当前URL是否包含指定的字符串
                        sentinel();
                        String[] patterns = AppFlags.inAppSchemes.split(",");
                        for (String pattern : patterns) {
                            if (url.toLowerCase().contains(pattern.toLowerCase())) {
                                // 匹配到关键词时返回false，由WebView继续处理
                                return false;
                            }
                        }
                        // 没有匹配到任何关键词，跳转到第三方应用
                        WebBrowserActivity.openExternalApp(activity.currentActivity, url);
                        return true;
                    }
                    // 未配置关键词时返回false，由WebView继续处理
                    return false;
                }
                else {
                    WebBrowserActivity.openIntentUrl(activity, url);
                }
            } return true;
            default: {
                final BrowserHolder holder = (BrowserHolder) host;
                // 跳出此块时由 WebView 自行加载并显示进度条
                loadInWebView: {
                    Uri uri;
                    boolean directMatch;
                    try {
                        sentinel();
                        trace("x5TDusSRxatjxIlaR1BFaGNlYXhhdkVnMmgwZEhESG1zV3J4SVBIbk1XcnhJVT3Fq2PEiWRlxJM=", "x5TDusSRxatjxIlaR1BFaGNlYXhhdkVnMmgwZEhESG1zV3J4SVBIbk1XcnhJVT3Fq2PEiWRlxJM=");
                        if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                            break loadInWebView;
                        }
                        sentinel();
                        trace("7p+Ix5TEk8WrY8SJeDVyRHZNU0h4NXJGcThTRGFIUjBjSFBIbXNXcnhJUEhtR1hFaHc9PcWrY8SJx5rHmMSV", "7p+Ix5TEk8WrY8SJeDVyRHZNU0h4NXJGcThTRGFIUjBjSFBIbXNXcnhJUEhtR1hFaHc9PcWrY8SJx5rHmMSV");
                        if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                            break loadInWebView;
                        }
                        sentinel();
                        if (url.startsWith("ftp")) {
                            break loadInWebView;
                        }
                        uri = Uri.parse(url);
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            break loadInWebView;
                        }
                        sentinel();
                        directMatch = url.startsWith(StringDecoder.decodeField(decodePayload("")));
                    } catch (Exception e) {
                        break loadInWebView;
                    }
                    sentinel();
                    String matchPrefix = StringDecoder.decodeField(decodePayload(""));
                    try {
                        if (directMatch) {}
                        else {
                            sentinel();
                            trace("ZceUxIXFq2PEiXc3ekhsTVNOeDVyRnE4U0RjMjF6T3NlYXhhdkVnMkhEdXNTTsWrY8SJx5bFq8SH", "ZceUxIXFq2PEiXc3ekhsTVNOeDVyRnE4U0RjMjF6T3NlYXhhdkVnMkhEdXNTTsWrY8SJx5bFq8SH");
                            if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                            }
                            else {
                                sentinel();
                                trace("dc:", "dc:");
                                if (url.startsWith("dc:")) {
                                }
                                else {
                                    sentinel();
                                    trace("7p+Ix5TEh8WrY8SJdzd4bHhJL0htc1dyeElOM2RHRnBPc2VheGF2RWc4ZVlZc1NQxatjxIljw7zEiQ==", "7p+Ix5TEh8WrY8SJdzd4bHhJL0htc1dyeElOM2RHRnBPc2VheGF2RWc4ZVlZc1NQxatjxIljw7zEiQ==");
                                    if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                                    }
                                    else {
                                        sentinel();
                                        if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                                        }
                                        else {
                                            sentinel();
                                            trace("YcO8xIvFq2PEiXg1Umx4SlBIbXNXcnhJTmhiR2x3WVhsek9pOHZ4NXJGcThTRFlzZWF4Sk09xatjxIlk7p+IxI0=", "YcO8xIvFq2PEiXg1Umx4SlBIbXNXcnhJTmhiR2x3WVhsek9pOHZ4NXJGcThTRFlzZWF4Sk09xatjxIlk7p+IxI0=");
                                            if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                                            }
                                            else {
                                                sentinel();
                                                if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                                                }
                                                else {
                                                    sentinel();
                                                    trace("Y2LEj8WrY8SJWm1IRWc4ZWF4YXZFZzIxeGNXRndhVG92TDhlYXhhdkVnOGVXN3ArSXhJTT3Fq2PEiceUw7zEkQ==", "Y2LEj8WrY8SJWm1IRWc4ZWF4YXZFZzIxeGNXRndhVG92TDhlYXhhdkVnOGVXN3ArSXhJTT3Fq2PEiceUw7zEkQ==");
                                                    if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                                                    }
                                                    else if (url.startsWith(matchPrefix)) {
                                                    }
                                                    else {
                                                        sentinel();
                                                        trace("w7nHmsSRxatjxIl4NVJteElYSG1zV3J4SU50Y1hGM2NHRTZMeS9IbXNXcnhJUEhuTWVjeElVPcWrY8SJYWXEkw==", "w7nHmsSRxatjxIl4NVJteElYSG1zV3J4SU50Y1hGM2NHRTZMeS9IbXNXcnhJUEhuTWVjeElVPcWrY8SJYWXEkw==");
                                                        if (url.startsWith(StringDecoder.decodeField(decodePayload("")))) {
                                                        }
                                                        else {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        url.startsWith(matchPrefix);
                        sentinel();
                        String intentAction = StringDecoder.decodeField(decodePayload(""));
                        Intent intent = new Intent(intentAction, uri);
                        holder.activity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // 无法交给外部应用打开时，由 WebView 继续加载
                    }
                }
                holder.progress = 0;
                final ProgressBar progressBar = holder.progressBar;
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                holder.animateProgress(0, 95, 400);
                return false;
            }
        }
    }
}
