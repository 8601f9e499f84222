package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.bootstrap.WebBrowserActivity;
import app.callback.ClickListener;
import app.ui.DownloadStartListener;
import app.web.AppUtil;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchCheckDT {
    @Test
    public void all() throws Exception {
        WebBrowserActivity a = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // TR 8
        File f = new File(a.getCacheDir(), "x.apk");
        f.createNewFile();
        try { new TaskRunner(f, 8, a).run(); } catch (Throwable t) { System.out.println("TR8 threw " + t); }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("TR8 dialog=" + d);
        if (d != null) {
            ShadowAlertDialog sd = shadowOf(d);
            System.out.println("title=" + sd.getTitle() + " msg=" + sd.getMessage() + " showing=" + d.isShowing()
                + " pos=" + d.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " neg=" + d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
            try { d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); } catch (Throwable t) { System.out.println("neg threw " + t); }
            ShadowLooper.idleMainLooper();
            System.out.println("after open: showing=" + d.isShowing() + " started=" + shadowOf(a).getNextStartedActivity());
        }
        // TR 4 -> DT 10
        new TaskRunner(new ClickListener(0, a), 4, "ftp://x/y").run();
        ShadowLooper.idleMainLooper();
        System.out.println("TR4 toast=" + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // TR 5 -> DT 11
        new TaskRunner(new DownloadStartListener(a), 5, "bad").run();
        ShadowLooper.idleMainLooper();
        System.out.println("TR5 toast=" + ShadowToast.getTextOfLatestToast());
        // DT 8: start refresh, then complete
        a.refreshFrame.autoRefresh(false);
        ShadowLooper.idleMainLooper();
        System.out.println("refreshing=" + a.refreshFrame.isRefreshing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("after 1.5s refreshing=" + a.refreshFrame.isRefreshing());
    }
}
