/*
 * Completes a pending JavaScript dialog result when a button is tapped: modes 0 and 2 cancel it,
 * and mode 1 and every other mode confirm it, whatever button index was tapped.
 */
package app.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final JsResult target;
    public final int mode;

    public JsResultClickListener(JsResult target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JsResult r = this.target;
        switch (this.mode) {
            case 0:
                // A null result makes the tap a no-op in every mode.
                if (r != null) {
                    r.cancel();
                }
                return;
            case 1:
                if (r != null) {
                    r.confirm();
                }
                return;
            case 2:
                if (r != null) {
                    r.cancel();
                }
                return;
            default:
                if (r != null) {
                    r.confirm();
                }
        }
    }
}
