package app.dispatch;

import listeners.ClickListener;

/**
 * Stand-in for a copied download library's callback registry; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class Callbacks {
    public static ClickListener pauseListener;
}
