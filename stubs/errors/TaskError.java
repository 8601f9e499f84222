package errors;

/**
 * Stand-in for a copied download library's task error; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class TaskError extends Exception {

    public TaskError(Throwable cause) {
        super(cause);
    }
}
