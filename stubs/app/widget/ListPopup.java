package app.widget;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/**
 * Stand-in for a copied androidx AppCompatSpinner.SpinnerPopup: the popup of a spinner, here only
 * UnlockDialogListener's mode 1 (a dialog popup nothing in this program creates).
 */
public interface ListPopup {
    void dismiss();

    boolean isShowing();

    void logUnsupportedIcon(int i);

    int getCheckedItem();

    void show2(int textDirection, int textAlignment);

    int getListPosition();

    Drawable getIcon();

    CharSequence getTitle();

    void setTitle(CharSequence title);

    void logUnsupportedDrawable(Drawable drawable);

    void logUnsupportedTitle(int i);

    void setAdapter(ListAdapter listAdapter);

    void logUnsupportedMessage(int i);
}
