package support;

/**
 * Stand-in for a copied download library's log and result checks; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class AppFlags {

    public static void log(Object source, String format, Object... args) {
    }

    public static boolean shouldSkip(int statusCode, String data, boolean flag1, boolean flag2) {
        return false;
    }
}
