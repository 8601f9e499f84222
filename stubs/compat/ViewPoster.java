package compat;

import android.view.View;

/**
 * Stand-in for a copied androidx ViewCompat.postOnAnimation; only DispatchTask's type-14 branch, which nothing in this app creates, reaches it.
 */
public class ViewPoster {

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
