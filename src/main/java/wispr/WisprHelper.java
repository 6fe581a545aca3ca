/*
 * Empty public class with no fields, methods or constructors of its own.
 */
package wispr;

public class WisprHelper {
}
