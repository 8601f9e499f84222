package app.widget;

import android.content.Context;
import android.widget.Spinner;

/**
 * Stand-in for a copied androidx AppCompatSpinner (reached only by UnlockDialogListener mode 1);
 * the members used come from Spinner.
 */
public class SpinnerView extends Spinner {
    public SpinnerView(Context context) {
        super(context);
    }
}
