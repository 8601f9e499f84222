/*
 * Click handler that hides the browser's error layout and rebuilds the home URL when
 * AppFlags.enabled is false or the listener was created dismissible. Both variant branches do the
 * same work. A static helper Base64-decodes a string, keeps the text after a delimiter and
 * unescapes it, returning the input unchanged on any failure. tagMarker2's result is ignored and
 * probe2 is empty, so neither affects any result.
 */
package app.ui;

import android.util.Base64;
import android.view.View;

import app.bootstrap.WebBrowserActivity;
import config.AppFlags;

public final class HideOnClickListener implements View.OnClickListener {
    public final boolean dismissible;
    public final int variant;
    public final WebBrowserActivity browser;

    public HideOnClickListener(WebBrowserActivity browser, boolean dismissible, int variant) {
        this.variant = variant;
        this.browser = browser;
        this.dismissible = dismissible;
        tagMarker2();
    }

    public static void probe2(String a, String b) {
    }

    public static String tagMarker2() {
        return "un6a5pvu4u8s9mjjufn8vucz5e3bp";
    }

    // Base64-decodes the input, keeps the part after the delimiter and unescapes quotes, newlines
    // and carriage returns; returns the input unchanged if it cannot be decoded.
    public static String decodeText(String encoded) {
        try {
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            tagMarker2();
            String delim = "\ue7c8b\u0113";
            probe2(delim, delim);
            // Only the piece between the first and second delimiter is kept; if the delimiter is
            // absent, index 1 throws, and the catch returns the original input.
            String payload = decoded.split(delim)[1];
            tagMarker2();

            String escapedQuote = "\\'";
            probe2(escapedQuote, escapedQuote);
            tagMarker2();
            String plainQuote = "'";
            probe2(plainQuote, plainQuote);
            // Replacements run in order: escaped quotes first, then escaped newlines become real
            // newlines, then escaped carriage returns are removed.
            payload = payload.replace(escapedQuote, plainQuote);
            tagMarker2();
            String escapedNewline = "\\n";
            tagMarker2();
            String newlineMarker = "\n";
            payload = payload.replace(escapedNewline, newlineMarker);
            tagMarker2();
            String escapedCr = "\\r";
            probe2(escapedCr, escapedCr);
            tagMarker2();
            String noReplacement = "";
            payload = payload.replace(escapedCr, noReplacement);
            tagMarker2();
            encoded = payload;
        } catch (Exception e) {
            tagMarker2();
        }
        return encoded;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // With the flag enabled, a listener that is not dismissible leaves the error
                // layout visible and the page unchanged.
                if (!AppFlags.enabled || this.dismissible) {
                    // Gone, the error layout stops taking space before the page is rebuilt.
                    this.browser.errorLayout.setVisibility(View.GONE);
                    this.browser.buildHomeUrl();
                }
                tagMarker2();
                return;
            default:
                if (!AppFlags.enabled || this.dismissible) {
                    this.browser.errorLayout.setVisibility(View.GONE);
                    this.browser.buildHomeUrl();
                }
                tagMarker2();
                return;
        }
    }
}
