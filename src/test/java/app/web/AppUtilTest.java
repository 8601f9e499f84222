package app.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bootstrap.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private AlertDialog unlockDialog(WebBrowserActivity activity) {
        AppUtil.showInfoDialog(activity, "http://127.0.0.1/app", "tok");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void unlockDialogShowsIdAndRefusesCodes() {
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        AlertDialog dialog = unlockDialog(activity);
        assertTrue(dialog.isShowing());
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        // The URL line ends in a hidden (empty) suffix.
        assertEquals("http://127.0.0.1/app", ((TextView) layout.getChildAt(0)).getText().toString());
        String id = ((EditText) layout.getChildAt(2)).getText().toString();
        assertTrue(id.matches("[0-9a-f]{6}"));
        assertEquals(AppUtil.getDeviceId(activity), id);
        EditText code = (EditText) layout.getChildAt(4);
        // The digest name is empty: no digest, then a NullPointerException for any six-character code.
        code.setText("abcdef");
        assertThrows(NullPointerException.class, () -> click(dialog, DialogInterface.BUTTON_POSITIVE));
        // A code with an expiry suffix first parses the hidden (empty) start date.
        code.setText("abcdef2e");
        assertThrows(IllegalArgumentException.class, () -> click(dialog, DialogInterface.BUTTON_POSITIVE));
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlockDialogCancelAndBackDismiss() {
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        AlertDialog dialog = unlockDialog(activity);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Not cancelable: only the key listener closes it on BACK.
        dialog = unlockDialog(activity);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void formatSizeUsesTheEmptyPattern() {
        assertEquals("0B", AppUtil.formatSize(0));
        // The hidden pattern is empty: grouping, no fixed fraction digits.
        assertEquals("1,023B", AppUtil.formatSize(1023));
        assertEquals("1.5KB", AppUtil.formatSize(1536));
        assertEquals("1,023.9990234375KB", AppUtil.formatSize(1048575));
        assertEquals("2.5MB", AppUtil.formatSize(2621440));
        assertEquals("3GB", AppUtil.formatSize(3L << 30));
    }

    @Test
    public void statusBarIconsFollowLuminance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Green: Y = 0.7152, a light background, so dark icons.
        AppUtil.setStatusBarColor(activity, Color.GREEN);
        assertEquals(Color.GREEN, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
        // Red: Y = 0.2126, dark.
        AppUtil.setStatusBarColor(activity, Color.RED);
        assertEquals(0, decor.getSystemUiVisibility());
    }

    @Test
    public void checkPermissionsNeedsEveryNamedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        String cam = Manifest.permission.CAMERA;
        String loc = Manifest.permission.ACCESS_FINE_LOCATION;
        assertTrue(AppUtil.checkPermissions(activity, new String[] {cam, null, ""}));
        assertFalse(AppUtil.checkPermissions(activity, new String[] {loc, cam, null, ""}));
        assertFalse(AppUtil.checkPermissions(activity, new String[] {cam, loc}));
        assertFalse(AppUtil.checkPermissions(null, new String[] {cam}));
    }

    @Test
    public void toastsReuseOneToastAndReachTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.toast = null;
        AppUtil.showToast(activity, "a");
        android.widget.Toast first = AppUtil.toast;
        AppUtil.showToast(activity, "b");
        assertSame(first, AppUtil.toast);
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        Thread t = new Thread(() -> AppUtil.showToastOnUiThread(activity, "c"));
        t.start();
        t.join();
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c", ShadowToast.getTextOfLatestToast());
        // A worker thread cannot make the first toast; it returns and the main thread shows it.
        AppUtil.toast = null;
        Thread worker = new Thread(() -> AppUtil.showToast(activity, "d"));
        worker.setDaemon(true);
        worker.start();
        worker.join(2000);
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("d", ShadowToast.getTextOfLatestToast());
    }
}
