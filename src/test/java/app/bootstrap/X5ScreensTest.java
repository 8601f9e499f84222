package app.bootstrap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.ui.X5JsBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two plain X5 screens, WebViewActivity and JsWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class X5ScreensTest {
    static final Intent OPEN = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/page"));

    @Test
    public void bothScreensLoadTheUrlTheyAreStartedWith() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, OPEN).setup().get();
        JsWebActivity js = Robolectric.buildActivity(JsWebActivity.class, OPEN).setup().get();
        for (com.tencent.smtt.sdk.WebView view : new com.tencent.smtt.sdk.WebView[]{web.webView, js.webView}) {
            assertEquals(OPEN.getDataString(), shadowOf((WebView) view.getView()).getLastLoadedUrl());
        }
    }

    @Test
    public void fileChooserHandsThePickedUriToThePage() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, OPEN).setup().get();
        WebView page = (WebView) activity.webView.getView();
        Uri file = Uri.parse("content://media/external/file/7");
        List<Uri> seen = new ArrayList<>();
        for (Uri uri : new Uri[]{file, null}) {
            // The page asks through onShowFileChooser, then through the older openFileChooser.
            shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> seen.add(uris == null ? null : uris[0]), null);
            pick(activity, uri);
            shadowOf(page).getWebChromeClient().openFileChooser(seen::add, "*/*", "");
            pick(activity, uri);
        }
        assertEquals(Arrays.asList(file, file, null, null), seen);
    }

    /** Answers the picker the screen started with the Uri, or cancels it for null. */
    static void pick(Activity activity, Uri uri) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(uri));
    }

    @Test
    public void bridgeButtonsDoNothingWithoutTheX5Core() {
        JsWebActivity activity = Robolectric.buildActivity(JsWebActivity.class, OPEN).setup().get();
        X5JsBridge bridge = (X5JsBridge) shadowOf((WebView) activity.webView.getView()).getJavascriptInterface("Android");
        assertNull(activity.webView.getX5WebViewExtension());
        bridge.onCustomButtonClicked();
        bridge.onLiteWndButtonClicked();
        bridge.onPageVideoClicked();
        bridge.onX5ButtonClicked();
        assertNull(ShadowToast.getLatestToast());
    }
}
