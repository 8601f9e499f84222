/*
 * Declares an empty interface with no methods or constants.
 */
package app.web;

public interface Marker {

}
