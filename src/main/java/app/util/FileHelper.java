package app.util;

import android.webkit.MimeTypeMap;

import java.io.File;

/** File helpers for handing a downloaded file to a viewer. */
public final class FileHelper {

    /** The MIME type for the file's extension, or any type when the extension is unknown. */
    public static String getMimeType(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
