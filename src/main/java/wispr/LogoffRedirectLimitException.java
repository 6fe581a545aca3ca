/*
 * Checked exception with one message constructor and no cause or fields.
 */
package wispr;

public class LogoffRedirectLimitException extends Exception {

	public LogoffRedirectLimitException(String message) {
		super(message);
	}
}
