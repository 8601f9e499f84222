package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListAdapter;

import app.alert.DialogParams;

/**
 * Stand-in for a copied androidx AlertDialog.Builder (also named app.alert.AlertBuilderCompat by
 * UnlockDialogListener). TaskRunner's type-8 branch (the saved-file dialog) reaches it, so create() builds a
 * real android.app.AlertDialog from the params.
 */
public class DialogBuilder {

    /** The dialog's settings, a DialogParams. */
    public final Object params;

    public DialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    /** Builds the dialog from the params. */
    public AlertDialog create() {
        DialogParams p = (DialogParams) params;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context)
                .setTitle(p.title)
                .setMessage(p.message)
                .setPositiveButton(p.positiveText, p.positiveListener)
                .setNegativeButton(p.negativeText, p.negativeListener);
        if (p.isSingleChoice) {
            builder.setSingleChoiceItems((ListAdapter) p.adapter, p.checkedItem, p.onClickListener);
        }
        return builder.create();
    }
}
