/*
 * Empty public class with no members or behaviour of its own.
 */
package app.wisp.model;

public class LibraryMarker {
}
