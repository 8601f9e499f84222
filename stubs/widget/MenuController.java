package widget;

/**
 * Stand-in for a copied androidx appcompat action-menu presenter; only DispatchTask's default branch, which nothing in this app creates, reaches it.
 */
public class MenuController {

    public void trigger() {
    }
}
