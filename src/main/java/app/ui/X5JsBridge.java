package app.ui;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.bootstrap.StringDecoder;
import app.bootstrap.JsWebActivity;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

public final class X5JsBridge {
    public final JsWebActivity host;

    public X5JsBridge(JsWebActivity jsWebActivity) {
         this.host = jsWebActivity;
        getToken();
    }

    @JavascriptInterface
    public void onCustomButtonClicked() {
         Bundle bundle;
        if (host.webView.getX5WebViewExtension() != null) {
            getToken();
            checkPair("ZMecxJXHlmLEkzdwK0l4NXpFazhlYXhhdkVnK2FCb3VXa2pYZGxZbXRwZE9XSW5lV25pK2VLdHVhQWdjZWF4YXZFZzJYRHZNU1bHlmLEk2PFq8SB", "ZMecxJXHlmLEkzdwK0l4NXpFazhlYXhhdkVnK2FCb3VXa2pYZGxZbXRwZE9XSW5lV25pK2VLdHVhQWdjZWF4YXZFZzJYRHZNU1bHlmLEk2PFq8SB");
            Toast.makeText(host, StringDecoder.decodeField(decodeText("")), Toast.LENGTH_LONG).show();
            bundle = new Bundle();
            getToken();
            bundle.putBoolean(StringDecoder.decodeField(decodeText("")), true);
            getToken();
            bundle.putBoolean(StringDecoder.decodeField(decodeText("")), false);
            getToken();
            checkPair("YsWrxIfHlmLEk3g1aGh4SVhIbXNXcnhJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXN0htc1dyeElQSG1tUEVodz09x5ZixJNmYcSH", "YsWrxIfHlmLEk3g1aGh4SVhIbXNXcnhJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXN0htc1dyeElQSG1tUEVodz09x5ZixJNmYcSH");
            bundle.putInt(StringDecoder.decodeField(decodeText("")), 2);
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            getToken();
            checkPair("x5zHlMSJx5ZixJNabVRFaDhlYXhhdkVnM05sZEZacFpHVnZVR0Z5WVcxeng1ckZxOFNEeDVydW40akVpUT09x5ZixJPHnMO6xIk=", "x5zHlMSJx5ZixJNabVRFaDhlYXhhdkVnM05sZEZacFpHVnZVR0Z5WVcxeng1ckZxOFNEeDVydW40akVpUT09x5ZixJPHnMO6xIk=");
            x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeField(decodeText("")), bundle);
        }
        getToken();
    }

    @JavascriptInterface
    public void onLiteWndButtonClicked() {
        if ( host.webView.getX5WebViewExtension() != null) {
            getToken();
           checkPair("7p+IZsSLx5ZixJNaTWVVeEluSG1zV3J4SVBsdklEbGtLL2xzSS9ucXBmbXFLSGx2SS9IbXNXcnhJUEhuR0xFaXc9PceWYsSTZMO5xIs=", "7p+IZsSLx5ZixJNaTWVVeEluSG1zV3J4SVBsdklEbGtLL2xzSS9ucXBmbXFLSGx2SS9IbXNXcnhJUEhuR0xFaXc9PceWYsSTZMO5xIs=");
            Toast.makeText(host, StringDecoder.decodeField(decodeText("")), Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            getToken();
            bundle.putBoolean(StringDecoder.decodeField(decodeText("")), false);
            getToken();
            bundle.putBoolean(StringDecoder.decodeField(decodeText("")), true);
            getToken();
            bundle.putInt(StringDecoder.decodeField(decodeText("")), 2);
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            getToken();
            x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeField(decodeText("")), bundle);
        }
        getToken();
    }

    @JavascriptInterface
    public void onPageVideoClicked() {
        if (host.webView.getX5WebViewExtension() != null) {
            getToken();
            Toast.makeText(host, StringDecoder.decodeField(decodeText("")), Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            String str = "ZMeaxIPHlmLEkzdwK0laY1NCeDVyRnE4U0RjM1JoYm1SaGNtUkdkV3hzVTJOeVpXVnV4NXJGcThTRFpjZWF4SU09x5ZixJPun4hjxIM=";
            getToken();
            bundle.putBoolean(StringDecoder.decodeField(decodeText(str)), false);
            getToken();
            bundle.putBoolean(StringDecoder.decodeField(decodeText("")), false);
            getToken();
            checkPair("xathxIfHlmLEk3g1Um14SVhIbXNXcnhJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXN0htc1dyeElOaFpjU0jHlmLEk8eWx5zEhw==", "xathxIfHlmLEk3g1Um14SVhIbXNXcnhJTkVaV1poZFd4MFZtbGtaVzlUWTNKbFpXN0htc1dyeElOaFpjU0jHlmLEk8eWx5zEhw==");
            bundle.putInt(StringDecoder.decodeField(decodeText("")), 1);
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            getToken();
            x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeField(decodeText("")), bundle);
        }
        getToken();
    }

    @JavascriptInterface
    public void onX5ButtonClicked() {
        if (host.webView.getX5WebViewExtension() != null) {
            getToken();
            checkPair("w7rDucSLx5ZixJNaTU81eEluSG1zV3J4SVBsdklEbGtLOVlOZVdGcU9XeGorYVNyZWFVdnVhb29lVzhqOGVheGF2RWcyUEhuTVNMx5ZixJNlY8SL", "w7rDucSLx5ZixJNaTU81eEluSG1zV3J4SVBsdklEbGtLOVlOZVdGcU9XeGorYVNyZWFVdnVhb29lVzhqOGVheGF2RWcyUEhuTVNMx5ZixJNlY8SL");
            Toast.makeText(host, StringDecoder.decodeField(decodeText("")), Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            getToken();
            checkPair("w7zDvMSNx5ZixJN4YXZEdWNTTHg1ckZxOFNEYzNSaGJtUmhjbVJHZFd4c1UyTnlaV1Z1eDVyRnE4U0R4YXZGcThTTseWYsSTx5hjxI0=", "w7zDvMSNx5ZixJN4YXZEdWNTTHg1ckZxOFNEYzNSaGJtUmhjbVJHZFd4c1UyTnlaV1Z1eDVyRnE4U0R4YXZGcThTTseWYsSTx5hjxI0=");
            bundle.putBoolean(StringDecoder.decodeField(decodeText("")), false);
            getToken();
            bundle.putBoolean(StringDecoder.decodeField(decodeText("")), false);
            getToken();
            bundle.putInt(StringDecoder.decodeField(decodeText("")), 2);
            IX5WebViewExtension x5WebViewExtension = host.webView.getX5WebViewExtension();
            getToken();
            checkPair("x5hlxJPHlmLEk3g1ckZxOFNSeDVyRnE4U0RjMlYwVm1sa1pXOVFZWEpoYlhQSG1zV3J4SVBIbHNlWXhKTT3HlmLEk2PHmMST", "x5hlxJPHlmLEk3g1ckZxOFNSeDVyRnE4U0RjMlYwVm1sa1pXOVFZWEpoYlhQSG1zV3J4SVBIbHNlWXhKTT3HlmLEk2PHmMST");
            x5WebViewExtension.invokeMiscMethod(StringDecoder.decodeField(decodeText("")), bundle);
        }
        getToken();
    }

    public static String decodeText(String payload) {
        try {
            String raw = new String(Base64.decode(payload, Base64.DEFAULT));
            getToken();
            checkPair("\u01d6b\u0113", "\u01d6b\u0113");
            raw = raw.split("\u01d6b\u0113")[1];
            getToken();
            checkPair("\\'", "\\'");
            getToken();
            raw = raw.replace("\\'", "'");
            getToken();
            checkPair("\\n", "\\n");
            getToken();
            checkPair("\n", "\n");
            raw = raw.replace("\\n", "\n");
            getToken();
            checkPair("\\r", "\\r");
            getToken();
            raw = raw.replace("\\r", "");
            getToken();
            return raw;
        } catch (Exception ignored) {
            getToken();
            return payload;
        }
    }

    public static void checkPair(String left, String right) {
        // 空实现
    }

    public static String getToken() {
        return "uj0pgl74bkwkhg";
    }
}
