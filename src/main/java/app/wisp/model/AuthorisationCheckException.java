/*
 * Checked exception whose constructor just forwards its message to Exception.
 */
package app.wisp.model;

public class AuthorisationCheckException extends Exception
{
	public AuthorisationCheckException(String error) {
		super(error);
	}
}
