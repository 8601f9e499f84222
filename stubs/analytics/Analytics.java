package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the analytics service the chrome clients report to (a copied library not served
 * here): a plain stand-in that keeps the events it is given, in order.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public final List<Object> events = new ArrayList<>();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static Analytics instance() {
        return INSTANCE;
    }

    public void record(Object event) {
        events.add(event);
    }

    public void track(Object event) {
        record(event);
    }
}
