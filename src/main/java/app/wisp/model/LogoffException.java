/*
 * Checked exception that carries only a message string, nothing else.
 */
package app.wisp.model;

public class LogoffException extends Exception {

	public LogoffException(String error) {
		super(error);
	}
}
