/*
 * Checked exception built only from a message string.
 */
package wispr;

public class WisprTimeoutException extends Exception {

	public WisprTimeoutException(String message) {
		super(message);
	}
}
