/*
 * Checked exception that hasStoredCredentials can throw; deauthentication reports it to its
 * callback.
 */
package app.wisp.model;

public class NotRegisteredException extends Exception
{
	public NotRegisteredException(String error)
	{
		super(error);
	}
}
