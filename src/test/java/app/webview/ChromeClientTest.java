package app.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import analytics.Analytics;
import app.bootstrap.AppBootstrap;
import app.bootstrap.R;
import app.bootstrap.Screens;
import app.bootstrap.WebBrowserActivity;
import app.ui.AlertContentDialog;
import app.web.StatEvent;
import config.AppFlags;

import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The browser screen's chrome clients, reached as each engine calls them (X5 through its bridge). */
@RunWith(RobolectricTestRunner.class)
public class ChromeClientTest {
    static final String URL = "http://127.0.0.1:8080/";
    final boolean[] engines = {false, true};
    final boolean enabled = AppBootstrap.enabled, initDone = AppBootstrap.initDone;
    final List<Object> seen = new ArrayList<>();
    WebBrowserActivity activity;

    @After
    public void tearDown() {
        QbSdk.unForceSysWebView();
        AppFlags.showPopup = false;
        AppBootstrap.enabled = enabled;
        AppBootstrap.initDone = initDone;
    }

    /** Starts the screen on the platform engine or X5 and returns the page's chrome client. */
    WebChromeClient start(boolean platform) {
        activity = Screens.browser(platform);
        return shadowOf(page()).getWebChromeClient();
    }

    WebView page() {
        return Screens.page(activity);
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    void answer(int title, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertContentDialog && dialog.isShowing());
        assertEquals(activity.getString(title), text(dialog, R.id.alert_title));
        assertEquals("hi", text(dialog, R.id.alert_msg));
        assertEquals(activity.getString(R.string.cancel), text(dialog, R.id.alert_btn_left));
        assertEquals(activity.getString(R.string.ok), text(dialog, R.id.alert_btn_right));
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertAndConfirmOpenTheDialogWhoseButtonsSettleTheResult() {
        for (boolean platform : engines) {
            WebChromeClient chrome = start(platform);
            for (int button : new int[]{R.id.alert_btn_right, R.id.alert_btn_left}) {
                assertTrue(chrome.onJsAlert(page(), URL, "hi", result()));
                answer(R.string.alert, button);
                assertTrue(chrome.onJsConfirm(page(), URL, "hi", result()));
                answer(R.string.confirm, button);
            }
            for (int i = 0; i < seen.size(); i++) {
                JsResult r = (JsResult) seen.get(i);
                // Robolectric's JsResult shadow notes a cancel instead of completing the result.
                assertEquals(i < 2 ? "confirm" : "cancel", shadowOf(r).wasCancelled() ? "cancel" : r.getResult() ? "confirm" : "open");
            }
            seen.clear();
        }
    }

    JsResult result() {
        JsResult result = new JsResult(r -> { });
        seen.add(result);
        return result;
    }

    @Test
    public void geolocationPromptNamesTheHostAndItsRightButtonAllows() {
        WebChromeClient chrome = start(false);
        for (int button : new int[]{R.id.alert_btn_left, R.id.alert_btn_right}) {
            chrome.onGeolocationPermissionsShowPrompt(URL, (origin, allow, retain) -> seen.add(origin + allow + retain));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The prefix, suffix and button texts are hidden strings, empty through the stand-in.
            assertEquals("127.0.0.1", text(dialog, R.id.alert_msg));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // X5's own onGeolocationPermissionsShowPrompt, which the client calls last, allows at once
        // (one call per prompt); the right button adds the third.
        assertEquals(Arrays.asList(URL + "truetrue", URL + "truetrue", URL + "truetrue"), seen);
    }

    @Test
    public void permissionRequestRunsOnTheUiThreadAndIsGrantedToThePageInView() throws Exception {
        for (boolean platform : engines) {
            WebChromeClient chrome = start(platform);
            for (String origin : new String[]{URL, "http://127.0.0.1:9090/", "https://127.0.0.1:8080/"}) {
                Thread page = new Thread(() -> chrome.onPermissionRequest(new PermissionRequest() {
                    public Uri getOrigin() { return Uri.parse(origin); }
                    public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
                    public void grant(String[] resources) { seen.add(resources[0]); }
                    public void deny() { seen.add("deny"); }
                }));
                page.start();
                page.join();
            }
            assertTrue(seen.isEmpty());
            ShadowLooper.idleMainLooper();
            // Another port or scheme is another origin, refused.
            assertEquals(Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE, "deny", "deny"), seen);
            // TaskRunner 6/7 match the resource against empty hidden permission names, so no
            // Android permission is asked for.
            assertNull(shadowOf(activity).getLastRequestedPermission());
            seen.clear();
        }
    }

    boolean fullScreen() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void customViewCoversTheWindowAndHideRestoresThePage() {
        for (boolean platform : engines) {
            WebChromeClient chrome = start(platform);
            View video = new View(activity), second = new View(activity);
            chrome.onShowCustomView(video, () -> seen.add("video"));
            assertSame(activity.getWindow().getDecorView(), video.getParent());
            assertEquals(View.GONE, activity.webContainer.getVisibility());
            assertTrue(fullScreen());
            List<Object> events = Analytics.getInstance().events;
            assertEquals(332341, ((StatEvent) events.get(events.size() - 1)).id);
            // A second video while one is shown is released and the first one stays.
            chrome.onShowCustomView(second, () -> seen.add("second"));
            assertNull(second.getParent());
            chrome.onHideCustomView();
            assertNull(video.getParent());
            assertEquals(Arrays.asList("second", "video"), seen);
            assertEquals(View.VISIBLE, activity.webContainer.getVisibility());
            assertFalse(fullScreen());
            // X5 compares AppFlags.orientation with an empty hidden string (equal: landscape), the
            // platform client with its own decoded "false" (portrait).
            assertEquals(platform ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            seen.clear();
        }
    }

    @Test
    public void popupOverTheVideoIsDismissedAfterThreeSeconds() {
        AppFlags.showPopup = true;
        for (boolean platform : engines) {
            start(platform).onShowCustomView(new View(activity), () -> { });
            assertTrue(activity.popupMenu.isShowing());
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            assertTrue(activity.popupMenu.isShowing());
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertFalse(activity.popupMenu.isShowing());
        }
    }

    /** Picks the menu's file item and answers the picker with the Uri, or cancels it for null. */
    void pick(Uri uri) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(uri));
    }

