package app.bootstrap;

import android.app.Application;
import android.content.Context;

/**
 * The application object: keeps the process-wide context and the flags that the page scripts
 * and the full-screen video code set.
 */
public class AppBootstrap extends Application {
    public static Context instance;
    public static boolean enabled;
    public static boolean initDone;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
