package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a copied androidx appcompat SearchView; only the kinds of SearchFocusListener and SearchTextWatcher other than 0, which nothing in this app creates, reach it.
 */
public class SearchView extends View {
    public View.OnFocusChangeListener onQueryTextFocusChangeListener;
    public TextView searchSrcTextView;
    public CharSequence userQuery;
    public boolean voiceButtonEnabled;
    public boolean iconified;
    public View goButton;
    public View voiceButton;

    public SearchView(Context context) {
        super(context);
    }

    public void updateSubmitButton(boolean hasText) {
    }

    public void updateCloseButton() {
    }

    public void updateSubmitArea() {
    }
}
