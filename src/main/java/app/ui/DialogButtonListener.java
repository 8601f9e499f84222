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
                try {
                    DialogInterface.OnClickListener listener = dialog.rightListener;
                    if (listener != null) {
                        listener.onClick(dialog, 0);
                    }
                    dialog.dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
