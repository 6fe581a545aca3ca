/*
 * Checked exception that holds only the message passed to its constructor.
 */
package wispr;

public class GatewayInternalErrorException extends Exception {

	public GatewayInternalErrorException(String message) {
		super(message);
	}
}
