/*
 * Message-only checked exception with no cause constructor.
 */
package wispr;

public class WisprResponseException extends Exception {

	public WisprResponseException(String message) {
		super(message);
	}
}
