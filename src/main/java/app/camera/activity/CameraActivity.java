package app.camera.activity;

import app.dispatch.DispatchTask;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bootstrap.R;
import app.bootstrap.StringDecoder;
import app.main.core.camera.view.CameraPreview;

import java.io.IOException;

import base.PermissionDialogListener;

import app.web.AppUtil;
import app.web.Marker;
import app.web.WebPageHandler;

import capture.CameraHolder;
import capture.PreviewState;

import preview.KeyDismissListener;
import preview.PreviewThread;

import listener.ClickListener;

import capture.SoundHelper;
import capture.FrameBuffer;

public class CameraActivity extends PermissionDialogListener implements SurfaceHolder.Callback, Marker {
    public final WebPageHandler eventListener = new WebPageHandler(this);
    public KeyDismissListener previewHandler;
    public RelativeLayout galleryLayout;
    public RelativeLayout flashLayout;
    public TextView labelView;
    public CameraPreview previewView;
    public String imagePath;
    public ProgressDialog progressDialog;
    public boolean surfaceReady;
    public boolean resumed;
    public boolean flashOn = false;
    
    public CameraActivity() {
        super();
        this.getMarker();
    }
    
    public static String getMarker() {
        return "ynr8sk25gofz2sesgstp88v5d9uvptgtnn9aiux9";
    }
    
