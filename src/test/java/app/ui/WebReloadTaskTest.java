package app.ui;

import static app.bootstrap.Screens.browser;
import static app.bootstrap.Screens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.bootstrap.WebBrowserActivity;

import com.tencent.smtt.sdk.QbSdk;

import in.srain.cube.views.ptr.PtrFrameLayout;


import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** Pull to refresh: WebReloadTask as the screen's PtrHandler. */
@RunWith(RobolectricTestRunner.class)
public class WebReloadTaskTest {

    @After
    public void restore() {
        QbSdk.unForceSysWebView();
    }

    /** Drags the frame down by 400 px from its top and lets go. */
    private static void pull(PtrFrameLayout frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 50; y <= 410; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 410, 0));
    }

    /** Lets time pass in 10 ms steps: the frame's scroller posts itself again at once, so idleFor never ends. */
    private static void pass(int ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int i = 0; i < 9 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void pullAtTopReloadsAndFrameCompletesASecondLater() throws InterruptedException {
        for (boolean platform : new boolean[]{false, true}) {
            WebBrowserActivity activity = browser(platform);
            pull(activity.refreshFrame);
            assertTrue(activity.refreshFrame.isRefreshing());
            assertEquals(1, shadowOf(page(activity)).getReloadInvocations());
            // The frame times its 500 ms minimum loading time on the wall clock.
            Thread.sleep(500);
            long begun = SystemClock.uptimeMillis();
            while (activity.refreshFrame.isRefreshing() && SystemClock.uptimeMillis() < begun + 2000) {
                pass(10);
            }
            long took = SystemClock.uptimeMillis() - begun;
            assertTrue(took + " ms", took >= 1000 && took < 1030);
            pass(1500);
            assertEquals(0, activity.refreshFrame.getContentView().getTop());
        }
    }

    @Test
    public void refreshOnlyWhenContentCannotScrollUp() {
        WebBrowserActivity activity = browser(false);
        PtrFrameLayout frame = activity.refreshFrame;
        WebReloadTask task = ReflectionHelpers.getField(frame, "mPtrHandler");
        View scrolled = new View(activity) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0;
            }
        };
        assertFalse(task.checkCanDoRefresh(frame, scrolled, frame.getHeaderView()));
        assertTrue(task.checkCanDoRefresh(frame, frame.getContentView(), frame.getHeaderView()));
    }

    @Test
    public void urlWithHiddenSuffixLoadsCurrentUrlInstead() {
        WebBrowserActivity activity = browser(true);
        WebView page = page(activity);
        // Through the stand-in decoder the suffix is the first stage's output.
        page.loadUrl("http://page/" + WebReloadTask.decodeSegment(
                "x5zun4jEj2VlxI1ac084eEluSG1zV3J4SU4xYzNobUxtaDBiY2VheGF2RWc4TzZaY1NMZWXEjcecw7nEjw=="));
        pull(activity.refreshFrame);
        assertEquals(activity.currentUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals(0, shadowOf(page).getReloadInvocations());
    }
}
