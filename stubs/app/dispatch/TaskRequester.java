package app.dispatch;

import errors.TaskError;

/**
 * Stand-in for a copied download library's task requester; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class TaskRequester {
    /** 10 ready to start, 11 started, -2 paused. */
    public int status;
    public RequestTask task;
    public final Object lock = new Object();

    public int getId() {
        return 0;
    }

    public TaskError wrapError(Throwable cause) {
        return new TaskError(cause);
    }
}
