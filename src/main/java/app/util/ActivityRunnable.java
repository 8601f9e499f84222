package app.util;

import android.app.Activity;

import app.web.AppUtil;

/**
 * Shows a message as a toast; callers post it with runOnUiThread. Kind 0 (an error text of
 * DialogClickHandler) and kind 1 (AppUtil.showToastOnUiThread) both show the message.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public ActivityRunnable(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUtil.showToast(activity, message);
    }
}
