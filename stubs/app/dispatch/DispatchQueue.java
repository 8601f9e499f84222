package app.dispatch;

import app.tasks.DispatchEvent;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Stand-in for a copied event bus's listener queue; only TaskRunner's type-0 branch, which nothing in this app creates, reaches it.
 */
public class DispatchQueue {
    public final HashMap<String, LinkedList<Object>> listeners = new HashMap<>();

    public static void dispatch(LinkedList<?> list, DispatchEvent event) {
    }
}
