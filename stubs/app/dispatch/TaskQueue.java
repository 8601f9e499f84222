package app.dispatch;

/**
 * Stand-in for a copied download library's task queue; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class TaskQueue {

    public boolean contains(RequestTask task) {
        return false;
    }

    public void remove(RequestTask task) {
    }
}
