/*
 * Checked exception storing only the message it is given.
 */
package wispr;

public class WisprSecurityException extends Exception {

	public WisprSecurityException(String message) {
		super(message);
	}
}
