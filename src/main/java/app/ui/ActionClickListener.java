package app.ui;

import android.view.View;

import app.bootstrap.WebBrowserActivity;

/** The download bar's buttons: kind 1 (retry) downloads the bar's URL again, kind 2 (confirm) hides the bar. */
public final class ActionClickListener implements View.OnClickListener {
    public final WebBrowserActivity activity;
    public final int kind;

    public ActionClickListener(WebBrowserActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            // The hint button holds the download (ActionClickListener2 kind 0 with its URL).
            activity.hintButton.performClick();
        } else {
            activity.bottomBar.setVisibility(View.GONE);
        }
    }
}
