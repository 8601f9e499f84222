package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for androidx appcompat's AlertController (not a served package here): only the list
 * view that UnlockDialogListener mode 1 reads.
 */
public class AlertController {
    public RecycleListView listView;

    /** The dialog's list view. */
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }
    }
}
