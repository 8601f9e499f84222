package preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.bootstrap.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.CountDownLatch;

/**
 * The scanner's decode thread. Its handler decodes each preview frame (message decode) with
 * ZXing's QR code reader and answers decode_succeeded with the text or decode_failed to the capture
 * handler; message quit ends the thread's Looper. stopLatch opens once the handler exists.
 */
public final class PreviewThread extends Thread {
    public final KeyDismissListener owner;
    public final CountDownLatch stopLatch = new CountDownLatch(1);
    public Handler handler;
    private final QRCodeReader reader = new QRCodeReader();

    public PreviewThread(KeyDismissListener owner) {
        this.owner = owner;
    }

    /** The decode handler, waiting until the thread has made it. */
    public Handler getHandler() {
        try {
            stopLatch.await();
        } catch (InterruptedException e) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), this::handle);
        stopLatch.countDown();
        Looper.loop();
    }

    private boolean handle(Message message) {
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            Looper.myLooper().quit();
        }
        return true;
    }

    /** Decodes one NV21 frame; only its luminance plane is read. */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
        } finally {
            reader.reset();
        }
        if (text != null) {
            Message.obtain(owner, R.id.decode_succeeded, text).sendToTarget();
        } else {
            Message.obtain(owner, R.id.decode_failed).sendToTarget();
        }
    }
}
