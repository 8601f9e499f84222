package app.ui;

import android.content.DialogInterface;

/**
 * Button listener that only closes its dialog. The kind tells the callers apart (2 UrlTitleTask,
 * 3 AlertContentDialog, 4 WebViewChromeClient, 5 the saved-file dialog, 6 to 8 UnlockDialogListener).
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
