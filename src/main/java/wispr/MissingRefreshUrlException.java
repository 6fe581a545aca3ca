/*
 * Checked exception carrying only a message, with no cause or fields.
 */
package wispr;

public class MissingRefreshUrlException extends Exception {

	public MissingRefreshUrlException(String message) {
		super(message);
	}
}
