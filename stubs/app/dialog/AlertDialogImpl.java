package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for a copied androidx appcompat AlertDialog (reached only by UnlockDialogListener mode 1):
 * its controller field; show, dismiss and isShowing come from AlertDialog.
 */
public class AlertDialogImpl extends AlertDialog {
    public AlertController alert;

    protected AlertDialogImpl(Context context) {
        super(context);
    }
}
