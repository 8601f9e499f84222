package app.webview;

import android.app.Activity;

import app.bootstrap.WebBrowserActivity;
import app.callback.ClickListener;
import app.tasks.TaskRunner;
import app.ui.DownloadStartListener;
import app.web.AppUtil;
import app.web.DownloadFileNames;

/**
 * A download asked for by a page script (JS bridge `down`), run on the UI thread: the page's
 * label becomes the file name of the URL, then the URL takes the same way as a download the
 * engine starts. Kind 1 comes from the X5 bridge (the X5 download listener's task, TaskRunner 4),
 * kind 0 from the platform bridge (DownloadStartListener's task, TaskRunner 5).
 */
public final class DownloadTask implements Runnable {
    public final Activity activity;
    public final String label;
    public final String url;
    public final int kind;

    public DownloadTask(Activity activity, String label, String url, int kind) {
        this.activity = activity;
        this.label = label;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WebBrowserActivity browser = (WebBrowserActivity) activity;
        DownloadFileNames.knownNames.put(url, label);
        if (kind == 1) {
            AppUtil.getExecutor().execute(new TaskRunner(new ClickListener(0, browser), 4, url));
        } else {
            AppUtil.getExecutor().execute(new TaskRunner(new DownloadStartListener(browser), 5, url));
        }
    }
}
