/*
 * Message-only checked exception; login reports it when the gateway refuses the credentials.
 */
package wispr;

public class WisprAccessRejectedException extends Exception {

	public WisprAccessRejectedException(String message) {
		super(message);
	}
}
