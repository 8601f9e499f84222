package app.web;

import java.util.HashMap;

/**
 * File names for downloads: names given by a page for a URL, and the extensions that
 * UrlTitleTask looks for when it shortens a download URL to a file name (first match wins).
 */
public final class DownloadFileNames {

    /** Download URL to the file name a page gave for it (JsBridge down). */
    public static HashMap knownNames = new HashMap();

    /** Tried first, in this order. */
    public static String[] mainExtensions = {".apk", ".zip", ".rar", ".exe", ".pdf"};

    /** Tried after the main list; a longer extension comes before the one it contains. */
    public static String[] extraExtensions = {".docx", ".doc", ".xlsx", ".xls", ".pptx", ".ppt", ".txt", ".mp3",
            ".mp4", ".avi", ".flv", ".mkv", ".wav", ".jpeg", ".jpg", ".png", ".gif", ".7z"};
}
