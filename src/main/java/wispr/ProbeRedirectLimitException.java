/*
 * Checked exception whose only constructor takes a message string.
 */
package wispr;

public class ProbeRedirectLimitException extends Exception {

	public ProbeRedirectLimitException(String message) {
		super(message);
	}
}
