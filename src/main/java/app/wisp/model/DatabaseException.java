/*
 * Checked exception that only forwards its message to Exception.
 */
package app.wisp.model;

public class DatabaseException extends Exception
{
	public DatabaseException(String error)
	{
		super(error);
	}
}
