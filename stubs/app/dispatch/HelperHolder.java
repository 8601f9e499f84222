package app.dispatch;

/**
 * Stand-in for a copied library's helper holder; only DispatchTask's type-0 branch, which nothing in this app creates, reaches it.
 */
public class HelperHolder {

    public void execute() {
    }
}
