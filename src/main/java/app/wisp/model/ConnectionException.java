/*
 * Checked exception whose only state is the given message.
 */
package app.wisp.model;

public class ConnectionException extends Exception {

	public ConnectionException(String error) {
		super(error);
	}
}
