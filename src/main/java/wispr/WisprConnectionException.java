/*
 * Checked exception with a single message constructor and no fields.
 */
package wispr;

public class WisprConnectionException extends Exception {

	public WisprConnectionException(String message) {
		super(message);
	}
}
