/*
 * Checked exception holding a message and no further state.
 */
package wispr;

public class WisprRedirectException extends Exception {

	public WisprRedirectException(String message) {
		super(message);
	}
}
