package autoscroll;

import android.widget.ListView;

/**
 * Stand-in for a copied androidx ListViewCompat; only DispatchTask's type-14 branch, which nothing in this app creates, reaches it.
 */
public class ListScrolls {

    public static void scrollBy(ListView list, int y) {
        list.scrollListBy(y);
    }
}
