package capture;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Receives the camera's auto-focus result and hands it once, 1.5 s later, to the handler that
 * asked for it (message count, obj = success), which then focuses again.
 */
public final class FrameBuffer implements Camera.AutoFocusCallback {
    public Handler data;
    public int count;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (data != null) {
            data.sendMessageDelayed(data.obtainMessage(count, success), 1500L);
            data = null;
        }
    }
}
