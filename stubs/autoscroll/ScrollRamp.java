package autoscroll;

/**
 * Stand-in for a copied androidx auto-scroll ramp; only DispatchTask's type-14 branch, which nothing in this app creates, reaches it.
 */
public class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int rampDownDuration;
    public float velocity;

    public float valueAt(long time) {
        return 0f;
    }
}
