package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import app.async.BackgroundCall;
import app.async.ResultCallback;
import app.bootstrap.R;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebBrowserActivity;
import app.tasks.TaskRunner;
import app.web.DownloadFileNames;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * Kind 0 asks the user to confirm a download under a shortened file name;
 * kind 1 runs a background call and posts its result to a handler.
 */
public final class UrlTitleTask implements Runnable {

    /**
     * 0 for the download-confirm constructor, 1 for the no-argument one; in kind 1 owner, activity
     * and path must be set by the caller to a Handler, a BackgroundCall and a ResultCallback.
     */
    public final int kind;
    public Object owner;
    public Object activity;
    public Object path;

    public UrlTitleTask() {
        this.kind = 1;
        marker();
    }

    public UrlTitleTask(final WebBrowserActivity webBrowserActivity, final Activity activity, final String path) {
        this.kind = 0;
        this.owner = webBrowserActivity;
        this.activity = activity;
        this.path = path;
        marker();
    }

    public static String marker() {
		return "m84wozk982tf0e2cnoqlrpf0ryj0sbjnizkrf5g9jl";
	}
	public static void ignore(String s, String t) {}

        public static String decodeText(String data) {
                String decode;
                try {
                        decode = new String(Base64.decode(data, Base64.DEFAULT));
                        marker();
                        String str = "\u01daa\u0107";
                        ignore(str, str);
                        decode = decode.split(str)[1];
                        marker();
                        ignore("\\'", "\\'");
                        ignore("'", "'");
                        decode = decode.replace("\\'", "'");
                        marker();
                        ignore("\\n", "\\n");
                        ignore("\n", "\n");
                        decode = decode.replace("\\n", "\n");
                        marker();
                        ignore("\\r", "\\r");
                        return decode.replace("\\r", "");
                } catch (Exception e) {
                        marker();
                        return data;
                }
        }

