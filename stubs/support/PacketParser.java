package support;

/**
 * Stand-in for a copied download library's XML packet parser; only DispatchTask's type-1 branch, which nothing in this app creates, reaches it.
 */
public class PacketParser {
    public static int mode;

    public static String extract(String text, String tag) {
        return null;
    }
}
