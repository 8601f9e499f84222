package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button listener of a dialog shown over an activity. Kind 4 is the cancel button of the unlock
 * dialog (AppUtil.showInfoDialog): it closes the dialog.
 */
public final class ShareDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ShareDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
