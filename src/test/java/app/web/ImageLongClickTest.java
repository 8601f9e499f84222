package app.web;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.bootstrap.Screens;
import app.bootstrap.WebBrowserActivity;
import config.AppFlags;

import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Image long-press: the four-item dialog, saving, sharing and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class ImageLongClickTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    private static final File PICTURES = new File("/sdcard/Pictures");
    private HttpServer server;
    private WebBrowserActivity activity;

    @After
    public void restore() {
        QbSdk.unForceSysWebView();
        AppFlags.enabled = true;
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts the screen on one engine with an image hit under the finger; returns its long-press. */
    private View.OnLongClickListener start(boolean platform, int type, String url) {
        activity = Screens.browser(platform);
        WebView page = Screens.page(activity);
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        return shadowOf(page).getOnLongClickListener();
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    /** Serves the PNG on 127.0.0.1; returns its URL. */
    private String serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/i.png", ex -> {
            byte[] png = Base64.getDecoder().decode(PNG);
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/i.png";
    }

    /** Picks a menu item, then idles the main looper while the save thread works until done holds. */
    private static void pick(int item, BooleanSupplier done) throws InterruptedException {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
        // A toast posted just before done held is shown too.
        ShadowLooper.idleMainLooper();
    }

    private static File newest() {
        File[] files = PICTURES.listFiles();
        Arrays.sort(files);
        return files[files.length - 1];
    }

    @Test
    public void imagePressSavesPngAndShowsSavedDialogOnBothEngines() throws Exception {
        grant();
        String url = serve();
        for (boolean platform : new boolean[]{false, true}) {
            assertTrue(start(platform, platform ? 8 : 5, url).onLongClick(null));
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(0x7f0c0045), shadowOf(menu).getTitle());
            assertEquals(4, menu.getListView().getCount());
            pick(0, () -> ShadowAlertDialog.getLatestAlertDialog() != menu);
            assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
            byte[] saved = Files.readAllBytes(newest().toPath());
            assertEquals("PNG", new String(saved, 1, 3));
            assertEquals(activity.getString(0x7f0c0034, newest()),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }

    @Test
    public void dataUrlSavesAndSharesToChatAndTimeline() throws Exception {
        grant();
        View.OnLongClickListener press = start(false, 5, "data:image/png;base64," + PNG);
        press.onLongClick(null);
        shadowOf(activity).getNextStartedActivity(); // AppUtil.requestAppPermissions' request
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        pick(0, () -> ShadowAlertDialog.getLatestAlertDialog() != menu);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        String[] screens = {"ShareImgUI", "ShareToTimeLineUI"};
        for (int item = 1; item <= 2; item++) {
            press.onLongClick(null);
            pick(item, () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.tencent.mm.ui.tools." + screens[item - 1], share.getComponent().getClassName());
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(newest().getName()));
        }
        assertEquals("图片发送到朋友圈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchToastsFailure() throws Exception {
        grant();
        start(true, 5, serve().replace("i.png", "missing")).onLongClick(null);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        pick(0, () -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The empty file is not announced to the gallery.
        assertEquals(0, newest().length());
        assertSame(menu, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusedStorageFlagOffAndOtherHits() {
        for (boolean platform : new boolean[]{false, true}) {
            assertFalse(start(platform, 5, "x").onLongClick(null));
            assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            grant();
            assertFalse(start(platform, 7, "x").onLongClick(null));
            AppFlags.enabled = false;
            assertTrue(start(platform, 8, "x").onLongClick(null));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            AppFlags.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        }
    }
}
