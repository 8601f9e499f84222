package app.ui;

import static app.bootstrap.Screens.browser;
import static app.bootstrap.Screens.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.Layout;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.TextView;

import app.bootstrap.AppBootstrap;
import app.bootstrap.R;
import app.bootstrap.Screens;
import app.bootstrap.WebBrowserActivity;
import app.web.AppUtil;
import app.web.DownloadFileNames;
import app.webview.JsBridge;
import app.webview.JsBridge2;
import app.webview.WebViewConfigurator;

import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Downloads and the JavaScript bridges, against a file served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final byte[] BODY = "small file".getBytes();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean missing = ex.getRequestURI().getPath().startsWith("/missing");
            ex.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : BODY.length);
            if (!missing) {
                ex.getResponseBody().write(BODY);
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadFileNames.knownNames.clear();
        AppUtil.toast = null;
        AppBootstrap.enabled = false;
    }

    @After
    public void stop() {
        server.stop(0);
        QbSdk.unForceSysWebView();
    }

    /** Runs the main looper, with short sleeps for the background executor, until the value is there. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing arrived");
    }

    /** The next dialog shown after {@code old}. */
    private static Dialog next(Dialog old) throws InterruptedException {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != old && d.isShowing() ? d : null;
        });
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(app.R.id.alert_msg)).getText().toString();
    }

    private static String prompt(WebBrowserActivity a, String name) {
        return String.format(a.getString(R.string.download_prompt), name);
    }

    @Test
    public void x5PageDownloadIsConfirmedSavedAndHandedToAViewer() throws Exception {
        WebBrowserActivity a = browser(false);
        DownloadListener x5 = shadowOf(page(a)).getDownloadListener();
        x5.onDownloadStart(base + "/files/App-Setup.ZIP?v=2", "ua", "", "application/zip", BODY.length);
        Dialog confirm = next(null);
        assertEquals(prompt(a, "app-setup.zip"), message(confirm));

        confirm.findViewById(app.R.id.alert_btn_right).performClick();
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        AlertDialog saved = (AlertDialog) next(confirm);
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "App-Setup.ZIP");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(String.format(a.getString(R.string.saved_to), file.getName()), a.hintButton.getText().toString());
        assertEquals(String.format(a.getString(R.string.saved_to), file), shadowOf(saved).getMessage().toString());

        assertTrue(file.delete());
        a.retryButton.performClick();
        saved = (AlertDialog) next(saved);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        a.confirmButton.performClick();
        assertEquals(View.GONE, a.bottomBar.getVisibility());

        // "open" (DialogClickHandler 1): the FileProvider authority is the package name plus a hidden
        // suffix, handed on undecoded, so no provider matches it and getUriForFile throws.
        AlertDialog open = saved;
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> {
            open.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
        });
        assertTrue(e.getMessage().contains("app.bootstrapxatl"));
        assertFalse(open.isShowing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // A URL handleUrl refuses: DispatchTask 10 toasts.
        x5.onDownloadStart("about:blank", "ua", "", "", 0);
        assertEquals(a.getString(R.string.page_not_load_url), await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void platformDownloadIsConfirmedUnderAHashNameOrRefused() throws Exception {
        WebBrowserActivity a = browser(true);
        DownloadListener listener = shadowOf(a.webView).getDownloadListener();
        listener.onDownloadStart(base + "/get?file=report.pdf&x=1", "ua", "", "", 0);
        // A name with a query becomes the URL's MD5 plus the extension, cut to its last 30 characters.
        assertTrue(Pattern.compile(" [0-9a-f]{26}\\.pdf ").matcher(message(next(null))).find());

        listener.onDownloadStart("ftp://127.0.0.1/a.zip", "ua", "", "", 0);
        assertEquals(a.getString(R.string.page_not_load_url), await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void jsBridgesSetTheFlagAndStartDownloads() throws Exception {
        // The interface name, and the two values getSource compares with, are the code's first-stage
        // output passed through the stand-in decoder unchanged.
        String name = WebViewConfigurator.unwrap("w7xjxIPDvMeWxIFabWJFajhlYXhhdkVnMnBoZG1GZmIySnF4NXJGcThTRFlzTzh4SkU9w7zHlsSBZceWxIM=");
        String yes = JsBridge2.decodeText("YsO6xI/DvO6fiMSPdHJ1ZcO87p+IxI9lx5zEkQ==");
        String no = JsBridge2.decodeText("w7pmxJHDvO6fiMSPZmFsc2XDvO6fiMSPx5bDucST");
        String label = "Quarterly-Report-For-The-Whole-Department-2024.pdf";
        Dialog last = null;
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity a = browser(platform);
            Object bridge = shadowOf(page(a)).getJavascriptInterface(name);
            assertSame(platform ? JsBridge.class : JsBridge2.class, bridge.getClass());
            String[] values = {yes, "other", no, "other"};
            boolean[] expected = {true, true, false, false};
            for (int i = 0; i < values.length; i++) {
                bridge.getClass().getMethod("getSource", String.class).invoke(bridge, values[i]);
                assertEquals(expected[i], AppBootstrap.enabled);
            }
            // down: the page's label is the file name; over 40 characters it is ".." plus the last 40.
            bridge.getClass().getMethod("down", String.class, String.class).invoke(bridge, base + "/d" + platform, label);
            last = next(last);
            assertEquals(prompt(a, ".." + label.substring(label.length() - 40)), message(last));
            QbSdk.unForceSysWebView();
        }
    }

    @Test
    public void urlTitleTaskShortensNamesInListOrder() {
        assertTrue(DownloadFileNames.mainExtensions.length >= 5 && DownloadFileNames.extraExtensions.length >= 18);
        WebBrowserActivity a = browser(false);
        String longName = "n123456789012345678901234567890123456789012345";
        DownloadFileNames.knownNames.put(base + "/k", "Given Name.BIN");
        String[][] cases = {
                {"/dl/Report.DOCX", "report.docx"},      // extra list, lower-cased, .docx before .doc
                {"/song.mp3.zip", "song.mp3.zip"},       // the main list before the extra list
                {"/" + longName, longName.substring(longName.length() - 30)}, // no extension: last 30
                {"/k", "Given Name.BIN"},                 // a known name as it is
        };
        for (String[] c : cases) {
            new UrlTitleTask(a, a, base + c[0]).run();
            assertEquals(prompt(a, c[1]), message(ShadowDialog.getLatestDialog()));
        }
        // Without storage permission no dialog is shown.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new UrlTitleTask(a, a, base + "/x.zip").run();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedDownloadIsShownOnTheHintButton() throws Exception {
        WebBrowserActivity a = browser(false);
        new ActionClickListener2(a, base + "/missing.zip", 0).onClick(a.hintButton);
        String failed = a.getString(R.string.download_failed);
        await(() -> failed.equals(a.hintButton.getText().toString()) ? failed : null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongSavedHintStaysOnOneLineCutAtTheStart() throws Exception {
        WebBrowserActivity a = browser(false);
        a.bottomBar.setVisibility(View.VISIBLE);
        new ActionClickListener2(a, base + "/files/quarterly-report-final-version-2026.pdf", 0).onClick(a.hintButton);
        String saved = String.format(a.getString(R.string.saved_to), "quarterly-report-final-version-2026.pdf");
        await(() -> saved.equals(a.hintButton.getText().toString()) ? saved : null);
        Screens.layOut(a);
        Layout shown = a.hintButton.getLayout();
        assertEquals(1, shown.getLineCount());
        assertEquals(0, shown.getEllipsisStart(0));
        assertTrue(shown.getEllipsisCount(0) > 0);
        assertTrue(shown.getText().toString().endsWith("version-2026.pdf"));
    }
}
