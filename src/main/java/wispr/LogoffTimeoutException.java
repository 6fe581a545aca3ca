/*
 * Message-only checked exception with no fields and no cause constructor.
 */
package wispr;

public class LogoffTimeoutException extends Exception {

	public LogoffTimeoutException(String message) {
		super(message);
	}
}
