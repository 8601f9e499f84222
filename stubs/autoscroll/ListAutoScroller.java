package autoscroll;

import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for a copied androidx ListViewAutoScrollHelper; only DispatchTask's type-14 branch, which nothing in this app creates, reaches it.
 */
public class ListAutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public final ScrollRamp ramp = new ScrollRamp();
    public View targetView;
    public ListView list;

    public boolean shouldAnimate() {
        return false;
    }
}
