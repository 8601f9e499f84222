package app.bootstrap;

/**
 * Stand-in for the app's missing second-stage string decoder. It decodes nothing on purpose:
 * every hidden string is handed back exactly as it was given, so no hidden text is recovered.
 */
public final class StringDecoder {

    public static String decodeField(String value) {
        return value;
    }

    public static String decode(String value) {
        return decodeField(value);
    }
}
