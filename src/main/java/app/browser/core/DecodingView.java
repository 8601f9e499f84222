package app.browser.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;

import android.webkit.WebView;

public class DecodingView extends WebView {
    public DecodingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getMarker();
    }

    // Base64-decodes the text, keeps the part after the separator and unescapes it;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeText(String str) {
        String str2;
        try {
            str2 = new String(Base64.decode(str.getBytes(), Base64.DEFAULT)).split("\u00fce\u010d")[1];
            getMarker();
        } catch (Exception e) {
            getMarker();
            return str;
        }
        verify("\\'", "\\'");
        getMarker();
        String replace = str2.replace("\\'", "'");
        getMarker();
        verify("\\n", "\\n");
        getMarker();
        verify("\n", "\n");
        String replace2 = replace.replace("\\n", "\n");
        getMarker();
        getMarker();
        String replace3 = replace2.replace("\\r", "");
        getMarker();
        return replace3;
    }

    public static String getMarker() {
        return "lehlsxkh5p406qrplyf4xv39nk";
    }

    public static void verify(String str, String str2) {
    }
}
