/*
 * Answers a pending JavaScript dialog result when a dialog button is clicked, choosing confirm or
 * cancel from the fixed mode alone. The clicked button index is ignored, and a null result makes
 * the click do nothing.
 */
package app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final public class KeyDismissListener implements DialogInterface.OnClickListener {
	// 0 and 2 cancel the result, 1 and any other mode confirm it
	public final int mode;
    public final JsResult result;
	public KeyDismissListener(JsResult result, int mode) {
		this.mode = mode;
		this.result = result;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
		case 0:
		    if (result != null) {
		    	result.cancel();
		    }
			break;
		case 1:
		    if (result != null) {
		    	result.confirm();
		    }
			break;
		case 2:
		    if (result != null) {
		    	result.cancel();
		    }
			break;
		default:
		    if (result != null) {
		    	result.confirm();
		    }
			break;
		}
	}
}
