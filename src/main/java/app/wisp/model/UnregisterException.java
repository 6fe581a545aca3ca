/*
 * Checked exception carrying only a message, with no added fields.
 */
package app.wisp.model;

public class UnregisterException extends Exception
{
	public UnregisterException(String error) {
		super(error);
	}
}
