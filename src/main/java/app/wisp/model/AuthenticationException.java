/*
 * Checked exception that carries only a message string, nothing else.
 */
package app.wisp.model;

public class AuthenticationException extends Exception {

	public AuthenticationException(String error) {
		super(error);
	}
}
