/*
 * Dismisses a popup three seconds after the caller starts this timer, and the 1.5-second ticks do
 * nothing.
 */
package app.webview;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

/**
 * Dismisses the given PopupWindow when the 3-second countdown finishes.
 */
public final class PopupDismissTimer extends CountDownTimer {

    public final PopupWindow popup;

    public PopupDismissTimer(PopupWindow popupWindow) {
        // Nothing runs until start() is called.
        super(3000L, 1500L);
        this.popup = popupWindow;
    }

    @Override
    public void onFinish() {
        popup.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
