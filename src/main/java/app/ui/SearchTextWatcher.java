package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.bootstrap.WebBrowserActivity;

/**
 * Text watcher shared by the browser's URL bar (kind 0) and SearchView (any other kind).
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int kind;
    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
        marker();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                WebBrowserActivity browser = (WebBrowserActivity) target;
                // Only the text is read; the comparison result is discarded, so this branch
                // changes no state.
                if ((browser.urlEditText.getText() != null ? browser.urlEditText.getText().toString() : null) != null) {
                    String text = browser.urlEditText.getText().toString();
                    marker();
                    text.equalsIgnoreCase("");
                }
                marker();
                return;
            default:
                marker();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        marker();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int level, int delta, int flags) {
        boolean hasText;
        switch (kind) {
            case 0:
                break;
            default:
                SearchView searchView = (SearchView) target;
                // Copies the query text into the SearchView before its state updates, so the calls
                // below see the current text.
                CharSequence editableText = searchView.searchSrcTextView.getText();
                searchView.userQuery = editableText;
                if (!TextUtils.isEmpty(editableText)) {
                    hasText = true;
                } else {
                    hasText = false;
                }
                searchView.updateSubmitButton(hasText);
                // The voice button is shown only when the go button is hidden, which happens only
                // with an empty query, the voice button enabled and the view not iconified.
                int visibility = View.GONE;
                if (searchView.voiceButtonEnabled && !searchView.iconified && !hasText) {
                    searchView.goButton.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }
                searchView.voiceButton.setVisibility(visibility);
                // These refresh calls run after the visibility change on every text change.
                searchView.updateCloseButton();
                searchView.updateSubmitArea();
                charSequence.toString();
                break;
        }
        marker();
    }

    public static String marker() {
		return "rs6sj4v95rrue1";
	}

	public static void ignore(String s, String t) {}

        /**
         * Same scheme as the other decodeText methods, with its own separator; on any failure the
         * input is returned unchanged.
         */
        public static String decodeText(String data) {
                String decode;
                try {
                        decode = new String(Base64.decode(data, Base64.DEFAULT));
                        marker();
                        decode = decode.split("\u01d6\u01dc\u010d")[1];
                        marker();
                        return decode.replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
                } catch (Exception e) {
                        marker();
                        return data;
                }
        }

}
