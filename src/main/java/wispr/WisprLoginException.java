/*
 * Checked exception that only stores the message given to it.
 */
package wispr;

public class WisprLoginException extends Exception {

	public WisprLoginException(String message) {
		super(message);
	}
}
