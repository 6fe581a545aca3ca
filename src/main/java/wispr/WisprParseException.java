/*
 * Checked exception that adds only a message constructor to Exception.
 */
package wispr;

public class WisprParseException extends Exception {

	public WisprParseException(String message) {
		super(message);
	}
}
