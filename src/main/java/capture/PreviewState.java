package capture;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Receives a camera preview frame and hands it once to the handler that asked for it (the decode
 * thread's): message count, arg1/arg2 = preview width/height, obj = the NV21 bytes.
 */
public final class PreviewState implements Camera.PreviewCallback {
    public Handler buffer;
    public int count;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (buffer != null) {
            buffer.obtainMessage(count, size.width, size.height, data).sendToTarget();
            buffer = null;
        }
    }
}
