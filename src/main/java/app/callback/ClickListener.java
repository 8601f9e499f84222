package app.callback;

import app.tasks.TaskRunner;
import app.web.AppUtil;

import com.tencent.smtt.sdk.DownloadListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Callback object chosen by kind: 20 is the app's background executor ({@link AppUtil#getExecutor()}),
 * 17 and 18 receive the result of a web permission request, and any other kind is the X5 download
 * listener of the browser screen held in payload.
 */
public final class ClickListener implements DownloadListener {
    public final int kind;
    public final Object payload;
    public ExecutorService executor;

    public ClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        if (kind == 20) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    /** Result of a permission request: true when every permission was already granted. */
    public void onPermissionResult(boolean granted) {
        if (!granted) {
            android.util.Log.i("permission", "requested from the user for kind " + kind);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        AppUtil.getExecutor().execute(new TaskRunner(this, 4, url));
    }
}
