package app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.bootstrap.R;
import app.dispatch.DispatchTask;
import app.web.AppUtil;

import capture.CameraHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import preview.KeyDismissListener;

/**
 * The QR scanner screen, with Robolectric's shadow camera as the device camera. LEGACY
 * graphics decode the test's PNG files in DispatchTask 12 (NATIVE would need java.io opened).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(CameraActivity.class).create().start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        if (CameraHolder.camera != null) {
            activity.onPause();
        }
    }

    /**
     * onResume registers the surface callback, then throws: the audio service name is a hidden
     * string that the stand-in decoder leaves undecoded, so getSystemService gives null. The host
     * then creates the surface, which starts the preview.
     */
    private KeyDismissListener startPreview() {
        assertThrows(NullPointerException.class, controller::resume);
        SurfaceView surface = activity.findViewById(R.id.scan_surface);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(CameraHolder.camera).isPreviewing());
        assertSame(holder, shadowOf(CameraHolder.camera).getPreviewDisplay());
        return activity.previewHandler;
    }

    private static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
    }

    /** An NV21 preview frame of the camera's preview size, white, with the code (if any) in it. */
    private static byte[] frame(String text) throws Exception {
        Camera.Size size = CameraHolder.camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        java.util.Arrays.fill(nv21, 0, size.width * size.height, (byte) 235);
        if (text != null) {
            BitMatrix code = qr(text);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        nv21[(y + 20) * size.width + x + 20] = 16;
                    }
                }
            }
        }
        return nv21;
    }

    private static File png(File file, String text) throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = text == null ? new BitMatrix(200) : qr(text);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Lets the decode thread work while the main looper runs what it posts. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void previewFrameWithCodeEndsScanWithText() throws Exception {
        KeyDismissListener capture = startPreview();
        assertEquals(1, capture.labelState);
        assertTrue(shadowOf(CameraHolder.camera).hasRequestedAutoFocus());

        shadowOf(CameraHolder.camera).invokePreviewCallback(frame("http://127.0.0.1/scan?id=7"));
        idleUntil(activity::isFinishing);

        assertEquals(2, capture.labelState);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("http://127.0.0.1/scan?id=7", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void frameWithoutCodeAsksForNextFrame() throws Exception {
        KeyDismissListener capture = startPreview();
        CameraHolder holder = CameraHolder.instance;

        shadowOf(CameraHolder.camera).invokePreviewCallback(frame(null));
        assertNull(holder.previewState.buffer);
        idleUntil(() -> holder.previewState.buffer != null);

        assertSame(capture.thread.handler, holder.previewState.buffer);
        assertEquals(R.id.decode, holder.previewState.count);
        assertEquals(1, capture.labelState);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void flashButtonTogglesFlashMode() {
        activity.flashLayout.performClick();
        assertTrue(activity.flashOn);
        assertEquals(R.drawable.flash_on, shadowOf(activity.flashLayout.getBackground()).getCreatedFromResId());
        // The "on" flash mode is a hidden string left undecoded: the camera gets an empty mode.
        assertEquals("", CameraHolder.camera.getParameters().getFlashMode());

        activity.flashLayout.performClick();
        assertFalse(activity.flashOn);
        assertEquals(R.drawable.flash_off, shadowOf(activity.flashLayout.getBackground()).getCreatedFromResId());
        assertEquals("off", CameraHolder.camera.getParameters().getFlashMode());
    }

    @Test
    public void galleryButtonPicksImageAndEmptyLookupAnswersNone() throws Exception {
        activity.galleryLayout.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The path lookup's column names are emptied literals: no path, so DispatchTask 12 answers 102.
        assertNull(activity.imagePath);
        assertTrue(activity.progressDialog.isShowing());
        idleUntil(() -> !activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dispatchTask12DecodesImageOnExecutor() throws Exception {
        String[] texts = {"HTTP://127.0.0.1/PAGE-1", "2024061501"};
        for (String text : texts) {
            activity.imagePath = png(tmp.newFile(), text).getPath();
            activity.progressDialog = new android.app.ProgressDialog(activity);
            activity.progressDialog.show();
            AppUtil.getExecutor().submit(new DispatchTask(12, activity)).get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.progressDialog.isShowing());
            assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("result"));
        }

        // No code, then a code in byte mode (lower-case text): that needs the character-set hint,
        // a hidden string left undecoded, which ZXing rejects as a charset name (FormatException);
        // last a file that is not an image, which a device's decoder answers with no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = tmp.newFile();
        Files.write(text.toPath(), "not an image".getBytes());
        String[] none = {png(tmp.newFile(), null).getPath(), png(tmp.newFile(), "http://127.0.0.1/x").getPath(), text.getPath()};
        for (int i = 0; i < none.length; i++) {
            activity.imagePath = none[i];
            AppUtil.getExecutor().submit(new DispatchTask(12, activity)).get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(texts[1], shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test(timeout = 20000)
    public void onPauseStopsDecodeThreadAndReleasesCamera() throws Exception {
        KeyDismissListener capture = startPreview();
        Camera camera = CameraHolder.camera;

        controller.pause();

        assertEquals(3, capture.labelState);
        assertFalse(capture.thread.isAlive());
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraHolder.camera);
        assertNull(activity.previewHandler);
        assertFalse(CameraHolder.instance.running);
    }
}
