/*
 * Checked exception that carries only a message string, nothing else.
 */
package app.wisp.model;

public class ProtocolException extends Exception {

	public ProtocolException(String error) {
		super(error);
	}
}
