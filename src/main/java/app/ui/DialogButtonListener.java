package app.ui;

import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final AlertContentDialog dialog;

    public DialogButtonListener(AlertContentDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                AlertContentDialog dialog = this.dialog;
                try {
                    DialogInterface.OnClickListener listener = dialog.leftListener;
                    if (listener != null) {
                        listener.onClick(dialog, 0);
                    }
                    dialog.dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                AlertContentDialog dialog2 = this.dialog;
                try {
                    DialogInterface.OnClickListener listener2 = dialog2.rightListener;
                    if (listener2 != null) {
                        listener2.onClick(dialog2, 0);
                    }
                    dialog2.dismiss();
                    return;
                } catch (Exception e2) {
                    return;
                }
        }
    }
}
