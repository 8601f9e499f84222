package capture;

import java.lang.reflect.Method;

/**
 * Reflective access to an old device flash-light service, switched off when the scanner releases
 * the camera. Android versions this app runs on have no such service: nothing sets service, so it
 * stays null and the camera's own flash mode is used instead.
 */
public final class SoundHelper {
    public static Object service;
    public static Method method;

    /** Calls method on target; a failing call is ignored and gives null. */
    public static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
