package app.dispatch;

/**
 * Stand-in for a copied download library's dispatcher registry; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class Dispatchers {
    public static CallbackDispatcher callbacks = new CallbackDispatcher();
}
