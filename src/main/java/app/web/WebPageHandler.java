package app.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.bootstrap.R;
import app.bootstrap.WebBrowserActivity;
import app.camera.activity.CameraActivity;

/**
 * Main-thread handler of a screen (target). For the scanner (CameraActivity) it ends the progress
 * dialog the screen shows, then what 101 ends the scan with the decoded text (result extra
 * "result") and what 102 (no code) says so in a toast. For the browser screen, what 0 (sent five
 * seconds after a page finishes) updates the navigation buttons.
 */
public final class WebPageHandler extends Handler {
    public final Object target;

    public WebPageHandler(Object target) {
        super(Looper.getMainLooper());
        this.target = target;
    }

    @Override
    public void handleMessage(Message message) {
        if (target instanceof CameraActivity) {
            CameraActivity activity = (CameraActivity) target;
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            if (message.what == 101) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", (String) message.obj));
                activity.finish();
            } else if (message.what == 102) {
                AppUtil.showToast(activity, activity.getString(R.string.scan_failed));
            }
        } else if (target instanceof WebBrowserActivity && message.what == 0) {
            ((WebBrowserActivity) target).updateNavButtons();
        }
    }
}
