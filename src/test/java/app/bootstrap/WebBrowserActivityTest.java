package app.bootstrap;

import static app.bootstrap.Screens.browser;
import static app.bootstrap.Screens.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.browser.core.CustomWebView;
import app.browser.core.DecodingView;
import app.web.AppUtil;
import app.webview.BrowserHolder;
import app.webview.WebViewConfigurator;
import config.AppFlags;

import java.util.Collections;
import java.util.Map;

import com.tencent.smtt.sdk.QbSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The browser screen: start, address bar, page events, link routing and the error page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebBrowserActivityTest {

    @Before
    public void freshPreferences() {
        AppUtil.preferences = null;
        AppUtil.maxCacheSize = 100;
    }

    @After
    public void restore() {
        QbSdk.unForceSysWebView();
        AppFlags.inAppSchemes = "";
        AppFlags.pageScript = "";
    }

    private static String loaded(WebBrowserActivity activity) {
        return shadowOf(page(activity)).getLastLoadedUrl();
    }

    @Test
    public void startLoadsTheHomeUrlInTheActiveEngineWithNoHistoryToNavigate() {
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity activity = browser(platform);
            assertSame(platform ? activity.webView : activity.x5WebView, activity.webContainer);
            assertNull(platform ? activity.x5WebView : activity.webView);
            assertEquals(activity.getString(R.string.home_url), loaded(activity));
            assertFalse(activity.backButton.isEnabled());
            assertFalse(activity.forwardButton.isEnabled());

            WebView page = page(activity);
            activity.loadUrl("http://127.0.0.1/second");
            // The engine's history, which Robolectric's WebView keeps only as it is told.
            shadowOf(page).pushEntryToHistory(activity.getString(R.string.home_url));
            shadowOf(page).pushEntryToHistory("http://127.0.0.1/second");
            shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/second");
            assertTrue(activity.backButton.isEnabled());
            assertFalse(activity.forwardButton.isEnabled());
            QbSdk.unForceSysWebView();
        }
    }

    @Test
    public void textZoomIsReadFromPreferencesAndTooSmallValuesAreReset() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("spn", 0);
        prefs.edit().putInt("ts", 30).commit();
        WebBrowserActivity activity = browser(true);
        assertEquals(100, prefs.getInt("ts", 0));
        assertEquals(100, activity.webView.getSettings().getTextZoom());

        prefs.edit().putInt("ts", 150).commit();
        AppUtil.preferences = null;
        assertEquals(150, browser(true).webView.getSettings().getTextZoom());
    }

    @Test
    public void enterLoadsTheTypedUrlAndFocusClearsOrShowsTheTitle() {
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity activity = browser(platform);
            // Typed text that starts with a known scheme stays; anything else (a host:port too) gets http://.
            String[][] typed = {{"http://127.0.0.1/one", "http://127.0.0.1/one"}, {"127.0.0.1/two", "http://127.0.0.1/two"},
                    {"127.0.0.1:8080/x", "http://127.0.0.1:8080/x"}, {"https://127.0.0.1:8443/y", "https://127.0.0.1:8443/y"}};
            for (String[] entry : typed) {
                activity.urlEditText.setText(entry[0]);
                activity.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                assertEquals(entry[1], loaded(activity));
            }

            View.OnFocusChangeListener focus = activity.urlEditText.getOnFocusChangeListener();
            focus.onFocusChange(activity.urlEditText, true);
            assertEquals("", activity.urlEditText.getText().toString());
            // The page title here is the loaded URL: 20 characters are cut to 14 plus "...".
            activity.loadUrl("http://a.test/abcdef");
            leave(focus, activity.urlEditText);
            assertEquals("http://a.test/...", activity.urlEditText.getText().toString());
            activity.loadUrl("http://a.b/");
            leave(focus, activity.urlEditText);
            assertEquals("http://a.b/", activity.urlEditText.getText().toString());
            QbSdk.unForceSysWebView();
        }
    }

    /**
     * The input-method service name is a hidden string: through the stand-in decoder no service is
     * found and leaving the bar ends in a NullPointerException, after the title is shown.
     */
    private static void leave(View.OnFocusChangeListener focus, View bar) {
        assertThrows(NullPointerException.class, () -> focus.onFocusChange(bar, false));
    }

    @Test
    public void pageFinishedColoursTheStatusBarInjectsScriptsAndUpdatesNavButtons() {
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity activity = browser(platform);
            WebView page = page(activity);
            WebViewClient client = shadowOf(page).getWebViewClient();
            shadowOf(page).setCanGoBack(true);
            activity.backButton.setEnabled(false);
            AppFlags.pageScript = "document.title";
            int statusBar = activity.getWindow().getStatusBarColor();
            activity.webContainer.setBackgroundColor(Color.WHITE);
            client.onPageStarted(page, "http://127.0.0.1/p", null);
            client.onPageFinished(page, "http://127.0.0.1/p");
            assertTrue(activity.backButton.isEnabled());
            // The X5 client colours the status bar from the page (white: dark icons); the platform
            // one leaves it.
            assertEquals(platform ? statusBar : Color.WHITE, activity.getWindow().getStatusBarColor());
            assertEquals(platform ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.getWindow().getDecorView().getSystemUiVisibility());
            // The default scripts are hidden strings: through the stand-in decoder they are empty.
            assertEquals("", shadowOf(page).getLastEvaluatedJavascript());
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(activity.backButton.isEnabled());
            QbSdk.unForceSysWebView();
        }
    }

    @Test
    public void screenClientsKeepWebLinksAndHandOtherLinksToApps() {
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity activity = browser(platform);
            WebView page = page(activity);
            WebViewClient client = shadowOf(page).getWebViewClient();
            assertFalse(client.shouldOverrideUrlLoading(page, "http://a.test/x"));
            assertTrue(client.shouldOverrideUrlLoading(page, "tel:12345"));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("tel:12345", intent.getDataString());

            AppFlags.inAppSchemes = "a.test,c.test";
            assertFalse(client.shouldOverrideUrlLoading(page, "https://C.TEST/y"));
            assertTrue(client.shouldOverrideUrlLoading(page, "https://b.test/z"));
            assertEquals("https://b.test/z", shadowOf(activity).getNextStartedActivity().getDataString());
            AppFlags.inAppSchemes = "";
            QbSdk.unForceSysWebView();
        }
    }

    @Test
    public void configuratorClientsShowProgressAndTheTitle() {
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity activity = browser(false);
            ProgressBar bar = new ProgressBar(activity);
            bar.setVisibility(View.GONE);
            WebView view;
            if (platform) {
                view = new DecodingView(activity, null);
                new WebViewConfigurator(activity, (DecodingView) view, bar, activity);
            } else {
                CustomWebView x5 = new CustomWebView(activity, null);
                new BrowserHolder(activity, x5, bar, activity);
                view = (WebView) x5.getView();
            }
            WebViewClient client = shadowOf(view).getWebViewClient();
            client.onPageStarted(view, "http://127.0.0.1/start", null);
            assertEquals("http://127.0.0.1/start", activity.urlEditText.getText().toString());
            // Its scheme prefixes are hidden strings (empty through the stand-in), so every link,
            // web or not, loads in the view with the progress bar and no Intent is started.
            assertFalse(client.shouldOverrideUrlLoading(view, "tel:12345"));
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertNull(shadowOf(activity).getNextStartedActivity());
            view.loadUrl("http://a.b/");
            client.onPageFinished(view, "http://a.b/");
            assertEquals(View.GONE, bar.getVisibility());
            assertEquals("http://a.b/", activity.urlEditText.getText().toString());
        }
    }

    @Test
    public void sslErrorsAreCancelled() {
        for (boolean platform : new boolean[]{false, true}) {
            WebView page = page(browser(platform));
            boolean[] cancelled = {false};
            android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
                @Override
                public void cancel() {
                    cancelled[0] = true;
                }
            };
            shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, null);
            assertTrue(cancelled[0]);
        }
    }

    @Test
    public void aFailedMainFrameLoadShowsTheErrorPageAndTappingItLoadsHomeAgain() {
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity activity = browser(platform);
            WebView page = page(activity);
            WebViewClient client = shadowOf(page).getWebViewClient();
            activity.loadUrl("http://127.0.0.1:1/refused");
            client.onReceivedError(page, request("http://127.0.0.1:1/style.css", false), connectionRefused());
            assertEquals(View.GONE, activity.errorLayout.getVisibility());
            client.onReceivedError(page, request("http://127.0.0.1:1/refused", true), connectionRefused());
            assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
            activity.errorLayout.performClick();
            assertEquals(View.GONE, activity.errorLayout.getVisibility());
            assertEquals(activity.getString(R.string.home_url), loaded(activity));
            QbSdk.unForceSysWebView();
        }
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError connectionRefused() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
    }
}
