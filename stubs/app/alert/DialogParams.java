package app.alert;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for a copied androidx AlertController.AlertParams (also named app.dialog.AlertParams by
 * UnlockDialogListener): the settings app.dialog.DialogBuilder builds its AlertDialog from.
 */
public class DialogParams {

    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    /** A single-choice list: its adapter, listener and checked row. */
    public Object adapter;
    public DialogInterface.OnClickListener onClickListener;
    public int checkedItem;
    public boolean isSingleChoice;

    public DialogParams(Context context) {
        this.context = context;
    }
}
