/*
 * Checked exception carrying just a message string, with no extra fields.
 */
package app.wisp.model;

public class NotAuthorisedException extends Exception
{
	public NotAuthorisedException(String error) {
		super(error);
	}
}
