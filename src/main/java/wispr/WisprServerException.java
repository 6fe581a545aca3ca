/*
 * Checked exception with a message constructor and no other members.
 */
package wispr;

public class WisprServerException extends Exception {

	public WisprServerException(String message) {
		super(message);
	}
}
