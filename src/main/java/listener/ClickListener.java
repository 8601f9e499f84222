package listener;

import android.content.Intent;
import android.view.View;

import app.camera.activity.CameraActivity;

/**
 * Buttons of the scanner screen. kind 0 (gallery) picks an image, answered in onActivityResult
 * with request code 100; kind 1 (flash) switches the flash light; kind 2 (the title label) leaves
 * the screen.
 */
public final class ClickListener implements View.OnClickListener {
    public final CameraActivity owner;
    public final int kind;

    public ClickListener(CameraActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                owner.startActivityForResult(intent, 100);
                break;
            case 1:
                owner.flashOn = !owner.flashOn;
                owner.toggleFlash();
                break;
            default:
                owner.finish();
                break;
        }
    }
}
