package refresh;

/**
 * Stand-in for a copied pull-to-refresh layout; only DispatchTask's type-2 branch, which nothing in this app creates, reaches it.
 */
public class RefreshLayout {
    public int status;
    public final CompleteHook completeHook = new CompleteHook();

    public boolean tryCompleteHook() {
        return false;
    }

    public void finishRefresh() {
    }

    /** The completion hook: pending while it runs. */
    public static class CompleteHook {
        public boolean pending;
    }
}
