/*
 * Message-only checked exception; the connection check reports it when probing gets HTTP 504.
 */
package wispr;

public class GatewayTimeoutException extends Exception {

	public GatewayTimeoutException(String message) {
		super(message);
	}
}
