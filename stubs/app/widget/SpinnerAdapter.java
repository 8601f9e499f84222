package app.widget;

import android.widget.ListAdapter;

/**
 * Stand-in for a copied androidx AppCompatSpinner.DropDownAdapter (reached only by
 * UnlockDialogListener mode 1); getItemId comes from ListAdapter.
 */
public interface SpinnerAdapter extends ListAdapter {
}