    // Base64-decodes the text, keeps the part after the separator and unescapes it;
    // returns the input unchanged if it cannot be decoded.
    public static String decodeString(final String s) {
        String s2;
        try {
            final String decoded = new String(Base64.decode(s, Base64.DEFAULT));
            getMarker();
            s2 = decoded.split("\u01da\u016b\u0107")[1];
        }
        catch (Exception ex) {
            getMarker();
            return s;
        }
        getMarker();
        verify("\\'", "\\'");
        getMarker();
        final String replaced = s2.replace("\\'", "'");
        getMarker();
        getMarker();
        final String replaced2 = replaced.replace("\\n", "\n");
        getMarker();
        getMarker();
        final String replaced3 = replaced2.replace("\\r", "");
        getMarker();
        return replaced3;
    }
    
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        String column = null;
        if (resultCode == RESULT_OK && requestCode == 100) {
            final Uri uri = data.getData();
            try {
                final String documentId = DocumentsContract.getDocumentId(uri);
                this.getMarker();
                final String[] split = documentId.split(":");
                if (split != null) {
                    final String id = (split.length > 1) ? split[1] : split[0];
                    this.getMarker();
                    this.verify("w7rHlMSHx5rFq8SHWWNlVXhKSEhtc1dyeElOZlpHRjBZY2VheGF2RWc4ZWN4YXZFa1E9PceaxavEh2VkxIk=", "w7rHlMSHx5rFq8SHWWNlVXhKSEhtc1dyeElOZlpHRjBZY2VheGF2RWc4ZWN4YXZFa1E9PceaxavEh2VkxIk=");
                    final String[] projection = new String[1];
                    this.getMarker();
                    projection[0] = StringDecoder.decodeField(this.decodeString(""));
                    final String selection = StringDecoder.decodeField(this.decodeString(""));
                    final String[] selectionArgs = { id };
                    final Cursor query = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                    final int columnIndex = query.getColumnIndex(projection[0]);
                    if (query.moveToFirst()) {
                        column = query.getString(columnIndex);
                    }
                    query.close();
                }
            }
            catch (Exception ex) {}
            this.imagePath = column;
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
            }
            final ProgressDialog progressDialog = this.progressDialog;
            this.getMarker();
            progressDialog.setMessage(StringDecoder.decodeField(this.decodeString("")));
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            AppUtil.getExecutor().submit(new DispatchTask(12, this));
        }
        super.onActivityResult(requestCode, resultCode, data);
        this.getMarker();
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_scan);
        final Application application = this.getApplication();
        if (CameraHolder.instance == null) {
            CameraHolder.instance = new CameraHolder(application);
        }
        this.previewView = (CameraPreview)this.findViewById(R.id.scan_preview);
        this.galleryLayout = (RelativeLayout)this.findViewById(R.id.scan_gallery);
        this.flashLayout = (RelativeLayout)this.findViewById(R.id.scan_flash);
        this.labelView = (TextView)this.findViewById(R.id.scan_label);
        this.galleryLayout.setOnClickListener(new ClickListener(this, 0));
        this.flashLayout.setOnClickListener(new ClickListener(this, 1));
        this.labelView.setOnClickListener(new ClickListener(this, 2));
        this.surfaceReady = false;
        this.getMarker();
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        if (this.flashOn) {
            this.flashOn = !this.flashOn;
            this.toggleFlash();
        }
        if (this.previewHandler != null) {
            this.previewHandler.labelState = 3;
            final CameraHolder instance = CameraHolder.instance;
            final Camera camera = CameraHolder.camera;
            if (camera != null) {
                if (instance.running) {
                    if (!instance.keepCallback) {
                        camera.setPreviewCallback(null);
                    }
                    CameraHolder.camera.stopPreview();
                    final PreviewState previewState = instance.previewState;
                    previewState.buffer = null;
                    previewState.count = 0;
                    final FrameBuffer frameBuffer = instance.frameBuffer;
                    frameBuffer.data = null;
                    frameBuffer.count = 0;
                    instance.running = false;
                }
            }
            else {
                instance.getClass();
            }
            final PreviewThread thread = this.previewHandler.thread;
            thread.getClass();
            try {
                thread.stopLatch.await();
            }
            catch (InterruptedException ex) {}
            Message.obtain(thread.handler, R.id.quit).sendToTarget();
            try {
                thread.join();
            }
            catch (InterruptedException ex2) {}
            this.previewHandler.removeMessages(R.id.decode_succeeded);
            this.previewHandler.removeMessages(R.id.decode_failed);
            this.previewHandler = null;
        }
        CameraHolder.instance.getClass();
        if (CameraHolder.camera != null) {
            if (SoundHelper.service != null) {
                SoundHelper.invoke(SoundHelper.method, SoundHelper.service, new Object[] { false });
            }
            CameraHolder.camera.release();
            CameraHolder.camera = null;
        }
        this.getMarker();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        final SurfaceHolder holder = ((SurfaceView)this.findViewById(R.id.scan_surface)).getHolder();
        if (this.surfaceReady) {
            this.startPreview(holder);
        }
        else {
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.getMarker();
        final String serviceName = "Y2TEjceaxavEh1kyYkVnOGVheGF2RWcyRjFaR2x2eDVyRnE4U0RZY2VjeElNPceaxavEh8ecx5bEjw==";
        this.verify(serviceName, serviceName);
        ((AudioManager)this.getSystemService(StringDecoder.decodeField(this.decodeString(serviceName)))).getRingerMode();
        this.resumed = true;
        this.getMarker();
    }
    
    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        this.getMarker();
    }
    
    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            this.startPreview(surfaceHolder);
        }
        this.getMarker();
    }
    
    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        this.surfaceReady = false;
        this.getMarker();
    }
    
    public final void startPreview(final SurfaceHolder surfaceHolder) {
        try {
            CameraHolder.instance.bindPreview(surfaceHolder);
        }
        catch (IOException ex) {
            this.getMarker();
            return;
        }
        catch (RuntimeException ex2) {
            this.getMarker();
            return;
        }
        if (this.previewHandler == null) {
            this.previewHandler = new KeyDismissListener(this);
        }
        this.getMarker();
    }
    
    public final void toggleFlash() {
        if (CameraHolder.camera == null) {
            CameraHolder.camera = Camera.open();
        }
        final Camera camera = CameraHolder.camera;
        if (this.flashOn) {
            this.flashLayout.setBackground(this.getResources().getDrawable(R.drawable.flash_on));
            final Camera.Parameters parameters = camera.getParameters();
            this.getMarker();
            parameters.setFlashMode(StringDecoder.decodeField(this.decodeString("")));
            camera.setParameters(parameters);
        }
        else {
            this.flashLayout.setBackground(this.getResources().getDrawable(R.drawable.flash_off));
            final Camera.Parameters parameters2 = camera.getParameters();
            this.getMarker();
            parameters2.setFlashMode("off");
            camera.setParameters(parameters2);
        }
        this.getMarker();
    }
    
    public static void verify(final String s, final String s2) {
    }
}
