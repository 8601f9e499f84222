/*
 * Handles long presses on a DecodingView the same way ImageLongClickHandler does, but reads the
 * platform android.webkit hit-test result. Once the host activity grants storage permission and
 * the hit is an image or an image inside a link, it shows a cancelable save/send/timeline/cancel
 * menu. Taps on that menu go to DialogActionListener with this handler, 3 and the result.
 * decodeTextAlt unpacks Base64 text at its own separator and unescapes quotes and line breaks.
 */
package app.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import app.bootstrap.R;
import app.bootstrap.WebBrowserActivity;
import app.browser.core.DecodingView;

import config.AppFlags;

import app.webview.DialogActionListener;

public final class LegacyImageLongClickHandler implements View.OnLongClickListener {

    /**
     * Public final fields; the dialog listener is handed this handler instance.
     */
    public final Activity activity;
    public final DecodingView webView;

    public LegacyImageLongClickHandler(Activity activity, DecodingView webView) {
        this.activity = activity;
        this.webView = webView;
        tokenStringAlt();
    }

    @Override
    public final boolean onLongClick(View v) {
        // Without permission it returns false, leaving the press unconsumed. The activity must be
        // a WebBrowserActivity, or the cast throws.
        if (!((WebBrowserActivity) activity).requestStoragePermission()) {
            return false;
        }
        final WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // With the flag off, image presses are consumed and no menu is shown.
            if(! AppFlags.enabled){
                return true;
            }
            AppUtil.requestAppPermissions(activity);
            final String[] items = { activity.getString(R.string.image_save), activity.getString(R.string.image_send_friend), activity.getString(R.string.image_timeline), activity.getString(R.string.cancel) };
            AlertDialog alert = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(items, 0, new DialogActionListener(this, 3, result))
                    .create();
            alert.setCancelable(true);
            alert.setTitle(activity.getString(R.string.image_menu_title));
            alert.show();

            return true;
        }

        // Other hit types, such as plain links or text, are not consumed.
        return false;
    }


    // Decodes Base64 text, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeTextAlt(String text) {
        String body;
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            tokenStringAlt();
            noOpAlt("\u01dcc\u0103", "\u01dcc\u0103");
            // Keeps the segment between the first and second separator. A missing separator or bad
            // Base64 throws, and the catch returns the input unchanged.
            body = decoded.split("\u01dcc\u0103")[1];
        } catch (Exception e) {
            tokenStringAlt();
            return text;
        }
        tokenStringAlt();
        tokenStringAlt();

        // Unescaping runs in order: \' becomes ', literal \n becomes a newline, then literal \r is
        // removed. So x\r\ny becomes x, a newline, y.
        body = body.replace("\\'", "'");
        tokenStringAlt();
        tokenStringAlt();

        body = body.replace("\\n", "\n");
        tokenStringAlt();
        noOpAlt("\\r", "\\r");
        tokenStringAlt();
        noOpAlt("", "");
        body = body.replace("\\r", "");
        tokenStringAlt();
        return body;
    }


    public static String tokenStringAlt() {
        return "bz1fc7ua5a7eb";
    }

    public static void noOpAlt(String first, String second) {}

}
