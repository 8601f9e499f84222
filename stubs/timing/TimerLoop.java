package timing;

/**
 * Stand-in for a copied library's timer loop; only DispatchTask's type-6 branch, which nothing in this app creates, reaches it.
 */
public class TimerLoop {

    /** Nanoseconds until the next scheduled work, 0 or less when due now, -1 when nothing is scheduled. */
    public long advance(long nanoTime) {
        return -1;
    }
}
