package config;

/**
 * Build-time switches of the browser screen and its two web engines.
 */
public final class AppFlags {
    /** Image long-press dialog and error-page retry. */
    public static boolean enabled = true;
    /** Window full screen while no video is shown. */
    public static boolean fullScreen = false;
    /** Full-screen video is released at once instead of being shown. */
    public static boolean customFullScreen = false;
    /** Shows the menu popup for 3 s over a full-screen video. */
    public static boolean showPopup = false;
    /** Orientation setting; its hidden value selects landscape for video. */
    public static String orientation = "";
    public static String userAgent = "";
    public static boolean useCache = true;
    /** Empty: the status bar takes its colour from the page. */
    public static String preloadScript = "";
    /** Script run after each page; empty runs none. */
    public static String pageScript = "";
    public static boolean skipDefaultScript = false;
    public static boolean extraScriptEnabled = false;
    /** Comma-separated patterns of web links that stay in the view; empty keeps all. */
    public static String inAppSchemes = "";
}