    @Test
    public void fileChooserHandsThePickedUriToThePage() {
        Uri file = Uri.parse("content://media/external/file/7");
        for (boolean platform : engines) {
            WebChromeClient chrome = start(platform);
            for (Uri uri : new Uri[]{file, null}) {
                assertTrue(chrome.onShowFileChooser(page(), uris -> seen.add(uris == null ? null : uris[0]), null));
                pick(uri);
                if (!platform) {
                    chrome.openFileChooser(seen::add, "*/*", "");
                    pick(uri);
                }
            }
        }
        assertEquals(Arrays.asList(file, file, null, null, file, null), seen);
    }

    @Test
    public void progressHidesTheBarAt40ShowsThePageAt60AndEndsFrom95() {
        for (boolean platform : engines) {
            WebChromeClient chrome = start(platform);
            if (platform) {
                ((WebChromeHandler) chrome).host.progress = 95;
            } else {
                ((WebViewChromeClient) activity.x5WebView.getWebChromeClient()).host.progress = 95;
            }
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.webContainer.setVisibility(View.GONE);
            int[][] steps = {{39, 0, View.VISIBLE, View.GONE}, {40, 100, View.GONE, View.GONE},
                    {60, 100, View.GONE, View.VISIBLE}};
            for (int[] step : steps) {
                chrome.onProgressChanged(page(), step[0]);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                assertEquals(step[1], activity.progressBar.getProgress());
                assertEquals(step[2], activity.progressBar.getVisibility());
                assertEquals(step[3], activity.webContainer.getVisibility());
            }
        }
    }
}
