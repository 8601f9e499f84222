package app.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of a dialog. Kind 1 (the unlock dialog of AppUtil.showInfoDialog, which is not
 * cancelable) dismisses the dialog on BACK.
 */
public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final int kind;

    public KeyDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
