package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.tasks.TaskRunner;
import app.util.ActivityRunnable;
import app.util.FileHelper;

import java.io.File;

/**
 * Dialog button handler: kind 0 starts the pending download, kind 1 opens a file,
 * any other kind exits the app when its string argument matches.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        marker();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                // Kind 0 needs the UrlTitleTask that built this dialog; its path is the download
                // URL.
                UrlTitleTask task = (UrlTitleTask) target;
                String url = (String) task.path;
                WebBrowserActivity browser = (WebBrowserActivity) task.activity;
                browser.bottomBar.setVisibility(View.VISIBLE);
                browser.hintButton.setOnClickListener(new ActionClickListener2(browser, url, 0));
                // The listener is set before performClick, so the click runs the new
                // ActionClickListener2 with this URL at once.
                browser.hintButton.performClick();
                browser.retryButton.setOnClickListener(new ActionClickListener(browser, 1));
                browser.confirmButton.setOnClickListener(new ActionClickListener(browser, 2));
                dialogInterface.dismiss();
                marker();
                return;
            case 1:
                TaskRunner runner = (TaskRunner) target;
                dialogInterface.dismiss();
                try {
                    marker();
                    Intent intent = new Intent(StringDecoder.decode(decodeText("w7zDvMSVxavun4jEkVplNmZpTVNOeDVyRnE4U0RZVzVrY205cFpDNXBiblJsYm5RdVlXTjBhVzl1TGxaSlJWZkhtc1dyeElQSGxzV3J4STg9xavun4jEkcO6x5jEgQ==")));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        marker();
                        Uri uriForFile = FileProvider.getUriForFile((Context) runner.payload, ((Context) runner.payload).getPackageName() + StringDecoder.decode(decodeText("xavHmMSDxavun4jEkXhhdGx4SS9IbXNXcnhJTXVabWxzWlZCeWIzWnBaR1Z5eDVyRnE4U0Q3cCtJeDVyRWtRPT3Fq+6fiMSRZmXEgw==")), (File) runner.target);
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that
                        // may not be an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uriForFile, FileHelper.getMimeType((File) runner.target));
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile((File) runner.target), FileHelper.getMimeType((File) runner.target));
                    }
                    ((Context) runner.payload).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Assumes the payload context is an Activity; the error text is sent to the UI
                    // thread instead of crashing when no app can open the file.
                    Activity activity = (Activity) runner.payload;
                    activity.runOnUiThread(new ActivityRunnable(activity, e.toString(), 0));
                }
                marker();
                return;
            default:
                String str = (String) target;
                marker();
                // Exits the process only when the argument equals the decoded value; any other
                // string does nothing.
                if (str.equals(decodeText("7p+Ix5TEk8Wr7p+IxJF0cnVlxavun4jEkWTHlsST"))) {
                    System.exit(0);
                }
                marker();
                return;
        }
    }

    public static String marker() {
		return "fym8vykpzafn6nzqjmn8";
	}

	public static void ignore(String s, String t) {}

        public static String decodeText(String data) {
                String decode;
                try {
                        decode = new String(Base64.decode(data, Base64.DEFAULT));
                        marker();
                        decode = decode.split("\u016b\ue7c8\u0111")[1];
                        marker();
                        String str = "\\'";
                        ignore(str, str);
                        decode = decode.replace(str, "'");
                        marker();
                        ignore("\\n", "\\n");
                        ignore("\n", "\n");
                        decode = decode.replace("\\n", "\n");
                        marker();
                        ignore("\\r", "\\r");
                        String str3 = "";
                        ignore(str3, str3);
                        return decode.replace("\\r", str3);
                } catch (Exception e) {
                        marker();
                        return data;
                }
        }

}
