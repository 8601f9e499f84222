package app.permission;

import android.app.Application;

/**
 * Stand-in for a copied androidx activity-recreation lifecycle callbacks; only TaskRunner's type-13 and type-14 branches, which nothing in this app creates, reach it.
 */
public abstract class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object owner;
}
