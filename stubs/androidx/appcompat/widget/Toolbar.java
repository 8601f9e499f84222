package androidx.appcompat.widget;

/**
 * Stand-in for a copied androidx appcompat Toolbar; only DispatchTask's default branch, which nothing in this app creates, reaches it.
 */
public class Toolbar {
    public ActionMenuView menuView;
}
