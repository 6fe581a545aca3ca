/*
 * Message-only checked exception; it keeps no state of its own.
 */
package wispr;

public class RedirectLocationMissingException extends Exception {

	public RedirectLocationMissingException(String message) {
		super(message);
	}
}
