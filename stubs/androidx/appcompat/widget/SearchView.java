package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a copied androidx appcompat SearchView; only the kinds of SearchFocusListener and SearchTextWatcher other than 0, which nothing in this app creates, reach it.
 */
public class SearchView extends View {
    public View.OnFocusChangeListener ㅋx0g;
    public TextView ㅞx0g;
    public CharSequence h;
    public boolean g;
    public boolean ㅎx0g;
    public View ㅣx0g;
    public View ㄲx0g;

    public SearchView(Context context) {
        super(context);
    }

    public void ㄲx0g(boolean hasText) {
    }

    public void ㅡx0g() {
    }

    public void ㄱx0g() {
    }
}
