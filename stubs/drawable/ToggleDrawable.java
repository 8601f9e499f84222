package drawable;

/**
 * Stand-in for a copied library drawable with a toggled state; only DispatchTask's type-15 branch, which nothing in this app creates, reaches it.
 */
public class ToggleDrawable {

    public void setToggled(boolean toggled) {
    }

    public void invalidateSelf() {
    }
}
