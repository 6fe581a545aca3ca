/*
 * Checked exception that carries only a message string, nothing else.
 */
package app.wisp.model;

public class ResponseException extends Exception {

	public ResponseException(String error) {
		super(error);
	}
}
