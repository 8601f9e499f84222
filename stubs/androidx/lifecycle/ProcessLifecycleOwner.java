package androidx.lifecycle;

/**
 * Stand-in for a copied androidx ProcessLifecycleOwner, with the counters and flags that its delayed pause
 * reads and sets; only DispatchTask's type-5 branch, which nothing in this app creates, reaches it.
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
