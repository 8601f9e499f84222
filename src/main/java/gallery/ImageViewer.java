package gallery;

import android.app.Activity;

import java.io.File;

import app.tasks.TaskRunner;

/**
 * Gallery helper. WebViewConfigurator reads state and UnlockDialogListener reads preferenceMode;
 * both drop the value.
 */
public final class ImageViewer {
    public static int state;
    public static int preferenceMode;

    /**
     * Tells the gallery about a saved image and shows the saved dialog (TaskRunner type 8) on the
     * UI thread.
     */
    public static void notifyGallery(Activity activity, File file) {
        activity.runOnUiThread(new TaskRunner(file, 8, activity));
    }
}
