/*
 * Provides one static Hashtable shared process-wide; the abstract class holds nothing else.
 */
package app.web;

import java.util.Hashtable;

public abstract class SharedCache {

    /**
     * Hashtable is synchronized and rejects null keys and values with NullPointerException.
     */
    public static final Hashtable cache = new Hashtable();

}
