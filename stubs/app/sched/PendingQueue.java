package app.sched;

/**
 * Stand-in for a copied library's pending-work queue; only TaskRunner's type-1 branch, which nothing in this app creates, reaches it.
 */
public class PendingQueue {

    public void cancel(ScheduledItem item) {
    }
}
