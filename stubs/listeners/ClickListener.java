package listeners;

/**
 * Stand-in for a copied library listener holding an owner; only DispatchTask's type-1 and type-7 branches, which nothing in this app creates, reach it.
 */
public class ClickListener {
    public Object owner;

    public void onPaused(int id) {
    }
}
