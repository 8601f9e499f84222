package androidx.lifecycle;

/**
 * Stand-in for a copied androidx lifecycle event; only DispatchTask's type-5 branch, which nothing in this app creates, reaches it.
 */
public enum u3158x0g_2 {
    ON_PAUSE,
    ON_STOP
}
