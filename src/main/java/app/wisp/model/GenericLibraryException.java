/*
 * Checked exception with no message constructor and no added state.
 */
package app.wisp.model;

public class GenericLibraryException extends Exception
{
}
