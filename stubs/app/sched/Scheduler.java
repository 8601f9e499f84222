package app.sched;

import java.util.HashMap;

/**
 * Stand-in for a copied library's scheduler; only TaskRunner's type-1 branch, which nothing in this app creates, reaches it.
 */
public class Scheduler {
    public final QueueRef queue = new QueueRef();
    public final HashMap<Integer, ScheduledItem> pending = new HashMap<>();

    /** Holds the scheduler's PendingQueue. */
    public static class QueueRef {
        public Object target;
    }
}
