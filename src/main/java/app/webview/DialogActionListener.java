/*
 * Handles button taps on the browser's native dialogs. The mode fixed at construction picks one of
 * four actions: granting a geolocation request, passing a URL to the hosting activity, launching
 * an Intent for a URL, or saving a hit-test target on a background thread. Each mode casts target
 * and payload to a different type. The creator must therefore pair the mode with matching objects,
 * or onClick throws ClassCastException.
 */
package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

import util.ActivityHolder;
import app.web.LegacyImageLongClickHandler;
import app.web.ImageSaveRunnable;

/**
 * Generic DialogInterface.OnClickListener for the web browser's native dialogs.
 * A switch on {@link #mode} selects the action performed when a button is tapped.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object payload;

    public DialogActionListener(Object target, String payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;

        tag();
    }

    public DialogActionListener(Object payload, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;

        tag();
    }

    public static String tag() {
        return "cyny1i80m97iajht1tp4fdsgx3eq901sakfc4mxk";
    }

    /**
     * Base64-decodes s and keeps the text after the first occurrence of the three-character
     * marker. It then turns backslash-quote and backslash-n sequences into real characters and
     * drops backslash-r sequences. Any failure returns s unchanged, for example invalid Base64, or
     * decoded text without the marker, where index 1 is out of bounds.
     */
    public static String unwrap(String s) {
        String r;
        try {
            r = new String(Base64.decode(s, Base64.DEFAULT));
            tag();
            r = r.split("c\u01d8\u010b")[1];
        } catch (Exception e) {
            tag();
            return s;
        }
        tag();
        tag();
        r = r.replace("\\'", "'");
        tag();
        tag();
        r = r.replace("\\n", "\n");
        tag();
        ignore("\\r", "\\r");
        tag();
        ignore("", "");
        r = r.replace("\\r", "");
        tag();
        return r;
    }

    public static void ignore(String s, String s2) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // Mode 0: payload is the requesting origin, and the callback grants permission and
            // asks for the grant to be retained.
            case 0:
                String url = (String) payload;
                ((GeolocationPermissionsCallback) target).invoke(url, true, true);

                tag();
                return;
            case 1:
                WebBrowserActivity host = ((ActivityHolder) target).host;
                host.isSpecialScheme(host, (String) payload);

                tag();
                return;
            case 2:
                // Mode 2: the Intent action comes from a decoded string and the payload URL
                // becomes its data. The target must be the activity that starts it.
                Uri uri = Uri.parse((String) payload);
                tag();
                ignore("ZWLEi2PHmMSLdzdySGxzU0p4NXJGcThTRFlXNWtjbTlwWkM1cGJuUmxiblF1WVdOMGFXOXVMbFpKUlZmSG1zV3J4SVB1bjRqSGxNU0pjx5jEi2TFq8SN",
                        "ZWLEi2PHmMSLdzdySGxzU0p4NXJGcThTRFlXNWtjbTlwWkM1cGJuUmxiblF1WVdOMGFXOXVMbFpKUlZmSG1zV3J4SVB1bjRqSGxNU0pjx5jEi2TFq8SN");

                String action = StringDecoder.decodeField(unwrap("ZWLEi2PHmMSLdzdySGxzU0p4NXJGcThTRFlXNWtjbTlwWkM1cGJuUmxiblF1WVdOMGFXOXVMbFpKUlZmSG1zV3J4SVB1bjRqSGxNU0pjx5jEi2TFq8SN"));
                Intent i = new Intent(action, uri);
                ((WebBrowserActivity) target).startActivity(i);
                dialog.dismiss();

                tag();
                return;
            default:
                String extra = ((WebView.HitTestResult) target).getExtra();
                // Only button indexes below 3 start a save, and negative constants such as
                // BUTTON_POSITIVE pass too. The index and the hit-test extra go to the runnable on
                // a new thread.
                if (which < 3) {
                    Thread runnable = new Thread(new ImageSaveRunnable(extra, ((LegacyImageLongClickHandler) payload).activity, which, 0));
                    runnable.start();
                }
                dialog.cancel();

                tag();
        }
    }
}
