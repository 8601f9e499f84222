package app.dispatch;

import errors.TaskError;

import java.util.ArrayList;

/**
 * Stand-in for a copied download library's callback dispatcher; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class CallbackDispatcher {
    public final ArrayList<RequestTask> pending = new ArrayList<>();

    public void register(RequestTask task) {
    }

    public void dispatchError(RequestTask task, TaskError error) {
    }
}
