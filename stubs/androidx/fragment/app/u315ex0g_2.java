package androidx.fragment.app;

/**
 * Stand-in for a copied androidx fragment internal; only DispatchTask's type-4 branch, which nothing in this app creates, reaches it.
 */
public class u315ex0g_2 {

    public void ㅓx0g(boolean value) {
    }
}
