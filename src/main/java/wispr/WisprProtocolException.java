/*
 * Message-only checked exception; it declares no fields or other methods.
 */
package wispr;

public class WisprProtocolException extends Exception {

	public WisprProtocolException(String message) {
		super(message);
	}
}