	@Override
	public final void run() {
                switch (kind) {
                        case 0: {
                                final WebBrowserActivity browser = (WebBrowserActivity) this.owner;
                                // Without storage permission no dialog is shown and the task just
                                // returns.
                                if (browser.requestStoragePermission()) {
                                        String name = (String) this.path;
                                        marker();
                                        final String extension = StringDecoder.decode(decodeText("xavun4jEh8eaYcSHeDVydW40akVoY2VheGF2RWd5NWhjR3ZIbXNXcnhJUEhtc082eElVPceaYcSHZsO5xIk="));
                                        marker();
                                        ignore("/", "/");
                                        try {
                                            HashMap map = DownloadFileNames.knownNames;
                                            // A URL with a known name uses it as is and skips the
                                            // shortening below.
                                            if (map != null && map.containsKey(name)) {
                                                name = (String) DownloadFileNames.knownNames.get(name);
                                            } else {
                                                // The fallback name starts at the last slash and
                                                // keeps it; a slash is removed at the end.
                                                String fileName = name.substring(name.lastIndexOf("/"));
                                                final byte[] bytes = name.getBytes();
                                                // These char codes are the digits 0-9 and a-f, so
                                                // each digest byte becomes two lowercase hex
                                                // characters.
                                                final char[] hexDigits = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
                                                String hash = null;
                                                try {
                                                    marker();
                                                    ignore("MD5", "MD5");
                                                    final MessageDigest instance = MessageDigest.getInstance("MD5");
                                                    instance.update(bytes);
                                                    byte[] digest = instance.digest();
                                                    int length = digest.length;
                                                    char[] hexChars = new char[length * 2];
                                                    int n = 0;
                                                    for (int i = 0; i < length; i++) {
                                                        byte b = digest[i];
                                                        // >>> 4 with & 0xF takes the high nibble even for
                                                        // negative bytes; a 16-byte MD5 gives 32 characters.
                                                        hexChars[n++] = hexDigits[(b >>> 4 & 0xF)];
                                                        hexChars[n++] = hexDigits[(b & 0xF)];
                                                    }
                                                    hash = new String(hexChars);
                                                } catch (Exception e) {
                                                }
                                                // The name is cut just after the first occurrence of
                                                // an extension; query-like pieces containing = or &
                                                // are replaced by the hash plus that extension.
                                                boolean hasExtension = name.toLowerCase().contains(extension);
                                                marker();
                                                marker();
                                                ignore("=", "=");
                                                try {
                                                    boolean found = false;
                                                    if (hasExtension) {
                                                        String lower = name.toLowerCase();
                                                        // The lower-cased prefix is sliced at the original's
                                                        // last slash before the extension, which works
                                                        // because lower-casing keeps the length here.
                                                        fileName = (lower.substring(0, lower.indexOf(extension)) + extension).substring(name.lastIndexOf("/", lower.indexOf(extension)));
                                                        if (fileName.contains("=") || fileName.contains("&")) {
                                                            fileName = hash + extension;
                                                        }
                                                        found = true;
                                                    }
                                                    // The lists are tried in order: the fixed extension,
                                                    // then 5 main entries, then 18 extra ones, stopping
                                                    // at the first match.
                                                    if (!found) {
                                                        // the first 5 entries of the main extension list
                                                        for (int index = 0; index < 5; index++) {
                                                            String lower = name.toLowerCase();
                                                            String candidate = DownloadFileNames.mainExtensions[index];
                                                            if (lower.contains(candidate)) {
                                                                fileName = (lower.substring(0, lower.indexOf(candidate)) + DownloadFileNames.mainExtensions[index]).substring(name.lastIndexOf("/", lower.indexOf(candidate)));
                                                                if (fileName.contains("=") || fileName.contains("&")) {
                                                                    fileName = hash + candidate;
                                                                }
                                                                found = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    if (!found) {
                                                        // the first 18 entries of the extra extension list
                                                        for (int index = 0; index < 18; index++) {
                                                            String lower = name.toLowerCase();
                                                            String candidate = DownloadFileNames.extraExtensions[index];
                                                            if (lower.contains(candidate)) {
                                                                String tail = (lower.substring(0, lower.indexOf(candidate)) + DownloadFileNames.extraExtensions[index]).substring(name.lastIndexOf("/", lower.indexOf(candidate)));
                                                                fileName = tail.contains("=") || tail.contains("&") ? hash + candidate : tail;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // Keeps the last 30 characters, so a 45-character
                                                    // name loses its first 15.
                                                    String shortName = fileName.length() > 30 ? fileName.substring(fileName.length() - 30) : fileName;
                                                    marker();
                                                    ignore("", "");
                                                    name = shortName.replace("/", "");
                                                } catch (Exception e) {
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Names over 40 characters become ".." plus the last 40,
                                        // for 42 in all; reachable mainly through knownNames
                                        // entries or failed shortening.
                                        if (name.length() > 40) {
                                            marker();
                                            name = ".." + name.substring(name.length() - 40);
                                        }
                                        final Activity activity = (Activity) this.activity;
                                        final AlertContentDialog alertContentDialog = new AlertContentDialog(activity, R.style.AlertDialogTheme);
                                        alertContentDialog.dialogWidth = 0;
                                        alertContentDialog.dialogHeight = 300;
                                        alertContentDialog.title = null;
                                        alertContentDialog.htmlMessage = null;
                                        alertContentDialog.rightButtonText = null;
                                        alertContentDialog.leftButtonText = null;
                                        alertContentDialog.rightListener = null;
                                        alertContentDialog.leftListener = null;
                                        try {
                                            //当前Activity
                                            alertContentDialog.activity = activity;
                                            //获取Resource
                                            activity.getResources();
                                            //获取Dialog Window控件
                                            final Window window = alertContentDialog.getWindow();
                                            // The real width replaces the 0 set above and -2 means
                                            // WRAP_CONTENT; a layout failure shows an error dialog
                                            // but the confirm dialog still opens.
                                            alertContentDialog.dialogWidth = activity.getResources().getDimensionPixelSize(R.dimen.dialog_width);
                                            alertContentDialog.dialogHeight = -2;
                                            final WindowManager.LayoutParams attributes = window.getAttributes();
                                            attributes.width = alertContentDialog.dialogWidth;
                                            attributes.height = -2;
                                            window.setAttributes(attributes);
                                            alertContentDialog.setCanceledOnTouchOutside(true);
                                            alertContentDialog.setCancelable(true);
                                        }
                                        catch (Exception ex2) {
                                            AlertContentDialog.showErrorDialog(activity, ex2.getLocalizedMessage());
                                        }
                                        alertContentDialog.title = browser.getString(R.string.download_title);
                                        // Overrides the cancelable setting above, so only the
                                        // buttons close this dialog.
                                        alertContentDialog.setCancelable(false);
                                        alertContentDialog.htmlMessage = String.format(activity.getString(R.string.download_prompt), name);
                                        alertContentDialog.rightButtonText = activity.getString(R.string.ok);
                                        // The confirm button receives this task so it can read
                                        // path and activity.
                                        alertContentDialog.rightListener = new DialogClickHandler(0, this);
                                        alertContentDialog.leftButtonText = activity.getString(R.string.cancel);
                                        alertContentDialog.leftListener = new DismissDialogListener(2);
                                        alertContentDialog.show();
                                }
                                marker();
                                return;
                        }
                        default: {
                                Object result = null;
                                try {
                                        // A failing call posts a null result, so the callback
                                        // always runs.
                                        result = ((BackgroundCall) this.activity).call();
                                } catch (Exception e) {
                                }
                                ResultCallback callback = (ResultCallback) this.path;
                                TaskRunner runner = new TaskRunner(callback, result, 11, false);
                                ((Handler) this.owner).post(runner);
                                marker();
                                return;
                        }
                }
        }

}
