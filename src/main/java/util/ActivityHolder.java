package util;

import app.bootstrap.WebBrowserActivity;

/**
 * Holds the browser screen for a dialog action that opens a link through it.
 */
public final class ActivityHolder {
    public final WebBrowserActivity host;

    public ActivityHolder(WebBrowserActivity host) {
        this.host = host;
    }
}
