package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import app.bootstrap.R;
import app.bootstrap.WebBrowserActivity;
import app.tasks.TaskRunner;
import app.web.AppUtil;
import app.web.DownloadFileNames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Kind 0: the download bar's hint button; a click downloads the URL (target) into the app's
 * download folder on the background executor, showing the progress on the button, and then
 * posts the saved dialog (TaskRunner 8). Kind 1: the device-id field of the unlock dialog
 * (target); a click copies its text to the clipboard.
 */
public final class ActionClickListener2 implements View.OnClickListener, Runnable {
    public final WebBrowserActivity activity;
    public final Object target;
    public final int kind;

    public ActionClickListener2(WebBrowserActivity activity, Object target, int kind) {
        this.activity = activity;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            AppUtil.getExecutor().execute(this);
        } else {
            String text = ((EditText) target).getText().toString();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            AppUtil.showToast(activity, activity.getString(R.string.copied));
        }
    }

    /** The download itself, on the background executor. */
    @Override
    public final void run() {
        String url = (String) target;
        // A name the page gave for this URL wins over the one taken from the URL.
        String name = DownloadFileNames.knownNames.containsKey(url)
                ? (String) DownloadFileNames.knownNames.get(url) : URLUtil.guessFileName(url, null, null);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    showHint(activity.getString(R.string.downloading) + " "
                            + (total > 0 ? done * 100 / total + "%" : AppUtil.formatSize(done)));
                }
            }
            showHint(String.format(activity.getString(R.string.saved_to), file.getName()));
            activity.mainHandler.post(new TaskRunner(file, 8, activity));
        } catch (Exception e) {
            showHint(activity.getString(R.string.download_failed));
        }
    }

    private void showHint(String text) {
        activity.runOnUiThread(() -> activity.hintButton.setText(text));
    }
}
