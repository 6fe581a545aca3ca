/*
 * Checked exception holding only a message, handed to login callbacks instead of thrown.
 */
package app.wisp.model;

public class AlreadyConnectedException extends Exception
{
	public AlreadyConnectedException(String error)
	{
		super(error);
	}
}
