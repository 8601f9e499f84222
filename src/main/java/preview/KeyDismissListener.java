package preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.bootstrap.R;
import app.camera.activity.CameraActivity;

import capture.CameraHolder;

/**
 * The scanner's capture handler on the main thread. It starts the decode thread and asks for
 * preview frames until one holds a code; the code's text ends the scan through the screen's
 * eventListener (what 101), as DispatchTask 12 does for a picked image.
 */
public final class KeyDismissListener extends Handler {
    public final CameraActivity activity;
    public final PreviewThread thread;
    /** 1 decoding preview frames, 2 a code was found, 3 done (the screen paused). */
    public int labelState;

    public KeyDismissListener(CameraActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.thread = new PreviewThread(this);
        thread.start();
        labelState = 2;
        restartPreviewAndDecode();
    }

    private void restartPreviewAndDecode() {
        if (labelState == 2) {
            labelState = 1;
            CameraHolder.instance.requestPreviewFrame(thread.getHandler(), R.id.decode);
            CameraHolder.instance.requestAutoFocus(this, R.id.auto_focus);
            activity.previewView.invalidate();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Focus again while frames are being decoded.
            if (labelState == 1) {
                CameraHolder.instance.requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            labelState = 2;
            Message result = new Message();
            result.what = 101;
            result.obj = message.obj;
            activity.eventListener.sendMessage(result);
        } else if (message.what == R.id.decode_failed) {
            // No code in that frame: decode the next one.
            labelState = 1;
            CameraHolder.instance.requestPreviewFrame(thread.getHandler(), R.id.decode);
        }
    }
}
