package screens;

import app.bootstrap.WebBrowserActivity;

/**
 * Holds the browser screen whose bottom bar DispatchTask type 7 hides (a listeners.ClickListener's owner).
 */
public final class PanelHolder {
    public final WebBrowserActivity host;

    public PanelHolder(WebBrowserActivity host) {
        this.host = host;
    }
}
