package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that never consumes the event, whatever its kind.
 */
public final class NoopTouchListener implements View.OnTouchListener {

    public final int kind;

    /**
     * Kind is stored but every branch returns false, so the touch always passes on to the view's
     * own handling.
     */
    public NoopTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return false;
            case 1:
                return false;
            default:
                return false;
        }
    }

}
