package app.dispatch;

/**
 * Stand-in for a copied download library's result cache; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class TaskCache {

    /** Whether the result went into the cache. */
    public boolean store(String key, String resultText, boolean parseXml, int kind) {
        return false;
    }
}
