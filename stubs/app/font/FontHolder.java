package app.font;

import android.graphics.Typeface;

/**
 * Stand-in for a copied androidx font-loading callback; only TaskRunner's type-10 branch, which nothing in this app creates, reaches it.
 */
public class FontHolder {

    public void setTypeface(Typeface typeface) {
    }
}
