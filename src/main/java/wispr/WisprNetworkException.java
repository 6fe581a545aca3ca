/*
 * Checked exception built from a message string, with no cause.
 */
package wispr;

public class WisprNetworkException extends Exception {

	public WisprNetworkException(String message) {
		super(message);
	}
}
