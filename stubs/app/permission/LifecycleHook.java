package app.permission;

import java.lang.reflect.Method;

/**
 * Stand-in for a copied androidx activity-recreation hook (the reflective ActivityThread methods); only TaskRunner's default branch, which nothing in this app creates, reaches it.
 */
public class LifecycleHook {
    public static Method hookMethod;
    public static Method fallbackMethod;
}
