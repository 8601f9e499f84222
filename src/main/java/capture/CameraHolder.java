package capture;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens the device camera, shows its preview on the screen's surface and
 * hands single preview frames and auto-focus results to the handlers that ask for them.
 * CameraActivity.onPause stops the preview and releases the camera.
 */
public final class CameraHolder {
    public static CameraHolder instance;
    public static Camera camera;

    public final Context context;
    public final PreviewState previewState = new PreviewState();
    public final FrameBuffer frameBuffer = new FrameBuffer();
    /** Frames are asked for one at a time (one-shot callback), so the callback needs no clearing. */
    public final boolean keepCallback = true;
    /** True while the preview runs. */
    public boolean running;

    public CameraHolder(Context context) {
        this.context = context;
    }

    /** Opens the camera if needed, shows its preview on the surface and starts the preview. */
    public void bindPreview(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        if (!running) {
            camera.startPreview();
            running = true;
        }
    }

    /** Sends the next preview frame to the handler as message what (arg1/arg2 = width/height). */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && running) {
            previewState.buffer = handler;
            previewState.count = what;
            camera.setOneShotPreviewCallback(previewState);
        }
    }

    /** Focuses once; the result reaches the handler as message what. */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && running) {
            frameBuffer.data = handler;
            frameBuffer.count = what;
            camera.autoFocus(frameBuffer);
        }
    }
}
