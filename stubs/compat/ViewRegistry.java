package compat;

import java.util.WeakHashMap;

/**
 * Stand-in for a copied androidx ViewCompat's view map; only DispatchTask's type-14 branch, which nothing in this app creates, reaches it.
 */
public class ViewRegistry {
    public static WeakHashMap<Object, Object> weakViews;
}
