/*
 * Checked exception with a message; deauthentication uses it when no credentials are stored.
 */
package app.wisp.model;

public class NetworkException extends Exception
{
	public NetworkException(String error)
	{
		super(error);
	}
}
