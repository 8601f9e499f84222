package app.dispatch;

/**
 * Stand-in for a copied download library's task manager; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class TaskManager {
    public static TaskManager instance = new TaskManager();

    public TaskQueue getQueue() {
        return new TaskQueue();
    }
}
