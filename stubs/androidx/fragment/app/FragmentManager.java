package androidx.fragment.app;

/**
 * Stand-in for a copied androidx FragmentManager internal (its pending-commit runner); only DispatchTask's type-4 branch, which nothing in this app creates, reaches it.
 */
public class FragmentManager {

    public void execPendingActions(boolean allowStateLoss) {
    }
}
