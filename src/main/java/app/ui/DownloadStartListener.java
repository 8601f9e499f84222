package app.ui;

import android.util.Base64;
import android.webkit.DownloadListener;

import app.bootstrap.WebBrowserActivity;
import app.tasks.TaskRunner;
import app.web.AppUtil;

/**
 * Download callback from the web view. Only the URL is passed on; user agent, disposition, MIME
 * type and length are ignored.
 */
public final class DownloadStartListener implements DownloadListener {
    public final WebBrowserActivity owner;

    public DownloadStartListener(WebBrowserActivity webBrowserActivity) {
        this.owner = webBrowserActivity;
        tagMarker3();
    }

    public static String tagMarker3() {
        return "y6es8blh4gwjdne6wmi1756cwffweqkuj3jdyp";
    }

    // Base64-decodes the input, keeps the part after the delimiter and unescapes quotes, newlines
    // and carriage returns; returns the input unchanged if it cannot be decoded.
    public static String decodeUrl(String encoded) {
        try {
            String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
            tagMarker3();
            String delim = "\u01d6\u01d6\u0113";
            probe3(delim, delim);
            // If the delimiter is missing, index 1 throws and the caught exception returns the
            // input unchanged.
            String payload = decoded.split(delim)[1];
            tagMarker3();

            String escapedQuote = "\\'";
            probe3(escapedQuote, escapedQuote);
            tagMarker3();
            String plainQuote = "'";
            probe3(plainQuote, plainQuote);
            payload = payload.replace(escapedQuote, plainQuote);
            tagMarker3();
            String escapedNewline = "\\n";
            tagMarker3();
            String newlineMarker = "\n";
            payload = payload.replace(escapedNewline, newlineMarker);
            tagMarker3();
            String noReplacement = "";
            tagMarker3();
            String escapedCr = "\\r";
            // Escaped carriage returns are removed, not converted.
            payload = payload.replace(escapedCr, noReplacement);
            tagMarker3();
            encoded = payload;
        } catch (Exception e) {
            tagMarker3();
        }
        return encoded;
    }

    public static void probe3(String a, String b) {
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                      String mimeType, long contentLength) {
        // Work is handed to TaskRunner with code 5 on the executor from AppUtil.getExecutor(), so
        // this callback returns without waiting.
        AppUtil.getExecutor().execute(new TaskRunner(this, 5, url));
        tagMarker3();
    }
}
