package androidx.appcompat.widget;

import widget.MenuController;

/**
 * Stand-in for a copied androidx appcompat ActionMenuView; only DispatchTask's default branch, which nothing in this app creates, reaches it.
 */
public class ActionMenuView {
    public MenuController presenter;
}
