package app.sched;

/**
 * Stand-in for a copied library's scheduled item; only TaskRunner's type-1 branch, which nothing in this app creates, reaches it.
 */
public class ScheduledItem {
    public int id;
}
