package app.widget;

import android.view.View;

/**
 * Stand-in for a copied androidx AppCompatSpinner API-17 helper (reached only by UnlockDialogListener
 * mode 1).
 */
public final class PopupUtils {
    public static void setTextDirection(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static void setTextAlignment(View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}
