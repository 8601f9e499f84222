package refs;

/**
 * Stand-in for a copied library's listener reference; only DispatchTask's type-13 branch, which nothing in this app creates, reaches it.
 */
public class ListenerRef {
    public Object listener;
}
