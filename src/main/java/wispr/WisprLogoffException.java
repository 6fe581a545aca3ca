/*
 * Message-only checked exception with no extra fields or behavior.
 */
package wispr;

public class WisprLogoffException extends Exception {

	public WisprLogoffException(String message) {
		super(message);
	}
}
