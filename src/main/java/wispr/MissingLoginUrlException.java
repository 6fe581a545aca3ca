/*
 * Checked exception that wraps only a text message, with no extra state.
 */
package wispr;

public class MissingLoginUrlException extends Exception {

	public MissingLoginUrlException(String message) {
		super(message);
	}
}
