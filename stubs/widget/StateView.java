package widget;

/**
 * Stand-in for a copied library view with a pending drawable state; only DispatchTask's type-16 branch, which nothing in this app creates, reaches it.
 */
public class StateView {
    public Object pendingState;

    public void drawableStateChanged() {
    }
}
