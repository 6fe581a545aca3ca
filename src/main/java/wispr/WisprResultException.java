/*
 * Checked exception that passes a message to Exception and adds nothing.
 */
package wispr;

public class WisprResultException extends Exception {

	public WisprResultException(String message) {
		super(message);
	}
}
