package androidx.lifecycle;

/**
 * Stand-in for a copied androidx lifecycle registry, which receives lifecycle events; only DispatchTask's type-5 branch, which nothing in this app creates, reaches it.
 */
public class EventRegistry {

    public void ㅒx0g(u3158x0g_2 event) {
    }
}
